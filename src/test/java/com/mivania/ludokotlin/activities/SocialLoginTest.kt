/*
 * Signs in twice from the profile editor, once with Facebook and once with Google, and checks that
 * each time the session becomes the player whose socialAccounts entry matches the returned id. The
 * helper login() clicks signInOther on the same edit screen and returns the LoginActivity it
 * starts. SocialAccounts.returnFacebookLogin and returnGoogleSignIn hand that activity a provider
 * result. The asserts then read UserUtils.getSession() after the login screen has finished.
 */
package com.mivania.ludokotlin.activities

import com.mivania.ludokotlin.AccountScreens
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.SocialAccounts
import com.mivania.ludokotlin.databinding.ActivityEditprofileBinding
import com.mivania.ludokotlin.databinding.ActivityLoginBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SocialLoginTest {
    @Test
    fun facebookAndGoogleSignInThePlayerThatHoldsTheAccount() {
        SocialAccounts.offline()
        val server = AppHost.server
        val fbHolder = server.createPlayer(nickname = "FbHolder").apply { socialAccounts["facebook"] = "fb-9" }
        val googleHolder = server.createPlayer(nickname = "GoogleHolder").apply { socialAccounts["google"] = "g-9" }
        val edit = AccountScreens.editProfile(AccountScreens.home())

        // Each call opens a new LoginActivity from the one edit screen, so the Google sign-in
        // starts from the state the Facebook sign-in left behind.
        fun login(): LoginActivity {
            AppHost.views(edit, ActivityEditprofileBinding::bind).signInOther.performClick()
            return AccountScreens.next(edit, LoginActivity::class.java)
        }
        val fbLogin = login()
        AppHost.views(fbLogin, ActivityLoginBinding::bind).fbLogin.performClick()
        SocialAccounts.returnFacebookLogin(fbLogin, "fb-9", "Face Book")
        val tracker = HAActivityTracker.sharedInstance
        // The session is read only once the login screen is finishing and the tracker is both
        // connected and updated again.
        AppHost.waitUntil { fbLogin.isFinishing && tracker.isConnected && tracker.isUpdated }
        assertEquals(fbHolder.userId, UserUtils.getSession().user_id)

        val googleLogin = login()
        AppHost.views(googleLogin, ActivityLoginBinding::bind).googleLogin.performClick()
        SocialAccounts.returnGoogleSignIn(googleLogin, "g-9", "Goo Gle")
        AppHost.waitUntil { googleLogin.isFinishing }
        assertEquals(googleHolder.userId, UserUtils.getSession().user_id)
        // The edit screen still underneath shows the holder's stored nickname, not the "Goo Gle"
        // name the provider returned.
        assertEquals("GoogleHolder", AppHost.views(edit, ActivityEditprofileBinding::bind).edtName.text.toString())
    }
}
