package com.mivania.ludokotlin

import android.app.Activity
import android.content.Intent
import com.mivania.ludokotlin.model.MyUtils.MyJavaUtils
import com.mivania.ludokotlin.model.MyUtils.UserInfo
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.Json
import stubs.server.Player

/** Another player on another device: a plain WebSocket client of the stand-in server. */
class OtherPlayer(nickname: String) : WebSocketListener() {
    val player = AppHost.server.createPlayer(nickname = nickname)
    val id: String get() = player.userId
    private val session = AppHost.server.newSession(player)
    private val received = ArrayList<Map<String, Any?>>()
    private val socket: WebSocket = OkHttpClient().newWebSocket(
        Request.Builder().url(AppHost.server.baseUrl.replace("http", "ws") + "/ws?session_id=" + session).build(), this)

    init {
        AppHost.waitUntil { AppHost.server.isOnline(id) }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        synchronized(received) { received.add(Json.parseObject(text)) }
    }

    fun send(eventName: String, vararg values: Pair<String, Any?>) {
        socket.send(Json.stringify(mapOf("eventName" to eventName, "session_id" to session) + values))
    }

    /** The first event of that name received, waiting for it (and running the app meanwhile). */
    fun await(eventName: String): Map<String, Any?> {
        var event: Map<String, Any?>? = null
        AppHost.waitUntil { event = synchronized(received) { received.firstOrNull { it["eventName"] == eventName } }; event != null }
        return event!!
    }

    fun leave() {
        socket.close(1000, null)
        AppHost.waitUntil { !AppHost.server.isOnline(id) }
    }
}

/** The player's userInfo as the client reads it from the socket. */
fun infoOf(p: Player) = UserInfo(MyJavaUtils.jsonToMap(JSONObject(Json.stringify(AppHost.server.userInfoOf(p)))))

/** The next screen the app started (past the system's notification permission request). */
fun nextScreen(from: Activity): Intent =
    generateSequence { shadowOf(from).nextStartedActivity }.first { it.component != null }

/** The next screen the app started, opened as the system would. */
fun <T : Activity> openStarted(from: Activity, type: Class<T>): T {
    val intent = nextScreen(from)
    check(intent.component!!.className == type.name) { "started ${intent.component}" }
    return Robolectric.buildActivity(type, intent).setup().get()
}
