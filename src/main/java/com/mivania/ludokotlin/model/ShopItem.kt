package com.mivania.ludokotlin.model

/**
 * A pack in the shop: pack is its Play product id, value the coins or gems it gives, extra the
 * bonus percent shown on it (0 shows none) and price the text after "$" on its buy button.
 */
class ShopItem(val pack: String, val value: Int, val extra: Int, val price: String)
