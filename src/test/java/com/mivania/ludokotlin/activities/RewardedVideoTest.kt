/*
 * Checks the rewarded-video path on the home screen while the server's videoReward is 700. A
 * WatchedAd is queued in MobileAds.testAds before launch, so the app's first ad load is filled and
 * the video icon appears. Tapping the icon opens WatchVideoFragment, and its watch button plays
 * the ad, which credits the coins on device and server. After a pause and resume,
 * ClaimWatchVideoDialog shows the same amount and has no watch button. Both dialogs are found by
 * fragment tag through the dialog helper.
 */
package com.mivania.ludokotlin.activities

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.databinding.DialogClaimWatchVideoBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J15: the video icon shows while an ad is ready; watching it earns the config's videoReward. */
@RunWith(RobolectricTestRunner::class)
class RewardedVideoTest {
    /** An ad that, shown, plays through and grants its reward, as a filled rewarded ad does. */
    class WatchedAd : RewardedAd() {
        /**
         * Keeps the callback the app sets, so show can report the showing and the dismissal to it.
         */
        private var callback: FullScreenContentCallback? = null
        override fun getFullScreenContentCallback() = callback
        override fun setFullScreenContentCallback(c: FullScreenContentCallback?) { callback = c }
        /**
         * Reports in the order of a full playthrough: shown, reward earned, dismissed. The 10
         * given to the listener is not the amount checked below; the 700 there comes from the
         * config.
         */
        override fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
            callback?.onAdShowedFullScreenContent()
            listener.onUserEarnedReward(10)
            callback?.onAdDismissedFullScreenContent()
        }
    }

    /**
     * Fragments are added through the fragment manager after the tap, so the helper waits for the
     * tag before binding the view to the shared dialog layout.
     */
    private fun dialog(activity: FirstActivity, tag: String): DialogClaimWatchVideoBinding {
        AppHost.waitUntil { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        val fragment = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        return DialogClaimWatchVideoBinding.bind(fragment.requireView())
    }

    @Test
    fun aWatchedVideoIsCreditedAndClaimed() {
        val server = AppHost.server
        server.locked { server.config["videoReward"] = 700 }
        MobileAds.testAds.add(WatchedAd())
        val controller = AppHost.launch()
        val activity = controller.get()
        val home = AppHost.views(activity, ActivityFirstBinding::bind)
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        AppHost.waitUntil { home.watchVideoIcon.visibility == View.VISIBLE }

        home.watchVideoIcon.performClick()
        val offer = dialog(activity, "WatchVideoFragment")
        assertEquals("700", offer.rewardNumber.text.toString())
        offer.watchButton.performClick()
        // 1700 is the starting 1000 plus the 700 reward, read from the session first and then from
        // the server.
        AppHost.waitUntil { UserUtils.getSession().coins == 1700 }
        assertEquals(1700, server.players().single().coins)
        // The ad played and was dismissed; another load got no fill.
        assertEquals(View.INVISIBLE, home.watchVideoIcon.visibility)

        // Back from the ad's screen, the claim dialog tells the amount.
        controller.pause().resume()
        // The claim dialog is looked up only after the resume; the ad had already been dismissed
        // inside show.
        val claim = dialog(activity, "ClaimWatchVideoDialog")
        assertEquals("700", claim.rewardNumber.text.toString())
        assertEquals(View.GONE, claim.watchButton.visibility)
    }
}
