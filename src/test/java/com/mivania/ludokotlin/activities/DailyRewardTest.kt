/*
 * Checks that the login reward dialog appears once on a new day, pays the configured DailyReward
 * and is not offered again that day. The test stores a first-login day that differs from today and
 * waits for the tracker and the dialog. It taps the claim button, then pauses and resumes the home
 * screen to see that no second dialog is made.
 */
package com.mivania.ludokotlin.activities

import android.view.View
import androidx.fragment.app.DialogFragment
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.databinding.DialogLoginRewardBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** J16: on a new day of play the login reward dialog offers the config's DailyReward, once. */
@RunWith(RobolectricTestRunner::class)
class DailyRewardTest {
    @Test
    fun theDailyRewardIsClaimedOnceADay() {
        val server = AppHost.server
        server.locked { server.config["DailyReward"] = 300 }
        // The app was first opened on another day.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // Any day other than today works: on the 1st of a month it stores 2, and on any other day
        // it stores 1.
        UserUtils.defaults.edit().putInt("firstDateLogin", if (today == 1) 2 else 1).commit()
        val controller = AppHost.launch()
        val activity = controller.get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }

        val fragments = activity.supportFragmentManager
        AppHost.waitUntil { fragments.findFragmentByTag("LoginRewardDialog") != null }
        val dialog = fragments.findFragmentByTag("LoginRewardDialog") as DialogFragment
        val views = DialogLoginRewardBinding.bind(dialog.requireView())
        assertEquals("300", views.rewardNumber.text.toString())
        assertEquals(View.GONE, views.watchButton.visibility)
        views.tapButton.performClick()

        // A new player starts at 1000 coins, so claiming the 300 gives 1300, both in the app's
        // session and on the server.
        AppHost.waitUntil { UserUtils.getSession().coins == 1300 }
        assertEquals(1300, server.players().single().coins)
        // The rewarded day is set to the login day, and that match is what keeps the dialog from
        // coming back the same day.
        assertEquals(UserUtils.defaults.getInt("lastDateLogin", 0), UserUtils.defaults.getInt("lastDayRewarded", 0))
        // Back on the home screen the same day, no reward is offered again.
        controller.pause().resume()
        AppHost.waitUntil { true }
        assertNull(fragments.findFragmentByTag("LoginRewardDialog"))
    }
}
