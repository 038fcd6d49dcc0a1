package com.mivania.ludokotlin.online

import android.content.DialogInterface
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.OtherPlayer
import com.mivania.ludokotlin.activities.GameActivity
import com.mivania.ludokotlin.activities.OfflinePlay
import com.mivania.ludokotlin.activities.PartyActivity
import com.mivania.ludokotlin.databinding.ActivityGameBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import stubs.server.onlineGames

/** J6 (and J7's invitation dialog): invited to a friend's table, the player plays moves both ways. */
@RunWith(RobolectricTestRunner::class)
class OnlineGameTest {
    @Test
    fun anInvitedPlayerJoinsAndMovesGoBothWays() {
        val host = OtherPlayer("Host")
        val home = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        val me = UserUtils.getSession().user_id

        host.send("making_game", "onlineGameType" to 3, "quickMaster" to "quick", "fee" to 100)
        val partyId = (host.await("making_game")["making_game"] as Map<*, *>)["game_id"]
        host.send("invite_to_game", "game_id" to partyId, "to" to me)
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val invitation = ShadowAlertDialog.getLatestAlertDialog()
        invitation.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.waitUntil { tracker.accepted_users == listOf(host.id, me) }
        OfflinePlay.next(home, PartyActivity::class.java)

        host.send("FindGame", "game_id" to partyId)
        AppHost.waitUntil { tracker.haveOnlineGame() }
        val game = tracker.getOnlineGame()
        val screen = OfflinePlay.next(home, GameActivity::class.java).get()
        assertEquals(listOf(host.id, me), game.user_ids)
        AppHost.waitUntil { UserUtils.getSession().coins == 900 }

        // the host's throw of 3 (no piece out) reaches the game and passes the turn
        host.send("move", "game_id" to game.game_id, "move" to mapOf("moveType" to "Throw", "value" to 3))
        AppHost.waitUntil { game.currentTurn == 1 }
        // the player's own throw reaches the host, with the hash before it
        val hash = game.game_hash()
        AppHost.views(screen, ActivityGameBinding::bind).let { listOf(it.dice0, it.dice1, it.dice2, it.dice3)[game.getMyColor()] }.performClick()
        val move = host.await("move")
        assertEquals(me, move["user_id"])
        assertEquals(hash, move["game_hash"])
        assertEquals(game.game_hash(), AppHost.server.onlineGames()[game.game_id]!!.game.game_hash())

        // chat both ways: the host's at its seat, the player's typed in the dialog
        val v = AppHost.views(screen, ActivityGameBinding::bind)
        host.send("Chat", "game_id" to game.game_id, "value" to "hello")
        val hostChat = listOf(v.chat0, v.chat1, v.chat2, v.chat3)[game.getColor(0)]
        AppHost.waitUntil { hostChat.text.toString() == "hello" }
        v.chat.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        editIn(dialog.window!!.decorView)!!.setText("hi there")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val chat = host.await("Chat")
        assertEquals(listOf(me, "hi there"), listOf(chat["from"], chat["value"]))

        // leaving costs the fee: the host wins the pot
        v.closeButton.performClick()
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() !== invitation }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(me, ((host.await("Abandon")["userInfo"]) as Map<*, *>)["user_id"])
        val result = host.await("GameResult")
        assertEquals(listOf(listOf(0), true), listOf(result["winnerIndexes"], result["earlyFinish"]))
        assertEquals(listOf(1100, 900), listOf(host.player.coins, AppHost.server.player(me)!!.coins))
    }
}

private fun editIn(view: View): EditText? = when (view) {
    is EditText -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editIn(view.getChildAt(it)) }
    else -> null
}
