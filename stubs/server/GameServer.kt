/*
 * A plain in-memory stand-in for the Ludo game server, for the tests and the start command.
 *
 * It is not the real game server: it keeps players and sessions in memory only, and answers the
 * events the client (com.mivania.ludokotlin.model.HAActivityTracker) sends with what the client's
 * handlers read, from that state. It runs in-process on 127.0.0.1 on a free port, on OkHttp's
 * MockWebServer: the WebSocket at /ws (JSON messages with "eventName") and plain HTTP paths.
 *
 *     val server = GameServer()
 *     server.start()
 *     server.baseUrl      // "http://127.0.0.1:PORT"; the client connects to baseUrl + "/ws"
 *     server.stop()
 *
 * Events answered so far: register, update_me (then UpdateOtherThings), Login2 and Login,
 * PingPacket, ComeForeGround, WentBackGround, DeviceToken, and those of the *Events.kt files
 * beside it (settings, rewards, undo, friends and ranking, accounts, parties, games); a client that
 * connects with a known session_id gets update_me and UpdateOtherThings pushed, an unknown one
 * BadSession. HTTP:
 * GET /add_coins2. Other events are logged and ignored; more are added with on(eventName).
 */
package stubs.server

import java.net.InetAddress
import java.util.Random
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.HttpUrl
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/** Handles one incoming WebSocket event; runs with the server's lock held. */
typealias EventHandler = (connection: GameServer.Connection, event: MutableMap<String, Any?>) -> Unit

/** Answers one plain HTTP request; runs with the server's lock held. */
typealias HttpHandler = (request: RecordedRequest, url: HttpUrl) -> MockResponse

class GameServer {
    companion object {
        const val WS_PATH = "/ws"

        /** QuickMaster raw values (the client's QuickMaster.quick and QuickMaster.master). */
        const val QUICK = "quick"
        const val MASTER = "master"

        /** OnlineGameType raw values 0..4: FourPlayer, OneVSOne, TeamUp, PrivatePartyNormal, PrivatePartyTeamUp. */
        val ONLINE_GAME_TYPES = listOf(0, 1, 2, 3, 4)

        /** Key of the invitations list in UpdateOtherThings (the client's OtherConstants.GameInvitations). */
        const val GAME_INVITATIONS_KEY = "game_invitations"

        /** The avatars bundled with the client (MyHelpers.getProfilePicturesUrlList). */
        val AVATAR_URLS: List<String> = (40..64).map { "/profile_pictures/base/av$it.png" }

        /**
         * The config sent in UpdateOtherThings, with every key the client reads. Fees per
         * OnlineGameType raw value ("0".."4") and QuickMaster raw value, as the client's own
         * fallbacks in UserUtils.GetFeeAmount: OneVSOne 500 quick and 1000 classic, the others
         * 1000 quick and 1200 classic.
         */
        @JvmStatic
        fun defaultConfig(): MutableMap<String, Any?> {
            val fee = LinkedHashMap<String, Any?>()
            for (type in ONLINE_GAME_TYPES) {
                fee[type.toString()] = if (type == 1) {
                    linkedMapOf(QUICK to 500, MASTER to 1000)
                } else {
                    linkedMapOf(QUICK to 1000, MASTER to 1200)
                }
            }
            return linkedMapOf(
                "fee" to fee,
                "products" to defaultProducts(),
                "gemCosts" to listOf(2, 4, 8, 16, 32, 64, 128, 256, 512, 1024),
                "isUndoEnabledGlobally" to true,
                "maxUndo" to 10,
                "videoReward" to 1000,
                "DailyReward" to 1000,
                "normalFirstTimeAdsLimit" to 120,
                "normalOtherTimeAdsLimit" to 240,
                "abandonFirstTimeAdsLimit" to 20,
                "abandonOtherTimeAdsLimit" to 120,
                "show_connect_account" to false,
                "show_connect_account_force" to false,
                // Replaced per player by the number of its linked social accounts.
                "number_of_social_accounts" to 0,
            )
        }

        /**
         * The shop's packs: six coin packs then six gem packs (the shop has six pictures of each).
         * Each: pack (the Play product id), type (ShopItemType raw value: 0 coins, 1 gems), value
         * (how many coins or gems), extra (bonus percent, 0 for none), price (US dollars, text).
         */
        @JvmStatic
        fun defaultProducts(): MutableList<MutableMap<String, Any?>> {
            val coins = listOf(
                Triple(5000, 0, "0.99"), Triple(12000, 20, "1.99"), Triple(35000, 40, "4.99"),
                Triple(80000, 60, "9.99"), Triple(180000, 80, "19.99"), Triple(500000, 100, "49.99"),
            )
            val gems = listOf(
                Triple(20, 0, "0.99"), Triple(50, 25, "1.99"), Triple(140, 40, "4.99"),
                Triple(300, 50, "9.99"), Triple(650, 60, "19.99"), Triple(1800, 80, "49.99"),
            )
            val products = ArrayList<MutableMap<String, Any?>>()
            coins.forEachIndexed { i, (value, extra, price) ->
                products.add(linkedMapOf("pack" to "coins_pack${i + 1}", "type" to 0, "value" to value, "extra" to extra, "price" to price))
            }
            gems.forEachIndexed { i, (value, extra, price) ->
                products.add(linkedMapOf("pack" to "gems_pack${i + 1}", "type" to 1, "value" to value, "extra" to extra, "price" to price))
            }
            return products
        }

        /** Compares dotted versions numerically ("3.10" > "3.9"). */
        @JvmStatic
        fun compareVersions(a: String, b: String): Int {
            val pa = a.split('.').map { it.trim().toIntOrNull() ?: 0 }
            val pb = b.split('.').map { it.trim().toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(pa.size, pb.size)) {
                val c = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
                if (c != 0) return c
            }
            return 0
        }
    }

