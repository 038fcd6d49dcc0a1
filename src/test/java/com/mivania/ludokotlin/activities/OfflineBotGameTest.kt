package com.mivania.ludokotlin.activities

import android.content.DialogInterface
import android.view.View
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityGameBinding
import com.mivania.ludokotlin.model.Game
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.MyJavaUtils
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        val botPlayed = {
            if (game.currentTurn == 1) botToMove = true else if (botToMove) { botTurns++; botToMove = false }
            game.currentTurn == 0 && game.diceValue == 0 && game.sendingMoveInFuture == null
        }
        OfflinePlay.play(game, screen) { botPlayed() && botTurns >= 1 && game.piecePos[0].any { it < 72 } }
        val saved = Game(MyJavaUtils.jsonToMap(JSONObject(UserUtils.defaults.getString("offline_game", "")!!)))
        assertEquals(game.game_hash(), saved.game_hash())

        // minimised, the game waits at home; Resume reopens it
        v.minimizeButton.performClick()
        controller.pause().stop().destroy()
        assertNull(game.gameScene)
        val slide = OfflinePlay.offlineSlide(home)
        assertEquals(View.VISIBLE, slide.resumeButton.visibility)
        slide.resumeButton.performClick()
        val again = OfflinePlay.next(home, GameActivity::class.java).get()
        assertSame(game, again.initialGame)
        assertSame(again, game.gameScene)
        OfflinePlay.play(game, again) { botPlayed() && botTurns >= 2 }

        // the close button asks through the home screen, and Exit drops the game
        AppHost.views(again, ActivityGameBinding::bind).closeButton.performClick()
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.waitUntil { !tracker.haveOfflineGame() }
        assertNull(game.gameScene)
        assertEquals("", UserUtils.defaults.getString("offline_game", ""))
    }
}
