/*
 * Sets the tracker flags and the register data by hand on the launched home screen and calls
 * setStatusTitleView after each change. It checks that the status label names just one missing
 * step: offline first, then registering, then updating.
 */
package com.mivania.ludokotlin.activities

import android.view.View
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatusTitleTest {
    @Test
    fun onlyTheFirstMissingStepShows() {
        val activity = AppHost.launch().get()
        val label = AppHost.views(activity, ActivityFirstBinding::bind).onlineStatusTextView
        val tracker = HAActivityTracker.sharedInstance
        // The flags are changed only after the tracker's first update has finished.
        AppHost.waitUntil { tracker.isUpdated }

        tracker.isConnected = false
        activity.setStatusTitleView()
        assertEquals(activity.getString(R.string.offline), label.text.toString())

        tracker.isConnected = true
        tracker.isUpdated = false
        activity.setStatusTitleView()
        assertEquals(activity.getString(R.string.Updating), label.text.toString())

        UserUtils.removeRegisterData()
        activity.setStatusTitleView()
        // isUpdated is still false here, yet missing register data shows Registering instead of
        // Updating, so registration is checked ahead of the update.
        assertEquals(activity.getString(R.string.Registering), label.text.toString())

        tracker.isUpdated = true
        activity.setStatusTitleView()
        // Marking the tracker updated does not clear Registering while the register data stays
        // removed, and the label stays visible.
        assertEquals(activity.getString(R.string.Registering), label.text.toString())
        assertEquals(View.VISIBLE, label.visibility)
    }
}
