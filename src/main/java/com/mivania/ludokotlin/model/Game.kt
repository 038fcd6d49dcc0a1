/*
 * Holds the full state of one Ludo match and applies moves to it: seat order, teams, piece
 * positions, dice value and whose turn it is. Moves can come from the local player, the bot, an
 * auto-move or a server event, and all of them go through handleMove. handleMove passes the move
 * to handleThrow or handlePieceMove, which snapshot the game with clone() before and after so the
 * attached GameActivity can animate the change. handleMove then schedules saving, bot play and
 * cleanup. Server events arrive in eventCame and are applied only if isEventOK finds the sender,
 * game_hash and move consistent with the local state. Clones flagged isAIGame with no scene skip
 * the UI, saving and bot side effects in these methods.
 */
package com.mivania.ludokotlin.model

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.mivania.ludokotlin.activities.GameActivity
import com.mivania.ludokotlin.model.MyUtils.EmojiType
import com.mivania.ludokotlin.model.MyUtils.Emojis
import com.mivania.ludokotlin.model.MyUtils.EventNames
import com.mivania.ludokotlin.model.MyUtils.MoveType
import com.mivania.ludokotlin.model.MyUtils.OfflineGameType
import com.mivania.ludokotlin.model.MyUtils.OnlineGameType
import com.mivania.ludokotlin.model.MyUtils.QuickMaster
import com.mivania.ludokotlin.model.MyUtils.UserInfo
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.model.MyUtils.copy2DList
import com.mivania.ludokotlin.model.MyUtils.myAssert
import java.util.Date
import java.util.Random
import kotlin.math.max
import kotlin.math.min
import org.json.JSONObject

/**
 * Cloning goes through the copy constructor rather than Object.clone, so that constructor's copy
 * and sharing rules hold for every clone.
 */
class Game : Cloneable {

    /**
     * Maps seat (0 to 3, which is also the color index) to player index. getPos finds a player's
     * seat with indexOf, and getNextTurn walks four seats, skipping entries that are not below
     * user_ids.size.
     */
    val order: MutableList<Int>
    /**
     * The copy constructor does not carry this over, so every clone starts with 4.
     */
    var numPiece: Int = 4
    val limit: Double
    /**
     * When true, a 1 as well as a 6 lets a piece leave home in getNextPos.
     */
    val doesOneStartsTheGame: Boolean
    /**
     * When true, a 1 grants another throw just as a 6 does, in both handleThrow and
     * handlePieceMove.
     */
    val isOneRewarding: Boolean
    /**
     * quick: the first player with any one piece on its final square wins; otherwise all pieces
     * must arrive (see getWinnerIndex).
     */
    val quickMaster: QuickMaster
    val isOnline: Boolean
    /**
     * Pass-and-play on one device: canAutoMoveNow allows auto moves on any turn, and
     * botPlayIfNeeded never plays.
     */
    val isLocal: Boolean
    /**
     * Incremented once per handled move, search clones included; the event constructor defaults it
     * to 0.
     */
    var cntMoves: Int
    /**
     * Weights the dice toward 6 in getNextDiceValue when the player to throw has nothing in play.
     */
    val betterLuck: Boolean

    val limitForMissedTurn: Double
    val limitForDCPlayers: Double
    /**
     * Filled from the GameResult event together with isScored and winnersFromServer; clones get
     * none of the three.
     */
    var coinRewards: HashMap<String, Int>? = null // expected when game over
    /**
     * Keyed by user id. True while the server has been playing that user's turns, which blocks
     * canAutoMoveNow online until a DisableAuto event or the user's own move clears it.
     */
    val missedTurn: HashMap<String, Boolean>

    var isScored: HashMap<String, Boolean>? = null
    /**
     * Once set, getWinnerIndex returns its first entry, so isOver is true regardless of the board.
     */
    var winnersFromServer: List<Int>? = null
    /**
     * Set on search clones; it suppresses scene callbacks, offline saving, bot scheduling, auto
     * moves and end-of-game cleanup in handleMove and its helpers.
     */
    var isAIGame = false
    /**
     * "offline" for games built by the offline constructor; chat and emoji events must carry the
     * same id.
     */
    val game_id: String
    /**
     * Empty when teams are off. areTeamMates is then false for every pair, and getWinnersIndexes
     * returns the single winner.
     */
    val teams: List<List<String>>//team of user_ids
    val onlineGameType: OnlineGameType?
    val abandonedUsers: MutableList<String>
    /**
     * Filled only by DisconnectFromPostGame events; it is never serialized and starts empty even
     * in the event constructor.
     */
    val disconnectedFromPostGame: MutableList<String>
    /**
     * Holds only messages that passed the game id and mute/block checks in chatCame.
     */
    var chats: MutableList<ChatMessage> = mutableListOf<ChatMessage>()
    /**
     * When true, handleMove keeps the game registered after the board shows a winner, leaving its
     * removal to handleGameResult.
     */
    val requiresEndGameFromServer: Boolean
    val fee: Int
    /**
     * Per-user counters that offline games start at 0. The copy constructor shares this map and
     * punishmentCoins with the source instead of copying them.
     */
    val undoUsed: HashMap<String, Int>
    val punishmentCoins: HashMap<String, Int>
    val isUndoEnabled: Boolean

    var sendingMoveInFuture: Move? = null
    /**
     * UI that receives before/after snapshots. It is null on clones until reassigned, and every
     * call on it is null-safe.
     */
    var gameScene: GameActivity? = null

    // diceValue and currentTurn
    var diceValue: Int
    /**
     * Index into user_ids of the player to act. diceValue above is 0 while a throw is pending and
     * holds the rolled value while a piece move is pending; both move handlers reset it to 0.
     */
    var currentTurn: Int
    /**
     * piecePos[player][piece] is a board position; 72 to 87 count as home in getNextPos.
     */
    var piecePos: MutableList<MutableList<Int>>
    var user_ids: MutableList<String>