    /** UserInfo.game_status values (the client's gameStatus raw values). */
    object GameStatus {
        const val FREE = "Free"
        const val IN_PARTY = "InParty"
        const val SEARCHING = "Searching"
        const val IN_GAME = "InGame"
    }

    /** One event as it crossed the socket, for the tests. userId is the connection's player then. */
    data class LoggedEvent(val connectionId: Int, val userId: String?, val event: Map<String, Any?>) {
        val eventName: String? get() = event["eventName"] as? String
    }

    private val lock = Object()
    private val random = Random()
    private val web = MockWebServer()
    private var started = false
    private var nextConnectionId = 1
    private var nextUserNumber = 100001

    private val playersById = LinkedHashMap<String, Player>()
    private val playersBySession = HashMap<String, Player>()
    private val connections = ArrayList<Connection>()
    private val credited = HashSet<String>()
    private val handlers = HashMap<String, EventHandler>()
    private val httpHandlers = HashMap<String, HttpHandler>()
    private val receivedLog = ArrayList<LoggedEvent>()
    private val sentLog = ArrayList<LoggedEvent>()

    /** The server-wide config sent in UpdateOtherThings; tests may change it (under locked {}). */
    val config: MutableMap<String, Any?> = defaultConfig()

    /**
     * The store's word on the purchase a GET /add_coins2 names. This stand-in cannot ask the store,
     * so every purchase is unpaid (success false, nothing credited) unless a test sets this.
     */
    @Volatile var purchasePaid: (url: HttpUrl) -> Boolean = { false }

    /** Seconds a player has for a move before the server plays it (a new game's limit). */
    @Volatile var moveLimitSeconds = 20.0

    /** When set, a client whose apiVersion is lower gets UpdateRequired and nothing else. */
    @Volatile var minApiVersion: String? = null

    /** Where the server's lines go; set to {} to silence it. */
    @Volatile var log: (String) -> Unit = { println("[GameServer] $it") }

    init {
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        on("register") { c, _ -> handleRegister(c) }
        on("update_me") { c, e -> requirePlayer(c, e)?.let { pushUpdates(c, it) } }
        on("Login2") { c, e -> handleLogin(c, e, "Login2") }
        on("Login") { c, e -> handleLogin(c, e, "Login") }
        on("PingPacket") { c, e -> c.send(linkedMapOf("eventName" to "PingPacket", "eventID" to e["eventID"])) }
        on("DeviceToken") { c, e -> requirePlayer(c, e)?.deviceToken = e["token"] as? String }
        onHttp("/add_coins2") { _, url -> handleAddCoins(url) }
        installSettingsEvents()
        installRewardEvents()
        installUndoEvents()
        installFriendEvents()
        installAccountEvents()
        installPartyEvents()
        installGameEvents()
    }

