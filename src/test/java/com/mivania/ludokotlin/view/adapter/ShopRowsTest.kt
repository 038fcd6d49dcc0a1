/*
 * Opens the shop from the home screen's coins button and checks its list row by row, then turns
 * the server's global undo flag off and checks that the open list shrinks. With undo the list has
 * 14 rows: a Coins header at 0, coin packs 1 to 6, a Gems header at 7 and gem packs 8 to 13;
 * without it, 7 rows, the header and six coin packs. rows is set once the shop fragment is found
 * and is read by the helpers, which scroll so a row is bound before it is read.
 */
package com.mivania.ludokotlin.view.adapter

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.databinding.DialogShopBinding
import com.mivania.ludokotlin.databinding.HeaderShopItemBinding
import com.mivania.ludokotlin.databinding.ShopItemBinding
import com.mivania.ludokotlin.fragments.ShopFragment
import com.mivania.ludokotlin.model.HAActivityTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The shop's rows: with undo, a Coins header, the coin packs, a Gems header and the gem packs; with
 * undo off (the server's config, as it changes while the shop is open), the coin packs alone.
 */
@RunWith(RobolectricTestRunner::class)
class ShopRowsTest {
    private lateinit var rows: RecyclerView

    private fun row(position: Int): View {
        rows.scrollToPosition(position)
        AppHost.waitUntil { rows.findViewHolderForAdapterPosition(position) != null }
        return rows.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun header(position: Int) = HeaderShopItemBinding.bind(row(position)).title.text.toString()

    /**
     * Reads a pack row as its icon resource, count, bonus text, bonus visibility and price, in
     * that order, so one list comparison checks the whole row.
     */
    private fun pack(position: Int): List<Any> = ShopItemBinding.bind(row(position)).let {
        listOf(shadowOf(it.coins.drawable).createdFromResId, it.numText.text.toString(),
            it.extra.text.toString(), it.extra.visibility, it.buyButton.text.toString())
    }

    @Test
    fun rowsWithAndWithoutUndo() {
        val server = AppHost.server
        val activity = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        AppHost.views(activity, ActivityFirstBinding::bind).coinsButtonTouch.performClick()
        AppHost.waitUntil { activity.supportFragmentManager.findFragmentByTag("shopFragment") != null }
        val shop = activity.supportFragmentManager.findFragmentByTag("shopFragment") as ShopFragment
        rows = DialogShopBinding.bind(shop.requireView()).recyclerView

        assertEquals(14, rows.adapter!!.itemCount)
        assertEquals("Coins", header(0))
        // dark text on the white card
        val texts = ShopItemBinding.bind(row(1)).let { listOf(HeaderShopItemBinding.bind(row(0)).title, it.numText, it.extra) }
        // Luminance under 0.5 counts as dark, so black or grey text passes and white text fails.
        assertTrue(texts.all { Color.luminance(it.currentTextColor) < 0.5f })
        // A +0% bonus still has its text set but is hidden with INVISIBLE, while +100% is VISIBLE.
        assertEquals(listOf(R.drawable.coins_pack1, "5000", "+0% extra", View.INVISIBLE, "$0.99"), pack(1))
        assertEquals(listOf(R.drawable.coins_pack6, "500000", "+100% extra", View.VISIBLE, "$49.99"), pack(6))
        assertEquals("Gems", header(7))
        assertEquals(listOf(R.drawable.gem2, "20", "+0% extra", View.INVISIBLE, "$0.99"), pack(8))
        assertEquals(listOf(R.drawable.gem7, "1800", "+80% extra", View.VISIBLE, "$49.99"), pack(13))

        // single() fails unless exactly one player is on the server, the one whose update is
        // pushed.
        val player = server.players().single()
        server.locked { server.config["isUndoEnabledGlobally"] = false }
        server.pushUpdates(player.userId)
        AppHost.waitUntil { rows.adapter!!.itemCount == 7 }
        assertEquals("Coins", header(0))
        assertEquals(listOf(R.drawable.coins_pack6, "500000", "+100% extra", View.VISIBLE, "$49.99"), pack(6))
        assertEquals(null, rows.findViewHolderForAdapterPosition(7))
    }
}
