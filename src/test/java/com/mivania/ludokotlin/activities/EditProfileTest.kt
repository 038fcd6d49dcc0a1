/*
 * Walks the profile screen end to end. The fields start from the server's player, and the edits
 * together with a picked country go out in one update. Both social accounts are then linked and
 * unlinked, and Sign in other opens the login screen. Each server-side change is read from the
 * same player object the test holds, after waiting for the app's session or labels to change.
 */
package com.mivania.ludokotlin.activities

import com.mivania.ludokotlin.AccountScreens
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.SocialAccounts
import com.mivania.ludokotlin.databinding.ActivityEditprofileBinding
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    @Test
    fun editsTheProfileLinksAndUnlinksAccountsAndOpensTheLogin() {
        SocialAccounts.offline()
        val server = AppHost.server
        val edit = AccountScreens.editProfile(AccountScreens.home())
        val v = AppHost.views(edit, ActivityEditprofileBinding::bind)
        val player = server.players().single()
        assertEquals(player.nickname, v.edtName.text.toString())
        // coverflow.selection is an index into edit.urls, so the selected avatar must be the
        // player's stored url.
        assertEquals(player.url, edit.urls[v.coverflow.selection])
        assertEquals(R.drawable.shape_flag, shadowOf(v.ivFlag.drawable).createdFromResId)

        // the edits made before the country is picked stay
        v.edtName.setText("Renamed")
        v.edtPsswd.setText("new secret")
        v.coverflow.setSelection(0)
        v.edtCountry.performClick()
        val picker = ShadowAlertDialog.getLatestAlertDialog()
        val countries = picker.listView.adapter
        // Rows are matched by how their text ends, so anything shown before the country name does
        // not matter.
        shadowOf(picker).clickOnItem((0 until countries.count).first { countries.getItem(it).toString().endsWith("Germany") })
        assertEquals(R.drawable.shape_camera, shadowOf(v.ivCamera.drawable).createdFromResId)
        v.tvUpdate.performClick()
        AppHost.waitUntil { UserUtils.getSession().nickname == "Renamed" }
        // Germany is sent as the code DE, and urls[0] is the avatar chosen by setSelection(0)
        // above.
        assertEquals(listOf("Renamed", "new secret", edit.urls[0], "DE"), listOf(player.nickname, player.password, player.url, player.country))
        assertEquals(edit.getString(R.string.your_profile_was_updated), ShadowToast.getTextOfLatestToast())
        assertEquals("Germany", v.edtCountry.text.toString())

        v.fbConnect.performClick()
        SocialAccounts.returnFacebookLogin(edit, "fb-1", "Face Book")
        AppHost.waitUntil { v.fbLinked.text == "Unlink" && player.socialAccounts["facebook"] == "fb-1" }
        v.googleConnect.performClick()
        SocialAccounts.returnGoogleSignIn(edit, "g-1", "Goo Gle")
        AppHost.waitUntil { v.googleLinked.text == "Unlink" && player.socialAccounts["google"] == "g-1" }
        // Tapping a connect button on an account that is already linked unlinks it; after both
        // taps, the server's player has no links left.
        v.fbConnect.performClick()
        AppHost.waitUntil { v.fbLinked.text == "Link" }
        v.googleConnect.performClick()
        AppHost.waitUntil { v.googleLinked.text == "Link" }
        assertEquals(emptyMap<String, String>(), player.socialAccounts)

        v.signInOther.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
    }
}