    // ---------------------------------------------------------------- lifecycle

    /** Starts listening on 127.0.0.1 on a free port (or the given one). */
    @JvmOverloads
    fun start(port: Int = 0) {
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = dispatchHttp(request)
        }
        web.start(InetAddress.getByName("127.0.0.1"), port)
        started = true
        log("listening at $baseUrl")
    }

    /** Stops listening and drops every connection, as a server that goes away would. */
    fun stop() {
        if (!started) return
        web.shutdown()
        started = false
    }

    val port: Int get() = web.port

    /** "http://127.0.0.1:PORT", what the client's getBaseUrl() should give. */
    val baseUrl: String get() = "http://127.0.0.1:${web.port}"

    /** Runs block with the server's lock held, for reading or changing players and config. */
    fun <T> locked(block: () -> T): T = synchronized(lock) { block() }

    // ---------------------------------------------------------------- hooks

    /** Sets (or replaces) the handler of an incoming WebSocket event by its raw eventName. */
    fun on(eventName: String, handler: EventHandler) {
        synchronized(lock) { handlers[eventName] = handler }
    }

    /** Sets (or replaces) the handler of a plain HTTP path such as "/add_coins2". */
    fun onHttp(path: String, handler: HttpHandler) {
        synchronized(lock) { httpHandlers[path] = handler }
    }

    fun players(): List<Player> = synchronized(lock) { playersById.values.toList() }

    fun player(userId: String): Player? = synchronized(lock) { playersById[userId] }

    /** A player made without a client (a friend, an opponent, a known account), with no session. */
    @JvmOverloads
    fun createPlayer(
        nickname: String? = null,
        username: String? = null,
        password: String? = null,
        country: String? = null,
        coins: Int? = null,
        gems: Int? = null,
    ): Player = synchronized(lock) {
        val number = nextUserNumber++
        val name = username ?: "guest$number"
        require(playersById.values.none { it.username == name }) { "username $name is taken" }
        val p = Player(
            userId = randomHex(24),
            username = name,
            password = password ?: randomPassword(),
            nickname = nickname ?: "Player${100 + random.nextInt(9900)}",
            url = AVATAR_URLS[random.nextInt(AVATAR_URLS.size)],
            country = country ?: "US",
            coins = coins ?: 1000,
            gems = gems ?: 50,
        )
        playersById[p.userId] = p
        p
    }

    /** Issues a new session id for the player. */
    fun newSession(player: Player): String = synchronized(lock) {
        val sid = randomHex(32)
        player.sessions.add(sid)
        playersBySession[sid] = player
        sid
    }

    /**
     * Forgets a session id, so the next use of it gets BadSession. Connections opened with it stay
     * open but no longer belong to the player.
     */
    fun invalidateSession(sessionId: String) = synchronized(lock) {
        playersBySession.remove(sessionId)?.sessions?.remove(sessionId)
        connections.filter { it.sessionId == sessionId }.forEach { it.bind(null, null) }
    }

    /** Forgets every session of the player (see invalidateSession). */
    fun invalidateSessions(userId: String) = synchronized(lock) {
        val p = playersById[userId] ?: return@synchronized
        p.sessions.toList().forEach { invalidateSession(it) }
    }

    /** Forgets the player and every session of it (see invalidateSession), as a deleted account. */
    fun removePlayer(userId: String) = synchronized(lock) {
        invalidateSessions(userId)
        playersById.remove(userId)
    }

    fun isOnline(userId: String): Boolean = synchronized(lock) { connections.any { it.player?.userId == userId } }

    /** Sends an event to every open connection of the player. */
    fun sendTo(userId: String, event: Map<String, Any?>) = synchronized(lock) {
        connectionsOf(userId).forEach { it.send(event) }
    }

    /** Sends update_me then UpdateOtherThings to every open connection of the player. */
    fun pushUpdates(userId: String) = synchronized(lock) {
        val p = playersById[userId] ?: return@synchronized
        connectionsOf(userId).forEach { pushUpdates(it, p) }
    }

    fun received(): List<LoggedEvent> = synchronized(lock) { receivedLog.toList() }

    fun sent(): List<LoggedEvent> = synchronized(lock) { sentLog.toList() }

    /** Waits until an event with that name has been received (after the first `skip` of them). */
    @JvmOverloads
    fun awaitReceived(eventName: String, timeoutMillis: Long = 5000, skip: Int = 0): LoggedEvent? =
        await(receivedLog, eventName, timeoutMillis, skip)

    private fun await(logList: List<LoggedEvent>, eventName: String, timeoutMillis: Long, skip: Int): LoggedEvent? {
        val end = System.currentTimeMillis() + timeoutMillis
        synchronized(lock) {
            while (true) {
                val found = logList.filter { it.eventName == eventName }.drop(skip).firstOrNull()
                if (found != null) return found
                val left = end - System.currentTimeMillis()
                if (left <= 0) return null
                lock.wait(left)
            }
        }
    }

    // ---------------------------------------------------------------- what the client reads

    /** The session as the client stores it (register, Login, Login2, UpdateProfile). */
    fun sessionOf(p: Player, sessionId: String): MutableMap<String, Any?> = linkedMapOf(
        "session_id" to sessionId,
        "user_id" to p.userId,
        "username" to p.username,
        "password" to p.password,
        "nickname" to p.nickname,
        "url" to p.url,
        "country" to p.country,
        "xp" to p.xp,
        "coins" to p.coins,
        "gems" to p.gems,
        "game_won" to p.gameWon,
        "game_lost" to p.gameLost,
        "isdisabled" to p.isDisabled,
    )

    /** A player as the client's UserInfo reads it; time is the last-seen time in microseconds. */
    fun userInfoOf(p: Player): MutableMap<String, Any?> = synchronized(lock) {
        val online = connections.any { it.player === p }
        linkedMapOf(
            "user_id" to p.userId,
            "username" to p.username,
            "nickname" to p.nickname,
            "url" to p.url,
            "online_status" to if (online) "1" else "0",
            "game_status" to p.gameStatus,
            "foreground" to if (online && p.foreground) "1" else "0",
            "game_won" to p.gameWon,
            "game_lost" to p.gameLost,
            "xp" to p.xp,
            "country" to p.country,
            "time" to (if (online) System.currentTimeMillis() else p.lastSeenMillis) * 1000L,
            "coins" to p.coins,
            "gems" to p.gems,
            "isdisabled" to p.isDisabled,
        )
    }

    /** The update_me event: the player's userInfo, and its active game or party (PartyEvents.kt). */
    fun updateMeOf(p: Player): MutableMap<String, Any?> =
        linkedMapOf<String, Any?>("eventName" to "update_me", "userInfo" to userInfoOf(p)).apply { putAll(activeOf(p)) }

    /** The UpdateOtherThings event: the player's lists, the userInfos they name, and the config. */
    fun updateOtherThingsOf(p: Player): MutableMap<String, Any?> = synchronized(lock) {
        val named = LinkedHashSet<String>()
        named.add(p.userId)
        named.addAll(p.friends)
        named.addAll(p.friendRequests)
        named.addAll(p.friendIRequests)
        named.addAll(p.mutedUsers)
        named.addAll(p.blockedUsers)
        p.gameInvitations.forEach { named.add(it.from) }
        val cfg = LinkedHashMap(config)
        cfg["number_of_social_accounts"] = p.socialAccounts.size
        if (p.socialAccounts.isNotEmpty()) { cfg["show_connect_account"] = false; cfg["show_connect_account_force"] = false }
        linkedMapOf(
            "eventName" to "UpdateOtherThings",
            "userInfos" to named.mapNotNull { playersById[it] }.map { userInfoOf(it) },
            "friends" to p.friends.filter { playersById.containsKey(it) },
            "friend_requests" to p.friendRequests.filter { playersById.containsKey(it) },
            "friend_i_requests" to p.friendIRequests.filter { playersById.containsKey(it) },
            "mutedUsers" to p.mutedUsers.filter { playersById.containsKey(it) },
            "blockedUsers" to p.blockedUsers.filter { playersById.containsKey(it) },
            GAME_INVITATIONS_KEY to p.gameInvitations.filter { playersById.containsKey(it.from) }
                .map { linkedMapOf("from" to it.from, "game_id" to it.gameId) },
            "config" to cfg,
        )
    }

    // ---------------------------------------------------------------- connections

    /** One WebSocket connection; player is whom its session (or its register) names. */
    inner class Connection internal constructor(val id: Int, val requestUrl: HttpUrl?) : WebSocketListener() {
        @Volatile var socket: WebSocket? = null
            internal set
        var player: Player? = null
        var sessionId: String? = null
        internal var updateRequiredSent = false
        private var gone = false

        /** Sends one event (a map with eventName) on this connection. */
        fun send(event: Map<String, Any?>) {
            val text = Json.stringify(event)
            synchronized(lock) {
                sentLog.add(LoggedEvent(id, player?.userId, event))
                lock.notifyAll()
            }
            log("-> #$id ${event["eventName"]} (${text.length} chars)")
            socket?.send(text)
        }

        /** Makes this connection the player's (null: nobody's), as opened with session sid. */
        fun bind(p: Player?, sid: String?) = synchronized(lock) {
            val old = player
            player = p
            sessionId = sid
            if (old != null && old !== p && connections.none { it.player === old }) {
                old.lastSeenMillis = System.currentTimeMillis()
            }
            if (old !== p) listOfNotNull(old, p).forEach { userInfoChanged(it) }
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            synchronized(lock) {
                connections.add(this)
                opened(this)
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            received(this, text)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            closed()
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = closed()

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = closed()

        private fun closed() = synchronized(lock) {
            if (gone) return@synchronized
            gone = true
            connections.remove(this)
            val p = player
            if (p != null && connections.none { it.player === p }) {
                p.lastSeenMillis = System.currentTimeMillis()
            }
            if (p != null) userInfoChanged(p)
            log("#$id closed (${p?.userId ?: "no player"})")
        }
    }

    private fun connectionsOf(userId: String) = connections.filter { it.player?.userId == userId }

    private fun dispatchHttp(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
            ?: HttpUrl.parse(baseUrl + (request.path ?: "/"))
            ?: return MockResponse().setResponseCode(400)
        val path = url.encodedPath()
        if (path == WS_PATH) {
            if (!"websocket".equals(request.getHeader("Upgrade"), ignoreCase = true)) {
                return MockResponse().setResponseCode(400).setBody("WebSocket only")
            }
            val id = synchronized(lock) { nextConnectionId++ }
            return MockResponse().withWebSocketUpgrade(Connection(id, url))
        }
        val handler = synchronized(lock) { httpHandlers[path] }
        if (handler == null) {
            log("HTTP ${request.method} $path: no such path")
            return MockResponse().setResponseCode(404).setBody("not found")
        }
        return synchronized(lock) {
            try {
                handler(request, url)
            } catch (e: Exception) {
                log("HTTP $path failed: $e")
                MockResponse().setResponseCode(500).setBody(e.toString())
            }
        }
    }

    private fun opened(c: Connection) {
        val sid = c.requestUrl?.queryParameter("session_id")
        log("#${c.id} open" + if (sid != null) " with session $sid" else " without session")
        // A client without a session tells its apiVersion only with its first event.
        if (sid == null) return
        if (updateRequired(c, c.requestUrl?.queryParameter("apiVersion"))) return
        val p = playersBySession[sid]
        if (p == null) {
            c.send(linkedMapOf("eventName" to "BadSession"))
            return
        }
        c.bind(p, sid)
        pushUpdates(c, p)
    }

    private fun received(c: Connection, text: String) {
        val event = try {
            Json.parseObject(text)
        } catch (e: Exception) {
            log("#${c.id} unreadable message: $e")
            return
        }
        val name = event["eventName"] as? String
        synchronized(lock) {
            receivedLog.add(LoggedEvent(c.id, c.player?.userId, event))
            lock.notifyAll()
            log("<- #${c.id} $name")
            if (updateRequired(c, event["apiVersion"] as? String)) return
            val handler = handlers[name]
            if (handler == null) {
                log("#${c.id} no handler for '$name', ignored")
                return
            }
            try {
                handler(c, event)
            } catch (e: Exception) {
                log("#${c.id} handler for '$name' failed: $e")
            }
        }
    }

    /** Sends UpdateRequired (once per connection) when the client's apiVersion is too old. */
    private fun updateRequired(c: Connection, apiVersion: String?): Boolean {
        val min = minApiVersion ?: return false
        if (apiVersion != null && compareVersions(apiVersion, min) >= 0) return false
        if (!c.updateRequiredSent) {
            c.updateRequiredSent = true
            c.send(linkedMapOf("eventName" to "UpdateRequired"))
        }
        return true
    }

    /**
     * The player an event's session_id names, or the connection's player when the event has none.
     * An unknown session gets BadSession and null.
     */
    fun requirePlayer(c: Connection, event: Map<String, Any?>): Player? = synchronized(lock) {
        val sid = event["session_id"] as? String
        if (sid == null) {
            c.player ?: run { c.send(linkedMapOf("eventName" to "BadSession")); null }
        } else {
            val p = playersBySession[sid]
            if (p == null) {
                c.send(linkedMapOf("eventName" to "BadSession"))
                null
            } else {
                if (c.player !== p) c.bind(p, sid)
                p
            }
        }
    }

    private fun pushUpdates(c: Connection, p: Player) {
        c.send(updateMeOf(p))
        c.send(updateOtherThingsOf(p))
    }

    // ---------------------------------------------------------------- events

    private fun handleRegister(c: Connection) {
        val p = createPlayer()
        val sid = newSession(p)
        c.bind(p, sid)
        log("registered ${p.userId} (${p.username}, ${p.nickname})")
        c.send(linkedMapOf("eventName" to "register", "success" to true, "session" to sessionOf(p, sid)))
    }

    /** Login and Login2: username and password give a new session, or success false with error. */
    private fun handleLogin(c: Connection, event: Map<String, Any?>, eventName: String) {
        val username = event["username"] as? String
        val password = event["password"] as? String
        val p = playersById.values.firstOrNull { it.username == username }
        signIn(c, eventName, p?.takeIf { it.password == password }, if (p == null) "There is no such username" else "Incorrect password")
    }

    /** Answers a sign-in: a new session of p on this connection, or success false with the error when p is null. */
    internal fun signIn(c: Connection, eventName: String, p: Player?, error: String) {
        val answer: MutableMap<String, Any?> = linkedMapOf("eventName" to eventName)
        if (p == null) {
            answer["success"] = false
            answer["error"] = error
        } else {
            val sid = newSession(p)
            c.bind(p, sid)
            answer["success"] = true
            answer["session"] = sessionOf(p, sid)
        }
        c.send(answer)
    }

    /**
     * GET /add_coins2?user_id&session_id&coins&gems&purchaseToken…: credits a paid purchase (see
     * purchasePaid) once per purchaseToken (a repeat answers success without crediting again) and
     * tells the player's connections through UserInfoChanges.
     */
    private fun handleAddCoins(url: HttpUrl): MockResponse {
        val userId = url.queryParameter("user_id")
        val sid = url.queryParameter("session_id")
        val p = sid?.let { playersBySession[it] }
        val coins = url.queryParameter("coins")?.toIntOrNull()
        val gems = url.queryParameter("gems")?.toIntOrNull()
        val token = url.queryParameter("purchaseToken")
        val success = if (p == null || p.userId != userId || coins == null || gems == null || coins < 0 || gems < 0 || !purchasePaid(url)) {
            false
        } else {
            if (token == null || credited.add(token)) {
                p.coins += coins
                p.gems += gems
                log("credited ${p.userId} with $coins coins and $gems gems")
                sendTo(p.userId, linkedMapOf("eventName" to "UserInfoChanges", "userInfo" to userInfoOf(p)))
            }
            true
        }
        return MockResponse()
            .setHeader("Content-Type", "application/json")
            .setBody(Json.stringify(mapOf("success" to success)))
    }

    // ---------------------------------------------------------------- ids

    private fun randomHex(length: Int): String {
        val sb = StringBuilder()
        while (sb.length < length) sb.append("0123456789abcdef"[random.nextInt(16)])
        return sb.toString()
    }

    private fun randomPassword(): String {
        val chars = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        val sb = StringBuilder()
        repeat(12) { sb.append(chars[random.nextInt(chars.length)]) }
        return sb.toString()
    }
}
