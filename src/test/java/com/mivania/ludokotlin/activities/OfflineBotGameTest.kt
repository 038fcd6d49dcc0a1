/*
 * Plays offline games against a bot through OfflinePlay and the tracker's offline game. The first
 * test plays some turns and checks the game saved under offline_game. It then minimises the game,
 * resumes it from the home slide, and exits it through the close button's dialog. The second test
 * recreates the game screen while the bot is due to throw. It steps the main looper one task at a
 * time to see that the bot's moves come singly and only on its turn, then checks that texts fit a
 * 320 dp screen.
 */
package com.mivania.ludokotlin.activities

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.mivania.ludokotlin.AccountScreens
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityGameBinding
import com.mivania.ludokotlin.model.Game
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.MyJavaUtils
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class OfflineBotGameTest {
    @Test
    fun aGameAgainstABotIsPlayedSavedResumedAndExited() {
        val home = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }

        val controller = OfflinePlay.start(home, 2, local = false)
        val screen = controller.get()
        val game = tracker.getOfflineGame()
        assertSame(screen, game.gameScene)
        assertEquals(listOf(UserUtils.getSession().user_id, "Bot 1"), game.user_ids)
        val v = AppHost.views(screen, ActivityGameBinding::bind)
        assertEquals(screen.getString(R.string.offline_bots_game), v.typeValue.text.toString())
        assertEquals(screen.getString(R.string.classic), v.ruleValue.text.toString())
        assertEquals(View.INVISIBLE, v.name1.visibility)

        // the player throws and moves by taps; the bot plays its turns by itself
        var botTurns = 0
        var botToMove = false
        // botPlayed marks when turn 1 (the bot's) starts and counts it once the turn leaves 1. It
        // returns true when the player is to throw with nothing pending. For example, turns 0, 1,
        // 1, 0 count one bot turn.
        val botPlayed = {
            if (game.currentTurn == 1) botToMove = true else if (botToMove) { botTurns++; botToMove = false }
            game.currentTurn == 0 && game.diceValue == 0 && game.sendingMoveInFuture == null
        }
        // Stops after at least one bot turn, with the player again to throw and some piecePos[0]
        // entry below 72.
        OfflinePlay.play(game, screen) { botPlayed() && botTurns >= 1 && game.piecePos[0].any { it < 72 } }
        val saved = Game(MyJavaUtils.jsonToMap(JSONObject(UserUtils.defaults.getString("offline_game", "")!!)))
        // The saved JSON, rebuilt into a Game, must give the same hash as the game in memory.
        assertEquals(game.game_hash(), saved.game_hash())

        // minimised, the game waits at home; Resume reopens it
        v.minimizeButton.performClick()
        controller.pause().stop().destroy()
        // Destroying the screen detaches it from the game.
        assertNull(game.gameScene)
        val slide = OfflinePlay.offlineSlide(home)
        assertEquals(View.VISIBLE, slide.resumeButton.visibility)
        slide.resumeButton.performClick()
        val again = OfflinePlay.next(home, GameActivity::class.java).get()
        assertSame(game, again.initialGame)
        assertSame(again, game.gameScene)
        // botTurns carries on from before the minimise, so this needs one more bot turn.
        OfflinePlay.play(game, again) { botPlayed() && botTurns >= 2 }

        // the close button asks through the home screen, and Exit drops the game
        AppHost.views(again, ActivityGameBinding::bind).closeButton.performClick()
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        // Negative is Exit here; afterwards the tracker has no offline game and the saved game
        // reads as empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.waitUntil { !tracker.haveOfflineGame() }
        assertNull(game.gameScene)
        assertEquals("", UserUtils.defaults.getString("offline_game", ""))
    }

    /** Its text on one line, inside the screen. */
    private fun shownWhole(text: TextView) = text.lineCount == 1 && text.layout.getLineWidth(0) <= text.width &&
        Rect().let { text.getGlobalVisibleRect(it) && it.width() == text.width }

    /**
     * The bot's turn, pending when the screen is made anew (as when the phone turns), is played
     * once: its moves come one at a time, a throw only on a dice showing 0, and none on the
     * player's turn. The screen, 320 dp wide, shows the gem balance and each seat's View whole.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aBotTurnPendingWhenTheScreenIsMadeAnewIsPlayedOnce() {
        val controller = OfflinePlay.start(AccountScreens.home(), 2, local = false)
        val game = HAActivityTracker.sharedInstance.getOfflineGame()
        OfflinePlay.play(game, controller.get()) { game.currentTurn == 1 && game.diceValue == 0 }
        val start = game.cntMoves
        controller.recreate()
        assertSame(controller.get(), game.gameScene)
        var moves = game.cntMoves
        var turn = game.currentTurn
        var dice = game.diceValue
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + 5000
        while (SystemClock.uptimeMillis() < end) {
            Thread.sleep(1)
            // When nothing is scheduled, idleFor moves the looper's clock forward 10 ms; otherwise
            // exactly one task runs, so every change below is seen on its own.
            if (looper.nextScheduledTaskTime == Duration.ZERO) looper.idleFor(Duration.ofMillis(10)) else looper.runOneTask()
            if (game.cntMoves != moves) {
                // Each change must be one move made on the bot's turn: moves going from 7 to 8
                // with turn 1 passes, while 7 to 9, or any change on turn 0, fails.
                assertEquals(listOf(moves + 1, 1), listOf(game.cntMoves, turn))
                // Either the dice showed 0 before this task, so the bot threw and moved within it,
                // or the dice shows 0 after the move.
                assertTrue(game.diceValue == 0 || dice == 0)
            }
            moves = game.cntMoves
            turn = game.currentTurn
            dice = game.diceValue
        }
        assertTrue(game.cntMoves > start)

        val v = AppHost.views(controller.get(), ActivityGameBinding::bind)
        // Width in px divided by density gives dp; for example, 640 px at density 2 is 320.
        assertEquals(320f, v.root.width / v.root.resources.displayMetrics.density)
        assertTrue(shownWhole(v.balance))
        assertTrue(listOf(v.imageClick0, v.imageClick1).all { shownWhole(it) })
    }
}
