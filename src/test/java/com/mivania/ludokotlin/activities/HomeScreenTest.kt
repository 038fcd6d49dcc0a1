/*
 * Checks a first start with nothing stored: the app registers exactly one player and the home
 * screen shows that player's profile. It waits for both tracker updates and for the coin label to
 * read 1000 before comparing the labels with the player the server created.
 */
package com.mivania.ludokotlin.activities

import android.view.View
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.model.MyUtils.flag
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @Test
    fun firstStartRegistersAndShowsTheProfile() {
        val server = AppHost.server
        val activity = AppHost.launch().get()
        val binding = AppHost.views(activity, ActivityFirstBinding::bind)

        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        AppHost.waitUntil { binding.coinLabel.text.toString() == "1000" }

        val player = server.players().single()
        assertEquals(player.userId, UserUtils.getSession().user_id)
        assertEquals(View.INVISIBLE, binding.onlineStatusTextView.visibility)
        assertEquals(player.nickname, binding.nicknameTop.text.toString())
        assertEquals(flag(player.country), binding.country.text.toString())
        // A newly registered player is shown at level 1 with 0 of 100 XP.
        assertEquals("1", binding.tvRank.text.toString())
        assertEquals("0/100", binding.additionalXP.text.toString())
    }
}
