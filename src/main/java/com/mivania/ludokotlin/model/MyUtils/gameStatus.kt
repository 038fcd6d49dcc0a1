package com.mivania.ludokotlin.model.MyUtils

// a user's game_status as the server sends it in a user info
enum class gameStatus(val rawValue : String) {
    InGame("InGame"),
    InParty("InParty"),
    Searching("Searching"),
    Free("Free")
}
