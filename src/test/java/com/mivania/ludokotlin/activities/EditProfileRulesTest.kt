/*
 * Checks three refusals on the profile screen. An update with nothing changed sends no
 * UpdateProfile. A server-refused unlink keeps the Facebook sign-in. A declined or dismissed
 * redirect drops the Google sign-in. The Google id belongs to the player created first, so signing
 * in with it on this screen brings the redirect offer.
 */
package com.mivania.ludokotlin.activities

import android.app.AlertDialog
import android.content.DialogInterface
import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.mivania.ludokotlin.AccountScreens
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.SocialAccounts
import com.mivania.ludokotlin.databinding.ActivityEditprofileBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class EditProfileRulesTest {
    @Test
    fun unchangedProfileSendsNothingAndRefusedUnlinkOrLinkKeepOrDropTheSignIn() {
        SocialAccounts.offline()
        val server = AppHost.server
        server.createPlayer().socialAccounts["google"] = "g-3"
        val first = AccountScreens.home()
        // Facebook is signed in before the screen opens, so the screen shows Unlink even though
        // the server's player has no Facebook link.
        SocialAccounts.facebook("fb-3", "Face Book")
        val edit = AccountScreens.editProfile(first)
        val v = AppHost.views(edit, ActivityEditprofileBinding::bind)
        assertEquals("Unlink", v.fbLinked.text)

        v.tvUpdate.performClick()
        v.fbConnect.performClick()
        server.awaitReceived("UnlinkAccount")
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val refused = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Unlink error: This account is not linked to yours", "${refused.title}: ${refused.message}")
        // This count is taken only after UnlinkAccount has arrived, and the update click came
        // before that unlink.
        assertEquals(0, server.received().count { it.eventName == "UpdateProfile" })
        assertNotNull(AccessToken.getCurrentAccessToken())
        assertEquals("Unlink", v.fbLinked.text)

        fun redirectOffered(): AlertDialog {
            // Cleared first so the wait below sees only the dialog from this sign-in, not the
            // earlier unlink error.
            ShadowAlertDialog.reset()
            v.googleConnect.performClick()
            SocialAccounts.returnGoogleSignIn(edit, "g-3", "Goo Gle")
            AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
            return ShadowAlertDialog.getLatestAlertDialog()
        }
        val redirect = redirectOffered()
        assertEquals("Redirect to another account", shadowOf(redirect).title.toString())
        // Negative declines the redirect; the Google sign-in is then dropped and the label turns
        // back to Link.
        redirect.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.waitUntil { v.googleLinked.text == "Link" }
        assertNull(GoogleSignIn.getLastSignedInAccount(edit))
        // dismissing the offer declines it too
        redirectOffered().cancel()
        AppHost.waitUntil { v.googleLinked.text == "Link" }
        assertNull(GoogleSignIn.getLastSignedInAccount(edit))
    }
}
