/*
 * Finishes an invited one-to-one game at the player's own index, presses rematch and checks that
 * the button is disabled and the host receives RematchRequested carrying the player's id, the game
 * id and type 1. A refusing RematchResponse from the host then opens a new dialog titled with the
 * refusal string.
 */
package com.mivania.ludokotlin.online

import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** J6: after a one-to-one game the player asks the other for a rematch; a refusal comes back with its reason. */
@RunWith(RobolectricTestRunner::class)
class RematchTest {
    @Test
    fun theRematchButtonAsksTheOtherPlayerAndARefusalShowsItsReason() {
        val t = InvitedGame(1)
        t.finish(t.game.getMyIndex())
        val rematch = t.views.rematchButton
        assertTrue(rematch.isEnabled)

        rematch.performClick()
        assertFalse(rematch.isEnabled)
        val request = t.host.await("RematchRequested")
        assertEquals(listOf(t.me, t.game.game_id, 1), listOf((request["userInfo"] as Map<*, *>)["user_id"], request["game_id"], request["onlineGameType"]))

        val result = ShadowAlertDialog.getLatestAlertDialog()
        t.host.send("RematchResponse", "requestingUser" to t.me, "value" to false, "onlineGameType" to 1, "quickMaster" to "quick")
        // Comparing identity with the result dialog tells when the refusal dialog has replaced it.
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() !== result }
        assertEquals(t.home.getString(R.string.user_didnt_accept_your_rematch_request), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
    }
}
