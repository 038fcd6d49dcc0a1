/*
 * Checks that a stored session the server no longer accepts is replaced by logging in again as the
 * same player, not by registering a new one. The session is saved on the device first and only
 * then invalidated on the server, so the app starts with stale data.
 */
package com.mivania.ludokotlin.activities

import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeRestartTest {
    @Test
    fun storedBadSessionIsRecoveredWithLogin2WithoutRegistering() {
        val server = AppHost.server
        val player = server.createPlayer(nickname = "Stored", username = "stored", password = "secret")
        val oldSession = server.newSession(player)
        UserUtils.setRegisterData(HashMap(server.sessionOf(player, oldSession)))
        server.invalidateSession(oldSession)

        AppHost.launch()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }

        assertEquals(listOf("Login2"), server.received().map { it.eventName }.filter { it != "ComeForeGround" })
        // The server answers the stale session with BadSession, then sends the Login2 reply and
        // the two update events, in that order.
        assertEquals(listOf("BadSession", "Login2", "update_me", "UpdateOtherThings"), server.sent().map { it.eventName })
        assertEquals(player.userId, UserUtils.getSession().user_id)
        assertNotEquals(oldSession, UserUtils.getSession().session_id)
        assertEquals(1, server.players().size)
    }
}