    /**
     * user_ids, piecePos, missedTurn, abandonedUsers and disconnectedFromPostGame get fresh
     * copies. order, teams, undoUsed and punishmentCoins are the same objects as in the source.
     * Result fields, chats and gameScene stay at their defaults.
     */
    constructor(game: Game) {
        this.user_ids = game.user_ids.toMutableList()
        this.order = game.order
        this.currentTurn = game.currentTurn
        this.game_id = game.game_id
        this.diceValue = game.diceValue
        this.limit = game.limit
        this.limitForMissedTurn = game.limitForMissedTurn
        this.limitForDCPlayers = game.limitForDCPlayers
        this.piecePos = copy2DList(game.piecePos)
        this.isOnline = game.isOnline
        this.doesOneStartsTheGame = game.doesOneStartsTheGame
        this.isOneRewarding = game.isOneRewarding
        this.quickMaster = game.quickMaster
        this.isLocal = game.isLocal
        this.missedTurn = HashMap(game.missedTurn)
        this.teams = game.teams
        this.onlineGameType = game.onlineGameType
        this.abandonedUsers = game.abandonedUsers.toMutableList()
        this.disconnectedFromPostGame = game.disconnectedFromPostGame.toMutableList()
        this.requiresEndGameFromServer = game.requiresEndGameFromServer
        this.isAIGame = game.isAIGame
        this.cntMoves = game.cntMoves
        betterLuck = game.betterLuck
        undoUsed = game.undoUsed
        punishmentCoins = game.punishmentCoins
        isUndoEnabled = game.isUndoEnabled
        fee = game.fee
    }

    public override fun clone() : Any {
        return Game(this)
    }

    /**
     * Reads the map under the "game" key of an event. Required keys throw when missing or of the
     * wrong type. punishmentCoins, requiresEndGameFromServer, cntMoves and betterLuck fall back to
     * empty, false, 0 and false. Lists and maps are used as given, not copied.
     */
    constructor(event : HashMap<String, out Any?>) {
        val game = event["game"] as HashMap<String, Any>
        this.user_ids = game["user_ids"] as MutableList<String>
        game_id = game["game_id"] as String
        order = game["order"] as MutableList<Int>
        limit = (game["limit"] as Number).toDouble()
        currentTurn = game["currentTurn"] as Int
        diceValue = game["diceValue"] as Int
        piecePos = game["piecePos"] as MutableList<MutableList<Int>>
        isOnline = game["isOnline"] as Boolean
        isLocal = game["isLocal"] as Boolean
        doesOneStartsTheGame = game["doesOneStartsTheGame"] as Boolean
        isOneRewarding = game["isOneRewarding"] as Boolean
        // An unknown quickMaster string fails on the non-null assertion.
        quickMaster = QuickMaster.fromRaw(game["quickMaster"] as String)!!
        limitForMissedTurn = (game["limitForMissedTurn"] as Number).toDouble()
        limitForDCPlayers = (game["limitForDCPlayers"] as Number).toDouble()
        missedTurn = game["missedTurn"] as HashMap<String, Boolean>
        this.abandonedUsers = game["abandonedUsers"] as MutableList<String>
        // Never read from the map, so it always starts empty.
        disconnectedFromPostGame = mutableListOf()
        fee = game["fee"] as Int
        undoUsed = game["undoUsed"] as HashMap<String, Int>
        punishmentCoins = game["punishmentCoins"] as? HashMap<String, Int> ?: HashMap<String, Int>()
        isUndoEnabled = game["isUndoEnabled"] as Boolean
        requiresEndGameFromServer = game["requiresEndGameFromServer"] as? Boolean ?: false

        // Online games need onlineGameType and teams; offline maps may omit teams, which gives the
        // empty list.
        if (isOnline) {
            this.onlineGameType = OnlineGameType.fromRaw(game["onlineGameType"] as Int)
            this.teams = game["teams"] as MutableList<MutableList<String>>
        } else {
            if (game["teams"] == null) {
                this.teams = mutableListOf()
            } else {
                this.teams = game["teams"] as MutableList<MutableList<String>>
            }
            this.onlineGameType = null
        }
        this.cntMoves = game["cntMoves"] as? Int ?: 0
        betterLuck = game["betterLuck"] as? Boolean ?: false
    }

    /**
     * With teamUp, user_ids[0] and [1] form one team and [2] and [3] the other, so at least four
     * ids are needed.
     */
    constructor(genOffline : Boolean, type : OfflineGameType, quickMaster: QuickMaster, user_ids : Array<String>, teamUp: Boolean) {
        isLocal = type == OfflineGameType.Local
        this.user_ids = user_ids.toMutableList()
        if (teamUp) {
            teams = mutableListOf(mutableListOf(user_ids[0], user_ids[1]), mutableListOf(user_ids[2], user_ids[3]))
        } else {
            teams = mutableListOf()
        }
        // The seat order takes the teams as input, so teams must be assigned first.
        order = getAGoodOrder(user_ids, teams)
        // The first turn goes to a random player index from 0 until user_ids.size.
        this.currentTurn = Random().nextInt(user_ids.size)
        game_id = "offline" // sepecial geme_id for no-server games
        diceValue = 0
        limit = 10000.0
        limitForMissedTurn = 0.0
        limitForDCPlayers = 0.0
        doesOneStartsTheGame = false
        isOneRewarding = false
        this.quickMaster = quickMaster
        isOnline = false
        // Starting positions depend on the seat order, so order must already be set.
        piecePos = genPiecePos(order, user_ids.size)
        missedTurn = hashMapOf()
        abandonedUsers = mutableListOf()
        disconnectedFromPostGame = mutableListOf()
        onlineGameType = null
        requiresEndGameFromServer = false
        cntMoves = 0
        betterLuck = true
        isUndoEnabled = true
        fee = 0
        undoUsed = HashMap<String,Int>()
        punishmentCoins = HashMap<String, Int>()
        // Every player starts with zero undos and zero punishment coins.
        this.user_ids.forEach { user_id ->
            undoUsed[user_id] = 0
            punishmentCoins[user_id] = 0
        }
    }


    /**
     * A piece is movable exactly when getNextPos finds a landing square, so all legality rules
     * live there.
     */
    fun canMovePiece(playerIndex: Int, pieceIndex: Int, diceValue: Int): Boolean {
        return getNextPos(playerIndex, pieceIndex, diceValue) != -1
    }

