/*
 * Builds a user record from a string-keyed map by casting each entry to the type of its property
 * in the initializer, then turns the raw status fields into display text from the app's string
 * resources. The two status getters read the application context on each access, and the combined
 * getter joins their results, so the record holds no translated text of its own.
 */
package com.mivania.ludokotlin.model.MyUtils

import com.mivania.ludokotlin.R

class UserInfo(event: HashMap<String, out Any?>) {
    val user_id: String
    val username: String
    val nickname: String
    val url: String
    val online_status: String
    val game_status: String
    val foreground: String
    val game_won: Int
    val game_lost: Int
    val xp: Int
    val country: String
    val time: Number
    val coins: Int
    val gems: Int
    val isdisabled: Boolean

    /**
     * Every key must be present with exactly the cast type; a missing key or a value of another
     * type, such as a Long where Int is cast, throws here and no record is built.
     */
    init {
        this.user_id = event["user_id"] as String
        this.username = event["username"] as String
        this.nickname = event["nickname"] as String
        this.url = event["url"] as String
        this.online_status = event["online_status"] as String
        this.game_status = event["game_status"] as String
        this.foreground = event["foreground"] as String
        this.game_won = event["game_won"] as Int
        this.game_lost = event["game_lost"] as Int
        this.xp = event["xp"] as Int
        this.country = event["country"] as String
        // Typed as Number, so unlike the Int fields this one accepts any numeric boxed value.
        this.time = event["time"] as Number
        this.coins = event["coins"] as Int
        this.gems = event["gems"] as Int
        this.isdisabled = event["isdisabled"] as Boolean
    }

    val localizedOnlineStatus: String
        get() {
            val context = MyApplication.appContext

            // Only the exact string "1" counts as online; anything else, including "0" or an empty
            // string, shows as offline.
            if (online_status == "1") {
                return context.resources.getString(R.string.online)
            }

            return context.resources.getString(R.string.offline)
        }

    val localizedGameStatus: String
        get() {
            val context = MyApplication.appContext
            // A value matching none of the four gameStatus raw values falls through to a literal
            // that bypasses the string resources.
            return if (game_status == gameStatus.InGame.rawValue) {
                context.resources.getString(R.string.in_a_game)
            } else if (game_status == gameStatus.InParty.rawValue) {
                context.resources.getString(R.string.in_a_party)
            } else if (game_status == gameStatus.Searching.rawValue) {
                context.resources.getString(R.string.searching_for_a_game)
            } else if (game_status == gameStatus.Free.rawValue) {
                context.resources.getString(R.string.free)
            } else {
                "don't know"
            }
        }

    /**
     * Formats as the online text followed by the game text in parentheses, so each access resolves
     * both resources again.
     */
    val localizedStatusAndGame: String
        get() = this.localizedOnlineStatus + " (" + this.localizedGameStatus + ")"
}
