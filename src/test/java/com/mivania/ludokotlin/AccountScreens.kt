package com.mivania.ludokotlin

import android.app.Activity
import com.mivania.ludokotlin.activities.EditProfileActivity
import com.mivania.ludokotlin.activities.FirstActivity
import com.mivania.ludokotlin.activities.ProfileActivity
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.databinding.ActivityProfileBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The way to the account screens, as a player goes from the home screen. */
object AccountScreens {
    /** The home screen, once the player is registered and updated. */
    fun home(): FirstActivity {
        val first = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        return first
    }

    /** The screen the activity started, opened. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Home, own profile, Edit. */
    fun editProfile(first: FirstActivity): EditProfileActivity {
        AppHost.views(first, ActivityFirstBinding::bind).llProfile.performClick()
        val profile = next(first, ProfileActivity::class.java)
        AppHost.views(profile, ActivityProfileBinding::bind).editButton.performClick()
        return next(profile, EditProfileActivity::class.java)
    }
}
