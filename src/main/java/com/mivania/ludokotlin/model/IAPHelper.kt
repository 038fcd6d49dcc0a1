/*
 * Connects to Play Billing, fetches the product details of the shop's packs, launches purchases,
 * and credits each bought pack through the game server before consuming it.
 * startDataSourceConnections must run first. Once setup succeeds, it fills skuDetails and passes
 * purchases still owned to handlePurchase. purchaseItem needs the pack's details in skuDetails.
 * New purchases arrive in onPurchasesUpdated and take the same handlePurchase path.
 */
package com.mivania.ludokotlin.model

import android.app.Activity
import android.app.Application
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * In-app purchases of the shop's packs through Play Billing. A bought pack is credited by the game
 * server (HAActivityTracker.addCoin) and consumed only once the server has credited it.
 */
class IAPHelper private constructor(application: Application) : PurchasesUpdatedListener {

    private val TAG = "IAPHelper"
    /**
     * Keyed by product id and filled only by querySkuDetails, so it stays empty until billing
     * setup succeeds.
     */
    private val skuDetails = HashMap<String, SkuDetails>()
    private val billingClient: BillingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    companion object {
        private var instance: IAPHelper? = null

        fun getInstance(application: Application): IAPHelper {
            // The first application passed builds the instance; later calls return it and ignore
            // their argument.
            return instance ?: IAPHelper(application).also { instance = it }
        }
    }

    fun startDataSourceConnections() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Log.d(TAG, "billing setup: ${billingResult.responseCode}")
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    querySkuDetails()
                    // Purchases bought but not yet consumed come back here, so one the server did
                    // not credit is sent to it again on each connection.
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, purchases ->
                        purchases.forEach { handlePurchase(it) }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.d(TAG, "billing service disconnected")
            }
        })
    }

    private fun querySkuDetails() {
        // Lists the packs ShopProducts holds at call time; packs loaded later are only asked for
        // by a later call, such as the one purchaseItem makes.
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(ShopProducts.products.map { it.pack })
            .setType(BillingClient.SkuType.INAPP)
            .build()
        billingClient.querySkuDetailsAsync(params) { _, list ->
            list?.forEach { skuDetails[it.sku] = it }
        }
    }

    fun purchaseItem(pack: String, activity: Activity) {
        val details = skuDetails[pack]
        if (details == null) {
            Log.d(TAG, "no details for $pack")
            // No purchase flow starts; the details are requested again so a later tap can find
            // them.
            querySkuDetails()
            return
        }
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Cancelled or failed results credit nothing, and a null list does nothing.
            purchases?.forEach { handlePurchase(it) }
        }
    }

    /**
     * Packs before numCoinItems hold coins, the rest gems, as in the shop.
     */
    private fun handlePurchase(purchase: Purchase) {
        // Pending purchases are skipped until a later update or query reports them purchased.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        // Only the purchase's first product id is matched; an id not in products stops here,
        // unconsumed.
        val index = ShopProducts.products.indexOfFirst { it.pack == purchase.skus.first() }
        if (index == -1) return
        val item = ShopProducts.products[index]
        // With numCoinItems 3, index 2 credits item.value coins and index 3 credits item.value
        // gems.
        val coins = if (index < ShopProducts.numCoinItems) item.value else 0
        val gems = if (index < ShopProducts.numCoinItems) 0 else item.value
        HAActivityTracker.sharedInstance.addCoin(purchase, coins, gems) { success ->
            if (success) {
                val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient.consumeAsync(params) { result, _ ->
                    Log.d(TAG, "consumed: ${result.responseCode}")
                }
            }
        }
    }
}
