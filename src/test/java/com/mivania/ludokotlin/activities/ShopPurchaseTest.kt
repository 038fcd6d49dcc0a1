/*
 * Opens the shop from the gems button and checks the 50-gem pack row. With no Play Store, Buy
 * starts nothing, so purchases are fed to IAPHelper directly through onPurchasesUpdated. The
 * server's purchasePaid hook records every token it is asked about and treats only one as paid. A
 * paid pack is credited on device and server and then consumed once. An unpaid one is checked with
 * the server, then neither credited nor consumed. Consumption is counted from IAPHelper's log
 * lines.
 */
package com.mivania.ludokotlin.activities

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.databinding.DialogShopBinding
import com.mivania.ludokotlin.databinding.ShopItemBinding
import com.mivania.ludokotlin.fragments.ShopFragment
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.IAPHelper
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * J14: the gems button opens the shop at the gem packs; a bought pack is credited by the server's
 * /add_coins2, then consumed. Play's purchase flow needs the Play Store, so the test hands IAPHelper
 * the purchase as Play Billing would, and tells the stand-in which purchase the store has paid.
 */
@RunWith(RobolectricTestRunner::class)
class ShopPurchaseTest {
    /**
     * Builds a Purchase from JSON in which the token fills orderId, purchaseToken and signature,
     * so two purchases differ only in pack and token.
     */
    private fun purchase(pack: String, token: String) = Purchase(
        """{"orderId":"GPA.$token","packageName":"com.mivania.ludokotlin","productId":"$pack",""" +
            """"purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"$token"}""",
        "signature-$token"
    )

    /**
     * ShadowLog keeps every line for the test, so the count grows with each consume and is never
     * reset.
     */
    private fun consumed() = ShadowLog.getLogsForTag("IAPHelper").count { it.msg.startsWith("consumed") }

    @Test
    fun aPaidPackIsCreditedThenConsumed() {
        val server = AppHost.server
        // A concurrent list, since the hook can fill it while the test thread reads it.
        val asked = java.util.concurrent.CopyOnWriteArrayList<String?>()
        // Only paid-1 is reported as paid; every other token is refused.
        server.purchasePaid = { url -> asked.add(url.queryParameter("purchaseToken")); url.queryParameter("purchaseToken") == "paid-1" }
        val activity = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }

        AppHost.views(activity, ActivityFirstBinding::bind).gemsButtonTouch.performClick()
        AppHost.waitUntil { activity.supportFragmentManager.findFragmentByTag("shopFragment") != null }
        val shop = activity.supportFragmentManager.findFragmentByTag("shopFragment") as ShopFragment
        val rows: RecyclerView = DialogShopBinding.bind(shop.requireView()).recyclerView
        // Row 9 is the 50-gem pack; the test waits for its holder because the rows bind after the
        // scroll.
        AppHost.waitUntil { rows.findViewHolderForAdapterPosition(9) != null }
        // The first visible row is 7, so the shop opened scrolled to the gem packs and not at the
        // top.
        assertEquals(7, (rows.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        val pack = ShopItemBinding.bind(rows.findViewHolderForAdapterPosition(9)!!.itemView)
        assertEquals("50", pack.numText.text.toString())
        assertEquals("$1.99", pack.buyButton.text.toString())
        // Without the Play Store, billing is unavailable: Buy starts no purchase flow.
        shadowOf(activity).clearNextStartedActivities()
        pack.buyButton.performClick()
        AppHost.waitUntil { true }
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        val iap = IAPHelper.getInstance(activity.application)
        // The paid purchase reaches IAPHelper in the form Play Billing would deliver it.
        iap.onPurchasesUpdated(ok, mutableListOf(purchase("gems_pack2", "paid-1")))
        AppHost.waitUntil { consumed() == 1 }
        // The pack's 100 gems show in both the session and the server, and coins stay at 1000.
        assertEquals(100, UserUtils.getSession().gems)
        assertEquals(100, server.players().single().gems)
        assertEquals(1000, server.players().single().coins)

        // A purchase the store has not paid is neither credited nor consumed.
        iap.onPurchasesUpdated(ok, mutableListOf(purchase("coins_pack1", "unpaid-2")))
        // Waiting until the server is asked about unpaid-2 shows the check ran; the sleep and the
        // extra wait give a late credit or consume time to appear.
        AppHost.waitUntil { asked.contains("unpaid-2") }
        Thread.sleep(500)
        AppHost.waitUntil { true }
        // The count is still one, from the paid pack, and coins are unchanged at 1000.
        assertEquals(1, consumed())
        assertEquals(1000, server.players().single().coins)
    }
}