    /**
     * True if any of the player's numPiece pieces would capture with this dice value.
     */
    fun canHitAnyPiece(playerIndex: Int, diceValue: Int): Boolean {
        for (i in 0..numPiece-1) {
            if (canHitAnyPiece(playerIndex, i, diceValue)) {
                return true
            }
        }
        return false
    }

    /**
     * Simulates the landing square and asks getHits whether anything would be captured there,
     * without changing piecePos.
     */
    fun canHitAnyPiece(playerIndex: Int, pieceIndex: Int, diceValue: Int): Boolean {
        val nextPos = getNextPos(playerIndex, pieceIndex, diceValue)
        return getHits(playerIndex, pieceIndex, nextPos).isNotEmpty()
    }

    /**
     * Walks the color's previous-graph back from pos and collects every point visited, up to and
     * including the start square; pos itself is not included. If the start is three steps behind
     * pos, the result has three entries, the last being the start; pos equal to the start gives an
     * empty array.
     */
    fun getAllPointsToInitialPosition(playerIndex: Int, pos: Int): Array<Int> {
        val ret = mutableListOf<Int>()
        val color_index = getColor(playerIndex)
        val initPos = getInitPos(color_index)
        val prevGraph = makePrevGraph(color_index)
        var curPos = pos
        while (curPos != initPos) {
            curPos = prevGraph[curPos]
            ret.add(curPos)
        }
        return ret.toTypedArray()
    }

    /**
     * Returns the square the piece would land on, or -1 if the move is illegal.
     */
    fun getNextPos(playerIndex: Int, pieceIndex: Int, diceValue: Int): Int {
        var curPos = piecePos[playerIndex][pieceIndex]
        // A piece on a home slot can only enter the board at its color's start square, and only on
        // a 6 or, with doesOneStartsTheGame, a 1; any other value returns -1.
        if (curPos >= 72 && curPos < 88) {
            // in home
            val color_index = getColor(playerIndex)
            val initPos = getInitPos(color_index)
            if (diceValue == 6 || (doesOneStartsTheGame && diceValue == 1)) {
                return initPos
            }
            return -1
        }
        val color_index = getColor(playerIndex)
        var nextGraph = makeNextGraph(color_index)
        // Follows the color's next-graph one step per pip, so a 3 lands on next[next[next[pos]]].
        // Reaching -1 at any step makes the whole move illegal.
        for (i in 0..<diceValue) {
            curPos = nextGraph[curPos]
            if (curPos == -1) {
                return -1
            }
        }
        return curPos
    }


    /**
     * If no piece can move after the throw, the turn passes unless it was a 6 or a rewarding 1.
     * diceValue is cleared either way, so a 6 with nothing to move lets the same player throw
     * again.
     */
    private fun handleThrow(userIndex: Int, value: Int, fromUndo : Boolean = false, undidAndExpired: Boolean = false) {

        // Snapshot taken before diceValue changes, so the scene gets both the before and after
        // states.
        val before = clone() as Game
        diceValue = value

        // Indices of pieces movable with the new value; they are passed to the scene.
        var ret_playable_pieces = mutableListOf<Int>()
        for (i in 0..numPiece-1) {
            val playable = canMovePiece(userIndex, i, diceValue)
            if (playable) {
                ret_playable_pieces.add(i)
            }
        }

        if (ret_playable_pieces.size == 0) {
            if (diceValue != 6 && !(isOneRewarding && diceValue == 1)) {
                currentTurn = getNextTurn(currentTurn)
            }
            diceValue = 0
        }

        // Undo paths skip the animated callback and instead ask the scene to update without
        // animation.
        if (!isAIGame && !fromUndo && !undidAndExpired) {
            val after = clone() as Game
            gameScene?.handleThrow(userIndex, value, ret_playable_pieces.toTypedArray(), before, after)
        }

        if (fromUndo || undidAndExpired) {
            gameScene?.handleThrowWithoutAnimation()
        }

    }

    /**
     * Steps through the seats after the player's seat, wrapping at 4, and returns the first real
     * player index. With order [0,2,1,3] and two players, from player 0 at seat 0: seat 1 holds 2
     * (not below 2, skipped), seat 2 holds 1, so 1 is returned.
     */
    fun getNextTurn(turn: Int): Int {
        var index = getPos(turn)
        while(true) {
            index += 1
            index %= 4
            val nextUserIndex = order[index]
            if (nextUserIndex < user_ids.size) {
                return nextUserIndex
            }
        }
    }

    /**
     * On any non-safe square, every piece of every other player standing on nextPos is captured;
     * teammates are not excluded here.
     */
    fun getHits(playerIndex: Int, pieceIndex: Int, nextPos : Int): Array<Hit> {

        val hits = mutableListOf<Hit>()

        if (!isSafePos(nextPos)) {
            for (other_userIndex in 0..<user_ids.size) {
                if (other_userIndex == playerIndex) continue
                // Each captured piece gets its owner's next free home slot; dropping the used slot
                // keeps two captured pieces of the same owner from sharing one.
                var empty_hm_poses = getEmptyHomePoses(other_userIndex)
                for (other_pieceIndex in 0..numPiece-1) {
                    if (piecePos[other_userIndex][other_pieceIndex] == nextPos) {
                        val new_pos = empty_hm_poses[0]
                        empty_hm_poses = empty_hm_poses.drop(1).toTypedArray()
                        hits.add(
                            Hit(
                                other_userIndex,
                                other_pieceIndex,
                                nextPos,
                                new_pos
                            )
                        )
                    }
                }
            }
        }
        return hits.toTypedArray()
    }


