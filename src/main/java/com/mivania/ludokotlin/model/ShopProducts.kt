package com.mivania.ludokotlin.model

import com.mivania.ludokotlin.model.MyUtils.ShopItemType

/**
 * The shop's packs, coin packs first and then gem packs, as the shop and IAPHelper index them.
 * Empty until the config of UpdateOtherThings arrives.
 */
object ShopProducts {
    var products: List<ShopItem> = listOf()
    var numCoinItems: Int = 0

    /**
     * Each entry of the config's "products" carries "pack" (the product id), "type" (a
     * ShopItemType raw value), "value", "extra" and "price" (a string). The order of the entries
     * is kept within the coin packs and within the gem packs.
     */
    fun setProductsFromServer(productsFromServer: MutableList<HashMap<String, Any?>>) {
        val coinItems = mutableListOf<ShopItem>()
        val gemItems = mutableListOf<ShopItem>()
        for (product in productsFromServer) {
            val item = ShopItem(
                product["pack"] as String,
                product["value"] as Int,
                product["extra"] as Int,
                product["price"] as String
            )
            if (ShopItemType.fromRaw(product["type"] as Int) == ShopItemType.Coins) {
                coinItems.add(item)
            } else {
                gemItems.add(item)
            }
        }
        products = coinItems + gemItems
        numCoinItems = coinItems.size
    }
}
