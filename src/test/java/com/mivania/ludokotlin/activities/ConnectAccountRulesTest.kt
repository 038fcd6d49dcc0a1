/*
 * Checks the connect-account prompt when show_connect_account is on but not forced: it can be
 * closed, a declined redirect leaves it open, and a successful connect closes it. The first
 * Facebook id is already linked to another player, so it brings the redirect offer. The second id
 * is free and gets linked to the player the app is signed in as.
 */
package com.mivania.ludokotlin.activities

import android.content.DialogInterface
import android.view.View
import com.facebook.AccessToken
import com.mivania.ludokotlin.AccountScreens
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.SocialAccounts
import com.mivania.ludokotlin.databinding.ActivityConnectAccountBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ConnectAccountRulesTest {
    @Test
    fun promptThatIsNotForcedStaysOnADeclinedRedirectAndClosesOnAConnect() {
        SocialAccounts.offline()
        val server = AppHost.server
        server.locked { server.config["show_connect_account"] = true }
        server.createPlayer().socialAccounts["facebook"] = "fb-4"
        val first = AccountScreens.home()
        val prompt = AccountScreens.next(first, ConnectAccountActivity::class.java)
        val v = AppHost.views(prompt, ActivityConnectAccountBinding::bind)
        // Without show_connect_account_force the close button is shown, unlike on the forced
        // prompt.
        assertEquals(View.VISIBLE, v.closeButton.visibility)

        v.fbConnect.performClick()
        SocialAccounts.returnFacebookLogin(prompt, "fb-4", "Face Book")
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val redirect = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("This Facebook account is connect to another ludo account, wanna redirect to that account?", redirect.message.toString())
        // The negative button declines the redirect; the Facebook token is then dropped and the
        // prompt must stay open for another try.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.waitUntil { AccessToken.getCurrentAccessToken() == null }
        assertFalse(prompt.isFinishing)

        v.fbConnect.performClick()
        SocialAccounts.returnFacebookLogin(prompt, "fb-5", "Face Book")
        AppHost.waitUntil { prompt.isFinishing }
        // Picks the first player holding a session, taken here as the one the app signed in as
        // rather than the fb-4 holder.
        assertEquals("fb-5", server.players().first { it.sessions.isNotEmpty() }.socialAccounts["facebook"])
        // A successful connect clears the prompt flag, so it is not offered again.
        assertFalse(HAActivityTracker.sharedInstance.show_connect_account)
    }
}
