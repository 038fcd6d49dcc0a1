package com.mivania.ludokotlin.model

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.widget.ImageView
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.billingclient.api.Purchase
import com.android.volley.RequestQueue
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.CallbackManager
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.model.MyUtils.AdsManager
import com.mivania.ludokotlin.model.MyUtils.EventNames
import com.mivania.ludokotlin.model.MyUtils.MyApplication
import com.mivania.ludokotlin.model.MyUtils.MyJavaUtils
import com.mivania.ludokotlin.model.MyUtils.NotifNames
import com.mivania.ludokotlin.model.MyUtils.OfflineGameType
import com.mivania.ludokotlin.model.MyUtils.OnlineGameType
import com.mivania.ludokotlin.model.MyUtils.OtherConstants
import com.mivania.ludokotlin.model.MyUtils.QuickMaster
import com.mivania.ludokotlin.model.MyUtils.UserInfo
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.model.MyUtils.VersionUtils
import com.mivania.ludokotlin.model.MyUtils.myAssert
import com.mivania.ludokotlin.model.MyUtils.getProfilePicturesUrlList
import com.mivania.ludokotlin.model.MyUtils.getFileList

import java.util.Date
import java.util.Timer
import java.util.TimerTask

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import org.json.JSONException
import org.json.JSONObject

/**
 * Only sharedInstance is ever created, and the private constructor opens the socket at once
 * through init, so the first use of sharedInstance starts networking. The one object is the OkHttp
 * listener, the activity lifecycle callbacks and a lifecycle observer, so it gets those callbacks
 * only if the application and a lifecycle owner register it.
 */
