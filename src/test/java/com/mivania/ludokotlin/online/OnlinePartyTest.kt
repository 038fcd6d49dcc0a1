/*
 * Drives the app from its home screen through a one-to-one party to a started online game, against
 * the test's server. It clicks the first game-mode card, waits for the party the server answers
 * with, then taps play and waits for a game of two seats: the player's own first, another user
 * second, and the party id cleared. HAActivityTracker.sharedInstance is the state read throughout,
 * so each wait polls it until the server's answer has been applied.
 */
package com.mivania.ludokotlin.online

import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.activities.GameActivity
import com.mivania.ludokotlin.activities.OfflinePlay
import com.mivania.ludokotlin.activities.PartyActivity
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.databinding.ActivityPartyBinding
import com.mivania.ludokotlin.databinding.SlideItemBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.OnlineGameType
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J5: a one-to-one party made from the home screen finds a game; the server plays the free seat. */
@RunWith(RobolectricTestRunner::class)
class OnlinePartyTest {
    @Test
    fun aPartyFindsAGameThatStartsWithTheFeePaid() {
        val home = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        val me = UserUtils.getSession().user_id

        val slider = AppHost.views(home, ActivityFirstBinding::bind).rvGamemodes
        AppHost.waitUntil { slider.findViewHolderForAdapterPosition(0) != null }
        SlideItemBinding.bind(slider.findViewHolderForAdapterPosition(0)!!.itemView).llSlide.performClick()
        val party = OfflinePlay.next(home, PartyActivity::class.java).get()
        AppHost.waitUntil { tracker.partyID != null }
        assertEquals(OnlineGameType.OneVSOne, tracker.onlineGameType)
        assertEquals(listOf(me), tracker.accepted_users)

        AppHost.views(party, ActivityPartyBinding::bind).tvPlay.performClick()
        AppHost.waitUntil { tracker.haveOnlineGame() }
        val game = tracker.getOnlineGame()
        assertEquals(2, game.user_ids.size)
        assertEquals(me, game.user_ids[0])
        assertEquals(null, tracker.partyID)
        OfflinePlay.next(home, GameActivity::class.java)
        assertNotEquals(me, game.user_ids[1])
        // Ending at zero coins means the mode's fee took the player's whole starting balance.
        AppHost.waitUntil { UserUtils.getSession().coins == 0 }
    }
}
