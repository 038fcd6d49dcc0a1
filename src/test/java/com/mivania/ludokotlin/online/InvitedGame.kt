package com.mivania.ludokotlin.online

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.OtherPlayer
import com.mivania.ludokotlin.activities.FirstActivity
import com.mivania.ludokotlin.activities.GameActivity
import com.mivania.ludokotlin.activities.OfflinePlay
import com.mivania.ludokotlin.activities.PartyActivity
import com.mivania.ludokotlin.databinding.ActivityGameBinding
import com.mivania.ludokotlin.model.Game
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.finishGame
import stubs.server.onlineGames

/**
 * The player starts the app, accepts the invitation of a host (another device) to its party of that
 * online game type, and the host starts the game: the game screen is open.
 */
class InvitedGame(type: Int, fee: Int = 100) {
    val host = OtherPlayer("Host")
    val home: FirstActivity = AppHost.launch().get()
    val tracker = HAActivityTracker.sharedInstance
    val me: String
    val invitation: AlertDialog
    val game: Game
    val screen: GameActivity

    init {
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        me = UserUtils.getSession().user_id
        val partyId = acceptPartyOf(host, type, fee)
        invitation = ShadowAlertDialog.getLatestAlertDialog()
        AppHost.waitUntil { tracker.accepted_users == listOf(host.id, me) }
        OfflinePlay.next(home, PartyActivity::class.java)

        host.send("FindGame", "game_id" to partyId)
        AppHost.waitUntil { tracker.haveOnlineGame() }
        game = tracker.getOnlineGame()
        screen = OfflinePlay.next(home, GameActivity::class.java).get()
    }

    val views: ActivityGameBinding get() = AppHost.views(screen, ActivityGameBinding::bind)

    /** The server decides the game for that player index; the result shows the rematch button. */
    fun finish(winner: Int) {
        val server = AppHost.server
        server.locked { server.finishGame(server.onlineGames()[game.game_id]!!, listOf(winner), false) }
        AppHost.waitUntil { views.rematchButton.visibility == View.VISIBLE }
    }
}

/** The host makes a party of that online game type and invites the player, who accepts and joins it; the party's id. */
fun acceptPartyOf(host: OtherPlayer, type: Int, fee: Int = 100): Any? {
    host.send("making_game", "onlineGameType" to type, "quickMaster" to "quick", "fee" to fee)
    val partyId = (host.await("making_game")["making_game"] as Map<*, *>)["game_id"]
    host.send("invite_to_game", "game_id" to partyId, "to" to UserUtils.getSession().user_id)
    AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    AppHost.waitUntil { HAActivityTracker.sharedInstance.partyID == partyId }
    return partyId
}
