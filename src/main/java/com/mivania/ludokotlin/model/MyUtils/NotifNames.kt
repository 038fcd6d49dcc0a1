/*
 * Names notifications passed within the app, each carrying a raw string identical to its constant
 * name. Unlike the other enums here, it has no fromRaw lookup.
 */
package com.mivania.ludokotlin.model.MyUtils

// notification Names
enum class NotifNames(val rawValue : String) {
  FriendsUpdated("FriendsUpdated"),
  AnyMessageCame("AnyMessageCame"),
  UserInfoChanges("UserInfoChanges"),
  RankingDataCame("RankingDataCame"),
  ExitParty("ExitParty"),
  onlineGameTypeChoosen("onlineGameTypeChoosen"),
  OfflineGameTypeChoosen("OfflineGameTypeChoosen"),
  ExitGameTouched("ExitGameTouched"),
  ShowRewardVideo("ShowRewardVideo"),
  ShowInterAd("ShowInterAd"),
  ProfilePossiblyUpdated("ProfilePossiblyUpdated")
}
