/*
 * Maps offline modes to integer codes, and fromRaw returns null for any code other than 0 or 1.
 */
package com.mivania.ludokotlin.model.MyUtils

enum class OfflineGameType(val rawValue : Int) {
  Bot(0),
  Local(1);

  companion object {
    fun fromRaw(rawValue: Int): OfflineGameType? {
      for (obj in values()) {
        if (obj.rawValue == rawValue) {
          return obj
        }
      }

      return null
    }
  }
}