    /**
     * Precondition: a dice value is pending and the piece can legally move with it. Captured
     * pieces are sent home before the mover's position is written.
     */
    private fun handlePieceMove(playerIndex: Int, pieceIndex: Int) {
        val before = clone() as Game
        myAssert(diceValue != 0)
        myAssert(canMovePiece(playerIndex, pieceIndex, diceValue))
        val nextPos = getNextPos(playerIndex, pieceIndex, diceValue)
        val hits = getHits(playerIndex, pieceIndex, nextPos)
        for (hit in hits) {
            piecePos[hit.playerIndex][hit.pieceIndex] = hit.nextPos
        }
        // Kept because diceValue is reset below, while the scene needs the value that was used.
        val oldDiceValue = diceValue
        piecePos[playerIndex][pieceIndex] = nextPos

        // The player keeps the turn after a 6, a rewarding 1 or any capture. diceValue is cleared
        // in both branches, so the next move is always a throw.
        if (diceValue != 6 && !(isOneRewarding && diceValue == 1) && hits.size <= 0) {
            diceValue = 0
            currentTurn = getNextTurn(currentTurn)
        } else {
            diceValue = 0
        }

        if (!isAIGame) {
            val after = clone() as Game
            gameScene?.handlePieceMove(playerIndex, pieceIndex, oldDiceValue, hits, before, after)
        }
    }

    /**
     * True if pos is the player's start square, which is where getNextPos puts a piece leaving
     * home.
     */
    fun isGoingToInitPos(playerIndex: Int, pos: Int): Boolean {
        val color_index = getColor(playerIndex)
        val init_pos = getInitPos(color_index)
        return init_pos == pos
    }

    /**
     * User ids that have not abandoned, in user_ids order.
     */
    fun activePlayers(): Array<String> {
        return user_ids.filter { id -> !abandonedUsers.contains(id)}.toTypedArray()
    }

    /**
     * Winners implied by abandonment. If at most one player remains and someone left, that player
     * alone wins. In team games with someone gone, every player not on a departed player's team
     * wins; this branch walks four players. Otherwise the array is empty.
     */
    fun getWinnerIndexesFromAbandon() : Array<Int> {
        if (activePlayers().size <= 1 && activePlayers().size < user_ids.size) {
            return arrayOf(getIndex(activePlayers()[0]))
        }

        if ((onlineGameType == OnlineGameType.TeamUp || onlineGameType == OnlineGameType.PrivatePartyTeamUp) && activePlayers().size != user_ids.size) {
            var ret_idxes = mutableListOf<Int>()
            for (i in 0..<4) {
                if (activePlayers().indexOf(user_ids[i]) == -1) { //user i is not active
                    //players outside the team of the inactive user are winners
                    for (i2 in 0..<4) {
                        if (!areTeamMates(i, i2)) { // opponent team
                            ret_idxes.add(i2)
                        }
                    }
                }
            }
            return ret_idxes.toTypedArray()
        }
        return arrayOf()
    }

    /**
     * Seen from the local user: being among the abandonment winners means the other side left,
     * otherwise the user's own teammate left. Returns null when abandonment decides nothing.
     */
    fun findReasonOfEarlyFinish() : String? {
        val winnerIndexesFromAbandon = getWinnerIndexesFromAbandon()
        if (winnerIndexesFromAbandon.isNotEmpty()) {
            if (winnerIndexesFromAbandon.contains(getMyIndex())) {
                return "Opponent left the game"
            } else {
                return "Teammate left the game"
            }
        }
        return null
    }

    /**
     * Setting winnersFromServer makes isOver true from here on. The reason is built only for early
     * finishes: first from local abandonment data, then from the server's reason, then from a
     * fixed fallback. The game then moves from the tracker's active games to latestFinishedGame.
     */
    fun handleGameResult(event : HashMap<String, Any>) {
        winnersFromServer = event["winnerIndexes"] as MutableList<Int>
        val isEarlyFinish = event["earlyFinish"] as Boolean
        this.isScored = event["isScored"] as HashMap<String, Boolean>
        coinRewards = event["coinRewards"] as HashMap<String, Int>
        val reason = if (isEarlyFinish) findReasonOfEarlyFinish() ?: (event["reason"] as? String ?: "Unknown reason") else ""
        if (!isAIGame) {
            gameScene?.handleGameResult(winnersFromServer!!, isEarlyFinish, reason, isScored, coinRewards)
        }
        HAActivityTracker.sharedInstance.games.remove(this)
        HAActivityTracker.sharedInstance.latestFinishedGame = this
    }

    /**
     * True if any of the player's pieces is off its color's home positions.
     */
    fun hasAnyThingInPlay(playerIndex: Int): Boolean {
        for (i in 0..numPiece-1) {
            if (!getHomePoses(getColor(playerIndex)).contains(piecePos[playerIndex][i])) {
                return true
            }
        }
        return false
    }

    /**
     * With betterLuck and nothing in play, 6 appears twice among seven choices, which raises its
     * chance from 1/6 to 2/7.
     */
    fun getNextDiceValue() = run {
        val hasAnything = hasAnyThingInPlay(currentTurn)
        val choices = if (!hasAnything && betterLuck) {arrayOf(1,2,3,4,5,6, 6)} else {arrayOf(1,2,3,4,5,6)}
        choices[Random().nextInt(choices.size)]
    }

    // whenever we send move or got move
    fun handleMove(move: Move, fromUndo : Boolean = false, undoExpired: Boolean = false) {
        // futureTime estimates how long the scene's animation of this move lasts; the follow-up
        // auto move or bot move waits that long.
        cntMoves += 1
        var futureTime: Double = 0.0
        if (move.moveType == MoveType.Throw) {
            handleThrow(move.playerIndex, move.value, fromUndo, undoExpired)
            Log.d("handle throw", "dice value is ${diceValue}")
            // A throw that cleared the dice (turn passed or nothing to move) waits 2.3 s,
            // otherwise 1.0 s; without a scene there is no wait.
            if (gameScene != null) futureTime = (if (diceValue == 0) 2.3 else 1.0)
            // Auto-move is skipped during undo replays and on search clones.
            if (canAutoMoveNow() && !isAIGame && !fromUndo) { // if there is only one choice
                movePieceIfOneChoice(futureTime)
            }
        } else {
            // Computed before handlePieceMove, which moves pieces and clears diceValue; move.value
            // is the piece index here. Entering the board takes 0.6 s. Any other move takes 0.2 s
            // plus 0.2 s per pip, so a 4 takes 1.0 s, or 1.7 s with the 0.7 s added for a capture.
            if (gameScene != null && !isAIGame) {
                val nextPos = getNextPos(move.playerIndex, move.value, diceValue)
                futureTime =  if (isGoingToInitPos(move.playerIndex, nextPos)) 0.6 else 0.2+ diceValue * 0.2
                if (canHitAnyPiece(move.playerIndex, move.value, diceValue)) {
                    futureTime +=  0.7f
                }
            }
            handlePieceMove(move.playerIndex, move.value)
        }

        // Offline games are saved after every move, and the bot gets its turn once the animation
        // ends.
        if (!isOver() && !isOnline && !isAIGame) {
            HAActivityTracker.sharedInstance.saveOfflineGame(true)
            botPlayIfNeeded(futureTime)
        }

        // When the board alone decides the game, it is dropped from the tracker here and any
        // offline save is deleted; games that need the server's verdict wait for GameResult.
        if (isOver() && !requiresEndGameFromServer && !isAIGame) {
            print("totaly over")
            val sharedInstance = HAActivityTracker.sharedInstance
            if (!isOnline) {
                sharedInstance.removeOfflineGameFromDefaults()
            }
            sharedInstance.games.remove(this)
        }
    }

