/*
 * Drives FriendsActivity from the home screen. Requests from Bob and Cat sit above friend Dan.
 * Accepting Bob turns his row into a friend row, declining Cat removes it, and the header dialog
 * brings Cat back as a found player with an add button that sends a request. The last part binds
 * FriendAdapter rows directly. A picture requested for one user, which arrives after its row is
 * rebound to another user, must not replace the newer picture.
 */
package com.mivania.ludokotlin.friends

import android.app.AlertDialog
import android.graphics.drawable.BitmapDrawable
import android.widget.FrameLayout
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
import com.mivania.ludokotlin.view.adapter.FriendAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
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
        // Both sides of each request are written inside server.locked: me.friendRequests and the
        // sender's friendIRequests.
        server.locked { listOf(bob, cat).forEach { me.friendRequests.add(it.userId); it.friendIRequests.add(me.userId) } }
        server.locked { me.friends.add(dan.userId); dan.friends.add(me.userId) }
        // The tracker is seeded to match the server state just written, since the list reads
        // userInfos, friendTheyRequest and friendList.
        listOf(bob, cat, dan).forEach { tracker.userInfos[it.userId] = infoOf(it) }
        tracker.friendTheyRequest.addAll(listOf(bob.userId, cat.userId))
        tracker.friendList.add(dan.userId)

        AppHost.views(home, ActivityFirstBinding::bind).llFriends.performClick()
        val friends = openStarted(home, FriendsActivity::class.java)
        val list = AppHost.views(friends, ActivityFriendsBinding::bind)
        // Rows are looked up again on each call because they are rebound after every change; the
        // !! fails if the position is not laid out.
        fun row(i: Int) = list.rvFriends.findViewHolderForAdapterPosition(i)!!.itemView
        AppHost.waitUntil { names(list.rvFriends) == listOf("Bob", "Cat", "Dan") }
        FriendRequestRowItemBinding.bind(row(0)).tvAcceptFriend.performClick()
        // Bob, now a friend, drops below the remaining request from Cat, and the server appends
        // him after Dan in me.friends.
        AppHost.waitUntil { names(list.rvFriends) == listOf("Cat", "Bob", "Dan") }
        assertEquals(listOf(dan.userId, bob.userId), me.friends)
        FriendRequestRowItemBinding.bind(row(0)).tvDeclineFriend.performClick()
        // A decline is complete only when both me.friendRequests and Cat's friendIRequests are
        // empty on the server.
        AppHost.waitUntil { server.locked { me.friendRequests.isEmpty() && cat.friendIRequests.isEmpty() } }
        assertEquals(listOf("Bob", "Dan"), names(list.rvFriends))

        list.headerWithback.tvAcceptFriend.performClick()
        // The neutral button of the header's dialog adds Cat as a third row, after the friends.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        AppHost.waitUntil { names(list.rvFriends) == listOf("Bob", "Dan", "Cat") }
        val found = FriendRowitemBinding.bind(row(2))
        assertEquals(friends.getString(R.string.add_friend), found.addFriendButton.text.toString())
        found.addFriendButton.performClick()
        AppHost.waitUntil { server.locked { cat.friendRequests == listOf(me.userId) } }
        assertEquals(friends.getString(R.string.friend_request_sent), FriendRowitemBinding.bind(row(2)).addFriendButton.text.toString())
        // After the request reaches Cat on the server, the row reads "request sent" and the button
        // is disabled, so no second request can go out.
        assertFalse(FriendRowitemBinding.bind(row(2)).addFriendButton.isEnabled)

        // a row bound anew keeps its user's picture when one asked for earlier comes
        val near = server.createPlayer(nickname = "Near")
        // One far player is made for each view type, each with its own served picture path.
        // Positions 0 and 1 hold the far players and position 2 holds Near.
        val ids = (0..1).map { type ->
            AppHost.servePicture("/far$type.png")
            val far = server.createPlayer(nickname = "Far").apply { url = "/far$type.png" }
            listOf(far, near).forEach { tracker.userInfos[it.userId] = infoOf(it) }
            far.userId
        }
        val adapter = FriendAdapter((ids + near.userId).toMutableList(), home, "friends")
        for (type in 0..1) {
            // The view type doubles as the position, so type 0 (request row, ivProfile2) binds
            // far0 and type 1 (friend row, ivProfile) binds far1.
            val holder = adapter.createViewHolder(FrameLayout(home), type)
            val picture = if (type == 0) FriendRequestRowItemBinding.bind(holder.itemView).ivProfile2 else FriendRowitemBinding.bind(holder.itemView).ivProfile
            adapter.bindViewHolder(holder, type)
            // The holder is rebound to Near at position 2 before the far picture has loaded.
            adapter.bindViewHolder(holder, 2)
            val nearPicture = (picture.drawable as BitmapDrawable).bitmap
            AppHost.waitUntil { tracker.savedImages["/far$type.png"] != null }
            // Once the far picture is saved under its path, the holder must still show the bitmap
            // it got for Near.
            assertSame(nearPicture, (picture.drawable as BitmapDrawable).bitmap)
        }
    }
}
