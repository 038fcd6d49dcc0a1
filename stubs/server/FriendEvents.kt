/*
 * The stand-in server's friends, profiles and ranking events: friend_request and
 * friend_request_response, DeleteFriend, MuteUser, BlockUser, GetRankingData, getSomePlayers and
 * search, and UserInfoChanges to the others when a player's online status or foreground changes.
 */
package stubs.server

/** How many users GetRankingData, getSomePlayers and search answer with at most. */
private const val LIST_SIZE = 50

internal fun GameServer.installFriendEvents() {
    on("friend_request") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        val to = player(e["to"] as? String ?: return@on) ?: return@on
        if (to === p || p.friends.contains(to.userId)) return@on
        if (!to.friendRequests.contains(p.userId)) to.friendRequests.add(p.userId)
        if (!p.friendIRequests.contains(to.userId)) p.friendIRequests.add(to.userId)
        sendTo(to.userId, linkedMapOf("eventName" to "friend_request", "userInfo" to userInfoOf(p)))
    }
    on("friend_request_response") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        val from = player(e["to"] as? String ?: return@on) ?: return@on
        // Only a pending request can be answered.
        if (!p.friendRequests.remove(from.userId)) return@on
        from.friendIRequests.remove(p.userId)
        if (e["value"] == true) {
            if (!p.friends.contains(from.userId)) p.friends.add(from.userId)
            if (!from.friends.contains(p.userId)) from.friends.add(p.userId)
            sendTo(p.userId, linkedMapOf("eventName" to "new_friend", "userInfo" to userInfoOf(from)))
            sendTo(from.userId, linkedMapOf("eventName" to "new_friend", "userInfo" to userInfoOf(p)))
        }
    }
    on("DeleteFriend") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        val to = player(e["to"] as? String ?: return@on) ?: return@on
        p.friends.remove(to.userId)
        to.friends.remove(p.userId)
    }
    on("MuteUser") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        val to = player(e["to"] as? String ?: return@on) ?: return@on
        val value = e["value"] == true
        if (value) p.mutedUsers.add(to.userId) else p.mutedUsers.remove(to.userId)
        c.send(linkedMapOf("eventName" to "MuteUser", "userInfo" to userInfoOf(to), "value" to value))
    }
    on("BlockUser") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        val to = player(e["to"] as? String ?: return@on) ?: return@on
        val value = e["value"] == true
        if (value) {
            // Blocking also ends the friendship, as the client tells the player.
            p.blockedUsers.add(to.userId)
            p.friends.remove(to.userId)
            to.friends.remove(p.userId)
        } else {
            p.blockedUsers.remove(to.userId)
        }
        c.send(linkedMapOf("eventName" to "BlockUser", "userInfo" to userInfoOf(to), "value" to value))
    }
    on("GetRankingData") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        val ranked = players().sortedByDescending { it.gameWon }.take(LIST_SIZE)
        // As the client ranks: one more than the number of players with more games won.
        val myRank = 1 + players().count { it.gameWon > p.gameWon }
        c.send(linkedMapOf("eventName" to "GetRankingData", "users" to ranked.map { userInfoOf(it) }, "myRank" to myRank))
    }
    on("getSomePlayers") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        // Others, online ones first.
        val some = players().filter { it !== p }.sortedByDescending { isOnline(it.userId) }.take(LIST_SIZE)
        c.send(linkedMapOf("eventName" to "getSomePlayers", "users" to some.map { userInfoOf(it) }))
    }
    on("search") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        val text = (e["text"] as? String ?: "").trim()
        val found = players().filter {
            it !== p && text.isNotEmpty() &&
                (it.nickname.contains(text, ignoreCase = true) || it.username.contains(text, ignoreCase = true))
        }.take(LIST_SIZE)
        c.send(linkedMapOf("eventName" to "search", "users" to found.map { userInfoOf(it) }))
    }
    on("ComeForeGround") { c, e -> requirePlayer(c, e)?.let { it.foreground = true; userInfoChanged(it) } }
    on("WentBackGround") { c, e -> requirePlayer(c, e)?.let { it.foreground = false; userInfoChanged(it) } }
}

/** Tells every other connected player the player's userInfo as it is now (UserInfoChanges). */
internal fun GameServer.userInfoChanged(p: Player) {
    val event = linkedMapOf<String, Any?>("eventName" to "UserInfoChanges", "userInfo" to userInfoOf(p))
    players().filter { it !== p && isOnline(it.userId) }.forEach { sendTo(it.userId, event) }
}
