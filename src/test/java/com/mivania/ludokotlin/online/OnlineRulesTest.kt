/*
 * Checks, without a running server, two rules that a Game applies to server-shaped data: who wins
 * when users abandon, and which chat events it keeps. signIn stores a session for user "me" before
 * each test, so every game built here has a signed-in player. serverGame builds the map a game
 * arrives in, with type 1 for one-to-one and type 2 for two teams.
 */
package com.mivania.ludokotlin.online

import com.mivania.ludokotlin.model.Game
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.model.genPiecePos
import com.mivania.ludokotlin.model.getAGoodOrder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Online games' rules on the client: the winners when players leave, and muted or blocked senders. */
@RunWith(RobolectricTestRunner::class)
class OnlineRulesTest {
    @Before
    fun signIn() {
        UserUtils.setRegisterData(hashMapOf("session_id" to "s", "user_id" to "me", "username" to "me", "password" to "p",
            "nickname" to "Me", "url" to "", "country" to "US", "xp" to 0, "coins" to 0, "gems" to 0, "game_won" to 0,
            "game_lost" to 0, "isdisabled" to false))
    }

    @Test
    fun winnersWhenPlayersLeave() {
        val one = serverGame(listOf("me", "b"), 1)
        // With nobody abandoned the winner list is empty; once b leaves, only index 0, the player,
        // wins.
        assertEquals(listOf<Int>(), one.getWinnerIndexesFromAbandon().toList())
        one.abandonedUsers.add("b")
        assertEquals(listOf(0), one.getWinnerIndexesFromAbandon().toList())
        assertEquals("Opponent left the game", one.findReasonOfEarlyFinish())

        val teams = serverGame(listOf("me", "b", "c", "d"), 2)
        teams.abandonedUsers.add("b")
        // In type 2 the teams are me with b and c with d, so b leaving makes the other team,
        // indexes 2 and 3 of user_ids, the winners.
        assertEquals(listOf(2, 3), teams.getWinnerIndexesFromAbandon().toList())
        assertEquals("Teammate left the game", teams.findReasonOfEarlyFinish())
    }

    @Test
    fun chatFromMutedOrBlockedSendersIsDropped() {
        val g = serverGame(listOf("me", "b", "c", "d"), 0)
        val tracker = HAActivityTracker.sharedInstance
        // With b muted and c blocked, of the three chats sent below only d's should be stored in
        // g.chats.
        tracker.mutedUsers = mutableSetOf("b")
        tracker.blockedUsers = mutableSetOf("c")
        for (from in listOf("b", "c", "d")) {
            g.eventCame(hashMapOf("eventName" to "Chat", "game_id" to "g1", "from" to from, "value" to "hi $from"))
        }
        assertEquals(listOf("d"), g.chats.map { it.from })
    }
}

/** An online game of that type as the server sends it, before its first move. */
internal fun serverGame(ids: List<String>, type: Int, punishment: Map<String, Int> = mapOf()): Game {
    // Type 2 pairs ids 0 with 1 and 2 with 3, so it needs four ids or ids[3] throws; any other
    // type gets no teams.
    val teams: MutableList<MutableList<String>> = if (type == 2) mutableListOf(mutableListOf(ids[0], ids[1]), mutableListOf(ids[2], ids[3])) else mutableListOf()
    // The order comes from the ids and teams, and the same order with the player count then seeds
    // genPiecePos, so seats and piece positions are built from one source.
    val order = getAGoodOrder(ids.toTypedArray(), teams)
    return Game(hashMapOf("game" to hashMapOf<String, Any>(
        "user_ids" to ids.toMutableList(), "game_id" to "g1", "order" to order, "limit" to 20.0, "currentTurn" to 0,
        "diceValue" to 0, "piecePos" to genPiecePos(order, ids.size), "isOnline" to true, "isLocal" to false,
        "doesOneStartsTheGame" to false, "isOneRewarding" to false, "quickMaster" to "master",
        "limitForMissedTurn" to 5.0, "limitForDCPlayers" to 5.0, "missedTurn" to hashMapOf<String, Boolean>(),
        "abandonedUsers" to mutableListOf<String>(), "fee" to 100, "undoUsed" to hashMapOf<String, Int>(),
        "isUndoEnabled" to false, "onlineGameType" to type, "teams" to teams, "punishmentCoins" to HashMap(punishment))))
}
