package com.mivania.ludokotlin.online

import android.view.View
import com.mivania.ludokotlin.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J6: a turn that runs out of time is played by the server, and the player's auto mark switches auto off. */
@RunWith(RobolectricTestRunner::class)
class MissedTurnTest {
    @Test
    fun aTimedOutTurnIsPlayedByTheServerAndTappingTheAutoMarkSwitchesAutoOff() {
        AppHost.server.moveLimitSeconds = 1.0
        val t = InvitedGame(3)
        val v = t.views
        val letters = listOf(v.letter0, v.letter1, v.letter2, v.letter3)
        val mine = letters[t.game.getMyColor()]
        assertEquals(View.INVISIBLE, mine.visibility)

        // the host's turn, then the player's, run out: the server's move for the player shows its mark
        AppHost.waitUntil(30000) { t.game.missedTurn[t.me] == true }
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(mine, letters[t.game.getColor(0)]).map { it.visibility })
        mine.performClick()
        assertEquals(View.INVISIBLE, mine.visibility)
        assertEquals(t.me, t.host.await("DisableAuto")["from"])
    }
}
