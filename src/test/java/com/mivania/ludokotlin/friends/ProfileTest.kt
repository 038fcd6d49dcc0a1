/*
 * Walks the home screen to the own profile, then searches for another player, Bobby, from the
 * friends screen and opens his profile. On that profile the test adds Bobby as a friend, mutes
 * him, deletes him and blocks him. Each step waits for the screen or the server to reflect the
 * change. confirmLatestDialog() answers the confirmation dialogs that delete and block raise.
 */
package com.mivania.ludokotlin.friends

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.OtherPlayer
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.activities.EditProfileActivity
import com.mivania.ludokotlin.activities.FriendsActivity
import com.mivania.ludokotlin.activities.ProfileActivity
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.databinding.ActivityFriendsBinding
import com.mivania.ludokotlin.databinding.ActivityProfileBinding
import com.mivania.ludokotlin.databinding.FriendRowitemBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.nextScreen
import com.mivania.ludokotlin.openStarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** J8: the own profile, then another player's found by search: add friend, mute, delete, block. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * Presses the NEGATIVE button, which the delete and block steps below rely on to confirm. It
     * then resets the dialogs so the next wait cannot match this one.
     */
    private fun confirmLatestDialog() {
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowAlertDialog.reset()
    }

    @Test
    fun ownProfileThenAddMuteDeleteAndBlockAnother() {
        val server = AppHost.server
        val home = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        val me = server.player(UserUtils.getSession().user_id)!!
        val homeViews = AppHost.views(home, ActivityFirstBinding::bind)

        homeViews.llProfile.performClick()
        val own = openStarted(home, ProfileActivity::class.java)
        val ownViews = AppHost.views(own, ActivityProfileBinding::bind)
        assertEquals(me.nickname, ownViews.nicknameTop.text.toString())
        assertEquals(me.username, ownViews.usernameValue.text.toString())
        // The own profile hides add as INVISIBLE and mute as GONE, and it offers an edit button
        // that starts EditProfileActivity.
        assertEquals(View.INVISIBLE, ownViews.addFriendButton.visibility)
        assertEquals(View.GONE, ownViews.muteButton.visibility)
        ownViews.editButton.performClick()
        assertEquals(EditProfileActivity::class.java.name, nextScreen(own).component!!.className)
        own.finish()

        // Bobby exists on the server before the search, so the search can find him.
        val bob = OtherPlayer("Bobby")
        homeViews.llFriends.performClick()
        val friends = openStarted(home, FriendsActivity::class.java)
        val list = AppHost.views(friends, ActivityFriendsBinding::bind)
        list.headerWithback.tvAcceptFriend.performClick()
        val search = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(search).view as EditText).setText("bobb")
        search.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The search dialog is cleared so confirmLatestDialog later waits for a new one.
        ShadowAlertDialog.reset()
        AppHost.waitUntil { list.rvFriends.findViewHolderForAdapterPosition(0) != null }
        val row = FriendRowitemBinding.bind(list.rvFriends.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("Bobby", row.tvName.text.toString())
        row.root.performClick()

        val profile = openStarted(friends, ProfileActivity::class.java)
        val views = AppHost.views(profile, ActivityProfileBinding::bind)
        assertEquals("Bobby", views.nicknameTop.text.toString())
        assertEquals(profile.getString(R.string.add_friend), views.addFriendButton.text.toString())
        views.addFriendButton.performClick()
        // The click sends Bobby a "friend_request" whose userInfo is Me's.
        assertEquals(me.userId, (bob.await("friend_request")["userInfo"] as Map<*, *>)["user_id"])
        assertEquals(profile.getString(R.string.friend_request_sent), views.addFriendButton.text.toString())
        assertFalse(views.addFriendButton.isEnabled)
        bob.send("friend_request_response", "to" to me.userId, "value" to true)
        // Bobby's positive answer turns the button to Friend once the app has processed it, and
        // the delete button appears.
        AppHost.waitUntil { views.addFriendButton.text.toString() == profile.getString(R.string.Friend) }
        assertEquals(View.VISIBLE, views.deleteFriendButton.visibility)
        assertEquals(listOf(bob.id), me.friends)

        views.muteButton.performClick()
        AppHost.waitUntil { views.muteButton.text.toString() == profile.getString(R.string.remove_mute) }
        // The mute is stored on the server in Me's mutedUsers.
        assertEquals(setOf(bob.id), me.mutedUsers)

        views.deleteFriendButton.performClick()
        confirmLatestDialog()
        // Deleting clears the friendship on both sides on the server before the buttons are
        // checked.
        AppHost.waitUntil { server.locked { me.friends.isEmpty() && bob.player.friends.isEmpty() } }
        assertEquals(profile.getString(R.string.add_friend), views.addFriendButton.text.toString())
        assertEquals(View.GONE, views.deleteFriendButton.visibility)

        views.blockButton.performClick()
        confirmLatestDialog()
        AppHost.waitUntil { views.blockButton.text.toString() == profile.getString(R.string.remove_block) }
        // The block is stored on the server in Me's blockedUsers, and the button offers to remove
        // it.
        assertEquals(setOf(bob.id), me.blockedUsers)
    }
}
