/*
 * The stand-in server's parties and online games. making_game makes or changes the player's party,
 * ExitParty and RemoveFromParty take a member out, invite_to_game reaches the invited player whose
 * accept_game joins the party, and FindGame marks the party searching, then starts its game with
 * `new game` to every member; the seats the party does not fill are played by the server.
 *
 * Each game is kept as the app's own model.Game, built from the same map the clients get. Only its
 * pure rule functions are used here (canMovePiece, getNextPos, getHits, getNextTurn, game_hash,
 * isOver, getWinnersIndexes, simpleAlgo); the state is changed here, as Game.handleMove does on a
 * client, because handleMove reaches the client's own state.
 */
package stubs.server

import com.mivania.ludokotlin.model.Game
import com.mivania.ludokotlin.model.MyUtils.MoveType
import com.mivania.ludokotlin.model.MyUtils.OnlineGameType
import com.mivania.ludokotlin.model.genPiecePos
import com.mivania.ludokotlin.model.getAGoodOrder
import java.util.Timer
import java.util.TimerTask

/** Milliseconds the server waits before playing a server seat's move. */
const val SERVER_SEAT_DELAY_MILLIS = 300L

class Party(val gameId: String, var onlineGameType: Int, var quickMaster: String, var fee: Int) {
    val acceptedUsers: MutableList<String> = ArrayList()
    val requestedUsers: MutableList<String> = ArrayList()
    /** When the search began (epoch seconds); null while not searching. */
    var searchTime: Long? = null
    val colors: MutableList<Int> = mutableListOf(0, 1, 2, 3)
}

class OnlineGame(val game: Game, val map: Map<String, Any?>, val humans: List<String>) {
    var turnTimer: TimerTask? = null
}

private val parties = HashMap<GameServer, MutableMap<String, Party>>()
private val games = HashMap<GameServer, MutableMap<String, OnlineGame>>()
private val timer = Timer("stand-in game turns", true)

fun GameServer.parties(): MutableMap<String, Party> = locked { parties.getOrPut(this) { LinkedHashMap() } }
fun GameServer.onlineGames(): MutableMap<String, OnlineGame> = locked { games.getOrPut(this) { LinkedHashMap() } }

fun GameServer.partyOf(userId: String): Party? = parties().values.firstOrNull { it.acceptedUsers.contains(userId) }
fun GameServer.gameOf(userId: String): OnlineGame? = onlineGames().values.firstOrNull { it.humans.contains(userId) }

private var nextGameNumber = 1

