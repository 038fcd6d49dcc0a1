/*
 * Checks three settings rules in one run. The sound icon is set from the stored setting when the
 * screen opens. A PingPacket reply with a different eventID leaves the ping value empty. The
 * account deletion dialog stays open and sends nothing when the typed word is lowercase. A
 * receiver for the local welcome broadcast shows when the server's scripted replies have arrived,
 * because welcome is sent after the ping reply.
 */
package com.mivania.ludokotlin.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Button
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivitySettingBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.setSound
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
class SettingsRulesTest {
    @Test
    fun soundIsReadAtOpeningPingMatchesItsIdAndDeletingNeedsTheWord() {
        val server = AppHost.server
        AppHost.launch()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        // Sound is turned off before the settings screen is built, so the off icon can only come
        // from reading the setting at creation.
        setSound(false)
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val rows = AppHost.views(settings, ActivitySettingBinding::bind)
        assertEquals(R.drawable.off_btn, shadowOf(rows.ivSound.drawable).createdFromResId)

        // An answer to another ping is not this one's; "welcome", sent after it, marks its arrival.
        var arrived = false
        LocalBroadcastManager.getInstance(settings).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { arrived = true }
        }, IntentFilter("welcome"))
        // Replaces the server's ping handler: the reply carries eventID other instead of the
        // ping's own ID, and welcome follows on the same connection.
        server.on("PingPacket") { c, _ ->
            c.send(mapOf("eventName" to "PingPacket", "eventID" to "other"))
            c.send(mapOf("eventName" to "welcome"))
        }
        rows.rlPing.performClick()
        AppHost.waitUntil { arrived }
        // By the time welcome has arrived, the foreign reply has been handled, and the value is
        // still empty.
        assertEquals("", rows.tvPingValue.text.toString())

        val player = server.players().single()
        rows.rlAccount.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Lowercase delete is not accepted; SettingsTest shows that uppercase DELETE closes the
        // dialog.
        dialog.findViewById<EditText>(R.id.delete_text)!!.setText("delete")
        dialog.findViewById<Button>(R.id.ok)!!.performClick()
        assertTrue(dialog.isShowing)
        dialog.findViewById<Button>(R.id.cancel)!!.performClick()
        assertFalse(dialog.isShowing)
        // No DeleteUserData reached the server, and the player record is the same.
        assertFalse(server.received().any { it.eventName == "DeleteUserData" })
        assertEquals(player, server.player(player.userId))
    }
}
