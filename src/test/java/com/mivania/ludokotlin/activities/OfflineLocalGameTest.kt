/*
 * Drives a four-seat local team game with quick rules from the home screen through
 * OfflinePlay.start, then checks the Game that HAActivityTracker holds against the GameActivity
 * built for it. The test first waits for the tracker's two update flags so the home screen is
 * ready. It then checks that idle looper time makes no moves and plays by taps until every seat
 * has had the turn. Last, it picks an emoji from the picker dialog.
 */
package com.mivania.ludokotlin.activities

import androidx.appcompat.app.AlertDialog
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityGameBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.QuickMaster
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OfflineLocalGameTest {
    @Test
    fun aLocalTeamGameIsPlayedByTapsOnEverySeat() {
        val home = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }

        // The lambda runs on the player chooser before the four-player tap: it turns teams on and
        // picks the quick rule, which the teams and quickMaster assertions depend on.
        val screen = OfflinePlay.start(home, 4, local = true) { it.teamUpSwitch.performClick(); it.rlQuick.performClick() }.get()
        val game = tracker.getOfflineGame()
        val me = UserUtils.getSession().user_id
        // With teams on, the session's user shares the first team with Player 1, and Players 2 and
        // 3 make up the other; the order is compared as well as the content.
        assertEquals(listOf(listOf(me, "Player 1"), listOf("Player 2", "Player 3")), game.teams)
        assertEquals(QuickMaster.quick, game.quickMaster)
        val v = AppHost.views(screen, ActivityGameBinding::bind)
        assertEquals(screen.getString(R.string.offline_local_game), v.typeValue.text.toString())
        assertEquals(screen.getString(R.string.quick), v.ruleValue.text.toString())

        // no seat plays by itself
        val moves = game.cntMoves
        // Ten advances of 500 ms each move the looper clock five seconds, enough time for any move
        // the game made by itself to raise cntMoves.
        repeat(10) { OfflinePlay.advance() }
        assertEquals(moves, game.cntMoves)

        // every seat throws and moves by taps on this device
        val turns = mutableSetOf<Int>()
        OfflinePlay.play(game, screen) {
            turns.add(game.currentTurn)
            // Play stops once all four turn indexes have been seen and at least one piece position
            // is below 72.
            turns.size == 4 && game.piecePos.flatten().any { it < 72 }
        }

        // an emoji from the picker shows at this device's seat
        v.emoji.performClick()
        // The picker is taken as Robolectric's latest dialog, so the emoji tap must be the last
        // thing that opened one.
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        val list = OfflinePlay.listIn(picker.window!!.decorView)!!
        // The list binds its rows on a later layout pass, so the test waits for the first row's
        // holder before tapping it.
        AppHost.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertFalse(picker.isShowing)
        // The first emoji shows the Welcome string in chat0, the bubble for this device's seat.
        assertEquals(screen.getString(R.string.Welcome), v.chat0.text.toString())
    }
}
