/*
 * Checks that abandoning an offline game shows an interstitial and that a second abandonment soon
 * after does not. Two CountedAd objects go into MobileAds.testAds before launch, and the first
 * abandonment shows the first one. The second ad is given time to load, and then the second
 * abandonment must leave it unshown, with the session count still 1. playAndAbandonAnOfflineGame
 * drives the screen held in home, so the launch must come first.
 */
package com.mivania.ludokotlin.activities

import android.app.Activity
import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.databinding.ActivityChoosePlayersBinding
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.databinding.ActivityLocalBotChooserBinding
import com.mivania.ludokotlin.databinding.SlideItemBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.AdsManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** J17: leaving an offline game shows an interstitial when AdsManager's spacing allows it. */
@RunWith(RobolectricTestRunner::class)
class InterstitialTest {
    /** A filled interstitial: shown, it counts and is closed by the player. */
    class CountedAd : InterstitialAd() {
        /**
         * How many times show was called; the test reads it after each abandonment.
         */
        var shown = 0
        private var callback: FullScreenContentCallback? = null
        override fun getFullScreenContentCallback() = callback
        override fun setFullScreenContentCallback(c: FullScreenContentCallback?) { callback = c }
        override fun show(activity: Activity) {
            // Firing the showed and dismissed callbacks at once lets the app see a full show and
            // close within one call.
            shown++
            callback?.onAdShowedFullScreenContent()
            callback?.onAdDismissedFullScreenContent()
        }
    }

    private lateinit var home: FirstActivity

    /** Offline slide, two players against a bot, then the slide's Exit, confirmed. */
    private fun playAndAbandonAnOfflineGame() {
        val slider: RecyclerView = AppHost.views(home, ActivityFirstBinding::bind).rvGamemodes
        // The offline slide is the last one: with five slides it is at position 4.
        val offline = slider.adapter!!.itemCount - 1
        fun slide(): SlideItemBinding {
            slider.scrollToPosition(offline)
            AppHost.waitUntil { slider.findViewHolderForAdapterPosition(offline) != null }
            return SlideItemBinding.bind(slider.findViewHolderForAdapterPosition(offline)!!.itemView)
        }
        slide().llSlide.performClick()
        // Each screen is built from the intent the one before it started, since Robolectric does
        // not start it on its own.
        val choose = Robolectric.buildActivity(ChooseNumberOfPlayersActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        AppHost.views(choose, ActivityChoosePlayersBinding::bind).tvTwoplayers.performClick()
        val bots = Robolectric.buildActivity(LocalBotChooserActivity::class.java, shadowOf(choose).nextStartedActivity).setup().get()
        AppHost.views(bots, ActivityLocalBotChooserBinding::bind).tvBots.performClick()
        AppHost.waitUntil { HAActivityTracker.sharedInstance.haveOfflineGame() }

        ShadowAlertDialog.reset()
        // The slide was bound before the game existed; rebinding it lets it reflect the game the
        // tracker now holds.
        slider.adapter!!.notifyItemChanged(offline)
        slide().exitButton.performClick()
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        // The negative button confirms the exit, after which the tracker drops the game.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.waitUntil { !HAActivityTracker.sharedInstance.haveOfflineGame() }
    }

    @Test
    fun adsAfterAbandonedGamesAreSpaced() {
        val server = AppHost.server
        // A limit of 0 lets the very first abandonment show an ad.
        server.locked { server.config["abandonFirstTimeAdsLimit"] = 0 }
        val first = CountedAd()
        val second = CountedAd()
        MobileAds.testAds.addAll(listOf(first, second))
        home = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }

        playAndAbandonAnOfflineGame()
        assertEquals(1, first.shown)
        assertEquals(1, AdsManager.cntAdsShownForThisSession)
        // The next ad has loaded, but abandonOtherTimeAdsLimit (120 s) has not passed.
        AppHost.waitUntil { MobileAds.testAds.isEmpty() }
        playAndAbandonAnOfflineGame()
        assertEquals(0, second.shown)
        assertEquals(1, AdsManager.cntAdsShownForThisSession)
    }
}
