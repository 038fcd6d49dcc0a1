/*
 * Walks each row of the settings screen opened from the home screen: sound, ping, server stats,
 * terms and privacy, support mail, store review and account deletion. Screens are read from
 * Robolectric's started-activity queue. opened also builds the next screen, while viewed only
 * returns the intent for pages handled outside the app. Stats are checked against the fake
 * server's counts, with players added in between. Deletion is checked both by the message the
 * server sent and by the player's removal.
 */
package com.mivania.ludokotlin.activities

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.databinding.ActivitySettingBinding
import com.mivania.ludokotlin.databinding.ActivityStatsBinding
import com.mivania.ludokotlin.databinding.ActivityTermPrivacyBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.model.MyUtils.haveSound
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Takes the next intent that from started, asserts that it targets type, and builds that
     * activity from the intent through setup.
     */
    private fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Returns only the intent, for browser, mail and store targets that the test never starts.
     */
    private fun viewed(from: Activity): Intent = shadowOf(from).nextStartedActivity

    @Test
    fun everyRowDoesWhatItSays() {
        val server = AppHost.server
        val home = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        AppHost.views(home, ActivityFirstBinding::bind).llSetting.performClick()
        val settings = opened(home, SettingActivity::class.java)
        val rows = AppHost.views(settings, ActivitySettingBinding::bind)

        // Sound is on at first, so one tap turns it off and shows the off icon.
        rows.rlSound.performClick()
        assertFalse(haveSound())
        assertEquals(R.drawable.off_btn, shadowOf(rows.ivSound.drawable).createdFromResId)

        rows.rlPing.performClick()
        AppHost.waitUntil { rows.tvPingValue.text.isNotEmpty() }
        // A real round trip to the fake server gives digits followed by ms.
        assertTrue(rows.tvPingValue.text.matches(Regex("\\d+ ms")))

        // Together with the session's own player, this makes two players, one of them online.
        server.createPlayer()
        rows.rlStats.performClick()
        val stats = AppHost.views(opened(settings, StatsActivity::class.java), ActivityStatsBinding::bind)
        AppHost.waitUntil { stats.statsTextView.text.isNotEmpty() }
        // The text is compared whole, so the key order and line format of the server's answer both
        // matter.
        assertEquals("in_game: 0\nin_party: 0\nonline: 1\nplayers: 2\nsearching: 0", stats.statsTextView.text.toString())
        server.createPlayer()
        // A third player is added before refresh, so players: 3 shows that refresh asks the server
        // again.
        stats.refreshButton.performClick()
        AppHost.waitUntil { stats.statsTextView.text.contains("players: 3") }

        rows.rlTermsPrivacy.performClick()
        val termsScreen = opened(settings, TermPrivacyActivity::class.java)
        val terms = AppHost.views(termsScreen, ActivityTermPrivacyBinding::bind)
        terms.privacy.performClick()
        val privacyPage = viewed(termsScreen)
        assertEquals(Intent.ACTION_VIEW, privacyPage.action)
        // Both pages are built on the fake server's baseUrl.
        assertEquals(server.baseUrl + "/privacy", privacyPage.dataString)
        terms.terms.performClick()
        assertEquals(server.baseUrl + "/terms", viewed(termsScreen).dataString)

        rows.rlEmail.performClick()
        val mail = viewed(settings)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@game-server.example", mail.dataString)
        rows.rlReview.performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.mivania.ludokotlin", viewed(settings).dataString)

        val userId = UserUtils.getSession().user_id
        rows.rlAccount.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Uppercase DELETE is the word that lets deletion go ahead.
        dialog.findViewById<EditText>(R.id.delete_text)!!.setText("DELETE")
        dialog.findViewById<Button>(R.id.ok)!!.performClick()
        assertFalse(dialog.isShowing)
        // The test waits until the server has sent DeleteUserData, then checks that the player
        // record is gone.
        AppHost.waitUntil { server.sent().any { it.eventName == "DeleteUserData" } }
        assertEquals(null, server.player(userId))
    }
}