internal fun GameServer.installPartyEvents() {
    on("making_game") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        val type = (e["onlineGameType"] as? Number)?.toInt() ?: return@on
        val qm = e["quickMaster"] as? String ?: return@on
        val fee = (e["fee"] as? Number)?.toInt() ?: 0
        var party = partyOf(p.userId)
        if (party == null) {
            party = newParty(type, qm, fee)
            party.acceptedUsers.add(p.userId)
        } else {
            party.onlineGameType = type
            party.quickMaster = qm
            party.fee = fee
        }
        p.gameStatus = GameServer.GameStatus.IN_PARTY
        sendParty(party)
    }
    on("ExitParty") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        val party = parties()[e["game_id"] as? String ?: return@on] ?: return@on
        leaveParty(party, p.userId)
    }
    on("RemoveFromParty") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        val party = parties()[e["game_id"] as? String ?: return@on] ?: return@on
        val who = e["who"] as? String ?: return@on
        // The party's leader (its first member) removes others; a member removes itself.
        if (party.acceptedUsers.firstOrNull() != p.userId && who != p.userId) return@on
        if (party.requestedUsers.remove(who)) {
            player(who)?.gameInvitations?.removeAll { it.gameId == party.gameId }
            sendParty(party)
        } else {
            leaveParty(party, who)
        }
    }
    on("invite_to_game") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        val party = parties()[e["game_id"] as? String ?: return@on] ?: return@on
        val to = player(e["to"] as? String ?: return@on) ?: return@on
        if (!party.acceptedUsers.contains(p.userId) || party.acceptedUsers.contains(to.userId)) return@on
        if (!party.requestedUsers.contains(to.userId)) party.requestedUsers.add(to.userId)
        to.gameInvitations.add(GameInvitation(p.userId, party.gameId))
        sendTo(to.userId, linkedMapOf("eventName" to "invite_to_game", "userInfo" to userInfoOf(p), "game_id" to party.gameId))
        sendParty(party)
    }
    on("accept_game") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        val gameId = e["game_id"] as? String ?: return@on
        p.gameInvitations.removeAll { it.gameId == gameId }
        val party = parties()[gameId] ?: return@on
        if (!party.requestedUsers.remove(p.userId)) return@on
        if (e["value"] == true) {
            partyOf(p.userId)?.let { leaveParty(it, p.userId) }
            party.acceptedUsers.add(p.userId)
            p.gameStatus = GameServer.GameStatus.IN_PARTY
        }
        sendParty(party)
    }
    on("FindGame") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        val party = parties()[e["game_id"] as? String ?: return@on] ?: return@on
        if (!party.acceptedUsers.contains(p.userId)) return@on
        party.searchTime = System.currentTimeMillis() / 1000
        party.acceptedUsers.forEach { player(it)?.gameStatus = GameServer.GameStatus.SEARCHING }
        sendParty(party)
        startGame(party)
    }
    on("move") { c, e ->
        val p = requirePlayer(c, e) ?: return@on
        val og = onlineGames()[e["game_id"] as? String ?: return@on] ?: return@on
        val move = e["move"] as? Map<*, *> ?: return@on
        val type = MoveType.fromRaw(move["moveType"] as? String ?: return@on) ?: return@on
        val value = (move["value"] as? Number)?.toInt() ?: return@on
        if (og.game.user_ids.indexOf(p.userId) != og.game.currentTurn || !isMoveOK(og.game, type, value)) {
            log("${p.userId} sent a move that does not fit game ${og.game.game_id}")
            return@on
        }
        playMove(og, p.userId, type, value)
    }
}

fun GameServer.newParty(type: Int, quickMaster: String, fee: Int): Party {
    val party = Party("party${nextGameNumber++}", type, quickMaster, fee)
    parties()[party.gameId] = party
    return party
}

/** The party as handleParty reads it, with the userInfos of everyone it names. */
fun GameServer.partyEvent(party: Party): MutableMap<String, Any?> = linkedMapOf(
    "eventName" to "making_game",
    "making_game" to linkedMapOf(
        "game_id" to party.gameId,
        "accepted_users" to party.acceptedUsers.toList(),
        "requested_users" to party.requestedUsers.toList(),
        "searchTime" to party.searchTime,
        "onlineGameType" to party.onlineGameType,
        "quickMaster" to party.quickMaster,
        "colors" to party.colors.toList(),
    ),
    "userInfos" to (party.acceptedUsers + party.requestedUsers).mapNotNull { player(it) }.map { userInfoOf(it) },
)

private fun GameServer.sendParty(party: Party) {
    val event = partyEvent(party)
    party.acceptedUsers.forEach { sendTo(it, event) }
}

/** Takes the member out; the one leaving gets the party without itself, so its client drops it. */
private fun GameServer.leaveParty(party: Party, userId: String) {
    if (!party.acceptedUsers.remove(userId)) return
    player(userId)?.gameStatus = GameServer.GameStatus.FREE
    sendTo(userId, partyEvent(party))
    if (party.acceptedUsers.isEmpty()) {
        parties().remove(party.gameId)
    } else {
        party.searchTime = null
        sendParty(party)
    }
}

