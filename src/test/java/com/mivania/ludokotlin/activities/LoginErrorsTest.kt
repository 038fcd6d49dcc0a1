/*
 * Checks the login screen's error messages for empty fields, a wrong password and an unknown
 * username, and that none of these signs out the current player. The login screen is reached
 * through the profile screen's Sign in other button. The session id is noted before any attempt.
 */
package com.mivania.ludokotlin.activities

import com.mivania.ludokotlin.AccountScreens
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityEditprofileBinding
import com.mivania.ludokotlin.databinding.ActivityLoginBinding
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class LoginErrorsTest {
    @Test
    fun emptyFieldsWrongPasswordAndUnknownUsernameAreShownAndKeepTheSession() {
        val server = AppHost.server
        server.createPlayer(username = "known", password = "secret")
        val edit = AccountScreens.editProfile(AccountScreens.home())
        val session = UserUtils.getSession().session_id
        AppHost.views(edit, ActivityEditprofileBinding::bind).signInOther.performClick()
        val login = AccountScreens.next(edit, LoginActivity::class.java)
        val v = AppHost.views(login, ActivityLoginBinding::bind)

        fun tryLogin(username: String, password: String): String {
            // Cleared so each attempt waits for its own dialog.
            ShadowAlertDialog.reset()
            v.edtUsername.setText(username)
            v.edtPsswd.setText(password)
            v.tvLogin.performClick()
            AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
            return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        }
        assertEquals("Username and password can't be empty", tryLogin("known", ""))
        assertEquals("Username and password can't be empty", tryLogin("", "secret"))
        assertEquals(login.getString(R.string.incorrect_password), tryLogin("known", "wrong"))
        assertEquals(login.getString(R.string.there_is_no_such_username), tryLogin("nobody", "secret"))

        // Of the four tries, the two with an empty field are refused before anything is sent, so
        // only two Login events reach the server.
        assertEquals(2, server.received().count { it.eventName == "Login" })
        // The login screen stays open after every failure.
        assertFalse(login.isFinishing)
        assertEquals(session, UserUtils.getSession().session_id)
    }
}