    /**
     * Home slots of the player's color not occupied by that player's own pieces, in getHomePoses
     * order; getHits assigns slots in this order.
     */
    fun getEmptyHomePoses(playerIndex: Int) : Array<Int> {
        var emptyHomePoses = getHomePoses(getColor(playerIndex))
        emptyHomePoses = emptyHomePoses.filter { pos ->
            !piecePos[playerIndex].contains(pos)
        }.toTypedArray()
        return emptyHomePoses
    }

    /**
     * Tries pieces in random order and returns the first movable one, or -1 if none; with a single
     * legal piece that piece is always returned.
     */
    private fun getAnyPlayablePiece(playerIndex: Int): Int {
        val temp_pieces = mutableListOf<Int>(0, 1, 2, 3)
        temp_pieces.shuffle()
        for (pieceIndex in temp_pieces) {
            if (canMovePiece(playerIndex, pieceIndex, diceValue)) {
                return pieceIndex
            }
        }
        return -1
    }

    /**
     * Movable piece indices in ascending order; simpleAlgo indexes into this array.
     */
    fun getAllPlayablePieces(playerIndex: Int): Array<Int> {
        val good_pieces = mutableListOf<Int>()
        for (pieceIndex in arrayOf(0, 1, 2, 3)) {
            if (canMovePiece(playerIndex, pieceIndex, diceValue)) {
                good_pieces.add(pieceIndex)
            }
        }
        return good_pieces.toTypedArray()
    }

    /**
     * Counts next-graph steps from the piece's position to the color's final square; 0 when the
     * piece is already there.
     */
    fun getDistanceToDestination(playerIndex: Int, pieceIndex: Int): Int {
        var dist = 0
        val color_index = getColor(playerIndex)
        var nextGraph = makeNextGraph(color_index)
        var curPos = piecePos[playerIndex][pieceIndex]
        while (curPos != getFinalPos(color_index)) {
            curPos = nextGraph[curPos]
            dist += 1
        }
        return dist
    }

    /**
     * A player always shares its own goal; otherwise only teammates do.
     */
    fun haveSameGoal(playerIndex1 : Int, playerIndex2 : Int) : Boolean {
        if (playerIndex1 == playerIndex2) return true
        return areTeamMates(playerIndex1, playerIndex2)
    }

    /**
     * True only if some team lists both players' user ids; with teams empty, every pair is false,
     * even a player with itself.
     */
    fun areTeamMates(playerIndex1 : Int, playerIndex2: Int): Boolean {
        for (team in teams) {
            if (listOf(playerIndex1, playerIndex2).all {ui -> team.contains(user_ids[ui])}) return true
        }
        return false
    }

    /**
     * With no dice value pending, it throws. Otherwise each playable piece gets two scores: its
     * own remaining distance, and the smallest remaining distance among opponent pieces it would
     * capture (100000 when it captures none).
     */
    fun simpleAlgo(): Move {
        if (diceValue == 0) {
            return Move(MoveType.Throw, currentTurn, getNextDiceValue())
        }
        var good_pieces = getAllPlayablePieces(currentTurn)
        var pref_pieces = mutableListOf<Int>()
        var far_values_to_destination = mutableListOf<Int>()
        var go_to_initPos_index = -1
        for (pieceIndex in good_pieces) {
            val nextPos = getNextPos(currentTurn, pieceIndex, diceValue)
            if (isGoingToInitPos(currentTurn, nextPos)) {
                go_to_initPos_index = good_pieces.indexOf(pieceIndex)
                myAssert(go_to_initPos_index != -1)
            }
            val hits = getHits(currentTurn, pieceIndex, nextPos)
            var far_to_destination = 100000
            var offensive_strategy = false
            for (hit in hits) {
                // Capturing a teammate's piece turns the piece's own score into 10000 minus its
                // distance, which puts it far above ordinary distances when the minimum is taken
                // below.
                if (areTeamMates(currentTurn, hit.playerIndex)) {
                    offensive_strategy = true
                } else {
                    val curDist = getDistanceToDestination(hit.playerIndex, hit.pieceIndex)
                    far_to_destination = min(far_to_destination, curDist)
                }
            }
            var cur_val = getDistanceToDestination(currentTurn, pieceIndex)
            if (offensive_strategy) {
                cur_val = 10000 - cur_val
            }
            pref_pieces.add(cur_val)
            far_values_to_destination.add(far_to_destination)
        }

        // Priority: the capture of the opponent piece nearest its goal, else a piece leaving home
        // (the last one found), else the piece closest to its own goal. Indices refer to
        // good_pieces and are mapped back at the return. Capture scores [100000, 12, 30] choose
        // the second playable piece.
        val minIndex = getMinIndexInArray(pref_pieces.toTypedArray())
        val minFarIndex = getMinIndexInArray(far_values_to_destination.toTypedArray())
        var pref_pieceIndex = minIndex
        if (far_values_to_destination[minFarIndex] != 100000) {
            pref_pieceIndex = minFarIndex
        } else {
            if (go_to_initPos_index != -1) {
                pref_pieceIndex = go_to_initPos_index
            }
        }

        return Move(MoveType.PieceMove, currentTurn, good_pieces[pref_pieceIndex])
    }

