/*
 * Plays the opponent leaving an invited one-to-one game and checks the result screen. The host
 * sends ExitOnlineGame; once the rematch button is shown, the host's name label is at half alpha,
 * rematch is disabled, and the latest dialog gives the early-finish reason and a win of 200 coins.
 */
package com.mivania.ludokotlin.online

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J6: the other player leaves a one-to-one game: its seat is dimmed, the player wins the pot and no rematch is offered. */
@RunWith(RobolectricTestRunner::class)
class OpponentLeftTest {
    @Test
    fun theOpponentLeavingDimsItsSeatAndTheResultGivesItsReasonAndThePot() {
        val t = InvitedGame(1)
        val v = t.views
        // getColor(0) gives the colour of seat 0, the host, which indexes the name label of that
        // colour.
        val hostName = listOf(v.name0, v.name1, v.name2, v.name3)[t.game.getColor(0)]
        t.host.send("ExitOnlineGame", "game_id" to t.game.game_id)

        AppHost.waitUntil { v.rematchButton.visibility == View.VISIBLE }
        assertEquals(0.5f, hostName.alpha)
        assertFalse(v.rematchButton.isEnabled)
        val result = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Opponent left the game", result.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals(t.home.getString(R.string.you_won_coins, 200), result.findViewById<TextView>(android.R.id.message)!!.text.toString())
        AppHost.waitUntil { UserUtils.getSession().coins == 1100 }
    }
}
