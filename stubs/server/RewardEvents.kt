/*
 * The stand-in game server's rewards (see GameServer): RewardVideo, sent once the player has watched
 * a rewarded video, credits the config's videoReward; DailyReward, from the login reward dialog,
 * credits the config's DailyReward once a day (by the server's date). Each answers with its own
 * event carrying success, and a credit is told to the player's connections through UserInfoChanges.
 */
package stubs.server

import java.time.LocalDate

internal fun GameServer.installRewardEvents() {
    on("RewardVideo") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        credit(p, config["videoReward"] as? Int ?: 1000)
        c.send(linkedMapOf("eventName" to "RewardVideo", "success" to true))
    }
    on("DailyReward") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        val today = LocalDate.now()
        val success = p.lastDailyReward != today
        if (success) {
            p.lastDailyReward = today
            credit(p, config["DailyReward"] as? Int ?: 1000)
        }
        c.send(linkedMapOf("eventName" to "DailyReward", "success" to success))
    }
}

private fun GameServer.credit(p: Player, coins: Int) {
    p.coins += coins
    log("credited ${p.userId} with $coins coins")
    sendTo(p.userId, linkedMapOf("eventName" to "UserInfoChanges", "userInfo" to userInfoOf(p)))
}
