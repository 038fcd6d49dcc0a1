/*
 * Runs the whole challenge flow against AppHost's server, with a second player the test drives
 * through send and await. The server is made to list the friend and give 5000 coins, the fourth
 * game-mode slide opens a party, team-up is switched on, the challenge screen invites the friend,
 * the friend accepts, and tapping play starts a game both players receive. Each step waits on
 * HAActivityTracker or the session before the next, because server events reach the app
 * asynchronously.
 */
package com.mivania.ludokotlin.online

import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.OtherPlayer
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.activities.ChallengeOrInviteActivity
import com.mivania.ludokotlin.activities.OfflinePlay
import com.mivania.ludokotlin.activities.PartyActivity
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.databinding.ActivityFriendsBinding
import com.mivania.ludokotlin.databinding.ActivityPartyBinding
import com.mivania.ludokotlin.databinding.SlideItemBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.OnlineGameType
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J7: the host of a private table makes it a team game and challenges a friend, who joins; the game starts for both. */
@RunWith(RobolectricTestRunner::class)
class ChallengeTest {
    @Test
    fun theHostInvitesAFriendWhoJoinsAndPlays() {
        val friend = OtherPlayer("Friend")
        val home = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        val me = UserUtils.getSession().user_id
        // Both friend links and the coins change under the server's lock; pushUpdates then sends
        // them to the app.
        AppHost.server.locked { AppHost.server.player(me)!!.apply { friends.add(friend.id); coins = 5000 }; friend.player.friends.add(me) }
        AppHost.server.pushUpdates(me)
        // Waits until both the friend list and the coin total have reached the app.
        AppHost.waitUntil { tracker.friendList == listOf(friend.id) && UserUtils.getSession().coins == 5000 }

        val slider = AppHost.views(home, ActivityFirstBinding::bind).rvGamemodes
        // RecyclerView gives no holder for an unbound position, so the slider is scrolled first
        // and the test waits for position 3.
        slider.scrollToPosition(3)
        AppHost.waitUntil { slider.findViewHolderForAdapterPosition(3) != null }
        SlideItemBinding.bind(slider.findViewHolderForAdapterPosition(3)!!.itemView).llSlide.performClick()
        val party = OfflinePlay.next(home, PartyActivity::class.java).get()
        // The party id is set only once the server has created the party.
        AppHost.waitUntil { tracker.partyID != null }
        // the private table's team-up switch (its row is kept hidden) makes it a table of two teams
        AppHost.views(party, ActivityPartyBinding::bind).teamUpSwitch.performClick()
        AppHost.waitUntil { tracker.onlineGameType == OnlineGameType.PrivatePartyTeamUp }

        AppHost.views(party, ActivityPartyBinding::bind).tvChallenge.performClick()
        val challenge = OfflinePlay.next(party, ChallengeOrInviteActivity::class.java).get()
        val friends = AppHost.views(challenge, ActivityFriendsBinding::bind)
        assertEquals(challenge.getString(R.string.Invite), friends.headerWithback.tvTitle.text.toString())
        val list = friends.rvFriends
        AppHost.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Picking a friend sends the invitation and closes the challenge screen.
        assertTrue(challenge.isFinishing)

        val invitation = friend.await("invite_to_game")
        assertEquals(me, (invitation["userInfo"] as Map<*, *>)["user_id"])
        friend.send("accept_game", "game_id" to tracker.partyID, "value" to true)
        // The host is first in accepted_users and the friend second.
        AppHost.waitUntil { tracker.accepted_users == listOf(me, friend.id) }

        AppHost.views(party, ActivityPartyBinding::bind).tvPlay.performClick()
        AppHost.waitUntil { tracker.haveOnlineGame() }
        val game = tracker.getOnlineGame()
        // Only the first two seats are compared; teams[0] holding both puts the two players on one
        // team.
        assertEquals(listOf(me, friend.id), game.user_ids.take(2))
        assertEquals(listOf(me, friend.id), game.teams[0])
        // The friend's "new game" event carries the same game_id the app holds.
        assertEquals(tracker.getOnlineGame().game_id, (friend.await("new game")["game"] as Map<*, *>)["game_id"])
    }
}
