package stubs.server

/**
 * Undo in a game (GameActivity): `UndoUsed` (session_id, game_id) takes the gems of the player's
 * next undo in that game, the config's gemCosts at the number of undos used so far there (past
 * the list, 2 to the power of that number plus one, as the client's UserUtils.getUndoCost), and
 * tells the player's clients through UserInfoChanges. A player without the gems pays nothing.
 * Offline games all have the game_id "offline", so their undos count together.
 */
internal fun GameServer.installUndoEvents() {
    val used = HashMap<Pair<String, String>, Int>()
    on("UndoUsed") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        val key = Pair(p.userId, e["game_id"] as? String ?: "")
        val at = used[key] ?: 0
        val gemCosts = config["gemCosts"] as? List<*>
        val cost = (gemCosts?.getOrNull(at) as? Number)?.toInt() ?: (1 shl (at + 1))
        used[key] = at + 1
        if (p.gems >= cost) {
            p.gems -= cost
            log("${p.userId} paid $cost gems for an undo")
            sendTo(p.userId, linkedMapOf("eventName" to "UserInfoChanges", "userInfo" to userInfoOf(p)))
        }
    }
}
