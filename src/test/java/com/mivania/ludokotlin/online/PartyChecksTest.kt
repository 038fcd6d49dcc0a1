/*
 * Checks that choosing the first game mode with 999 coins, short of its fee, opens a dialog
 * instead of making a party. The test lowers the player's coins on the server and pushes the
 * update, then taps the mode card. After the dialog's negative button, no making_game event has
 * reached the server and the tracker holds no party id.
 */
package com.mivania.ludokotlin.online

import android.content.DialogInterface
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.databinding.SlideItemBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Choosing a mode without the fee's coins offers a video or the shop, and makes no party. */
@RunWith(RobolectricTestRunner::class)
class PartyChecksTest {
    @Test
    fun tooFewCoinsForTheFeeShowTheDialogAndMakeNoParty() {
        val home = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        val me = UserUtils.getSession().user_id
        // locked wraps the change to the server's player record; pushUpdates then sends the new
        // balance to the app.
        AppHost.server.locked { AppHost.server.player(me)!!.coins = 999 }
        AppHost.server.pushUpdates(me)
        // Waiting for 999 in the session makes the mode's check see the lowered balance, not the
        // starting one.
        AppHost.waitUntil { UserUtils.getSession().coins == 999 }

        val slider = AppHost.views(home, ActivityFirstBinding::bind).rvGamemodes
        AppHost.waitUntil { slider.findViewHolderForAdapterPosition(0) != null }
        SlideItemBinding.bind(slider.findViewHolderForAdapterPosition(0)!!.itemView).llSlide.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(home.getString(R.string.not_enough_coins), shadowOf(dialog).message.toString())
        assertEquals(home.getString(R.string.watch_video), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        assertEquals(home.getString(R.string.buy_coins), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.waitUntil { true }
        assertNull(AppHost.server.received().firstOrNull { it.eventName == "making_game" })
        assertNull(tracker.partyID)
    }
}
