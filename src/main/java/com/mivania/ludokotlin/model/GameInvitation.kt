package com.mivania.ludokotlin.model

// an invitation to a party: the user_id of who invited, and the party's game_id
class GameInvitation(val from: String, val game_id: String)
