package com.mivania.ludokotlin.friends

import android.app.AlertDialog
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.infoOf
import com.mivania.ludokotlin.activities.FriendsActivity
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.databinding.ActivityFriendsBinding
import com.mivania.ludokotlin.databinding.FriendRequestRowItemBinding
import com.mivania.ludokotlin.databinding.FriendRowitemBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.openStarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** Pending requests lead the list and are answered there; found players get an add button. */
@RunWith(RobolectricTestRunner::class)
class FriendRowsTest {
    @Test
    fun requestRowsFirstAnsweredInTheListAndFoundPlayersAdded() {
        val server = AppHost.server
        val home = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        val me = server.player(UserUtils.getSession().user_id)!!
        val (bob, cat, dan) = listOf("Bob", "Cat", "Dan").map { server.createPlayer(nickname = it) }
        server.locked { listOf(bob, cat).forEach { me.friendRequests.add(it.userId); it.friendIRequests.add(me.userId) } }
        server.locked { me.friends.add(dan.userId); dan.friends.add(me.userId) }
        listOf(bob, cat, dan).forEach { tracker.userInfos[it.userId] = infoOf(it) }
        tracker.friendTheyRequest.addAll(listOf(bob.userId, cat.userId))
        tracker.friendList.add(dan.userId)

        AppHost.views(home, ActivityFirstBinding::bind).llFriends.performClick()
        val friends = openStarted(home, FriendsActivity::class.java)
        val list = AppHost.views(friends, ActivityFriendsBinding::bind)
        fun row(i: Int) = list.rvFriends.findViewHolderForAdapterPosition(i)!!.itemView
        AppHost.waitUntil { names(list.rvFriends) == listOf("Bob", "Cat", "Dan") }
        FriendRequestRowItemBinding.bind(row(0)).tvAcceptFriend.performClick()
        AppHost.waitUntil { names(list.rvFriends) == listOf("Cat", "Bob", "Dan") }
        assertEquals(listOf(dan.userId, bob.userId), me.friends)
        FriendRequestRowItemBinding.bind(row(0)).tvDeclineFriend.performClick()
        AppHost.waitUntil { server.locked { me.friendRequests.isEmpty() && cat.friendIRequests.isEmpty() } }
        assertEquals(listOf("Bob", "Dan"), names(list.rvFriends))

        list.headerWithback.tvAcceptFriend.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        AppHost.waitUntil { names(list.rvFriends) == listOf("Bob", "Dan", "Cat") }
        val found = FriendRowitemBinding.bind(row(2))
        assertEquals(friends.getString(R.string.add_friend), found.addFriendButton.text.toString())
        found.addFriendButton.performClick()
        AppHost.waitUntil { server.locked { cat.friendRequests == listOf(me.userId) } }
        assertEquals(friends.getString(R.string.friend_request_sent), FriendRowitemBinding.bind(row(2)).addFriendButton.text.toString())
        assertFalse(FriendRowitemBinding.bind(row(2)).addFriendButton.isEnabled)
    }
}
