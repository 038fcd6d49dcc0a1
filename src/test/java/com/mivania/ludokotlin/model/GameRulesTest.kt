/*
 * Signs in a fixed user "me" before each test and builds offline bot games. Each game has the
 * first n ids as seats, isAIGame set and seat 0 to play. Tests set piecePos directly and play
 * through handleMove via throwDice and movePiece, which always act for currentTurn. restored()
 * rebuilds a game from its JSON so a test can change a saved field or compare the copy.
 */
package com.mivania.ludokotlin.model

import com.mivania.ludokotlin.model.MyUtils.MoveType
import com.mivania.ludokotlin.model.MyUtils.MyJavaUtils
import com.mivania.ludokotlin.model.MyUtils.OfflineGameType
import com.mivania.ludokotlin.model.MyUtils.QuickMaster
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules in Game on offline games, played as the bots' search plays them (isAIGame: no scene,
 * no save), with this device's user "me" in seat 0. Red is colour 0 (init 0, home 72..75, final
 * 56), yellow colour 2 (init 26, home 80..83, last ring square 24, column 62..66).
 */
@RunWith(RobolectricTestRunner::class)
class GameRulesTest {
    @Before
    fun signIn() {
        UserUtils.setRegisterData(hashMapOf("session_id" to "s", "user_id" to "me", "username" to "me", "password" to "p",
            "nickname" to "Me", "url" to "", "country" to "US", "xp" to 0, "coins" to 0, "gems" to 0, "game_won" to 0,
            "game_lost" to 0, "isdisabled" to false))
    }

    private fun game(players: Int, teamUp: Boolean = false, quick: Boolean = false): Game {
        // With 2 players the seats are "me" and "Bot 1", with 3 they add "Bot 2", and so on.
        val ids = arrayOf("me", "Bot 1", "Bot 2", "Bot 3").copyOfRange(0, players)
        val g = Game(true, OfflineGameType.Bot, if (quick) QuickMaster.quick else QuickMaster.master, ids, teamUp)
        g.isAIGame = true
        g.currentTurn = 0
        return g
    }

    private fun restored(g: Game, change: (HashMap<String, Any>) -> Unit = {}): Game {
        val map = MyJavaUtils.jsonToMap(JSONObject(g.getJSONGame()))
        change(map["game"] as HashMap<String, Any>)
        return Game(map)
    }

    private fun Game.throwDice(value: Int) = handleMove(Move(MoveType.Throw, currentTurn, value))
    private fun Game.movePiece(piece: Int) = handleMove(Move(MoveType.PieceMove, currentTurn, piece))

    @Test
    fun piecesLeaveHomeOnSixOrOnOneWhereItStartsTheGame() {
        val g = game(2)
        // getNextPos(seat, piece, dice) gives -1 for a move not allowed. A home piece needs a 6,
        // and it then lands on its colour's init, 0 for red and 26 for yellow.
        assertEquals(-1, g.getNextPos(0, 0, 1))
        assertEquals(0, g.getNextPos(0, 0, 6))
        assertEquals(26, g.getNextPos(1, 0, 6))
        // A 5 with every piece at home cannot be played, so the turn passes and diceValue returns
        // to 0.
        g.throwDice(5)
        assertEquals(1, g.currentTurn)
        assertEquals(0, g.diceValue)

        val one = restored(game(2)) { it["doesOneStartsTheGame"] = true }
        assertEquals(0, one.getNextPos(0, 0, 1))
        assertEquals(-1, one.getNextPos(0, 0, 2))
    }

    @Test
    fun piecesFollowTheirColourPathAndNeverPassTheFinalPosition() {
        val g = game(2)
        g.piecePos[0] = mutableListOf(48, 53, 56, 72)
        g.piecePos[1] = mutableListOf(50, 23, 80, 81)
        // Red at 48 moving 4 lands on 53. From 53, a 3 reaches the final 56 exactly and a 4 would
        // pass it (-1). A piece already on 56 cannot move.
        assertEquals(53, g.getNextPos(0, 0, 4))
        assertEquals(56, g.getNextPos(0, 1, 3))
        assertEquals(-1, g.getNextPos(0, 1, 4))
        assertEquals(-1, g.getNextPos(0, 2, 1))
        // Yellow wraps the ring from 50 by 3 to 1. From 23 it steps 24 and then into its column at
        // 62, ending on 63.
        assertEquals(1, g.getNextPos(1, 0, 3))
        assertEquals(63, g.getNextPos(1, 1, 3))
        // Piece 3 is at home (72) and counts the full 56 from red's init.
        assertEquals(56, g.getDistanceToDestination(0, 3))

        // a 6 that no piece can play keeps the turn; a 2 that none can play passes it
        g.piecePos[0] = mutableListOf(56, 56, 56, 55)
        g.throwDice(6)
        assertEquals(0, g.currentTurn)
        g.throwDice(2)
        assertEquals(1, g.currentTurn)
    }