    /**
     * The search runs on a clone detached from the scene and flagged isAIGame, so moves applied to
     * it skip the UI, saving and tracker branches guarded by those fields.
     */
    private fun getBestMove() : Move {
        val cg = clone() as Game
        cg.gameScene = null
        cg.isAIGame = true
        return getBestMoveDiceOrAdvanceMove(cg)
    }

    /**
     * True once a winner is known, from the server or from the board.
     */
    fun isOver(): Boolean {
        return getWinnerIndex() != -1
    }

    /**
     * Precondition: isOver(). With two teams, returns every user index on the winner's team,
     * otherwise only the winner; a winner in neither team trips myAssert.
     */
    fun getWinnersIndexes() : List<Int> {
        val winner_index = getWinnerIndex()
        val winner_user_id = user_ids[winner_index]
        var winner_team_i = 1
        var ret_winner_indexes = mutableListOf<Int>(winner_index)
        if (teams.size > 1) {
            if (teams[0].contains(winner_user_id)) {
                winner_team_i = 0
            } else if (teams[1].contains(winner_user_id)) {
                winner_team_i = 1
            } else {
                myAssert(false)
                winner_team_i = 1000
            }
            ret_winner_indexes.clear()
            for (user_i in user_ids.indices) {
                if (teams[winner_team_i].contains(user_ids[user_i])) {
                    ret_winner_indexes.add(user_i)
                }
            }
        }
        return ret_winner_indexes
    }

    /**
     * The server's list takes priority. Otherwise players are checked in index order, so when two
     * qualify the lower index wins. quick needs one piece on the final square, the other mode
     * needs all of them.
     */
    fun getWinnerIndex(): Int {

        if (this.winnersFromServer != null) {
            return winnersFromServer!![0]
        }
        for (userIndex in 0..<user_ids.size) {
            var all_in_final = true
            var some_in_final = false
            for (i in 0..numPiece-1) {
                if (piecePos[userIndex][i] != getFinalPos(getColor(userIndex))) {
                    all_in_final = false
                }
                if (piecePos[userIndex][i] == getFinalPos(getColor(userIndex))) {
                    some_in_final = true
                }
            }
            if (quickMaster == QuickMaster.quick) {
                if (some_in_final) {
                    return userIndex
                }
            } else if (all_in_final) {
                return userIndex
            }
        }
        return -1
    }

    /**
     * True when exactly one of the current player's pieces can move with the pending dice value.
     */
    fun onlyOneChoice() : Boolean {
       var cnt = 0
       for (pi in 0..<numPiece) {
           if (canMovePiece(currentTurn, pi, diceValue)) {
               cnt += 1
           }
       }
       return cnt == 1
    }

    /**
     * Online, a user whose turns the server has been playing gets no auto-move. Otherwise the game
     * must be running with a dice value waiting for a piece move and one legal piece, on the local
     * user's turn or in a pass-and-play game.
     */
    fun canAutoMoveNow() : Boolean {
        val missedMyTurnBefore = missedTurn[user_ids[getMyIndex()]]
        if (isOnline && missedMyTurnBefore != null && missedMyTurnBefore) return false
        return !isOver() && diceValue != 0 && onlyOneChoice() && ((currentTurn == getMyIndex()) || isLocal)
    }

