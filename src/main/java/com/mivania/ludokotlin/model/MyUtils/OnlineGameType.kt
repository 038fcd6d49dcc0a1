/*
 * Maps online game types to codes 0 to 4, and fromRaw scans the constants and returns null for a
 * code outside that range.
 */
package com.mivania.ludokotlin.model.MyUtils

enum class OnlineGameType(val rawValue : Int) {
  FourPlayer(0),
  OneVSOne(1),
  TeamUp(2),
  PrivatePartyNormal(3),
  PrivatePartyTeamUp(4);

  companion object {
    fun fromRaw(rawValue: Int): OnlineGameType? {
      for (obj in values()) {
        if (obj.rawValue == rawValue) {
          return obj
        }
      }

      return null
    }
  }
}
