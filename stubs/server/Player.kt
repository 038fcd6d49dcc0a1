package stubs.server

/**
 * One player of the stand-in game server, kept in memory only. The field names follow the keys
 * that the client reads (see GameServer.sessionOf and GameServer.userInfoOf).
 */
class Player internal constructor(
    val userId: String,
    var username: String,
    var password: String,
    var nickname: String,
    /** A relative avatar path the client has bundled (GameServer.AVATAR_URLS) or any image URL. */
    var url: String,
    /** Two-letter country code, upper case, a key of the client's assets/en.json "countries". */
    var country: String,
    var coins: Int,
    var gems: Int,
) {
    var xp: Int = 0
    var gameWon: Int = 0
    var gameLost: Int = 0
    var isDisabled: Boolean = false

    /** Every session id issued to this player that is still valid. */
    val sessions: MutableSet<String> = LinkedHashSet()

    /** Friends, by user id. */
    val friends: MutableList<String> = ArrayList()
    /** Users who asked to be this player's friend ("friend_requests"). */
    val friendRequests: MutableList<String> = ArrayList()
    /** Users this player asked ("friend_i_requests"). */
    val friendIRequests: MutableList<String> = ArrayList()
    val mutedUsers: MutableSet<String> = LinkedHashSet()
    val blockedUsers: MutableSet<String> = LinkedHashSet()
    /** Pending invitations to a party: who invited and to which game id. */
    val gameInvitations: MutableList<GameInvitation> = ArrayList()

    /** One of GameServer.GameStatus. */
    var gameStatus: String = GameServer.GameStatus.FREE
    /** False after WentBackGround until ComeForeGround. */
    var foreground: Boolean = true
    /** When the player's last connection closed (epoch milliseconds); 0 if never. */
    var lastSeenMillis: Long = 0
    var deviceToken: String? = null
    /** The server's day of the last DailyReward credited; null if never. */
    var lastDailyReward: java.time.LocalDate? = null
    /** Linked social accounts, e.g. "facebook" to its id; its size is number_of_social_accounts. */
    val socialAccounts: MutableMap<String, String> = LinkedHashMap()

    override fun toString() = "Player($userId, $username, $nickname)"
}

data class GameInvitation(val from: String, val gameId: String)
