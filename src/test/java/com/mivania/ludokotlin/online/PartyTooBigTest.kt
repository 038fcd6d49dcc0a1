/*
 * Walks a player through a party that has grown to three: another player's party is accepted with
 * acceptPartyOf, two more players are invited and join, and the host exits, leaving the player,
 * Third and Fourth. Choosing the first mode then shows the party_change_error dialog, whose
 * neutral button opens the party screen without any making_game from the player. There the delete
 * on row 2 removes Fourth from the server's party and the tracker, and the header button with its
 * dialog's negative answer leaves the party, returning to FirstActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.mivania.ludokotlin.online

import android.content.DialogInterface
import android.content.Intent
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.OtherPlayer
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.activities.FirstActivity
import com.mivania.ludokotlin.activities.PartyActivity
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.databinding.ActivityPartyBinding
import com.mivania.ludokotlin.databinding.PlayerRowitemBinding
import com.mivania.ludokotlin.databinding.SlideItemBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.nextScreen
import com.mivania.ludokotlin.openStarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.partyOf

/**
 * J5 and J7: left leading a party of three, the player can't choose one to one and is sent back to
 * the party, removes a member there, then exits the party and is back home.
 */
@RunWith(RobolectricTestRunner::class)
class PartyTooBigTest {
    @Test
    fun aPartyTooBigForTheModeReturnsToItsScreenWhereAMemberIsRemovedAndThePartyLeft() {
        val host = OtherPlayer("Host")
        val others = listOf(OtherPlayer("Third"), OtherPlayer("Fourth"))
        val home = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        val me = UserUtils.getSession().user_id

        val partyId = acceptPartyOf(host, 3)
        for (other in others) {
            host.send("invite_to_game", "game_id" to partyId, "to" to other.id)
            other.await("invite_to_game")
            other.send("accept_game", "game_id" to partyId, "value" to true)
        }
        host.send("ExitParty", "game_id" to partyId)
        // Once the host is gone, accepted_users lists the player first, then Third and Fourth in
        // the order they joined.
        AppHost.waitUntil { tracker.accepted_users == listOf(me) + others.map { it.id } }
        // Drains the intents started so far, so the later peeks see only what the mode dialog and
        // the party exit start.
        while (shadowOf(home).nextStartedActivity != null) continue

        val slider = AppHost.views(home, ActivityFirstBinding::bind).rvGamemodes
        AppHost.waitUntil { slider.findViewHolderForAdapterPosition(0) != null }
        SlideItemBinding.bind(slider.findViewHolderForAdapterPosition(0)!!.itemView).llSlide.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(home.getString(R.string.party_change_error), shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        AppHost.waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        assertNull(AppHost.server.received().firstOrNull { it.eventName == "making_game" && it.userId == me })

        val party = AppHost.views(openStarted(home, PartyActivity::class.java), ActivityPartyBinding::bind)
        // Row 2 is Fourth's, the third entry of accepted_users; scrolling first makes sure its
        // holder is bound before it is read.
        party.rvPlayers.scrollToPosition(2)
        AppHost.waitUntil { party.rvPlayers.findViewHolderForAdapterPosition(2) != null }
        PlayerRowitemBinding.bind(party.rvPlayers.findViewHolderForAdapterPosition(2)!!.itemView).ivDelete.performClick()
        AppHost.waitUntil { AppHost.server.partyOf(others[1].id) == null && tracker.accepted_users == listOf(me, others[0].id) }

        party.headerWithback.tvAcceptFriend.performClick()
        // Leaving asks through a new dialog, so comparing identities waits until it replaces the
        // mode dialog.
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() !== dialog }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.waitUntil { AppHost.server.partyOf(me) == null }
        AppHost.waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        val back = nextScreen(home)
        assertEquals(FirstActivity::class.java.name, back.component!!.className)
        // Masking with the flag checks that CLEAR_TOP is set whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
