package com.mivania.ludokotlin.activities

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.databinding.ActivityChoosePlayersBinding
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.databinding.ActivityGameBinding
import com.mivania.ludokotlin.databinding.ActivityLocalBotChooserBinding
import com.mivania.ludokotlin.databinding.SlideItemBinding
import com.mivania.ludokotlin.model.Game
import com.mivania.ludokotlin.model.HAActivityTracker
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Offline games as a player starts and plays them from the home screen, for the game screen's
 * tests. The game's own delays (bots, auto moves, undo, animations) run on the main looper's
 * clock, which advance() moves on.
 */
object OfflinePlay {
    /** Runs the main looper for ms of its clock, after a moment for a bot's search in the background. */
    fun advance(ms: Long = 500) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    fun advanceUntil(condition: () -> Boolean) {
        for (i in 0 until 2000) {
            if (condition()) return
            advance()
        }
        error("timed out")
    }

    /** The screen `from` started last of that class, created and shown. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): ActivityController<T> {
        while (true) {
            val intent = shadowOf(from).nextStartedActivity!!
            if (intent.component?.className == cls.name) return Robolectric.buildActivity(cls, intent).setup()
        }
    }

    /** The home slider's last slide, the Offline one. */
    fun offlineSlide(home: FirstActivity): SlideItemBinding {
        val slider = AppHost.views(home, ActivityFirstBinding::bind).rvGamemodes
        val last = slider.adapter!!.itemCount - 1
        slider.scrollToPosition(last)
        AppHost.waitUntil { slider.findViewHolderForAdapterPosition(last) != null }
        return SlideItemBinding.bind(slider.findViewHolderForAdapterPosition(last)!!.itemView)
    }

    /** Offline slide, the number of players (after choose's other taps), then bots or local. */
    fun start(home: FirstActivity, players: Int, local: Boolean, choose: (ActivityChoosePlayersBinding) -> Unit = {}): ActivityController<GameActivity> {
        offlineSlide(home).llSlide.performClick()
        val chooser = next(home, ChooseNumberOfPlayersActivity::class.java).get()
        val c = AppHost.views(chooser, ActivityChoosePlayersBinding::bind)
        choose(c)
        listOf(c.tvTwoplayers, c.tvThreeplayers, c.tvFourplayers)[players - 2].performClick()
        val botChooser = next(chooser, LocalBotChooserActivity::class.java).get()
        val b = AppHost.views(botChooser, ActivityLocalBotChooserBinding::bind)
        (if (local) b.tvLocal else b.tvBots).performClick()
        AppHost.waitUntil { HAActivityTracker.sharedInstance.haveOfflineGame() }
        return next(home, GameActivity::class.java)
    }

    /**
     * Plays with taps until done(): each seat this device plays throws with its dice and moves its
     * first playable piece; the other seats are left to the game.
     */
    fun play(game: Game, screen: GameActivity, done: () -> Boolean) {
        val v = AppHost.views(screen, ActivityGameBinding::bind)
        val dice = listOf(v.dice0, v.dice1, v.dice2, v.dice3)
        advanceUntil {
            check(!game.isOver())
            val turn = game.currentTurn
            if (game.isLocal || turn == game.getMyIndex()) {
                if (game.diceValue == 0 && game.sendingMoveInFuture == null) {
                    dice[game.getColor(turn)].performClick()
                } else if (game.diceValue != 0) {
                    screen.pieceViews[turn][game.getAllPlayablePieces(turn)[0]].performClick()
                }
            }
            done()
        }
    }

    /** The dialog's list (the emoji picker's). */
    fun listIn(view: android.view.View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) listIn(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