    /**
     * Schedules the only legal move on the main thread after the animation. The hash taken now is
     * compared when the delay ends, so nothing happens if any move changed the state meanwhile.
     * Online, the move is also sent with computerMoved set.
     */
    fun movePieceIfOneChoice(animationTime: Double = 0.0) {

        val cgHash = game_hash()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            val newCgHash = game_hash()
            if (canAutoMoveNow() && cgHash == newCgHash) {
                val pieceIndex = getAnyPlayablePiece(currentTurn)
                myAssert(pieceIndex != -1)
                val move = Move(MoveType.PieceMove, currentTurn, pieceIndex)
                handleMove(move)
                if (isOnline) {
                    sendMoveToServer(move, true)
                }
            }
        }, (animationTime * 1000).toLong())
    }

    /**
     * The bot move is searched off the main thread on a clone. It is applied on the main looper
     * only after what is left of the animation, i.e. animationTime minus the search time, never
     * negative, and only if no move changed the state meanwhile, as in movePieceIfOneChoice.
     */
    fun botPlayIfNeeded(animationTime: Double = 0.0) {

        // Only offline games against the computer qualify: not pass-and-play, not the user's turn,
        // a scene attached and not a search clone. handleMove calls back here, so consecutive bot
        // turns chain until the user is to move.
        if (!isOnline && !isOver() && !isLocal && currentTurn != getMyIndex() && gameScene != null && !isAIGame) {

            val cgHash = game_hash()
            val handler = Handler(Looper.getMainLooper())
            AsyncTask.execute(object : Runnable {
                override fun run() {
                    val start = Date()
                    val move = getBestMove()
                    val now = Date()
                    val diff_from_start_secs = (now.time - start.time).toDouble() / 1000
                    // A 1.0 s animation and a 0.3 s search leave 0.7 s; a 1.5 s search leaves 0.
                    val remaining_time = max(0.0, animationTime - diff_from_start_secs)
                    Log.d("botPlayIfNeeded", "remaining animation time is ${remaining_time}")
                    handler.postDelayed({
                        if (game_hash() == cgHash) handleMove(move)
                    }, (remaining_time * 1000).toLong())
                }
            })
        }
    }

    /**
     * Color names follow seat positions 0 to 3.
     */
    fun getColorName(playerIndex: Int) : String {
        return arrayOf("red", "green", "yellow", "blue")[getColor(playerIndex)]
    }

    fun getMyColorName() : String {
        return getColorName(getMyIndex())
    }

    /**
     * -1 when the session user is not a player in this game.
     */
    fun getMyIndex(): Int {
        return user_ids.indexOf(UserUtils.getSession().user_id)
    }

    fun getMyColor(): Int {
        return getMyPos()
    }

    fun getMyPos(): Int {
        return getPos(getMyIndex())
    }

    fun getColor(playerIndex : Int) : Int {
        return getPos(playerIndex)
    }


    /**
     * Seat, and therefore color, of a player index, found by searching order; -1 if absent.
     */
    fun getPos(playerIndex : Int): Int {
        return order.indexOf(playerIndex)
    }

    fun getIndex(user_id : String): Int {
        return user_ids.indexOf(user_id)
    }




    /**
     * Events from "server" skip the sender check; any other sender must be the player whose turn
     * it is. The name lookup throws on an unknown event name.
     */
    fun isEventOK(event : HashMap<String, Any>) : Boolean {
        EventNames.fromRaw(event["eventName"] as String)!!
        val user_id = event["user_id"] as String
        val isFromServer = (user_id == "server")
        if (!isFromServer) {
            val gameIndex = getIndex(user_id)
            if (gameIndex == -1) return false
            if (gameIndex != currentTurn) return false
        }
        // The sender's game_hash must equal the local one, meaning both sides had the same turn,
        // dice and board before this move.
        val gameHash = event["game_hash"] as Int
        if (game_hash() != gameHash) {
            print("game hash is not ok")
            return false
        } else {
            val moveInfo = event["move"] as HashMap<String, Any>
            val value = moveInfo["value"] as Int
            val rawType = moveInfo["moveType"] as String
            val moveType = MoveType.fromRaw(rawType)!!
            // A throw is legal only when no dice value is pending; a piece move needs a pending
            // value and a movable piece, with value used as the piece index.
            if (moveType == MoveType.Throw) {
                return diceValue == 0
            } else {
                if (diceValue == 0) {
                    return false
                }
                return canMovePiece(currentTurn, value, diceValue)
            }
        }
    }

    /**
     * While the tracker's inconsistency flag is set, every event is dropped.
     */
    fun eventCame(event: HashMap<String, Any>) { // game eventCame
        val eventName = EventNames.fromRaw(event["eventName"] as String)!!
        val tracker = HAActivityTracker.sharedInstance
        if (tracker.inconsistency) {
            print("still inconsistency")
            return
        }
        when (eventName) {
            EventNames.Move -> {
                // A rejected move sets the flag and asks the tracker to reset the connection, so
                // no later event is applied to diverged state.
                if (!isEventOK(event)) {
                    tracker.inconsistency = true
                    print("inconsistency in events")
                    tracker.showANotif("Restarting your connection...")
                    tracker.resetConnectionRequired()
                } else {

                    // extract move
                    val moveInfo = event["move"] as HashMap<String, Any>
                    // The move is attributed to currentTurn, not to the sender; isEventOK has
                    // already matched the two unless the server sent the move.
                    val move = Move(
                        MoveType.fromRaw(moveInfo["moveType"] as String)!!,
                        currentTurn,
                        moveInfo["value"] as Int
                    )
                    // handle missed turns
                    val userId = event["user_id"] as String
                    // On the local user's turn, a move from the server means the server played for
                    // the user, so the turn is marked missed; a move sent by the user clears the
                    // flag.
                    if (currentTurn == getMyIndex()) {
                        if (userId == "server") {
                            print("we missed our turn")
                            missedTurn[user_ids[getMyIndex()]] = true
                            gameScene?.setAutoNode()
                        } else {
                            missedTurn[UserUtils.getSession().user_id] = false
                            gameScene?.setAutoNode()
                        }
                    }

                    // simply do the move
                    handleMove(move)
                }
            }
            EventNames.Emoji -> {
                emojiCame(event)
            }
            EventNames.Chat -> {
                chatCame(event)
            }
            EventNames.DisableAuto -> {
                val from = event["from"] as String
                missedTurn[from] = false
                gameScene?.setAutoNode()
            }
            EventNames.DisconnectFromPostGame -> {
                val from = event["from"] as String
                disconnectedFromPostGame.add(from)
                gameScene?.handleDisconnectFromPostGame(from)
            }
            // Stores the leaver's info in the tracker. If the local user left, the game is dropped
            // from the tracker and the scene is torn down.
            EventNames.Abandon -> {
                val userInfoMap = event["userInfo"] as HashMap<String, Any>
                val userInfo = UserInfo(userInfoMap)
                HAActivityTracker.sharedInstance.userInfos[userInfo.user_id] = userInfo
                val user_id = userInfo.user_id
                abandonedUsers.add(user_id)
                gameScene?.userAbandonTheGame(user_id)
                if (user_id == UserUtils.getSession().user_id) {
                    HAActivityTracker.sharedInstance.games.remove(this)
                    print("I abandon my game")
                    gameScene?.IAbandonMyGame()
                    gameScene?.cleanUpScene()
                }
            }
            EventNames.GameResult -> {
                handleGameResult(event)
            }
            EventNames.ConnectionStatus -> {
                setStatus()
            }
            else -> {
            }
        }
    }

    fun setStatus() {
        gameScene?.setStatusTitleView()
    }

    /**
     * Only the game id is compared; the sender need not be a player.
     */
    fun isChatOrEmojiValid(event: HashMap<String, Any>) : Boolean {
        return (event["game_id"] as String) == game_id
    }

    /**
     * Emojis from muted or blocked users are ignored, as are non-Fixed types and unknown values.
     * fromIndex is -1 for a sender not in user_ids.
     */
    fun emojiCame(event: HashMap<String, Any>) {
        if (!isChatOrEmojiValid(event)) return
        val from = event["from"] as String
        val fromIndex = getIndex(from)
        val type = EmojiType.fromRaw(event["type"] as String)!!
        val value = Emojis.fromRaw(event["value"] as String)
        if (!HAActivityTracker.sharedInstance.mutedUsers.contains(from) && !HAActivityTracker.sharedInstance.blockedUsers.contains(from)) {
            if (type == EmojiType.Fixed && value != null) {
                gameScene?.handleEmoji(value, fromIndex)
            }
        }
    }

    /**
     * Only messages that are shown are appended to chats.
     */
    fun chatCame(event: HashMap<String, Any>) {
        if (!isChatOrEmojiValid(event)) return
        val from = event["from"] as String
        val fromIndex = getIndex(from)
        val rawValue = event["value"] as String
        if (!HAActivityTracker.sharedInstance.mutedUsers.contains(from) && !HAActivityTracker.sharedInstance.blockedUsers.contains(from)) {
            val chatMsg = ChatMessage(from, rawValue)
            chats.add(chatMsg)
            gameScene?.handleChat(rawValue, fromIndex)
        }
    }


    /**
     * Writes the state under a "game" key, using the same key names the event constructor reads,
     * plus new_game. punishmentCoins, onlineGameType and result data are not written, so a
     * read-back gets the constructor's defaults for them.
     */
    fun getJSONGame(): String {
        val params = HashMap<String, Any>()
        val gameDict = HashMap<String, Any>()
        gameDict["new_game"] = true
        gameDict["user_ids"] = user_ids
        gameDict["game_id"] = game_id
        gameDict["order"] = order
        gameDict["currentTurn"] = currentTurn
        gameDict["limit"] = limit
        gameDict["limitForMissedTurn"] = limitForMissedTurn
        gameDict["limitForDCPlayers"] = limitForDCPlayers
        gameDict["diceValue"] = diceValue
        gameDict["piecePos"] = piecePos
        gameDict["cntMoves"] = cntMoves
        gameDict["betterLuck"] = betterLuck
        gameDict["teams"] = teams
        gameDict["isOnline"] = isOnline
        gameDict["isLocal"] = isLocal
        gameDict["doesOneStartsTheGame"] = doesOneStartsTheGame
        gameDict["isOneRewarding"] = isOneRewarding
        gameDict["quickMaster"] = quickMaster.rawValue
        gameDict["missedTurn"] = missedTurn
        gameDict["abandonedUsers"] = abandonedUsers
        gameDict["requiresEndGameFromServer"] = requiresEndGameFromServer
        gameDict["fee"] = fee
        gameDict["undoUsed"] = undoUsed
        gameDict["isUndoEnabled"] = isUndoEnabled
        params["game"] = gameDict

        return JSONObject(params).toString()
    }

    /**
     * Replaces old_user_id with the session user's id, then saves the offline game again;
     * old_user_id must be present.
     */
    fun updateGameWithNewUserID(old_user_id : String) {
        val index = user_ids.indexOf(old_user_id)
        myAssert(index != -1)
        user_ids[index] = UserUtils.getSession().user_id
        HAActivityTracker.sharedInstance.saveOfflineGame(true)
    }

    /**
     * Each send method here sends the session id and game id plus its own payload as a socket
     * event named by EventNames.
     */
    fun sendDisableAuto() {
        val params = HashMap<String, Any>()
        params["session_id"] = UserUtils.getSession().session_id
        params["game_id"] = game_id
        HAActivityTracker.sharedInstance.sendEventWithSocket(EventNames.DisableAuto, params)
    }

    fun sendUndoUsed() {
        val params = HashMap<String, Any>()
        params["session_id"] = UserUtils.getSession().session_id
        params["game_id"] = game_id
        HAActivityTracker.sharedInstance.sendEventWithSocket(EventNames.UndoUsed, params)
    }

    /**
     * movePieceIfOneChoice passes true for computerMoved.
     */
    fun sendMoveToServer(move: Move, computerMoved : Boolean) {
        val params = HashMap<String, Any>()
        params["session_id"] = UserUtils.getSession().session_id
        params["game_id"] = game_id
        params["move"] = move.MoveDict()
        params["computerMoved"] = computerMoved
        HAActivityTracker.sharedInstance.sendEventWithSocket(EventNames.Move, params)
    }

    fun sendEmojiToServer(emoji: Emojis) {
        val params = HashMap<String, Any>()
        params["session_id"] = UserUtils.getSession().session_id
        params["game_id"] = game_id
        params["value"] = emoji.rawValue
        params["type"] = EmojiType.Fixed.rawValue
        HAActivityTracker.sharedInstance.sendEventWithSocket(EventNames.Emoji, params)
    }

    fun sendDisconnectFromPostGame() {
        val params = HashMap<String, Any>()
        params["session_id"] = UserUtils.getSession().session_id
        params["game_id"] = game_id
        HAActivityTracker.sharedInstance.sendEventWithSocket(EventNames.DisconnectFromPostGame, params)
    }

    fun sendChatToServer(text : String) {
        val params = HashMap<String, Any>()
        params["session_id"] = UserUtils.getSession().session_id
        params["game_id"] = game_id
        params["value"] = text
        HAActivityTracker.sharedInstance.sendEventWithSocket(EventNames.Chat, params)
    }

    /**
     * Fingerprint of the state that decides the next legal move: turn, seat order, every piece
     * position, dice value, limit and rule flags. cntMoves, missedTurn, teams and abandonedUsers
     * do not affect it.
     */
    fun game_hash() : Int {
        val l = mutableListOf<Int>()
        l.add(currentTurn)

        l += order
        for (userPieces in piecePos) {
            l += userPieces
        }
        l.add(diceValue)
        l.add(limit.toInt())
        l.add(if (isOnline) 1 else 0)
        l.add(if (doesOneStartsTheGame) 1 else 0)
        l.add(if (isOneRewarding) 1 else 0)
        l.add(if (quickMaster == QuickMaster.quick) 1 else 0)

        // Rolling hash with base 3217, reduced mod 1048576 (2^20) after each step, so the result
        // lies between 0 and 1048575. The product can pass Int range (1048575 * 3217 is about 3.4
        // billion), hence Long. For the list [1, 2]: t becomes 1, then 1 * 3217 + 2 = 3219.
        var t: Long = 0
        for (x in l) {
            t *= 3217
            t += x
            t %= 1048576

        }
        return t.toInt()
    }

    /**
     * Linear in the point count: 0.3 s plus 0.02 s per point, so 20 points take 0.7 s.
     */
    fun getReturnToHomePositionDuration(points: Int) : Double {
        return 0.02 * points + 0.3
    }
}
