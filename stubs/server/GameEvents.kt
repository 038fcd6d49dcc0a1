/*
 * The stand-in server's events within an online game, besides moves (PartyEvents.kt): Emoji and
 * Chat go to the game's other players with `from`, as do DisableAuto and DisconnectFromPostGame;
 * ExitOnlineGame sends Abandon to the game's players and, when that decides the game, GameResult;
 * RematchRequested reaches the other player, whose RematchResponse answers the asker and, when
 * accepted, makes their party.
 */
package stubs.server

/** Games finished lately, for the events sent after the result (chat, emoji, post-game). */
private val finished = HashMap<GameServer, MutableMap<String, OnlineGame>>()

fun GameServer.finishedGames(): MutableMap<String, OnlineGame> = locked { finished.getOrPut(this) { LinkedHashMap() } }

internal fun GameServer.installGameEvents() {
    for (name in listOf("Emoji", "Chat", "DisableAuto", "DisconnectFromPostGame")) {
        on(name) { c, e ->
            val p = requirePlayer(c, e) ?: return@on
            val gameId = e["game_id"] as? String ?: return@on
            val og = onlineGames()[gameId] ?: finishedGames()[gameId] ?: return@on
            if (!og.humans.contains(p.userId)) return@on
            if (name == "DisableAuto") og.game.missedTurn[p.userId] = false
            val event = LinkedHashMap(e)
            event.remove("session_id")
            event["from"] = p.userId
            og.humans.filter { it != p.userId }.forEach { sendTo(it, event) }
        }
    }
    on("ExitOnlineGame") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        val og = onlineGames()[e["game_id"] as? String ?: return@on] ?: return@on
        val game = og.game
        if (!og.humans.contains(p.userId) || game.abandonedUsers.contains(p.userId)) return@on
        game.abandonedUsers.add(p.userId)
        p.gameStatus = GameServer.GameStatus.FREE
        p.gameLost += 1
        val abandon = linkedMapOf<String, Any?>("eventName" to "Abandon", "game_id" to game.game_id, "userInfo" to userInfoOf(p))
        og.humans.forEach { sendTo(it, abandon) }
        val winners = game.getWinnerIndexesFromAbandon()
        if (winners.isNotEmpty()) {
            finishGame(og, winners.toList(), true)
        } else if (og.humans.all { game.abandonedUsers.contains(it) }) {
            og.turnTimer?.cancel()
            onlineGames().remove(game.game_id)
        }
    }
    on("RematchRequested") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        val to = player(e["to"] as? String ?: return@on) ?: return@on
        sendTo(to.userId, linkedMapOf(
            "eventName" to "RematchRequested", "userInfo" to userInfoOf(p),
            "onlineGameType" to e["onlineGameType"], "quickMaster" to e["quickMaster"], "game_id" to e["game_id"],
        ))
    }
    on("RematchResponse") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        val asker = player(e["requestingUser"] as? String ?: return@on) ?: return@on
        val fee = (e["fee"] as? Number)?.toInt() ?: 0
        val reason = when {
            e["value"] != true -> "User didn't accept your rematch request"
            !isOnline(asker.userId) -> "User is not online anymore"
            asker.coins < fee -> "You don't have enough coins"
            p.coins < fee -> "User doesn't have enough coins"
            partyOf(asker.userId) != null || gameOf(asker.userId) != null -> "You are in another party or a game"
            else -> null
        }
        sendTo(asker.userId, linkedMapOf("eventName" to "RematchResponse", "value" to (reason == null), "reason" to reason))
        if (reason != null) return@on
        partyOf(p.userId)?.let { it.acceptedUsers.remove(p.userId) }
        val party = newParty((e["onlineGameType"] as Number).toInt(), e["quickMaster"] as String, fee)
        party.acceptedUsers.add(asker.userId)
        party.acceptedUsers.add(p.userId)
        asker.gameStatus = GameServer.GameStatus.IN_PARTY
        p.gameStatus = GameServer.GameStatus.IN_PARTY
        val event = partyEvent(party)
        party.acceptedUsers.forEach { sendTo(it, event) }
    }
}
