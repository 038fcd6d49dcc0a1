package com.mivania.ludokotlin.model.MyUtils

/**
 * The signed-in user's session as the server sends it (register, login, update profile).
 * UserUtils stores the map itself as JSON under "session" and builds a Session from it on every
 * read. Every key must be present with exactly the cast type, as in UserInfo.
 */
class Session(event: HashMap<String, out Any?>) {
    val session_id: String
    val user_id: String
    val username: String
    val password: String
    val nickname: String
    val url: String
    val country: String
    val xp: Int
    val coins: Int
    val gems: Int
    val game_won: Int
    val game_lost: Int
    val isdisabled: Boolean

    init {
        this.session_id = event["session_id"] as String
        this.user_id = event["user_id"] as String
        this.username = event["username"] as String
        this.password = event["password"] as String
        this.nickname = event["nickname"] as String
        this.url = event["url"] as String
        this.country = event["country"] as String
        this.xp = event["xp"] as Int
        this.coins = event["coins"] as Int
        this.gems = event["gems"] as Int
        this.game_won = event["game_won"] as Int
        this.game_lost = event["game_lost"] as Int
        this.isdisabled = event["isdisabled"] as Boolean
    }
}
