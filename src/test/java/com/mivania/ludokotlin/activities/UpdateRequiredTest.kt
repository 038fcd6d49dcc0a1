/*
 * Sets the server's minApiVersion to "3.10" and launches the home screen. It expects the app to
 * start UpdateRequiredActivity as the only screen in a new task, with no registration and no
 * player created. The update screen's button then opens the app's store page through an
 * ACTION_VIEW intent.
 */
package com.mivania.ludokotlin.activities

import android.content.Intent
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.databinding.ActivityUpdateRequiredBinding
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateRequiredTest {
    @Test
    fun anOlderApiVersionLeavesOnlyTheUpdateScreen() {
        val server = AppHost.server
        server.minApiVersion = "3.10"
        val home = AppHost.launch().get()
        var intent: Intent? = null
        AppHost.waitUntil {
            // Each poll takes the next started intent; the elvis keeps the last one seen, so a
            // poll that starts nothing does not lose it.
            intent = shadowOf(home).nextStartedActivity ?: intent
            intent?.component?.className == UpdateRequiredActivity::class.java.name
        }
        // NEW_TASK with CLEAR_TASK leaves the update screen alone in its task, so back cannot
        // return to home.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent!!.flags)
        assertFalse(UserUtils.isRegistered)
        // No player exists on the server, so the app sent no registration before leaving for the
        // update screen.
        assertEquals(0, server.players().size)

        val screen = Robolectric.buildActivity(UpdateRequiredActivity::class.java, intent).setup().get()
        AppHost.views(screen, ActivityUpdateRequiredBinding::bind).clickButton.performClick()
        val store = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.mivania.ludokotlin", store.dataString)
    }
}
