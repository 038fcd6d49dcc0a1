/*
 * Starts an online game from the first game-mode slide and the party's play button, then has the
 * server send a move whose game_hash is one more than the client's. The test waits for the tracker
 * to hold a different Game object with its inconsistency flag cleared, then checks that its hash
 * equals the hash of the server's copy.
 */
package com.mivania.ludokotlin.online

import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.activities.OfflinePlay
import com.mivania.ludokotlin.activities.PartyActivity
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.databinding.ActivityPartyBinding
import com.mivania.ludokotlin.databinding.SlideItemBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.onlineGames

/** A move whose hash does not fit the game makes the client reconnect and take the server's game. */
@RunWith(RobolectricTestRunner::class)
class HashCheckTest {
    @Test
    fun aMoveWithAWrongHashReconnectsAndRestoresTheGame() {
        val home = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        val slider = AppHost.views(home, ActivityFirstBinding::bind).rvGamemodes
        AppHost.waitUntil { slider.findViewHolderForAdapterPosition(0) != null }
        SlideItemBinding.bind(slider.findViewHolderForAdapterPosition(0)!!.itemView).llSlide.performClick()
        val party = OfflinePlay.next(home, PartyActivity::class.java).get()
        AppHost.waitUntil { tracker.partyID != null }
        AppHost.views(party, ActivityPartyBinding::bind).tvPlay.performClick()
        AppHost.waitUntil { tracker.haveOnlineGame() }
        // Kept to compare by identity once the game has been replaced.
        val game = tracker.getOnlineGame()

        // Adding 1 makes the hash differ from the client's current one; the throw of 6 is the move
        // that carries it.
        AppHost.server.sendTo(UserUtils.getSession().user_id, mapOf(
            "eventName" to "move", "game_id" to game.game_id, "user_id" to "server", "game_hash" to game.game_hash() + 1,
            "move" to mapOf("moveType" to "Throw", "value" to 6)))
        // Requiring !inconsistency as well keeps the wait from ending while the tracker still
        // flags a mismatch.
        AppHost.waitUntil { tracker.haveOnlineGame() && tracker.getOnlineGame() !== game && !tracker.inconsistency }
        assertNotSame(game, tracker.getOnlineGame())
        // The server's copy of the game is read through onlineGames by the same game_id.
        assertEquals(AppHost.server.onlineGames()[game.game_id]!!.game.game_hash(), tracker.getOnlineGame().game_hash())
    }
}
