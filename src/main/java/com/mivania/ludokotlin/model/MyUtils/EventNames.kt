/*
 * Names the event types used by the app, each bound to a raw string, and fromRaw compares that
 * string rather than the constant name. The raw strings mix styles: most repeat the constant name,
 * while some are lower-case, snake_case or contain a space, as Register is "register" and NewGame
 * is "new game".
 */
package com.mivania.ludokotlin.model.MyUtils

enum class EventNames(val rawValue : String) {
  // normal ones
  RematchRequested("RematchRequested"),
  RematchResponse("RematchResponse"),
  GetRankingData("GetRankingData"),
  DeleteChannel("DeleteChannel"),
  MakeChannel("MakeChannel"),
  GetChannelEvents("GetChannelEvents"),
  ChatMessage("ChatMessage"),
  GameResult("GameResult"),
  UpdateRequired("UpdateRequired"),
  RemoveFromParty("RemoveFromParty"),
  DisableAuto("DisableAuto"),
  MissedTurn("MissedTurn"),
  AllStats("AllStats"),
  SocketRocketEvent("SocketRocketEvent"),
  FBLogin("FBLogin"),
  FBConnect("FBConnect"),
  Login("Login"),
  Login2("Login2"),
  BadSession("BadSession"),
  UpdateProfile("UpdateProfile"),
  DisconnectFromPostGame("DisconnectFromPostGame"),
  Chat("Chat"),
  Emoji("Emoji"),
  PingPacket("PingPacket"),
  Echo("Echo"),
  /**
   * The raw value differs from the name in case, so fromRaw("Register") returns null.
   */
  Register("register"),
  Time("time"),
  Move("move"),
  Search("search"),
  UpdateMe("update_me"),
  UpdateOtherThings("UpdateOtherThings"),
  NewGame("new game"),
  /**
   * Shares its name with Emojis.Welcome, but the raw value here is lower-case "welcome".
   */
  Welcome("welcome"),
  NewFriend("new_friend"),
  FriendRequest("friend_request"),
  FriendRequestResponse("friend_request_response"),
  MuteUser("MuteUser"),
  BlockUser("BlockUser"),
  DeleteFriend("DeleteFriend"),
  MakingGame("making_game"),
  InviteToGame("invite_to_game"),
  AcceptGame("accept_game"),
  ConnectionStatus("connectionStatus"),
  FriendStatus("friendStatus"),
  GetSomePlayers("getSomePlayers"),     // request user informations
  Confirm("confirm"),
  CreateNewGame("create_new_game"),
  FindGame("FindGame"),
  DeviceToken("DeviceToken"),
  ExitParty("ExitParty"),
  ExitOnlineGame("ExitOnlineGame"),
  Abandon("Abandon"),     // user abandoned the game
  WentBackGround("WentBackGround"),
  ComeForeGround("ComeForeGround"),
  LightNotification("LightNotification"),
  /**
   * Has the same raw string as NotifNames.UserInfoChanges, but the two enums are separate types,
   * so their values do not compare equal.
   */
  UserInfoChanges("UserInfoChanges"),
  RefreshRequired("RefreshRequired"),
  Inconsistency("Inconsistency"),
  RewardVideo("RewardVideo"),
  UndoUsed("UndoUsed"),
  DeleteUserData("DeleteUserData"),
  DailyReward("DailyReward"),
  AppleConnect("AppleConnect"),
  AppleLogin("AppleLogin"),
  GoogleConnect("GoogleConnect"),
  GoogleLogin("GoogleLogin"),
  UnlinkAccount("UnlinkAccount"),
  // test
  TestEvent("TestEvent");

  companion object {
    /**
     * Scans every constant in declaration order and returns the first exact match, or null for
     * unknown or differently cased text.
     */
    fun fromRaw(rawValue: String): EventNames? {
      for (obj in values()) {
        if (obj.rawValue == rawValue) {
          return obj
        }
      }

      return null
    }
  }
}
