package com.mivania.ludokotlin.online

import android.content.DialogInterface
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.activities.OfflinePlay
import com.mivania.ludokotlin.activities.PartyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** J6: the other player's rematch request is accepted into a new party; leaving the result screens ends the offer. */
@RunWith(RobolectricTestRunner::class)
class PostGameTest {
    @Test
    fun anAcceptedRematchMakesAPartyAndLeavingThePostGameIsTold() {
        val t = InvitedGame(1)
        t.finish(0)
        val rematch = t.views.rematchButton
        assertTrue(rematch.isEnabled)

        val result = ShadowAlertDialog.getLatestAlertDialog()
        t.host.send("RematchRequested", "to" to t.me, "game_id" to t.game.game_id, "onlineGameType" to 1, "quickMaster" to "quick")
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() !== result }
        val asked = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(t.home.getString(R.string.Rematch), shadowOf(asked).title.toString())
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(true, t.host.await("RematchResponse")["value"])
        AppHost.waitUntil { t.tracker.accepted_users == listOf(t.host.id, t.me) }
        OfflinePlay.next(t.home, PartyActivity::class.java)

        // the host leaves its result screen: no rematch with it; the player's leaving is told to the host
        t.host.send("DisconnectFromPostGame", "game_id" to t.game.game_id)
        AppHost.waitUntil { !rematch.isEnabled }
        t.views.closeButton.performClick()
        assertEquals(t.me, t.host.await("DisconnectFromPostGame")["from"])
        assertTrue(t.screen.isFinishing)
    }
}
