/*
 * Checks the home slider's five game-mode slides and the alerts that block them in three states:
 * not registered, disabled account and no server connection. The test stops AppHost.server before
 * launch, so the first tap finds no player. It then starts a new GameServer on the same port for
 * the app to reach. slide and tapGivesAlert both use the slider field, so it must be set before
 * either is called.
 */
package com.mivania.ludokotlin.activities

import androidx.recyclerview.widget.RecyclerView
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.databinding.SlideItemBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.GameServer

@RunWith(RobolectricTestRunner::class)
class HomeSliderTest {
    private lateinit var slider: RecyclerView

    private fun slide(position: Int): SlideItemBinding {
        slider.scrollToPosition(position)
        // A holder exists only for positions that have been laid out, so after scrolling the test
        // waits for it.
        AppHost.waitUntil { slider.findViewHolderForAdapterPosition(position) != null }
        return SlideItemBinding.bind(slider.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    private fun tapGivesAlert(position: Int): String {
        slide(position).llSlide.performClick()
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        // Reset so the next tapGivesAlert waits for a new dialog instead of returning this one.
        ShadowAlertDialog.reset()
        return message
    }

    @Test
    fun slidesShowTheModesAndTheAlertsGuardThem() {
        val port = AppHost.server.port
        AppHost.server.stop()
        val activity = AppHost.launch().get()
        slider = AppHost.views(activity, ActivityFirstBinding::bind).rvGamemodes
        assertEquals(activity.getString(R.string.not_registered), tapGivesAlert(0))

        // log is set to an empty lambda, and the server listens on the old port so the address the
        // app uses still works.
        val server = GameServer().apply { log = {}; start(port) }
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        val titles = listOf(R.string.one_vs_one, R.string.team_up, R.string._4_players, R.string.normal_private_table, R.string.offline_game)
        val art = listOf(R.drawable.slide_one_vs_one, R.drawable.slide_team_up, R.drawable.slide_four_players, R.drawable.slide_private_table, R.drawable.slide_offline)
        assertEquals(5, slider.adapter!!.itemCount)
        for (i in 0 until 5) {
            val slide = slide(i)
            assertEquals(activity.getString(titles[i]), slide.tvTitle.text.toString())
            assertEquals(art[i], shadowOf(slide.llSlide.background).createdFromResId)
        }

        val player = server.players().single()
        // The player is marked disabled, told to refresh, and has its sessions dropped, so the app
        // reloads its data and sees isdisabled.
        server.locked { player.isDisabled = true }
        server.sendTo(player.userId, mapOf("eventName" to "RefreshRequired"))
        server.invalidateSessions(player.userId)
        AppHost.waitUntil { UserUtils.getSession().isdisabled && tracker.isUpdated }
        assertEquals(activity.getString(R.string.disable_account_description), tapGivesAlert(1))

        // Stopping the server is what brings tracker.isConnected to false.
        server.stop()
        AppHost.waitUntil { !tracker.isConnected }
        assertEquals(activity.getString(R.string.you_are_not_connected_to_the_server), tapGivesAlert(2))
    }
}
