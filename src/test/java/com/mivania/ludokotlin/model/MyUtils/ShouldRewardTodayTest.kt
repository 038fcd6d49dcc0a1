/*
 * Drives UserUtils' login-day bookkeeping through its shared preferences. The days helper writes
 * the first, last and last-rewarded day numbers directly, then the SetFirstDateLoginIfNeeded and
 * SetLastDateLogin pair runs as it would at startup before ShouldRewardToday is read. Days are
 * stored as the day of the month only, so the same date in a later month compares equal.
 */
package com.mivania.ludokotlin.model.MyUtils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The daily reward is offered from the second day of play on, once a day. */
@RunWith(RobolectricTestRunner::class)
class ShouldRewardTodayTest {
    private val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    /**
     * Any day of the month other than today: 2 when today is the 1st, otherwise 1.
     */
    private val otherDay = if (today == 1) 2 else 1

    private fun days(first: Int, last: Int, rewarded: Int? = null) {
        // commit writes synchronously, so the values are stored before UserUtils reads them.
        val editor = UserUtils.defaults.edit().putInt("firstDateLogin", first).putInt("lastDateLogin", last)
        // With no rewarded day given, lastDayRewarded keeps whatever it held before.
        if (rewarded != null) editor.putInt("lastDayRewarded", rewarded)
        editor.commit()
    }

    @Test
    fun notOnTheFirstDayOfPlay() {
        UserUtils.SetFirstDateLoginIfNeeded()
        UserUtils.SetLastDateLogin()
        assertFalse(UserUtils.ShouldRewardToday())
        // Running the startup pair a second time on the same day still gives no reward.
        UserUtils.SetFirstDateLoginIfNeeded()
        UserUtils.SetLastDateLogin()
        assertFalse(UserUtils.ShouldRewardToday())
    }

    @Test
    fun onALaterDayOnce() {
        days(otherDay, otherDay)
        UserUtils.SetFirstDateLoginIfNeeded()
        UserUtils.SetLastDateLogin()
        assertTrue(UserUtils.ShouldRewardToday())
        UserUtils.setRewardedToday()
        assertFalse(UserUtils.ShouldRewardToday())
        // A reward recorded on another day opens today's reward again.
        days(otherDay, today, rewarded = otherDay)
        assertTrue(UserUtils.ShouldRewardToday())
    }

    @Test
    fun onTheSameDayOfALaterMonth() {
        // first played and rewarded on this day of an earlier month, stored as the day alone
        days(today, today, rewarded = today)
        UserUtils.SetFirstDateLoginIfNeeded()
        UserUtils.SetLastDateLogin()
        assertTrue(UserUtils.ShouldRewardToday())
    }
}
