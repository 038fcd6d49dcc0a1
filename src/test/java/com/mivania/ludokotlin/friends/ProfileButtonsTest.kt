/*
 * Opens ProfileActivity for Bob and then for the signed-in player. It checks how the add, delete,
 * mute and block buttons follow the tracker's sets. redraw() changes the tracker, sends the
 * FriendsUpdated local broadcast, and reads the buttons back through state().
 */
package com.mivania.ludokotlin.friends

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.infoOf
import com.mivania.ludokotlin.activities.ProfileActivity
import com.mivania.ludokotlin.databinding.ActivityProfileBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.NotifNames
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileButtonsTest {
    /**
     * Each call builds and sets up a new ProfileActivity for the given "user_id" extra.
     */
    private fun open(userId: String): ActivityProfileBinding {
        val intent = Intent().putExtra("user_id", userId)
        return AppHost.views(Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get(), ActivityProfileBinding::bind)
    }

    @Test
    fun buttonsFollowFriendRequestMuteAndBlockState() {
        val server = AppHost.server
        AppHost.launch()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        val me = server.player(UserUtils.getSession().user_id)!!
        val bob = server.createPlayer(nickname = "Bob")
        tracker.userInfos[bob.userId] = infoOf(bob)
        val views = open(bob.userId)
        val context = views.root.context
        // Returns five values in a fixed order: add text, add enabled, delete visibility, mute
        // text and block text; the take and drop calls below slice this list.
        fun state(): List<Any> {
            AppHost.waitUntil { true }
            return listOf(views.addFriendButton.text.toString(), views.addFriendButton.isEnabled,
                views.deleteFriendButton.visibility, views.muteButton.text.toString(), views.blockButton.text.toString())
        }
        // The change is made before FriendsUpdated is broadcast, so the redraw sees it.
        fun redraw(change: () -> Unit): List<Any> {
            change()
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(NotifNames.FriendsUpdated.rawValue))
            return state()
        }
        val s = { id: Int -> context.getString(id) }
        // For a stranger, the add button is enabled, delete is hidden, and mute and block offer to
        // act.
        assertEquals(listOf(s(R.string.add_friend), true, View.GONE, s(R.string.mute), s(R.string.block)), state())
        assertEquals(listOf(View.GONE, View.GONE), listOf(views.editButton, views.llGems).map { it.visibility })
        // A request Me sent shows "request sent" and disables the button.
        assertEquals(listOf(s(R.string.friend_request_sent), false), redraw { tracker.friendIRequest.add(bob.userId) }.take(2))

        // A request from them wins over one sent; the button then accepts it.
        server.locked { me.friendRequests.add(bob.userId); bob.friendIRequests.add(me.userId) }
        // The server holds the same request, so the accept click at 375 has a request to accept
        // there.
        assertEquals(listOf(s(R.string.accept_friend), true), redraw { tracker.friendTheyRequest.add(bob.userId) }.take(2))
        views.addFriendButton.performClick()
        assertEquals(listOf(s(R.string.Friend), false, View.VISIBLE), state().take(3))
        AppHost.waitUntil { server.locked { me.friends == listOf(bob.userId) && bob.friends == listOf(me.userId) } }

        val muted = redraw { tracker.mutedUsers.add(bob.userId); tracker.blockedUsers.add(bob.userId) }
        // Muting and blocking in one redraw turns both buttons into their remove texts.
        assertEquals(listOf(s(R.string.remove_mute), s(R.string.remove_block)), muted.drop(3))

        val own = open(me.userId)
        // On the own profile, add is INVISIBLE rather than GONE, edit and gems show, and mute and
        // block are gone.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE),
            listOf(own.addFriendButton, own.editButton, own.muteButton, own.blockButton, own.llGems).map { it.visibility })
    }
}