    @Test
    fun hitsSendPiecesHomeExceptOnSafeSquaresAndGiveAnotherThrow() {
        val g = game(2)
        g.piecePos[0] = mutableListOf(2, 5, 72, 73)
        g.piecePos[1] = mutableListOf(5, 8, 13, 81)
        g.throwDice(3)
        // Red moves 2 by 3 onto 5 and hits yellow there, which goes back to yellow's home slot 80.
        // The hit keeps red's turn and clears the dice.
        g.movePiece(0)
        assertEquals(mutableListOf(80, 8, 13, 81), g.piecePos[1])
        assertEquals(0, g.currentTurn)
        assertEquals(0, g.diceValue)

        // the star square 8 and every init position are safe
        assertEquals(0, g.getHits(0, 1, 13).size)
        g.throwDice(3)
        // Red moves 5 by 3 onto the star 8, where yellow stays. With no hit and no 6, the turn
        // passes.
        g.movePiece(1)
        assertEquals(mutableListOf(80, 8, 13, 81), g.piecePos[1])
        assertEquals(8, g.piecePos[0][1])
        assertEquals(1, g.currentTurn)

        // a 6 gives another throw
        g.piecePos[1] = mutableListOf(30, 80, 81, 82)
        g.throwDice(6)
        g.movePiece(0)
        // Yellow moves 30 by 6 to 36, and the 6 keeps its turn with the dice cleared.
        assertEquals(36, g.piecePos[1][0])
        assertEquals(1, g.currentTurn)
        assertEquals(0, g.diceValue)
    }

    @Test
    fun seatsPutTwoPlayersAndTeammatesOppositeAndTurnsSkipEmptySeats() {
        val two = game(2)
        // With two players, seat 1 takes colour 2 (yellow, home 80..83) opposite red, and the turn
        // alternates.
        assertEquals(listOf(0, 3, 1, 2), two.order)
        assertEquals(listOf(0, 2), listOf(two.getColor(0), two.getColor(1)))
        assertEquals(mutableListOf(80, 81, 82, 83), two.piecePos[1])
        assertEquals(listOf(1, 0), listOf(two.getNextTurn(0), two.getNextTurn(1)))

        val three = game(3)
        assertEquals(listOf(0, 1, 2, 3), three.order)
        // The turn after seat 2 wraps to 0 because seat 3 is empty.
        assertEquals(0, three.getNextTurn(2))

        assertEquals(listOf(0, 1, 2, 3), game(4).order)
        val teams = game(4, teamUp = true)
        assertEquals(listOf(0, 2, 1, 3), teams.order)
        // With teams, seats 0 and 1 (colours 0 and 2) and seats 2 and 3 sit opposite each other.
        // The turn goes 0, 2, 1, 3, so the teams alternate.
        assertEquals(listOf(2, 3, 1, 0), (0..3).map { teams.getNextTurn(it) })
    }

    @Test
    fun classicNeedsEveryPieceHomeQuickOneAndTeammatesWinTogether() {
        val classic = game(2)
        classic.piecePos[1] = mutableListOf(66, 66, 66, 40)
        // One yellow piece still on 40 keeps a classic game going; with all four on the final 66,
        // seat 1 wins alone.
        assertFalse(classic.isOver())
        classic.piecePos[1][3] = 66
        assertEquals(1, classic.getWinnerIndex())
        assertEquals(listOf(1), classic.getWinnersIndexes())

        val quick = game(4, teamUp = true, quick = true)
        quick.piecePos[3] = mutableListOf(71, 84, 85, 86)
        // In the quick team game, seat 3's single piece on 71 is enough, and its teammate seat 2
        // wins with it.
        assertEquals(listOf(2, 3), quick.getWinnersIndexes())
    }

    @Test
    fun botsThrowThenHitThenLeaveHomeThenPlayThePieceNearestItsEnd() {
        val g = game(2)
        // With no dice value yet, the bot's best move is a throw.
        assertEquals(MoveType.Throw, getBestMoveDiceOrAdvanceMove(g).moveType)
        g.piecePos[0] = mutableListOf(72, 10, 20, 73)
        g.piecePos[1] = mutableListOf(16, 80, 81, 82)
        g.diceValue = 6
        // With a 6, piece 1 moving from 10 to 16 hits yellow, and the hit is chosen first. With
        // yellow moved to 30 there is no hit, so home piece 3 leaves home.
        assertEquals(1, getBestMoveDiceOrAdvanceMove(g).value)
        g.piecePos[1][0] = 30
        assertEquals(3, getBestMoveDiceOrAdvanceMove(g).value)
        g.diceValue = 3
        // A 3 cannot bring a piece out, so the bot moves piece 2 on 20, the one nearest its end,
        // rather than piece 1 on 10.
        assertEquals(2, getBestMoveDiceOrAdvanceMove(g).value)
    }

    @Test
    fun aSavedGameIsRestoredAsItWas() {
        val g = game(4, teamUp = true, quick = true)
        g.throwDice(6)
        g.movePiece(2)
        g.throwDice(4)
        g.undoUsed["me"] = 2
        val back = restored(g)
        // After a six, a piece move and a throw of 4, the copy matches the original's hash,
        // pieces, teams, undo count and quick mode.
        assertEquals(g.game_hash(), back.game_hash())
        assertEquals(g.piecePos, back.piecePos)
        assertEquals(g.teams, back.teams)
        assertEquals(2, back.undoUsed["me"])
        assertEquals(QuickMaster.quick, back.quickMaster)
        // The restored game reports isLocal false and keeps every seat id, including "Bot 3".
        assertFalse(back.isLocal)
        assertTrue(back.user_ids.contains("Bot 3"))
    }
}
