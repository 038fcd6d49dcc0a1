/*
 * The stand-in server's account events: UpdateProfile, FBConnect, GoogleConnect, FBLogin,
 * GoogleLogin and UnlinkAccount (Login itself is GameServer.handleLogin).
 *
 * It cannot check a Facebook or Google token: it takes the ids it is given (fb_id, google_id,
 * account_id) and keeps them in Player.socialAccounts under "facebook" and "google".
 */
package stubs.server

private const val FACEBOOK = "facebook"
private const val GOOGLE = "google"

internal fun GameServer.installAccountEvents() {
    on("UpdateProfile") { c, e -> requirePlayer(c, e)?.let { updateProfile(c, e, it) } }
    on("FBConnect") { c, e -> requirePlayer(c, e)?.let { socialConnect(c, "FBConnect", FACEBOOK, e["fb_id"] as? String, it) } }
    on("GoogleConnect") { c, e -> requirePlayer(c, e)?.let { socialConnect(c, "GoogleConnect", GOOGLE, e["google_id"] as? String, it) } }
    on("FBLogin") { c, e -> requirePlayer(c, e)?.let { socialLogin(c, FACEBOOK, e["fb_id"] as? String) } }
    on("GoogleLogin") { c, e -> requirePlayer(c, e)?.let { socialLogin(c, GOOGLE, e["google_id"] as? String) } }
    on("UnlinkAccount") { c, e -> requirePlayer(c, e)?.let { unlinkAccount(c, e, it) } }
}

/** The player whose linked account of that kind has that id. */
private fun GameServer.holderOf(kind: String, id: String?): Player? =
    if (id == null) null else players().firstOrNull { it.socialAccounts[kind] == id }

/**
 * value holds nickname, username, password, url and country: the first three must not be empty,
 * the username must not be another player's; url and country are stored when given.
 */
private fun GameServer.updateProfile(c: GameServer.Connection, e: Map<String, Any?>, p: Player) {
    val value = e["value"] as? Map<*, *> ?: emptyMap<String, Any?>()
    val nickname = value["nickname"] as? String
    val username = value["username"] as? String
    val password = value["password"] as? String
    val answer: MutableMap<String, Any?> = linkedMapOf("eventName" to "UpdateProfile")
    val error = when {
        nickname.isNullOrBlank() || username.isNullOrBlank() || password.isNullOrBlank() ->
            "Nickname, username and password can't be empty"
        players().any { it !== p && it.username == username } -> "This username is taken"
        else -> null
    }
    if (error != null) {
        answer["success"] = false
        answer["error"] = error
    } else {
        p.nickname = nickname!!
        p.username = username!!
        p.password = password!!
        (value["url"] as? String)?.takeIf { it.isNotEmpty() }?.let { p.url = it }
        (value["country"] as? String)?.takeIf { it.isNotEmpty() }?.let { p.country = it }
        answer["success"] = true
        answer["session"] = sessionOf(p, (e["session_id"] as? String) ?: c.sessionId!!)
    }
    c.send(answer)
}

/** Links the id to the player; success false when it is another player's. */
private fun GameServer.socialConnect(c: GameServer.Connection, eventName: String, kind: String, id: String?, p: Player) {
    val holder = holderOf(kind, id)
    val answer: MutableMap<String, Any?> = linkedMapOf("eventName" to eventName)
    if (id == null || (holder != null && holder !== p)) {
        answer["success"] = false
    } else {
        answer["success"] = true
        answer["firstTime"] = holder == null
        p.socialAccounts[kind] = id
        answer["value"] = linkedMapOf("nickname" to p.nickname, "url" to p.url)
    }
    c.send(answer)
}

/** Signs in the player that holds the id, answering as a Login does. */
private fun GameServer.socialLogin(c: GameServer.Connection, kind: String, id: String?) {
    signIn(c, "Login", holderOf(kind, id),
        if (kind == FACEBOOK) "No account is linked to this Facebook account" else "No account is linked to this Google account")
}

/** account_name "FB" or "Google"; status false with title_error and message_error when not linked. */
private fun GameServer.unlinkAccount(c: GameServer.Connection, e: Map<String, Any?>, p: Player) {
    val kind = if (e["account_name"] == "FB") FACEBOOK else GOOGLE
    val answer: MutableMap<String, Any?> = linkedMapOf("eventName" to "UnlinkAccount", "event_id" to e["event_id"])
    if (e["account_id"] != null && p.socialAccounts[kind] == e["account_id"]) {
        p.socialAccounts.remove(kind)
        answer["status"] = true
    } else {
        answer["status"] = false
        answer["title_error"] = "Unlink error"
        answer["message_error"] = "This account is not linked to yours"
    }
    c.send(answer)
}
