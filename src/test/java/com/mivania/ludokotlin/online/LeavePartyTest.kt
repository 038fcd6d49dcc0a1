/*
 * Joins a host's party through acceptPartyOf with type 3, opens the party screen and taps the
 * delete icon on the player's own row. The test then checks that the tracker's partyID is cleared,
 * that the server's party keeps only the host as accepted, and that the next screen started from
 * home is FirstActivity with FLAG_ACTIVITY_CLEAR_TOP set.
 */
package com.mivania.ludokotlin.online

import android.content.Intent
import com.mivania.ludokotlin.AccountScreens
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.OtherPlayer
import com.mivania.ludokotlin.activities.FirstActivity
import com.mivania.ludokotlin.activities.OfflinePlay
import com.mivania.ludokotlin.activities.PartyActivity
import com.mivania.ludokotlin.databinding.ActivityPartyBinding
import com.mivania.ludokotlin.databinding.PlayerRowitemBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.nextScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.partyOf

/** J7: a member of another player's party leaves it by the delete on its own row, and is back home. */
@RunWith(RobolectricTestRunner::class)
class LeavePartyTest {
    @Test
    fun aMemberLeavesThePartyByItsOwnRow() {
        val host = OtherPlayer("Host")
        val home = AccountScreens.home()
        val tracker = HAActivityTracker.sharedInstance
        val me = UserUtils.getSession().user_id
        acceptPartyOf(host, 3)
        // The host is first and the player second, so the player's own row is at position 1.
        AppHost.waitUntil { tracker.accepted_users == listOf(host.id, me) }

        val party = AppHost.views(OfflinePlay.next(home, PartyActivity::class.java).get(), ActivityPartyBinding::bind)
        // RecyclerView binds no holder for an off-screen row, so position 1 is scrolled to before
        // it is looked up.
        party.rvPlayers.scrollToPosition(1)
        AppHost.waitUntil { party.rvPlayers.findViewHolderForAdapterPosition(1) != null }
        PlayerRowitemBinding.bind(party.rvPlayers.findViewHolderForAdapterPosition(1)!!.itemView).ivDelete.performClick()
        // partyID becomes null once the app has left the party.
        AppHost.waitUntil { tracker.partyID == null }
        // The host stays as the only accepted user of its party.
        assertEquals(listOf(host.id), AppHost.server.partyOf(host.id)!!.acceptedUsers)
        val back = nextScreen(home)
        assertEquals(FirstActivity::class.java.name, back.component!!.className)
        // Masking with the flag checks that CLEAR_TOP is set whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
