package stubs.server

/**
 * The settings screen's events on the stand-in: AllStats answers counts of the server's players
 * from its state, and DeleteUserData forgets the asking player with all its sessions.
 */
internal fun GameServer.installSettingsEvents() {
    on("AllStats") { c, e ->
        if (requirePlayer(c, e) == null) return@on
        val all = players()
        val stats = linkedMapOf<String, Any?>(
            "players" to all.size,
            "online" to all.count { isOnline(it.userId) },
            "in_party" to all.count { it.gameStatus == GameServer.GameStatus.IN_PARTY },
            "searching" to all.count { it.gameStatus == GameServer.GameStatus.SEARCHING },
            "in_game" to all.count { it.gameStatus == GameServer.GameStatus.IN_GAME },
        )
        c.send(linkedMapOf("eventName" to "AllStats", "stats" to stats))
    }
    on("DeleteUserData") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        removePlayer(p.userId)
        c.send(linkedMapOf("eventName" to "DeleteUserData", "success" to true))
    }
}