/** update_me's active_game (the game as it stands now) or active_making_game, when the player has one. */
fun GameServer.activeOf(p: Player): Map<String, Any?> {
    val og = gameOf(p.userId)
    if (og != null && !og.game.abandonedUsers.contains(p.userId)) {
        val g = og.game
        val map = LinkedHashMap(og.map)
        map["currentTurn"] = g.currentTurn
        map["diceValue"] = g.diceValue
        map["piecePos"] = g.piecePos
        map["missedTurn"] = g.missedTurn
        map["abandonedUsers"] = g.abandonedUsers
        map["cntMoves"] = g.cntMoves
        return mapOf("active_game" to linkedMapOf("game" to map, "userInfos" to g.user_ids.mapNotNull { player(it) }.map { userInfoOf(it) }))
    }
    val party = partyOf(p.userId) ?: return mapOf()
    return mapOf("active_making_game" to partyEvent(party))
}

/** Seats of the game a party of that type plays. */
private fun seatsOf(type: OnlineGameType, members: Int): Int = when (type) {
    OnlineGameType.OneVSOne -> 2
    OnlineGameType.PrivatePartyNormal -> maxOf(2, members)
    else -> 4
}

/** Starts the party's game: fees paid, `new game` to every member, server seats filled. */
fun GameServer.startGame(party: Party) {
    val type = OnlineGameType.fromRaw(party.onlineGameType)!!
    val humans = party.acceptedUsers.toList()
    val userIds = ArrayList(humans)
    while (userIds.size < seatsOf(type, humans.size)) {
        userIds.add(createPlayer(nickname = "Player ${userIds.size + 1}").userId)
    }
    val teams: List<List<String>> = if (type == OnlineGameType.TeamUp || type == OnlineGameType.PrivatePartyTeamUp) {
        listOf(listOf(userIds[0], userIds[1]), listOf(userIds[2], userIds[3]))
    } else {
        listOf()
    }
    val order = getAGoodOrder(userIds.toTypedArray(), teams)
    val map = linkedMapOf<String, Any?>(
        "user_ids" to userIds,
        "game_id" to "game${nextGameNumber++}",
        "order" to order,
        "limit" to moveLimitSeconds,
        "currentTurn" to 0,
        "diceValue" to 0,
        "piecePos" to genPiecePos(order, userIds.size),
        "isOnline" to true,
        "isLocal" to false,
        "doesOneStartsTheGame" to false,
        "isOneRewarding" to false,
        "quickMaster" to party.quickMaster,
        "limitForMissedTurn" to moveLimitSeconds / 4,
        "limitForDCPlayers" to moveLimitSeconds / 4,
        "missedTurn" to userIds.associateWith { false },
        "abandonedUsers" to listOf<String>(),
        "fee" to party.fee,
        "undoUsed" to userIds.associateWith { 0 },
        "punishmentCoins" to userIds.associateWith { 0 },
        "isUndoEnabled" to false,
        "requiresEndGameFromServer" to true,
        "onlineGameType" to party.onlineGameType,
        "teams" to teams,
        "cntMoves" to 0,
        "betterLuck" to true,
    )
    val game = Game(hashMapOf("game" to Json.parse(Json.stringify(map))))
    val og = OnlineGame(game, map, humans)
    onlineGames()[game.game_id] = og
    parties().remove(party.gameId)
    val event = linkedMapOf("eventName" to "new game", "game" to map, "userInfos" to userIds.mapNotNull { player(it) }.map { userInfoOf(it) })
    for (id in humans) {
        val p = player(id) ?: continue
        p.coins -= party.fee
        p.gameStatus = GameServer.GameStatus.IN_GAME
        sendTo(id, event)
        sendTo(id, linkedMapOf("eventName" to "UserInfoChanges", "userInfo" to userInfoOf(p)))
    }
    nextTurn(og)
}

private fun isMoveOK(game: Game, type: MoveType, value: Int): Boolean =
    if (type == MoveType.Throw) game.diceValue == 0 && value in 1..6
    else game.diceValue != 0 && game.canMovePiece(game.currentTurn, value, game.diceValue)

