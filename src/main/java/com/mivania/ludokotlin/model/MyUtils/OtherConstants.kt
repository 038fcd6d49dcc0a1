package com.mivania.ludokotlin.model.MyUtils

// keys of the server's events
enum class OtherConstants(val rawValue : String) {
    GameId("game_id"),                  // the id of a party (making game) or a game
    GameInvitations("game_invitations") // the pending invitations in UpdateOtherThings
}
