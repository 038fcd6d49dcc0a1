/*
 * Checks the forced connect-account prompt: it cannot be closed, the profile button asks for the
 * forced variant, and signing in with a Google id held by another player switches the app to that
 * player. After the redirect is accepted, the test waits for the prompt to finish and for the
 * tracker to reconnect and update. It then checks the session, the cleared force flag, the home
 * nickname, and that the prompt is not started again.
 */
package com.mivania.ludokotlin.activities

import android.content.DialogInterface
import android.view.View
import com.mivania.ludokotlin.AccountScreens
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.SocialAccounts
import com.mivania.ludokotlin.databinding.ActivityConnectAccountBinding
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ConnectAccountTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun forcedPromptRedirectsToThePlayerThatHoldsTheGoogleAccount() {
        val server = AppHost.server
        server.locked { server.config["show_connect_account"] = true; server.config["show_connect_account_force"] = true }
        val holder = server.createPlayer(nickname = "Holder").apply { socialAccounts["google"] = "g-7" }
        val first = AccountScreens.home()
        val prompt = AccountScreens.next(first, ConnectAccountActivity::class.java)
        val v = AppHost.views(prompt, ActivityConnectAccountBinding::bind)
        // With show_connect_account_force on, the close button is INVISIBLE, so the player cannot
        // leave without connecting.
        assertEquals(View.INVISIBLE, v.closeButton.visibility)
        // the consent line shows whole on the 320x470 dp screen
        assertTrue(v.agreeText.layout.height <= v.agreeText.height)
        AppHost.views(first, ActivityFirstBinding::bind).llProfile.performClick()
        // nextStartedActivity removes the intent it returns, so the check at the end sees only
        // starts made after this one.
        assertEquals(true, shadowOf(first).nextStartedActivity.getBooleanExtra("force", false))

        v.googleConnect.performClick()
        SocialAccounts.returnGoogleSignIn(prompt, "g-7", "Goo Gle")
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val redirect = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Redirect to another account", shadowOf(redirect).title.toString())
        // The positive button accepts the redirect to the player holding g-7.
        redirect.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { prompt.isFinishing && tracker.isConnected && tracker.isUpdated }
        assertEquals(holder.userId, UserUtils.getSession().user_id)
        assertFalse(tracker.show_connect_account_force)
        assertEquals("Holder", AppHost.views(first, ActivityFirstBinding::bind).nicknameTop.text.toString())
        // The intent taken here was started by the home screen after the switch; it must not be
        // the prompt again.
        assertNotEquals(ConnectAccountActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
    }
}
