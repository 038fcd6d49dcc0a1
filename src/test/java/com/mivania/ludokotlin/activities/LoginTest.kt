/*
 * Checks signing in as another existing player from the login screen, which is opened through the
 * profile screen. After the tap, the test waits for the login screen to finish and for the tracker
 * to reconnect and update. It then checks the home nickname, the session's user, the server's
 * online state and the profile screen's username field.
 */
package com.mivania.ludokotlin.activities

import com.mivania.ludokotlin.AccountScreens
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.databinding.ActivityEditprofileBinding
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.databinding.ActivityLoginBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Test
    fun signsInWithUsernameAndPassword() {
        val server = AppHost.server
        val other = server.createPlayer(nickname = "Known", username = "known", password = "secret")
        val first = AccountScreens.home()
        val edit = AccountScreens.editProfile(first)
        AppHost.views(edit, ActivityEditprofileBinding::bind).signInOther.performClick()
        val login = AccountScreens.next(edit, LoginActivity::class.java)
        val v = AppHost.views(login, ActivityLoginBinding::bind)
        v.edtUsername.setText("known")
        v.edtPsswd.setText("secret")
        v.tvLogin.performClick()

        val home = AppHost.views(first, ActivityFirstBinding::bind)
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { login.isFinishing && tracker.isConnected && tracker.isUpdated }
        assertEquals("Known", home.nicknameTop.text.toString())
        assertEquals(other.userId, UserUtils.getSession().user_id)
        assertTrue(server.isOnline(other.userId))
        // The profile screen shows the new player's username, so it was refreshed after the login.
        assertEquals("known", AppHost.views(edit, ActivityEditprofileBinding::bind).edtUsername.text.toString())
    }
}