/** Applies the move to the server's game and sends it to the game's other clients. */
fun GameServer.playMove(og: OnlineGame, from: String, type: MoveType, value: Int) {
    val game = og.game
    val hash = game.game_hash()
    val event = linkedMapOf<String, Any?>(
        "eventName" to "move", "game_id" to game.game_id, "user_id" to from, "game_hash" to hash,
        "move" to linkedMapOf("moveType" to type.rawValue, "value" to value),
    )
    val mover = game.user_ids[game.currentTurn]
    if (from == "server") game.missedTurn[mover] = true else game.missedTurn[mover] = false
    applyMove(game, type, value)
    og.humans.filter { it != from }.forEach { sendTo(it, event) }
    nextTurn(og)
}

/** As Game.handleThrow and Game.handlePieceMove do on a client. */
private fun applyMove(game: Game, type: MoveType, value: Int) {
    game.cntMoves += 1
    val again = { d: Int -> d == 6 || (game.isOneRewarding && d == 1) }
    if (type == MoveType.Throw) {
        game.diceValue = value
        if ((0 until game.numPiece).none { game.canMovePiece(game.currentTurn, it, value) }) {
            if (!again(value)) game.currentTurn = game.getNextTurn(game.currentTurn)
            game.diceValue = 0
        }
    } else {
        val d = game.diceValue
        val nextPos = game.getNextPos(game.currentTurn, value, d)
        val hits = game.getHits(game.currentTurn, value, nextPos)
        for (hit in hits) game.piecePos[hit.playerIndex][hit.pieceIndex] = hit.nextPos
        game.piecePos[game.currentTurn][value] = nextPos
        if (!again(d) && hits.isEmpty()) game.currentTurn = game.getNextTurn(game.currentTurn)
        game.diceValue = 0
    }
}

/** Plays a server seat's turn soon, or a player's when the game's limit runs out. */
private fun GameServer.nextTurn(og: OnlineGame) {
    og.turnTimer?.cancel()
    og.turnTimer = null
    val game = og.game
    if (game.isOver()) {
        finishGame(og, game.getWinnersIndexes(), false)
        return
    }
    val mover = game.user_ids[game.currentTurn]
    val cnt = game.cntMoves
    val plays = og.humans.contains(mover) && !game.abandonedUsers.contains(mover)
    val delay = if (plays) (game.limit * 1000).toLong() else SERVER_SEAT_DELAY_MILLIS
    val task = object : TimerTask() {
        override fun run() = locked {
            if (onlineGames()[game.game_id] !== og || game.cntMoves != cnt) return@locked
            val move = game.simpleAlgo()
            playMove(og, if (og.humans.contains(mover)) "server" else mover, move.moveType, move.value)
        }
    }
    og.turnTimer = task
    timer.schedule(task, delay)
}

/** Ends the game: GameResult to its players, the winners' rewards credited. */
fun GameServer.finishGame(og: OnlineGame, winners: List<Int>, earlyFinish: Boolean) {
    og.turnTimer?.cancel()
    val game = og.game
    onlineGames().remove(game.game_id)
    finishedGames()[game.game_id] = og
    val pot = game.fee * og.humans.size
    val winnerIds = winners.map { game.user_ids[it] }.distinct()
    val coinRewards = game.user_ids.associateWith { if (winnerIds.contains(it) && og.humans.contains(it)) pot / winnerIds.size else 0 }
    val isScored = game.user_ids.associateWith { og.humans.contains(it) }
    val event = linkedMapOf<String, Any?>(
        "eventName" to "GameResult", "game_id" to game.game_id, "winnerIndexes" to winners,
        "earlyFinish" to earlyFinish, "isScored" to isScored, "coinRewards" to coinRewards,
    )
    for (id in og.humans.filter { !game.abandonedUsers.contains(it) }) {
        val p = player(id) ?: continue
        p.coins += coinRewards[id] ?: 0
        if (winnerIds.contains(id)) p.gameWon += 1 else p.gameLost += 1
        p.gameStatus = GameServer.GameStatus.FREE
        sendTo(id, event)
        sendTo(id, linkedMapOf("eventName" to "UserInfoChanges", "userInfo" to userInfoOf(p)))
    }
}
