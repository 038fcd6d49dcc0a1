/*
 * Checks the paid undo of a throw in an offline two-seat bot game while the server's maxUndo is 1.
 * A throw waits in sendingMoveInFuture while the undo panel offers to take it back for 2 gems.
 * Using undo sends UndoUsed, takes the gems on both device and server, and gives the turn back
 * unthrown. Once the single allowed undo is used, the next throw goes through at once.
 */
package com.mivania.ludokotlin.activities

import android.view.View
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.databinding.ActivityGameBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OfflineUndoTest {
    @Test
    fun aThrowIsTakenBackForGemsUpToTheMaximum() {
        val server = AppHost.server
        // The limit is set before launch, so the game starts knowing that only one undo is
        // allowed.
        server.locked { server.config["maxUndo"] = 1 }
        val home = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        val screen = OfflinePlay.start(home, 2, local = false).get()
        val game = tracker.getOfflineGame()
        val v = AppHost.views(screen, ActivityGameBinding::bind)
        // The dice views are indexed by color, not by seat, so getMyColor picks this player's
        // dice.
        val myDice = listOf(v.dice0, v.dice1, v.dice2, v.dice3)[game.getMyColor()]
        val me = UserUtils.getSession().user_id
        assertEquals("50", v.balance.text.toString())
        // A bot may take the first turn, so the looper runs until it is this player's turn with no
        // throw made.
        OfflinePlay.advanceUntil { game.currentTurn == game.getMyIndex() && game.diceValue == 0 }

        // the throw waits while undo shows its cost
        val moves = game.cntMoves
        myDice.performClick()
        assertNotNull(game.sendingMoveInFuture)
        assertEquals(View.VISIBLE, v.undo.visibility)
        assertEquals("2", v.costText.text.toString())
        v.undoClickButton.performClick()
        assertNotNull(server.awaitReceived("UndoUsed"))
        // The balance changes only after the server's answer, so the test waits for it: 50 minus
        // the cost of 2 gives 48.
        AppHost.waitUntil { v.balance.text.toString() == "48" }
        assertEquals(48, server.players().single().gems)
        assertEquals(1, game.undoUsed[me])
        assertEquals(moves, game.cntMoves)
        // Undo leaves the turn with this player and the dice back at 0, ready for another throw.
        assertEquals(listOf(game.getMyIndex(), 0), listOf(game.currentTurn, game.diceValue))
        assertEquals(View.INVISIBLE, v.undo.visibility)

        // with the one undo of maxUndo used, the next throw is played at once
        myDice.performClick()
        assertNull(game.sendingMoveInFuture)
        // No undo is left to offer, so the throw counts as a move right away.
        assertEquals(moves + 1, game.cntMoves)
        assertEquals(View.INVISIBLE, v.undo.visibility)
    }
}
