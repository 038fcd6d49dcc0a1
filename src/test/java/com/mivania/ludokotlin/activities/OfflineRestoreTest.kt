/*
 * Seeds a saved quick bot game in the preferences before the app starts. It then checks that the
 * Offline slide offers Resume and that the resumed GameActivity holds the same game by game_hash.
 * It also checks that winning clears the save from both the tracker and the preferences. The
 * session is registered with the fake server first, so the saved game's first seat is the
 * signed-in player.
 */
package com.mivania.ludokotlin.activities

import android.view.View
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityGameBinding
import com.mivania.ludokotlin.model.Game
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.OfflineGameType
import com.mivania.ludokotlin.model.MyUtils.QuickMaster
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OfflineRestoreTest {
    @Test
    fun aSavedGameIsResumedAfterARestartAndPlayedToItsEnd() {
        // a quick game saved by an earlier run: the player threw a 2, with a piece two short of the end
        val server = AppHost.server
        val player = server.createPlayer()
        UserUtils.setRegisterData(HashMap(server.sessionOf(player, server.newSession(player))))
        // Two seats, this player and Bot 1, so seat 0 is the player's.
        val saved = Game(true, OfflineGameType.Bot, QuickMaster.quick, arrayOf(player.userId, "Bot 1"), false)
        // Piece 0 at 54 is the piece the tap below moves, using the dice value of 2.
        saved.piecePos[0] = mutableListOf(54, 20, 72, 73)
        saved.currentTurn = 0
        saved.diceValue = 2
        // commit writes synchronously, so the save is in place before launch reads it.
        UserUtils.defaults.edit().putString("offline_game", saved.getJSONGame()).commit()

        val home = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        val slide = OfflinePlay.offlineSlide(home)
        assertEquals(View.VISIBLE, slide.resumeButton.visibility)
        slide.resumeButton.performClick()
        val screen = OfflinePlay.next(home, GameActivity::class.java).get()
        val game = screen.initialGame
        // Comparing game_hash checks the resumed game against the saved one in a single step.
        assertEquals(saved.game_hash(), game.game_hash())

        // the last step wins the quick game, and the saved game is gone
        screen.pieceViews[0][0].performClick()
        val v = AppHost.views(screen, ActivityGameBinding::bind)
        assertEquals(screen.getString(R.string.winner), v.winner0.text.toString())
        // The save is checked in both places it lives: the tracker and the offline_game
        // preference.
        assertFalse(tracker.haveOfflineGame())
        assertEquals("", UserUtils.defaults.getString("offline_game", ""))
        v.closeButton.performClick()
        assertTrue(screen.isFinishing)
    }
}
