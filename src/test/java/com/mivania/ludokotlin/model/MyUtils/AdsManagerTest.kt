/*
 * Checks AdsManager's two interstitial gates, after an abandoned game and after a normal finish,
 * by setting the session's shown-ads count and the time of the last ad, then reading both gates at
 * once. The first test puts all four limits in the tracker's config as Ints. The second gives one
 * key as a String, one as a Double and leaves two out, and the assertions expect defaults of 20
 * and 120 seconds for a first ad and 120 and 240 for a later one.
 */
package com.mivania.ludokotlin.model.MyUtils

import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.model.HAActivityTracker
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The interstitial spacing: whole seconds since the last ad against the config's limits. */
@RunWith(RobolectricTestRunner::class)
class AdsManagerTest {
    /**
     * A getter, so each use reads sharedInstance again rather than keeping the instance from
     * construction.
     */
    private val tracker get() = HAActivityTracker.sharedInstance

    @Before
    fun pointTheAppAtTheStandIn() {
        // The value is discarded; only reading AppHost.server before each test is needed here.
        AppHost.server
    }

    /** After abandon and after a normal finish, for an ad that is the session's first and for a later one. */
    private fun allowed(secondsAgo: Double, shownBefore: Int): List<Boolean> {
        // 0 selects the first-time limits; any count from 1 up selects the other-time ones.
        AdsManager.cntAdsShownForThisSession = shownBefore
        // For example, 9.5 gives a Date 9500 ms before now, which is 9 whole seconds.
        AdsManager.lastTimeShownAds = Date(System.currentTimeMillis() - (secondsAgo * 1000).toLong())
        return listOf(AdsManager.canShowAdsAfterAbandon(), AdsManager.canShowAdsAfterNormalFinish())
    }

    @Test
    fun theConfigsLimitsDecide() {
        tracker.config = hashMapOf("abandonFirstTimeAdsLimit" to 10, "abandonOtherTimeAdsLimit" to 30,
            "normalFirstTimeAdsLimit" to 20, "normalOtherTimeAdsLimit" to 40)
        // 9 whole seconds is under the abandon limit of 10, so both gates are closed; at 10.0 the
        // abandon gate opens.
        assertEquals(listOf(false, false), allowed(9.5, 0))
        assertEquals(listOf(true, false), allowed(10.0, 0))
        assertEquals(listOf(true, true), allowed(20.0, 0))
        // With one ad already shown, 20 seconds is under both the 30 and the 40 limits.
        assertEquals(listOf(false, false), allowed(20.0, 1))
        assertEquals(listOf(true, false), allowed(30.0, 3))
        assertEquals(listOf(true, true), allowed(40.0, 1))
    }

    @Test
    fun withoutTheLimitsTheDefaultsDecide() {
        tracker.config = hashMapOf("abandonFirstTimeAdsLimit" to "5", "normalOtherTimeAdsLimit" to 1.5)
        assertEquals(listOf(false, false), allowed(19.5, 0))
        assertEquals(listOf(true, false), allowed(20.0, 0))
        assertEquals(listOf(true, true), allowed(120.0, 0))
        assertEquals(listOf(false, false), allowed(119.5, 1))
        assertEquals(listOf(true, false), allowed(120.0, 1))
        assertEquals(listOf(true, true), allowed(240.0, 1))
    }
}
