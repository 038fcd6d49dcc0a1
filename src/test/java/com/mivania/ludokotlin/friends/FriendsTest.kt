/*
 * Provides names(), which reads the visible name of each row in a friend list, and a test on that
 * list. The test signs in as Me with friends Anna and Dora, where Dora is an OtherPlayer. It
 * checks that the list puts Dora first, that a friend request from Eve accepted through the dialog
 * inserts her, and that one from Finn declined leaves the friends unchanged. After Dora leaves,
 * the order changes, and a tap on a row opens that user's profile.
 */
package com.mivania.ludokotlin.friends

import android.app.AlertDialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.OtherPlayer
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.activities.FriendsActivity
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.databinding.ActivityFriendsBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.nextScreen
import com.mivania.ludokotlin.openStarted
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The names a friend list shows, top down (friend rows and request rows). */
fun names(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).map {
    // A position not yet laid out gives "?", so comparing against the expected names is simply
    // false and a waitUntil loop keeps polling instead of throwing.
    val row = list.findViewHolderForAdapterPosition(it)?.itemView ?: return@map "?"
    (row.findViewById<TextView>(R.id.tv_name) ?: row.findViewById<TextView>(R.id.tv_name2)!!).text.toString()
}

/** J9: the friend list online first, the incoming request dialog accepted and declined. */
@RunWith(RobolectricTestRunner::class)
class FriendsTest {
    /**
     * The dialogs are reset before sending, so the wait below can only see the dialog raised by
     * this request.
     */
    private fun answerRequestDialog(from: OtherPlayer, to: String, button: Int) {
        ShadowAlertDialog.reset()
        from.send("friend_request", "to" to to)
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(dialog.context.getString(R.string.wants_to_be_friend_with_you, from.player.nickname), shadowOf(dialog).message.toString())
        dialog.getButton(button).performClick()
    }

    @Test
    fun friendsOnlineFirstAndRequestsAcceptedOrDeclined() {
        val server = AppHost.server
        val me = server.createPlayer(nickname = "Me")
        // Me's session is stored as the device's register data before launch, so the app starts as
        // that player.
        UserUtils.setRegisterData(HashMap(server.sessionOf(me, server.newSession(me))))
        val anna = server.createPlayer(nickname = "Anna")
        val dora = OtherPlayer("Dora")
        server.locked { listOf(anna, dora.player).forEach { me.friends.add(it.userId); it.friends.add(me.userId) } }

        val home = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        AppHost.views(home, ActivityFirstBinding::bind).llFriends.performClick()
        val friends = openStarted(home, FriendsActivity::class.java)
        val list = AppHost.views(friends, ActivityFriendsBinding::bind).rvFriends
        // Dora, the OtherPlayer, is listed above Anna, who exists only on the server.
        AppHost.waitUntil { names(list) == listOf("Dora", "Anna") }

        val eve = OtherPlayer("Eve")
        answerRequestDialog(eve, me.userId, AlertDialog.BUTTON_POSITIVE)
        // Accepting makes the server send Eve a "new_friend" event whose userInfo is Me's.
        assertEquals(me.userId, (eve.await("new_friend")["userInfo"] as Map<*, *>)["user_id"])
        AppHost.waitUntil { names(list) == listOf("Dora", "Eve", "Anna") }

        val finn = OtherPlayer("Finn")
        answerRequestDialog(finn, me.userId, AlertDialog.BUTTON_NEGATIVE)
        AppHost.waitUntil { server.locked { me.friendRequests.isEmpty() && finn.player.friendIRequests.isEmpty() } }
        // Finn is not among the friends, and Eve is appended after the friends created at setup.
        assertEquals(listOf(anna.userId, dora.id, eve.id), me.friends)

        dora.leave()
        // Once Dora leaves, Eve moves above her, while Dora stays above Anna.
        AppHost.waitUntil { names(list) == listOf("Eve", "Dora", "Anna") }
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The third row is Anna, and tapping it starts a screen with her id as the "user_id"
        // extra.
        assertEquals(anna.userId, nextScreen(friends).getStringExtra("user_id"))
    }
}
