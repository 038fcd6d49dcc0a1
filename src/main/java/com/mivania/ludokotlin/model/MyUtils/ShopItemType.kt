/*
 * Maps shop item types to codes: fromRaw returns Coins for 0, Gems for 1, and null otherwise.
 */
package com.mivania.ludokotlin.model.MyUtils

enum class ShopItemType(val rawValue : Int) {
  Coins(0),
  Gems(1);

  companion object {
    fun fromRaw(rawValue: Int): ShopItemType? {
      for (obj in values()) {
        if (obj.rawValue == rawValue) {
          return obj
        }
      }

      return null
    }
  }
}