class HAActivityTracker private constructor() : WebSocketListener(), Application.ActivityLifecycleCallbacks,
    LifecycleObserver {
    /**
     * Null until init calls connectWebsocket, then replaced by each new connection; the !! uses in
     * sending and cancelling rely on init having run first.
     */
    private var websocket: WebSocket? = null
    /**
     * Set true only by handleUpdateMe, and cleared on every connection status change and in
     * resetConnectionRequired; onOpen sends a ping if it is still false one second after opening.
     */
    var isUpdated = false
    /**
     * True when the latest party map carries a searchTime key; removeParty and handleUpdateMe set
     * it back to false.
     */
    var isSearchingForGame = false
    /**
     * Filled from the party map by handleParty through OnlineGameType.fromRaw; it is left
     * unchanged when the party is removed.
     */
    var onlineGameType: OnlineGameType? = null
    /**
     * Filled from the party map by handleParty through QuickMaster.fromRaw, alongside
     * onlineGameType.
     */
    var quickMaster: QuickMaster? = null
    /**
     * Set by onActivityResumed; every alert dialog here is built on it, so showing one before any
     * activity has resumed throws the lateinit access error.
     */
    lateinit var topMostActivity: Activity
    /**
     * Holds the party's colors list, or 0, 1, 2, 3 when the party map has none; removeParty sets
     * it to an empty list rather than null.
     */
    var colors: MutableList<Int>? = null
    val callbackManager: CallbackManager = CallbackManager.Factory.create()
    /**
     * Set true when handleUpdateMe restores a party that was still being formed; it is not cleared
     * anywhere in this class.
     */
    var making_game_event: Boolean = false
    /**
     * Friend user ids, kept sorted by sortFriendsBasedOnOnline, which needs a userInfos entry for
     * every id in this list.
     */
    var friendList: MutableList<String> = mutableListOf()
    /**
     * Ids of users who asked to be our friend and are still waiting for an answer; showFriendAlert
     * removes an id as soon as its dialog is built.
     */
    var friendTheyRequest: MutableList<String> = mutableListOf()
    /**
     * Ids we sent friend requests to; handleNewFriend removes an id once the friendship is
     * confirmed.
     */
    var friendIRequest: MutableList<String> = mutableListOf()
    /**
     * Replaced as a whole by handleUpdateOtherThings, then changed one id at a time by
     * sendMuteUsers and handleNewMuted.
     */
    var mutedUsers: MutableSet<String> = mutableSetOf()
    /**
     * Replaced as a whole by handleUpdateOtherThings, then changed one id at a time by
     * sendBlockUsers and handleNewBlocked.
     */
    var blockedUsers: MutableSet<String> = mutableSetOf()
    /**
     * Ids invited to the current party, copied from the party map by handleParty.
     */
    var requested_users: MutableList<String> = mutableListOf()
    /**
     * Members of the current party in server order; index 0 is treated as the leader by
     * haveLeaderParty and haveNonLeaderParty.
     */
    var accepted_users: MutableList<String> = mutableListOf()
    /**
     * Volley queue shared by the image downloads in getImage and the purchase request in addCoin.
     */
    val queue: RequestQueue = Volley.newRequestQueue(MyApplication.appContext)
    /**
     * Pending completions keyed by event_id. Each entry is removed before it is called, so
     * whichever comes first, the reply in handleUnlinkAccount or the timeout, runs it and the
     * other finds nothing. It is only touched on the main thread.
     */
    val events_func = HashMap<String, (HashMap<String, Any?>?, Throwable?) -> Unit>()
    private val TAG = "WebSocket"
    /**
     * Downloaded bitmaps keyed by the url as getImage received it, not the expanded full url;
     * entries are never removed.
     */
    var savedImages: HashMap<String, Bitmap> = HashMap()
    /**
     * Holds at most one online and one offline game; getOnlineGame and getOfflineGame assert that
     * only one of each kind matches.
     */
    var games: MutableList<Game> = mutableListOf()
    /**
     * Read by handleGameEvent as the target of chat, emoji and post-game disconnect events when no
     * online game is active.
     */
    var latestFinishedGame: Game? = null
    /**
     * Cache of user profiles keyed by user_id, filled by nearly every handler; the friend sort and
     * the dialogs dereference entries with !!, so ids must be stored here before they are used
     * there.
     */
    var userInfos: HashMap<String, UserInfo> = HashMap()
    var gameInvitations: MutableList<GameInvitation> = mutableListOf()
    /**
     * Server settings replaced by handleUpdateOtherThings; typed reads elsewhere fall back to
     * defaults when a key is missing or has another type.
     */
    var config: HashMap<String, Any?> = HashMap()
    /**
     * Set true at the end of handleUpdateOtherThings and cleared on each connection status change
     * and on resetConnectionRequired.
     */
    var otherThingsUpdated = false
    /**
     * Made true only in onOpen, on the main thread, and false on close, failure, cancel, or a
     * ConnectionStatus event reporting false; sendEventWithSocket drops any event while it is
     * false.
     */
    var isConnected = false
    var willSendWrongSessionOnce = false
    /**
     * Copied from config only when the config value is an Int; otherwise the previous value is
     * kept, 0 at start.
     */
    var number_of_social_accounts = 0
    /**
     * Copied from config only when the value is a Boolean; otherwise the previous value stays.
     */
    var show_connect_account = false
    var show_connect_account_force = false

    /**
     * Game id of the party we belong to; it is non-null only between handleParty accepting a party
     * and removeParty.
     */
    var partyID: String? = null
    /**
     * Cleared each time a connection opens; the Inconsistency event branch in handleMessage does
     * not set it.
     */
    var inconsistency = false

    /**
     * Runs while sharedInstance is being created, when isConnected is still false, so the
     * assertion in connectWebsocket holds for this first call.
     */
    init {
        connectWebsocket()
    }

    /**
     * The system property ludo.baseUrl points the app at another server, such as the stand-in.
     */
    fun getBaseUrl(): String {
        // The same base serves the WebSocket URL, relative image paths in getImage and the
        // purchase request in addCoin, so one property switches all three.
        return System.getProperty("ludo.baseUrl") ?: "https://game-server.example"
    }

    /**
     * True when any of the build fields match values typical of emulator images. Because && binds
     * tighter than ||, the BRAND and DEVICE tests form one pair, and both must start with generic
     * for that pair to count.
     */
    val isEmulator: Boolean

        get() = (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk" == Build.PRODUCT)

    /**
     * Unregistered clients connect with a bare /ws and register afterwards; registered ones put
     * their session in the query, for example base + "/ws?session_id=S&apiVersion=V", so a session
     * change needs a new connection.
     */
    private fun getWSUrl() : String {
        var ws_url = getBaseUrl() + "/ws"
        if (UserUtils.isRegistered) {
            ws_url += "?session_id=" + UserUtils.getSession().session_id
            ws_url += "&apiVersion=" + VersionUtils.apiVersion
        }
        return ws_url
    }
    /**
     * Builds a new client and socket on every call; it is called from init and from the retry
     * timers in onClosed and onFailure, which clear isConnected first so that the assertion holds.
     */
    fun connectWebsocket() {
        Log.d(TAG, "connectWebsocket")
        myAssert(!isConnected)
        val clientWS = OkHttpClient()
        var ws_url = getWSUrl()

        ws_url = ws_url.replace("http", "ws")
        val request = Request.Builder().url(ws_url).build()
        // Connecting is asynchronous; onOpen, onMessage, onClosed or onFailure on this object
        // report the outcome on an OkHttp thread.
        websocket = clientWS.newWebSocket(request, this)

        // Shut down the dispatcher's executor service.
        clientWS.dispatcher().executorService().shutdown()
    }

    /**
     * Sorts friends so that users in the foreground come first, then online users, then the most
     * recent time, with the nickname as the last tie-break. For example, A with foreground "1"
     * precedes B with foreground "0" whatever their times. Two offline friends with times 50 and
     * 90 sort as 90, then 50. Every friend id must be present in userInfos, or the !! throws
     * inside the sort.
     */
    fun sortFriendsBasedOnOnline() {
        friendList.sortWith(Comparator { a, b ->
            val now = Date().time * 1000
            var a_time: Number = now
            if (userInfos[a]!!.foreground != "1") {
                if (userInfos[a]!!.online_status != "1") {
                    a_time = userInfos[a]!!.time
                }
            }
            var b_time: Number = now
            if (userInfos[b]!!.foreground != "1") {
                if (userInfos[b]!!.online_status != "1") {
                    b_time = userInfos[b]!!.time
                }
            }
            // Negating compareTo sorts the flag strings in descending order, so "1" comes before
            // "0".
            if ((userInfos[a]!!.foreground == userInfos[b]!!.foreground).not()) {
                return@Comparator -userInfos[a]!!.foreground.compareTo(
                    userInfos[b]!!.foreground,
                    ignoreCase = false
                )
            }
            // Only reached when both foreground flags are equal; the online flag is ordered the
            // same descending way.
            if ((userInfos[a]!!.online_status == userInfos[b]!!.online_status).not()) {
                return@Comparator -userInfos[a]!!.online_status.compareTo(
                    userInfos[b]!!.online_status,
                    ignoreCase = false
                )
            }
            // Equal times fall back to a case-sensitive ascending nickname order; otherwise the
            // larger time comes first because of the negation.
            return@Comparator if (a_time == b_time) userInfos[a]!!.nickname.compareTo(
                userInfos[b]!!.nickname, ignoreCase = false
            ) else -a_time.toLong().compareTo(b_time.toLong())
        })
    }

    companion object {

        /**
         * Created eagerly when the companion is first initialized, which also opens the socket
         * through init.
         */
        val sharedInstance: HAActivityTracker = HAActivityTracker()
    }

    /**
     * The event must hold a userInfos list of maps; each entry overwrites any cached profile with
     * the same user_id.
     */
    fun updateUserInfos(event: HashMap<String, Any?>) {
        val infos = event["userInfos"] as List<HashMap<String, Any?>>
        for (data in infos) {
            val info = UserInfo(data)
            this.userInfos[info.user_id] = info
        }
    }

    /**
     * Shows a long toast pinned to the top of the screen using the application context, so no
     * activity is needed.
     */
    fun showANotif(title: String) {
        val t = Toast.makeText(
            MyApplication.appContext, title,
            Toast.LENGTH_LONG
        )
        t.setGravity(Gravity.TOP, 0, 0)
        t.show()
    }

    /**
     * Clears the connection and update flags first, so nothing is sent and the state is treated as
     * stale, then cancels the current socket, which must already exist.
     */
    fun resetConnectionRequired() {
        Log.d(TAG, "restarting connection")
        isConnected = false
        isUpdated = false
        otherThingsUpdated = false
        websocket!!.cancel()
    }

    /**
     * Must run on the main thread, which the assertion checks. It writes eventName and apiVersion
     * into the caller's map, so the same map must not be reused for another event name. While
     * disconnected the event is only logged and dropped, not queued.
     */
    fun sendEventWithSocket(eventName: EventNames, event: HashMap<String, Any>) {
        myAssert(Looper.myLooper() == Looper.getMainLooper())
        if (event["user_id"] != null) {
            // Move events must not carry a user_id field.
            assert(eventName !in listOf(EventNames.Move))
        }
        if (event["session_id"] == null) {
            // Only login, second login, register and ping events may be sent without a session_id.
            assert(
                eventName in listOf(
                    EventNames.Login, EventNames.Login2,
                    EventNames.Register, EventNames.PingPacket
                )
            )
        }
        event["eventName"] = eventName.rawValue
        event["apiVersion"] = VersionUtils.apiVersion
        // JSONObject converts nested maps as well, so UpdateProfile's value map becomes a nested
        // JSON object.
        val data = JSONObject(event).toString()
        if (isConnected) {
            websocket!!.send(data)
        } else {
            Log.i(TAG, "websocket not connected, ignoring this event")
        }
    }

    /**
     * The handler gets either the reply map with a null error, through handleUnlinkAccount for
     * UnlinkAccount and TestEvent replies, or null with a timeout Throwable after 5000 ms. When
     * the socket is down the send is dropped and only the timeout fires.
     */
    fun sendEventWithCompletion(
        eventName: EventNames,
        event: HashMap<String, Any>,
        completionHandler: (HashMap<String, Any?>?, Throwable?) -> Unit
    ) {
        val event_id = getRandomEventID()
        // event_id is how the reply is matched to its stored handler.
        event["event_id"] = event_id
        events_func[event_id] = completionHandler
        sendEventWithSocket(eventName, event)
        // After five seconds the entry is removed and called only if a reply has not already taken
        // it, so the handler runs at most once.
        Handler(Looper.getMainLooper()).postDelayed({
            val comp = events_func[event_id]
            if (comp != null) {
                events_func.remove(event_id)
                comp(null, Throwable("timeout happened"))
            }
        }, 5000)
    }

    /**
     * Like resetConnectionRequired but leaves isUpdated and otherThingsUpdated as they are;
     * handleConnectionStatus clears them anyway when the next status event comes.
     */
    fun reconnect() {
        isConnected = false
        websocket!!.cancel()
    }

    /**
     * Does nothing when there is no party; "who" names the member to remove from the party whose
     * id is partyID.
     */
    fun sendRemoveFromParty(who: String) {
        if (partyID != null) {
            val event = hashMapOf<String, Any>(
                "session_id" to UserUtils.getSession().session_id,
                "game_id" to partyID!!,
                "who" to who
            )
            sendEventWithSocket(EventNames.RemoveFromParty, event)
        }
    }

    /**
     * Sent without a session_id, which the assertion allows for ping events; onOpen uses a random
     * number string as the id.
     */
    fun sendPing(eventID: String) {
        Log.d("HAActivityTracker", "sending ping with id of " + eventID)
        val event = hashMapOf<String, Any>("eventID" to eventID)
        sendEventWithSocket(EventNames.PingPacket, event)
    }

    fun sendAllStats() {
        val event = hashMapOf<String, Any>("session_id" to UserUtils.getSession().session_id)
        sendEventWithSocket(EventNames.AllStats, event)
    }

    /**
     * Allowed only while unregistered; handleRegister stores the session the server returns.
     */
    fun sendRegister() {
        myAssert(!UserUtils.isRegistered)
        val event = hashMapOf<String, Any>()
        sendEventWithSocket(EventNames.Register, event)
    }

    /**
     * Ignored unless registered and connected. Null fields stay in the nested value map and reach
     * JSONObject as they are.
     */
    fun sendUpdateProfile(
        nickname: String,
        username: String,
        password: String,
        url: String?,
        image: String?,
        country: String?
    ) {
        if (UserUtils.isRegistered && isConnected) {
            val values = hashMapOf<String, Any?>(
                "nickname" to nickname,
                "username" to username,
                "password" to password,
                "url" to url,
                "image" to image,
                "country" to country
            )
            val event = hashMapOf<String, Any>(
                "session_id" to UserUtils.getSession().session_id,
                "value" to values
            )
            sendEventWithSocket(EventNames.UpdateProfile, event)
        }
    }

    /**
     * The optional image is added only when present, since the event map's values cannot be null.
     */
    fun sendFBConnect(name: String, fb_id: String, url: String, image: String?, token: String) {
        if (UserUtils.isRegistered && isConnected) {
            val event = hashMapOf<String, Any>(
                "session_id" to UserUtils.getSession().session_id,
                "name" to name,
                "fb_id" to fb_id,
                "token" to token,
                "url" to url
            )
            if (image != null) {
                event["image"] = image
            }
            sendEventWithSocket(EventNames.FBConnect, event)
        }
    }

    /**
     * Same payload as sendFBConnect but under the FBLogin event name; it is also sent only when
     * registered and connected.
     */
    fun sendFBLogin(name: String, fb_id: String, url: String, image: String?, token: String) {
        if (UserUtils.isRegistered && isConnected) {
            val event = hashMapOf<String, Any>(
                "session_id" to UserUtils.getSession().session_id,
                "name" to name,
                "fb_id" to fb_id,
                "token" to token,
                "url" to url
            )
            if (image != null) {
                event["image"] = image
            }
            sendEventWithSocket(EventNames.FBLogin, event)
        }
    }

    /**
     * Same shape as the Facebook connect, but the id goes under google_id and token_type says the
     * token is an id token.
     */
    fun sendGoogleConnect(name: String, id: String, url: String, image: String?, token: String) {
        if (UserUtils.isRegistered && isConnected) {
            val event = hashMapOf<String, Any>(
                "session_id" to UserUtils.getSession().session_id,
                "name" to name,
                "google_id" to id,
                "token" to token,
                "url" to url,
                "token_type" to "id_token"
            )
            if (image != null) {
                event["image"] = image
            }
            sendEventWithSocket(EventNames.GoogleConnect, event)
        }
    }

    /**
     * Same payload as sendGoogleConnect under the GoogleLogin event name.
     */
    fun sendGoogleLogin(name: String, id: String, url: String, image: String?, token: String) {
        if (UserUtils.isRegistered && isConnected) {
            val event = hashMapOf<String, Any>(
                "session_id" to UserUtils.getSession().session_id,
                "name" to name,
                "google_id" to id,
                "token" to token,
                "url" to url,
                "token_type" to "id_token"
            )
            if (image != null) {
                event["image"] = image
            }
            sendEventWithSocket(EventNames.GoogleLogin, event)
        }
    }

    /**
     * Sent without a session_id, which the assertion in sendEventWithSocket allows for Login;
     * handleLogin processes the reply.
     */
    fun sendLogin(username: String, password: String) {
        if (UserUtils.isRegistered && isConnected) {
            val event = hashMapOf<String, Any>("username" to username, "password" to password)
            sendEventWithSocket(EventNames.Login, event)
        }
    }

    /**
     * Needs only a live connection, not registration; handleBadSession uses it to log in again
     * with the stored username and password.
     */
    private fun sendLogin2(username: String, password: String) {
        if (isConnected) {
            val event = hashMapOf<String, Any>("username" to username, "password" to password)
            sendEventWithSocket(EventNames.Login2, event)
        }
    }

    fun sendGetRankingData() {
        val event = hashMapOf<String, Any>("session_id" to UserUtils.getSession().session_id)
        sendEventWithSocket(EventNames.GetRankingData, event)
    }

    fun sendGetSomePlayers() {
        val event = hashMapOf<String, Any>("session_id" to UserUtils.getSession().session_id)
        sendEventWithSocket(EventNames.GetSomePlayers, event)
    }

    fun sendSearch(text: String) {
        val event =
            hashMapOf<String, Any>("session_id" to UserUtils.getSession().session_id, "text" to text)
        sendEventWithSocket(EventNames.Search, event)
    }

    /**
     * The reply, handled by handleUpdateMe, restores any active game or party and then sends the
     * device token.
     */
    private fun sendUpdateMe() {
        if (UserUtils.isRegistered && isConnected) {
            val event = hashMapOf<String, Any>("session_id" to UserUtils.getSession().session_id)
            sendEventWithSocket(EventNames.UpdateMe, event)
        }
    }

    fun sendRewardVideo() {
        val event = hashMapOf<String, Any>("session_id" to UserUtils.getSession().session_id)
        sendEventWithSocket(EventNames.RewardVideo, event)
    }

    fun sendDailyReward() {
        val event = hashMapOf<String, Any>("session_id" to UserUtils.getSession().session_id)
        sendEventWithSocket(EventNames.DailyReward, event)
    }

    /**
     * Writes a null token synchronously with commit, so a following sendDeviceToken reads the
     * empty default and sends nothing.
     */
    fun removeToken() {
        val editor = UserUtils.defaults.edit()
        editor.putString("token", null)
        editor.commit()
    }

    /**
     * Sent only when a non-empty token is stored; a missing token reads as "" and is skipped.
     */
    fun sendDeviceToken() {
        if (UserUtils.isRegistered && isConnected) {
            val token = UserUtils.defaults.getString("token", "")!!
            if (token.isNotEmpty()) {
                val event = hashMapOf<String, Any>("session_id" to UserUtils.getSession().session_id)
                event["token"] = token
                event["app_id"] = MyApplication.appContext.packageName
                event["env"] = "prod"
                sendEventWithSocket(EventNames.DeviceToken, event)
            }
        }
    }

    /**
     * Triggered by onMoveToBackground; it is skipped while unregistered or disconnected.
     */
    fun sendBackGround() {
        if (UserUtils.isRegistered && isConnected) {
            val event = hashMapOf<String, Any>("session_id" to UserUtils.getSession().session_id)
            sendEventWithSocket(EventNames.WentBackGround, event)
        }
    }

    /**
     * Triggered by onMoveToForeground under the same conditions as sendBackGround.
     */
    fun sendForeGround() {
        if (UserUtils.isRegistered && isConnected) {
            val event = hashMapOf<String, Any>("session_id" to UserUtils.getSession().session_id)
            sendEventWithSocket(EventNames.ComeForeGround, event)
        }
    }

    /**
     * The local set changes first so the UI sees it at once; the value sent is read back from the
     * set, so it always equals the requested value.
     */
    fun sendMuteUsers(user_id: String, value: Boolean) {
        if (value) {
            mutedUsers.add(user_id)
        } else {
            mutedUsers.remove(user_id)
        }
        val event = hashMapOf<String, Any>(
            "session_id" to UserUtils.getSession().session_id,
            "to" to user_id,
            "value" to mutedUsers.contains(user_id)
        )
        sendEventWithSocket(EventNames.MuteUser, event)
    }

    /**
     * Same pattern as sendMuteUsers, applied to the blocked set and the BlockUser event.
     */
    fun sendBlockUsers(user_id: String, value: Boolean) {
        if (value) {
            blockedUsers.add(user_id)
        } else {
            blockedUsers.remove(user_id)
        }
        val event = hashMapOf<String, Any>(
            "session_id" to UserUtils.getSession().session_id,
            "to" to user_id,
            "value" to blockedUsers.contains(user_id)
        )
        sendEventWithSocket(EventNames.BlockUser, event)
    }

    /**
     * The server's reply goes to handleDeleteUserData.
     */
    fun sendDeleteUserData() {
        val event = hashMapOf<String, Any>("session_id" to UserUtils.getSession().session_id)
        sendEventWithSocket(EventNames.DeleteUserData, event)
    }


    /**
     * The stored offline game is dropped from preferences and memory before the login is retried
     * with the saved credentials; handleLogin2 then keeps the new session or falls back to a fresh
     * registration.
     */
    fun handleBadSession() {
        Log.d("", "Bad Session, sending login with username and password if we have")
        removeOfflineGameFromDefaults()
        if (UserUtils.isRegistered) {
            sendLogin2(UserUtils.getSession().username, UserUtils.getSession().password)
        }
    }

    fun handleDeleteUserData(event: HashMap<String, Any?>) {
    }

    /**
     * Fed by the synthetic events from onOpen, onClosed and onFailure. Every change clears the
     * update flags so that UpdateMe and UpdateOtherThings are awaited again, and on connect an
     * unregistered client registers at once.
     */
    fun handleConnectionStatus(event: HashMap<String, Any?>) {
        isConnected = event["isConnected"] as Boolean
        isUpdated = false
        otherThingsUpdated = false
        Log.d("", "isConnected:" + isConnected)
        if (isConnected) {
            inconsistency = false
            if (!UserUtils.isRegistered) {
                sendRegister()
            }
        }
    }

    private fun handleUpdateRequired() {
    }

    /**
     * On success the session's nickname and url are updated and a manual login is recorded. The
     * broadcast is sent whether or not it succeeded, so screens can react to a failed link too.
     */
    private fun handleSocialConnect(event: HashMap<String, Any?>) {
        val success = event["success"] as Boolean
        if (success) {
            val firstTime = event["firstTime"] as Boolean

            val value = event["value"] as HashMap<String, String>
            val nickname = value["nickname"]!!
            val url = value["url"]!!
            UserUtils.updateSession(null, nickname, url)
            UserUtils.setDidManuallyLogin()

        }

        val intent = Intent(NotifNames.ProfilePossiblyUpdated.rawValue)
        intent.putExtra("event", event)
        LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(intent)

    }

    /**
     * Stores the new session and clears the device token. An offline game is kept only if the new
     * user takes part in it, and any online game is always dropped. reconnect follows because the
     * socket URL carries the old session_id, and a new connection picks up the new one.
     */
    private fun handleLogin(event: HashMap<String, Any?>) {
        val success = event["success"] as Boolean
        if (success) {
            val session_data = event["session"] as HashMap<String, Any?>
            UserUtils.setRegisterData(session_data)
            this.removeToken()
            if (haveOfflineGame()) {
                val offlineGame = getOfflineGame()
                // The offline game belongs to another account, so its scene is closed and both the
                // memory copy and the stored copy are removed.
                if (!offlineGame.user_ids.contains(UserUtils.getSession().user_id)) {
                    games.remove(offlineGame)
                    offlineGame.gameScene?.cleanUpScene()
                    offlineGame.gameScene?.finish()
                    offlineGame.gameScene = null
                    removeOfflineGameFromDefaults()
                }
            }
            if (haveOnlineGame()) {
                val onlineGame = getOnlineGame()
                games.remove(onlineGame)
                onlineGame.gameScene?.cleanUpScene()
                onlineGame.gameScene?.finish()
                onlineGame.gameScene = null
            }
            // Cancelling the socket leads to a new connection whose URL embeds the new session.
            this.reconnect()
            UserUtils.setDidManuallyLogin()

            val intent = Intent(NotifNames.ProfilePossiblyUpdated.rawValue)
            intent.putExtra("event", event)
            LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(intent)
        }

    }

    /**
     * Same success path as handleLogin; it differs in what happens on failure.
     */
    private fun handleLogin2(event: HashMap<String, Any?>) {
        val success = event["success"] as Boolean
        if (success) {
            val session_data = event["session"] as HashMap<String, Any?>
            UserUtils.setRegisterData(session_data)
            this.removeToken()
            if (haveOfflineGame()) {
                val offlineGame = getOfflineGame()
                if (!offlineGame.user_ids.contains(UserUtils.getSession().user_id)) {
                    games.remove(offlineGame)
                    offlineGame.gameScene?.cleanUpScene()
                    offlineGame.gameScene?.finish()
                    offlineGame.gameScene = null
                    removeOfflineGameFromDefaults()
                }
            }
            if (haveOnlineGame()) {
                val onlineGame = getOnlineGame()
                games.remove(onlineGame)
                onlineGame.gameScene?.cleanUpScene()
                onlineGame.gameScene?.finish()
                onlineGame.gameScene = null
            }
            this.reconnect()
            UserUtils.setDidManuallyLogin()

            val intent = Intent(NotifNames.ProfilePossiblyUpdated.rawValue)
            intent.putExtra("event", event)
            LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(intent)
        } else {
            // The saved credentials failed, so registration data and the offline game are wiped
            // and the client registers again as a new user.
            Log.d("", "login2 unsucsessfull")
            removeOfflineGameFromDefaults()
            UserUtils.removeRegisterData()
            sendRegister()
        }

    }

    /**
     * A successful update returns a full session, which replaces the stored registration data.
     */
    fun handleUpdateProfile(event: HashMap<String, Any?>) {
        val success = event["success"] as Boolean
        if (success) {
            val session_data = event["session"] as HashMap<String, Any?>
            UserUtils.setRegisterData(session_data)
            UserUtils.setDidManuallyLogin()
        }
    }

    private fun handlePingPacket(event: HashMap<String, Any?>) {
    }

    /**
     * Only caches the ranked users' profiles; screens read the list itself from the broadcast of
     * the same event.
     */
    private fun handleGetRankingData(event: HashMap<String, Any?>) {
        val users = event["users"] as List<HashMap<String, Any?>>
        for (data in users) {
            val info = UserInfo(data)
            this.userInfos[info.user_id] = info
        }
    }

    /**
     * Needs topMostActivity to have been set by onActivityResumed; the neutral OK button only
     * closes the dialog.
     */
    private fun showLightNotificationAlert(message: String, title: String) {
        Log.d(TAG, "showLightNotificationAlert")
        AlertDialog.Builder(topMostActivity, android.R.style.Theme_Material_Dialog_Alert)
            .setTitle(title)
            .setMessage(message)
            .setNeutralButton(R.string.OK) { _, _ ->
            }
            .show()
    }

    private fun handleLightNotification(event: HashMap<String, Any?>) {
        val message = event["message"] as String
        val title = event["title"] as String
        showLightNotificationAlert(message, title)
    }

    /**
     * One event map is shared by the three dialog outcomes, and each sets value before sending.
     * Cancelling the dialog counts as a decline. The fee comes from UserUtils.GetFeeAmount for
     * this type and mode, and user_id must already be in userInfos.
     */
    private fun showRematchAlert(user_id: String, onlineGameType: OnlineGameType, quickMaster: QuickMaster, game_id: String?) {
        val rematch = MyApplication.appContext.resources.getString(R.string.Rematch)
        val u = userInfos[user_id]
        val message = MyApplication.appContext.resources.getString(R.string.wants_to_play_again_with_you, u!!.nickname)
        val builder = AlertDialog.Builder(topMostActivity, android.R.style.Theme_Material_Dialog_Alert)
        var event = hashMapOf<String, Any>(
            "session_id" to UserUtils.getSession().session_id,
            "onlineGameType" to onlineGameType.rawValue,
            "quickMaster" to quickMaster.rawValue,
            "fee" to UserUtils.GetFeeAmount(onlineGameType, quickMaster),
            "requestingUser" to user_id
        )
        // game_id is included only when the request carried one.
        if (game_id != null) {
            event["game_id"] = game_id
        }
        builder.setTitle(rematch)
            .setMessage(message)
            .setPositiveButton(R.string.Accept) { _, _ ->
                Log.d(TAG, "accept touched")
                event["value"] = true
                sendEventWithSocket(EventNames.RematchResponse, event)
            }
            .setNegativeButton(R.string.Decline) { _, _ ->
                Log.d(TAG, "decline touched")
                event["value"] = false
                sendEventWithSocket(EventNames.RematchResponse, event)
            }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setOnCancelListener {
                Log.d(TAG, "dismiss touched")
                event["value"] = false
                sendEventWithSocket(EventNames.RematchResponse, event)
            }
            .show()
    }

    /**
     * The requester's profile is cached before the dialog, which reads the nickname with !!; both
     * enums must parse, or the !! throws.
     */
    private fun handleRematchRequested(event: HashMap<String, Any?>) {
        val userInfo = event["userInfo"] as HashMap<String, Any?>
        val info = UserInfo(userInfo)
        this.userInfos[info.user_id] = info
        val user_id = info.user_id
        val onlineGameType = OnlineGameType.fromRaw(event["onlineGameType"] as Int)!!
        val quickMaster = QuickMaster.fromRaw(event["quickMaster"] as String)!!
        showRematchAlert(user_id, onlineGameType, quickMaster, event["game_id"] as? String)
    }

    /**
     * A refusal shows its reason as the dialog title with an empty message. Known English reasons
     * are swapped for localized strings at the same index; for example, "You don't have enough
     * coins" is index 1 and maps to R.string.you_dont_have_enough_coins. Any other reason is shown
     * as received.
     */
    fun handleRematchResponse(event: HashMap<String, Any?>) {
        val value = event["value"] as Boolean
        if (value) {
            Log.d(TAG, "user accepted your rematch request")
        } else {
            Log.d(TAG, "rematch wasn't successful")
            var reason = event["reason"] as String
            val possible_reasons = listOf("User doesn't have enough coins",
            "You don't have enough coins",
            "Couldn't invite user at this time",
            "User is in another party or a game",
            "User is not online anymore",
            "You are in another party or a game",
            "User didn't accept your rematch request"
            )
            val string_possible_reasons = listOf(R.string.user_doesnt_have_enough_coins,
            R.string.you_dont_have_enough_coins,
            R.string.couldnt_invite_user_at_this_time,
            R.string.user_is_in_another_party_or_a_game,
            R.string.user_is_not_online_anymore,
            R.string.you_are_in_another_party_or_a_game,
            R.string.user_didnt_accept_your_rematch_request)
            // The two lists are parallel, so they must keep the same length and order.
            myAssert(possible_reasons.size == string_possible_reasons.size, "size matters")
            val index = possible_reasons.indexOf(reason)
            if (index >= 0) {
                reason = MyApplication.appContext.resources.getString(string_possible_reasons[index])
            }
            showLightNotificationAlert("", reason)
        }
    }

    /**
     * Caches the profiles, then applies the party state. An empty accepted_users afterwards means
     * the party is gone, so the party fields are cleared.
     */
    private fun handleMakingGame(event: HashMap<String, Any?>) {
        this.updateUserInfos(event)
        val making_game = event["making_game"] as HashMap<String, Any?>
        this.handleParty(making_game)
        if (accepted_users.size == 0) {
            Log.d(TAG, "party disbanded")
            removeParty()
        }

    }

    /**
     * Only caches the returned profiles; the list itself reaches screens through the broadcast.
     */
    private fun handleGetSomePlayers(event: HashMap<String, Any?>) {
        val users = event["users"] as List<HashMap<String, Any?>>
        for (data in users) {
            val info = UserInfo(data)
            this.userInfos[info.user_id] = info
        }
    }

    /**
     * Same caching as handleGetSomePlayers, applied to search results.
     */
    private fun handleSearch(event: HashMap<String, Any?>) {
        val users = event["users"] as List<HashMap<String, Any?>>
        for (data in users) {
            val info = UserInfo(data)
            this.userInfos[info.user_id] = info
        }
    }

    /**
     * Expects success. After storing the session it asks for UpdateMe and clears any offline game
     * left over from an earlier identity.
     */
    private fun handleRegister(event: HashMap<String, Any?>) {
        val status = event["success"] as Boolean
        assert(status)
        val session_data = event["session"] as HashMap<String, Any?>
        UserUtils.setRegisterData(session_data)
        sendUpdateMe()
        removeOfflineGameFromDefaults()
    }

    /**
     * The map must hold accepted_users, the game id, requested_users, onlineGameType and
     * quickMaster; colors and searchTime are optional.
     */
    private fun handleParty(party: HashMap<String, Any?>) {
        // Assigned before the membership check, so a party we are not in still briefly replaces
        // the list before removeParty empties it.
        accepted_users = party["accepted_users"] as MutableList<String>
        // A party we are not part of is dropped
        if (!accepted_users.contains(UserUtils.getSession().user_id)) {
            removeParty()
            return
        }
        // The party's id is read under the OtherConstants.GameId key.
        partyID = party[OtherConstants.GameId.rawValue] as String
        requested_users = party["requested_users"] as MutableList<String>
        isSearchingForGame = party["searchTime"] != null
        onlineGameType = OnlineGameType.fromRaw(party["onlineGameType"] as Int)!!
        quickMaster = QuickMaster.fromRaw(party["quickMaster"] as String)!!
        if (party["colors"] != null) {
            colors = party["colors"] as MutableList<Int>
        } else {
            colors = mutableListOf(0, 1, 2, 3)
        }
    }

    /**
     * Picks the target game: the online game if there is one, otherwise latestFinishedGame, but
     * only for Chat, Emoji and DisconnectFromPostGame. For example, a Move with no online game is
     * logged and dropped, while a Chat after the game has ended still reaches the finished game.
     */
    private fun handleGameEvent(event: HashMap<String, Any?>) {
        val eventName = EventNames.fromRaw(event["eventName"] as String)!!
        // Chat, emoji and post-game events may still target the latest finished game
        val game: Game? = if (haveOnlineGame()) {
            getOnlineGame()
        } else if (eventName != EventNames.Chat && eventName != EventNames.Emoji && eventName != EventNames.DisconnectFromPostGame) {
            null
        } else {
            latestFinishedGame
        }
        if (game == null) {
            Log.d(TAG, "no game, this would be unlikely")
            return
        }
        // Events are passed on only when their game_id matches the chosen game.
        if ((event["game_id"] as String) == game.game_id) {
            game.eventCame(event as HashMap<String, Any>)
        } else {
            Log.d(TAG, "from some other games?!!! unlikely")
        }
    }

    /**
     * Refreshes our own profile, then restores state. An active game replaces any online game and
     * clears the party; an active party being formed is applied through handleParty; with neither,
     * the party and online game are reset.
     */
    private fun handleUpdateMe(event: HashMap<String, Any?>) {
        val userInfo = event["userInfo"] as HashMap<String, Any?>
        val info = UserInfo(userInfo)
        UserUtils.updateSession(info)
        isSearchingForGame = false
        if (event["active_game"] != null) {
            val active_game = event["active_game"] as HashMap<String, Any?>
            this.updateUserInfos(active_game)
            this.createOnlineGame(active_game)
            removeParty()
        } else if (event["active_making_game"] != null) {
            making_game_event = true
            val active_making_game = event["active_making_game"] as HashMap<String, Any?>
            this.updateUserInfos(active_making_game)
            val making_game = active_making_game["making_game"] as HashMap<String, Any?>
            this.handleParty(making_game)
        } else {
            resetGameData()
        }
        // Marking the state as updated stops onOpen's delayed ping. The device token is then sent
        // only when the client is registered and connected.
        isUpdated = true
        sendDeviceToken()
    }

    /**
     * Profiles are cached first because the friend sort needs an entry for every friend. The
     * method replaces the friend lists, the muted and blocked sets and config, passes the products
     * in config to ShopProducts, and then shows dialogs for pending invitations and friend
     * requests.
     */
    private fun handleUpdateOtherThings(event: HashMap<String, Any?>) {
        this.updateUserInfos(event)
        this.friendList = event["friends"] as MutableList<String>
        sortFriendsBasedOnOnline()
        this.friendTheyRequest = event["friend_requests"] as MutableList<String>
        this.friendIRequest = event["friend_i_requests"] as MutableList<String>
        this.mutedUsers = mutableSetOf()
        this.mutedUsers.addAll(event["mutedUsers"] as MutableList<String>)
        this.blockedUsers = mutableSetOf()
        this.blockedUsers.addAll(event["blockedUsers"] as MutableList<String>)
        val invitationMaps: List<HashMap<String, Any?>>?
        if (event[OtherConstants.GameInvitations.rawValue] is MutableList<*>) {
            invitationMaps = event[OtherConstants.GameInvitations.rawValue] as List<HashMap<String, Any?>>
        } else {
            invitationMaps = null
        }
        this.config = event["config"] as HashMap<String, Any?>
        ShopProducts.setProductsFromServer(this.config["products"] as MutableList<HashMap<String, Any?>>)
        if (config["number_of_social_accounts"] is Int) {
            number_of_social_accounts = config["number_of_social_accounts"] as Int
        }
        if (config["show_connect_account"] is Boolean) {
            show_connect_account = config["show_connect_account"] as Boolean
        }
        if (config["show_connect_account_force"] is Boolean) {
            show_connect_account_force = config["show_connect_account_force"] as Boolean
        }
        if (invitationMaps != null) {
            this.gameInvitations = mutableListOf()
            for (invitationMap in invitationMaps) {
                this.gameInvitations.add(
                    GameInvitation(
                        invitationMap["from"] as String,
                        invitationMap["game_id"] as String
                    )
                )
            }
        }
        // Invitations are shown only when no online game is running. The loop runs over a copy
        // because showGameInvitationAlert removes each invitation from the list.
        if (this.gameInvitations.size > 0 && haveOnlineGame().not()) {
            for (invitation in gameInvitations.toMutableList()) {
                showGameInvitationAlert(invitation)
            }
        }
        if (this.friendTheyRequest.size > 0) {
            // This loop also runs over a copy, since showFriendAlert removes the id from
            // friendTheyRequest.
            for (item in friendTheyRequest.toMutableList()) {
                showFriendAlert(item)
            }
        }
        otherThingsUpdated = true
    }

    /**
     * Caches the players' profiles before building the game; any existing online game is replaced
     * and the party is cleared.
     */
    private fun handleNewGame(event: HashMap<String, Any?>) {
        this.updateUserInfos(event)
        Log.d(TAG, "new game came")
        createOnlineGame(event)
        removeParty()
    }

    /**
     * Adds the friend once, sorts again, and clears the pending request in both directions.
     */
    private fun handleNewFriend(event: HashMap<String, Any?>) {
        val userInfo = event["userInfo"] as HashMap<String, Any?>
        val info = UserInfo(userInfo)
        val user_id = info.user_id
        this.userInfos[info.user_id] = info
        if (friendList.contains(user_id).not()) {
            this.friendList.add(user_id)
        }
        sortFriendsBasedOnOnline()
        this.friendTheyRequest.remove(user_id)
        this.friendIRequest.remove(user_id)
    }

    /**
     * The pending request is removed as soon as the dialog is built, so it is not shown twice.
     * Accept adds the friend locally before replying, and both Decline and dismissing the dialog
     * send a false response.
     */
    private fun showFriendAlert(user_id: String) {
        val title = MyApplication.appContext.resources.getString(R.string.friend_request)
        val u = userInfos[user_id]
        val message = MyApplication.appContext.resources.getString(R.string.wants_to_be_friend_with_you, u!!.nickname)
        val builder = AlertDialog.Builder(topMostActivity, android.R.style.Theme_Material_Dialog_Alert)
        friendTheyRequest.remove(user_id)
        builder.setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.Accept) { _, _ ->
                Log.d(TAG, "accept touched")
                if (friendList.contains(user_id).not()) {
                    friendList.add(user_id)
                }
                val event = hashMapOf<String, Any>(
                    "session_id" to UserUtils.getSession().session_id,
                    "to" to user_id,
                    "value" to true
                )
                sendEventWithSocket(EventNames.FriendRequestResponse, event)
            }
            .setNegativeButton(R.string.Decline) { _, _ ->
                Log.d(TAG, "decline touched")
                val event = hashMapOf<String, Any>(
                    "session_id" to UserUtils.getSession().session_id,
                    "to" to user_id,
                    "value" to false
                )
                sendEventWithSocket(EventNames.FriendRequestResponse, event)
            }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setOnCancelListener {
                Log.d(TAG, "dismiss touched")
                val event = hashMapOf<String, Any>(
                    "session_id" to UserUtils.getSession().session_id,
                    "to" to user_id,
                    "value" to false
                )
                sendEventWithSocket(EventNames.FriendRequestResponse, event)
            }
            .show()
    }

    /**
     * The invitation is removed from the list before the dialog shows. Accept replies true;
     * Decline and dismissing both reply false under AcceptGame with the invitation's game_id.
     */
    private fun showGameInvitationAlert(game_invitation: GameInvitation) {
        val title = MyApplication.appContext.resources.getString(R.string.invitation_to_a_game)
        val u = userInfos[game_invitation.from]
        val message = MyApplication.appContext.resources.getString(R.string.invited_you_to_a_game, u!!.nickname)
        val builder = AlertDialog.Builder(topMostActivity, android.R.style.Theme_Material_Dialog_Alert)
        gameInvitations.remove(game_invitation)
        builder.setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.Accept) { _, _ ->
                Log.d(TAG, "accept game")
                val event = hashMapOf<String, Any>(
                    "session_id" to UserUtils.getSession().session_id,
                    "game_id" to game_invitation.game_id,
                    "value" to true
                )
                sendEventWithSocket(EventNames.AcceptGame, event)
            }
            .setNegativeButton(R.string.Decline) { _, _ ->
                Log.d(TAG, "decline touched")
                val event = hashMapOf<String, Any>(
                    "session_id" to UserUtils.getSession().session_id,
                    "game_id" to game_invitation.game_id,
                    "value" to false
                )
                sendEventWithSocket(EventNames.AcceptGame, event)
            }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setOnCancelListener {
                Log.d(TAG, "dismiss touched")
                val event = hashMapOf<String, Any>(
                    "session_id" to UserUtils.getSession().session_id,
                    "game_id" to game_invitation.game_id,
                    "value" to false
                )
                sendEventWithSocket(EventNames.AcceptGame, event)
            }
            .show()
    }

    /**
     * Caches the sender's profile, records the request once, and shows the dialog, which removes
     * it from the list again.
     */
    private fun handleFriendRequest(event: HashMap<String, Any?>) {
        val userInfo = event["userInfo"] as HashMap<String, Any?>
        val info = UserInfo(userInfo)
        val user_id = info.user_id
        this.userInfos[info.user_id] = info
        if (!friendTheyRequest.contains(user_id)) {
            this.friendTheyRequest.add(user_id)
        }
        showFriendAlert(user_id)
    }

    /**
     * The server's value decides whether the user id is added to or removed from the muted set.
     */
    private fun handleNewMuted(event: HashMap<String, Any?>) {
        val userInfo = event["userInfo"] as HashMap<String, Any?>
        val info = UserInfo(userInfo)
        val user_id = info.user_id
        this.userInfos[info.user_id] = info
        val value = event["value"] as Boolean
        if (value) {
            this.mutedUsers.add(user_id)
        } else {
            this.mutedUsers.remove(user_id)
        }

    }

    /**
     * Same as handleNewMuted, applied to the blocked set.
     */
    private fun handleNewBlocked(event: HashMap<String, Any?>) {
        val userInfo = event["userInfo"] as HashMap<String, Any?>
        val info = UserInfo(userInfo)
        val user_id = info.user_id
        this.userInfos[info.user_id] = info
        val value = event["value"] as Boolean
        if (value) {
            this.blockedUsers.add(user_id)
        } else {
            this.blockedUsers.remove(user_id)
        }

    }

    /**
     * Caches the inviter so that the dialog's nickname lookup succeeds, then shows the invitation
     * without adding it to gameInvitations.
     */
    private fun handleInviteToGame(event: HashMap<String, Any?>) {
        val userInfo = event["userInfo"] as HashMap<String, Any?>
        val info = UserInfo(userInfo)
        this.userInfos[info.user_id] = info
        val game_id = event["game_id"] as String
        showGameInvitationAlert(GameInvitation(info.user_id, game_id))
    }

    /**
     * Works out two flags against the cached profile before replacing it. A change in online
     * status sets both; for example, a changed coin count alone sets only something_changes. An
     * open game scene that includes this user is then told about each kind of change.
     */
    fun handleUserInfoChanges(event: HashMap<String, Any?>) {
        val userInfo = event["userInfo"] as HashMap<String, Any?>
        val info = UserInfo(userInfo)
        val user_id = info.user_id
        if (info.user_id == UserUtils.getSession().user_id) {
            UserUtils.updateSession(info)
        }
        var something_changes = false
        var online_status_change = false
        // A user with no entry, or with a null entry, counts as changed in both respects.
        if (this.userInfos.containsKey(user_id)) {
            if (this.userInfos[user_id] != null) {
                val save_info = this.userInfos[user_id]!!
                if (!((save_info.online_status == info.online_status)
                            && (save_info.nickname == info.nickname)
                            && (save_info.url == info.url)
                            && (save_info.country == info.country)
                            && (save_info.coins == info.coins)
                            && (save_info.gems == info.gems))
                ) {
                    something_changes = true
                }
                if (save_info.online_status != info.online_status) {
                    online_status_change = true
                }
            } else {
                something_changes = true
                online_status_change = true
            }
        } else {
            something_changes = true
            online_status_change = true
        }
        this.userInfos[info.user_id] = info

        // The sort runs again because online status is part of the friend order.
        sortFriendsBasedOnOnline()
        if (haveOnlineGame()) {
            val onlineGame = getOnlineGame()
            if (onlineGame.gameScene != null && onlineGame.user_ids.contains(user_id)) {
                if (online_status_change) {
                    onlineGame.gameScene?.userOnlineStatusDidChanged(user_id)
                }
                if (something_changes) {
                    onlineGame.gameScene?.userInfoChanges(onlineGame, user_id)
                }
            }
        }

    }

    /**
     * Only logs the outcome; no local balance is changed here.
     */
    private fun handleRewardVideo(event: HashMap<String, Any?>) {
        val success = event["success"] as Boolean
        if (success) {
            Log.d(TAG, "video Rewarded")
        } else {
            Log.d(TAG, "video Not Rewarded!!!!!!")
        }
    }

    /**
     * Passes the reply to the handler stored by sendEventWithCompletion. A reply arriving after
     * the timeout finds no entry and is ignored.
     */
    private fun handleUnlinkAccount(event: HashMap<String, Any?>) {
        val event_id = event["event_id"] as String
        val comp = events_func[event_id]
        if (comp != null) {
            events_func.remove(event_id)
            comp(event, null)
        }
    }

    /**
     * A successful claim is recorded through UserUtils.setRewardedToday.
     */
    private fun handleDailyReward(event: HashMap<String, Any?>) {
        val success = event["success"] as Boolean
        if (success) {
            Log.d(TAG, "Daily Rewarded")
            UserUtils.setRewardedToday()
        } else {
            Log.d(TAG, "Daily Not Rewarded!!!!!!")
        }
    }

    /**
     * True when the url is one of the profile pictures bundled in the app's assets.
     */
    private fun haveImage(url: String): Boolean {
        return getProfilePicturesUrlList().contains(url)
    }

    private fun getImageFromFile(url: String): Bitmap? {
        // getProfilePicturesUrlList() and getFileList() are parallel: the asset file for a url sits
        // at the same index. Call this only after haveImage(url) returns true.
        val index = getProfilePicturesUrlList().indexOf(url)
        val filename = getFileList()[index]
        val assetManager = MyApplication.appContext.assets
        try {
            // use closes the asset stream; an unreadable or missing asset gives null instead of an
            // exception.
            return assetManager.open(filename).use { inputStream -> BitmapFactory.decodeStream(inputStream) }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Tries bundled assets first, then the in-memory cache, both answering synchronously, and then
     * downloads with Volley, answering later on the response callback. A relative url such as
     * "/img/a.png" is prefixed with getBaseUrl, but the cache key stays "/img/a.png".
     */
    fun getImage(url: String, completionHandler: (Bitmap?) -> Unit) {
        if (this.haveImage(url)) {
            completionHandler(this.getImageFromFile(url))
        } else if (this.savedImages[url] != null) {
            completionHandler(this.savedImages[url])
        } else {
            val full_url = if (url.startsWith("http")) {
                url
            } else {
                HAActivityTracker.sharedInstance.getBaseUrl() + url
            }
            // Volley scales the bitmap to fit within 200 by 200 and decodes it as ARGB_4444, which
            // uses 2 bytes per pixel instead of 4.
            val imageRequest = ImageRequest(
                full_url,
                { bitmap ->
                    this.savedImages[url] = bitmap
                    completionHandler(bitmap)
                },
                200, 200, ImageView.ScaleType.CENTER, Bitmap.Config.ARGB_4444,
                { error ->
                    Log.d(TAG, "image loading didn't work!")
                    completionHandler(null)
                })
            this.queue.add(imageRequest)
        }
    }


    /**
     * Sends the purchase details and the coin and gem amounts to the server as query parameters.
     * The handler gets the success field of the JSON reply, and false on any network error.
     */
    fun addCoin(purchase: Purchase, coins: Int, gems: Int, completionHandler: (Boolean) -> Unit) {
        val packageName = purchase.packageName
        // Only the first product id of the purchase is sent.
        val productId = purchase.skus.first()
        val purchaseToken = purchase.purchaseToken
        val data = purchase.originalJson
        val receipt = purchase.signature
        val env = "prod"
        val https_url = HAActivityTracker.sharedInstance.getBaseUrl() + "/add_coins2?user_id=" + UserUtils.getSession().user_id + "&session_id=" + UserUtils.getSession().session_id + "&coins=" + coins + "&gems=" + gems + "&env=" + env + "&service=" + "google" + "&packageName=" + packageName + "&productId=" + productId + "&purchaseToken=" + purchaseToken + "&data=" + data + "&receipt=" + receipt
        val stringRequest = StringRequest(
            https_url,
            { response ->
                val event = MyJavaUtils.jsonToMap(JSONObject(response))
                val success = event["success"] as Boolean
                completionHandler(success)
            },
            { error ->
                completionHandler(false)
            })
        this.queue.add(stringRequest)
    }

    /**
     * The work is posted to the main looper because sendEventWithSocket asserts it runs there and
     * the handlers change shared state.
     */
    override fun onOpen(webSocket: WebSocket, response: Response) {
        val mainHandler = Handler(Looper.getMainLooper())

        mainHandler.post {
            isConnected = true
            Log.i(TAG, "onOpen")
            Log.d("sender", "Broadcasting message")
            val event = hashMapOf<String, Any?>(
                    "eventName" to EventNames.ConnectionStatus.rawValue,
                    "isConnected" to true
            )
            // Runs through handleConnectionStatus first, which may send Register, and only then
            // broadcasts the status to screens.
            this.handleMessage(event)
            val intent = Intent(EventNames.ConnectionStatus.rawValue)
            intent.putExtra("event", event)
            LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(intent)

            // If no UpdateMe has arrived within one second, a ping with a random id is sent.
            mainHandler.postDelayed({
                if (isConnected && !isUpdated) {
                    this.sendPing("" + Math.random())
                }
            }, 1000)
        }
    }

    /**
     * A new Timer is created for each retry, and cancelled when it runs. The reconnect always waits
     * 1000 ms after a close.
     */
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        // Unlike onOpen, this runs directly on the thread that calls the listener, without posting
        // to the main looper.
        isConnected = false
        Log.i(TAG, "onClosed : " + code + " / " + reason)
        val event = hashMapOf<String, Any?>(
            "eventName" to EventNames.ConnectionStatus.rawValue,
            "isConnected" to false
        )
        this.handleMessage(event)
        val intent = Intent(EventNames.ConnectionStatus.rawValue)
        intent.putExtra("event", event)
        LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(intent)

        // The retry runs connectWebsocket on the timer's own thread.
        val timer = Timer()
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                // The timer's thread ends after this one task.
                timer.cancel()
                connectWebsocket()
            }
        }

        // reconnect after one second
        timer.schedule(task, 1000)

    }

    /**
     * Handled like a close: the status event and broadcast are sent and a retry is scheduled one
     * second later; response may be null and is then logged as "null".
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        isConnected = false
        Log.i(TAG, "onFailure")
        Log.i(TAG, t.toString())
        Log.i(TAG, response.toString())
        val event = hashMapOf<String, Any?>(
            "eventName" to EventNames.ConnectionStatus.rawValue,
            "isConnected" to false
        )
        this.handleMessage(event)
        val intent = Intent(EventNames.ConnectionStatus.rawValue)
        intent.putExtra("event", event)
        LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(intent)

        val timer = Timer()
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                // The timer's thread ends after this one task.
                timer.cancel()
                connectWebsocket()
            }
        }

        // reconnect after one second
        timer.schedule(task, 1000)

    }

    /**
     * Sends each event name to its handler. Names that only matter to screens fall into the
     * do-nothing branch, and names not listed are just logged.
     */
    private fun handleMessage(event: HashMap<String, Any?>) {
        val eventNameString = event["eventName"] as String
        val eventName = EventNames.fromRaw(eventNameString)
        myAssert(eventName != null)
        when (eventName) {
            // The server asked for a refresh, so the socket is cancelled.
            EventNames.RefreshRequired -> {
                this.reconnect()
            }
            EventNames.Inconsistency -> {
            }
            // These events are only broadcast by onMessage; no state changes here.
            EventNames.Welcome, EventNames.Time, EventNames.UndoUsed, EventNames.AcceptGame, EventNames.Confirm, EventNames.FindGame, EventNames.AllStats, EventNames.ChatMessage, EventNames.GetChannelEvents -> {
                // Do nothing
            }
            EventNames.ConnectionStatus -> {
                this.handleConnectionStatus(event)
            }
            EventNames.UpdateRequired -> {
                this.handleUpdateRequired()
            }
            EventNames.UpdateOtherThings -> {
                this.handleUpdateOtherThings(event)
            }
            EventNames.UpdateMe -> {
                this.handleUpdateMe(event)
            }
            EventNames.NewGame -> {
                this.handleNewGame(event)
            }
            EventNames.Register -> {
                this.handleRegister(event)
            }
            EventNames.Login -> {
                this.handleLogin(event)
            }
            EventNames.Login2 -> {
                this.handleLogin2(event)
            }
            EventNames.DeleteUserData -> {
                this.handleDeleteUserData(event)
            }
            EventNames.GoogleConnect, EventNames.FBConnect -> {
                this.handleSocialConnect(event)
            }
            EventNames.NewFriend -> {
                this.handleNewFriend(event)
            }
            EventNames.FriendRequest -> {
                this.handleFriendRequest(event)
            }
            EventNames.MuteUser -> {
                this.handleNewMuted(event)
            }
            EventNames.BlockUser -> {
                this.handleNewBlocked(event)
            }
            EventNames.UserInfoChanges -> {
                this.handleUserInfoChanges(event)
            }
            EventNames.MakingGame -> {
                this.handleMakingGame(event)
            }
            EventNames.InviteToGame -> {
                this.handleInviteToGame(event)
            }
            EventNames.GetSomePlayers -> {
                this.handleGetSomePlayers(event)
            }
            EventNames.Search -> {
                this.handleSearch(event)
            }
            // All in-game events go to the active or latest finished game through handleGameEvent.
            EventNames.Move, EventNames.Emoji, EventNames.Chat, EventNames.DisableAuto, EventNames.DisconnectFromPostGame, EventNames.GameResult, EventNames.Abandon -> {
                this.handleGameEvent(event)
            }
            EventNames.LightNotification -> {
                this.handleLightNotification(event)
            }
            EventNames.PingPacket -> {
                this.handlePingPacket(event)
            }
            EventNames.UpdateProfile -> {
                this.handleUpdateProfile(event)
            }
            EventNames.BadSession -> {
                this.handleBadSession()
            }
            EventNames.GetRankingData -> {
                this.handleGetRankingData(event)
            }
            EventNames.RematchRequested -> {
                this.handleRematchRequested(event)
            }
            EventNames.RematchResponse -> {
                this.handleRematchResponse(event)
            }
            EventNames.DailyReward -> {
                this.handleDailyReward(event)
            }
            EventNames.RewardVideo -> {
                this.handleRewardVideo(event)
            }
            // Both event names complete a pending sendEventWithCompletion call by event_id.
            EventNames.TestEvent, EventNames.UnlinkAccount -> {
                this.handleUnlinkAccount(event)
            }
            else -> {
                Log.i(TAG, "Didn't handle eventName")
            }
        }

    }

    /**
     * Parsing and dispatch happen on the main thread. Unknown event names are neither handled nor
     * broadcast, and handlers run before the broadcast, so receivers see the updated state.
     */
    override fun onMessage(webSocket: WebSocket, text: String) {

        Handler(Looper.getMainLooper()).post {
            Log.i(TAG, "Receiving : " + text.length + " chars")

            val event = MyJavaUtils.jsonToMap(JSONObject(text))
            val eventNameString = event["eventName"] as String
            val eventName = EventNames.fromRaw(eventNameString)
            if (eventName == null) {
                Log.d(TAG, "Unknown eventName")
            } else {
                this.handleMessage(event)
                val intent = Intent(eventName.rawValue)
                intent.putExtra("event", event)
                LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(intent)
            }
        }


    }

    /**
     * Builds the participant list from the current user and three fixed names, either local
     * players or bots, and keeps the first numPlayer of them. For example, 2 gives the user and
     * "Bot 1". Teams are allowed only with four players. The game is saved with a synchronous
     * commit.
     */
    fun createOfflineGame(
        type: OfflineGameType,
        numPlayer: Int,
        quickMaster: QuickMaster,
        teamUp: Boolean
    ): Game {
        myAssert(numPlayer == 4 || !teamUp)
        val allParticipants = if (type == OfflineGameType.Local) {
            arrayOf(UserUtils.getSession().user_id, "Player 1", "Player 2", "Player 3")
        } else {
            arrayOf(UserUtils.getSession().user_id, "Bot 1", "Bot 2", "Bot 3")
        }

        // numPlayer must be between 0 and 4, or copyOfRange throws.
        val participants = allParticipants.copyOfRange(0, numPlayer)
        val game = Game(
            true,
            type,
            quickMaster,
            participants,
            teamUp
        )
        games.add(game)
        saveOfflineGame(true)
        return game
    }
    /**
     * Returns the single game with this id; the !! throws when none matches, and the assertion
     * fires on duplicates.
     */
    fun getGame(game_id: String): Game {
        var gm: Game? = null
        for (game in games) {
            if (game.game_id == game_id) {
                myAssert(gm == null)
                gm = game
            }
        }
        return gm!!
    }

    /**
     * Callers must check haveOnlineGame first, since the !! throws when there is none.
     */
    fun getOnlineGame(): Game {
        var gm: Game? = null
        for (game in games) {
            if (game.isOnline) {
                myAssert(gm == null)
                gm = game
            }
        }
        return gm!!
    }

    /**
     * Same contract as getOnlineGame, for the game that is not online.
     */
    fun getOfflineGame(): Game {
        var gm: Game? = null
        for (game in games) {
            if (!game.isOnline) {
                myAssert(gm == null)
                gm = game
            }
        }
        return gm!!
    }


    /**
     * True when we are the first accepted member. For example, accepted_users [me, B] with a
     * partyID is a leader party.
     */
    fun haveLeaderParty(): Boolean {
        return partyID != null && accepted_users.size > 0 && accepted_users[0] == UserUtils.getSession().user_id
    }

    /**
     * Needs at least two members with someone else first; for example, [B, me] counts, while a
     * party of one never does.
     */
    fun haveNonLeaderParty(): Boolean {
        return partyID != null && accepted_users.size > 1 && accepted_users[0] != UserUtils.getSession().user_id
    }


    /**
     * Scans every game, so it is true if any game is online.
     */
    fun haveOnlineGame(): Boolean {
        var have = false
        for (game in games) {
            if (game.isOnline) {
                have = true
            }
        }
        return have
    }

    /**
     * True if any game in the list is not online.
     */
    fun haveOfflineGame(): Boolean {
        var have = false
        for (game in games) {
            if (!game.isOnline) {
                have = true
            }
        }
        return have
    }

    /**
     * Clears the party state but keeps onlineGameType and quickMaster.
     */
    fun removeParty() {
        isSearchingForGame = false
        partyID = null
        accepted_users = mutableListOf()
        requested_users = mutableListOf()
        colors = mutableListOf()
    }

    /**
     * Clears the party, then finishes and removes any online game, asserting that none is left.
     */
    fun resetGameData() {
        this.removeParty()
        if (this.haveOnlineGame()) {
            val onlineGame = getOnlineGame()
            onlineGame.gameScene?.finish()
            games.remove(onlineGame)
            onlineGame.gameScene?.cleanUpScene()

            myAssert(!this.haveOnlineGame())
        }
    }
    /**
     * Any existing online game is finished and removed first, so the one-online-game rule holds
     * after the new game is added.
     */
    fun createOnlineGame(event: HashMap<String, Any?>) {
        if (this.haveOnlineGame()) {
            val onlineGame = getOnlineGame()
            games.remove(onlineGame)
            onlineGame.gameScene?.finish()
            onlineGame.gameScene?.cleanUpScene()
            myAssert(!this.haveOnlineGame())
        }
        val game = Game(event)
        games.add(game)
    }

    /**
     * Clears both the stored JSON and the offline game in memory, then commits synchronously.
     */
    fun removeOfflineGameFromDefaults() {
        val editor = UserUtils.defaults.edit()
        editor.remove("offline_game")
        if (this.haveOfflineGame()) {
            val offlineGame = getOfflineGame()
            games.remove(offlineGame)
        }
        editor.commit()
    }

    /**
     * Writes the offline game's JSON, or removes the key when there is none. sync chooses between
     * a blocking commit and a background apply.
     */
    fun saveOfflineGame(sync: Boolean) {
        val editor = UserUtils.defaults.edit()
        if (this.haveOfflineGame()) {
            val offlineGame = getOfflineGame()
            editor.putString("offline_game", offlineGame.getJSONGame())
        } else {
            editor.remove("offline_game")
            editor.commit()
        }
        if (sync) {
            editor.commit()
        } else {
            editor.apply()
        }
    }


    /**
     * Restores a game from JSON saved by saveOfflineGame; it does not check the list, so it must
     * run only when no offline game is already held, since getOfflineGame asserts there is at most
     * one.
     */
    @Throws(JSONException::class)
    fun createOfflineGameFromString(s: String) {
        val event = MyJavaUtils.jsonToMap(JSONObject(s))
        val game = Game(event)
        games.add(game)
    }

    /**
     * Uses the videoReward value from config when it is an Int, and 1000 otherwise.
     */
    fun getRewardDefaultAmount(): Int {
        var amount = 1000
        if (config["videoReward"] is Int) {
            amount = config["videoReward"] as Int
        }
        return amount
    }

    /**
     * On foreground the client tells the server, clears all of the app's notifications, and
     * restarts the ad count and timer for the session.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // app moved to foreground
        this.sendForeGround()
        (MyApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        AdsManager.cntAdsShownForThisSession = 0
        AdsManager.lastTimeShownAds = Date()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        // app moved to background
        this.sendBackGround()
    }

    /**
     * The activity that resumed last hosts every dialog this class shows.
     */
    override fun onActivityResumed(activity: Activity) {
        this.topMostActivity = activity
        Log.d(activity.localClassName, " onActivityResumed")
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d(activity.localClassName, " onActivityCreated")
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.d(activity.localClassName, " onActivityDestroyed")
    }

    /**
     * Only cancels the socket. isConnected changes only when a close or failure callback reports
     * it.
     */
    fun disconnect() {
        if (websocket != null) {
            websocket!!.cancel()
        }
    }
}
