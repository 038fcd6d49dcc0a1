/*
 * Opens an invited game and taps the host's picture, which shows a ProfileDialogFragment under the
 * tag "profileDialog". Muting there must reach the server, after which a chat from the host is
 * dropped while the host's next throw still arrives. Then the host gets a picture URL, the profile
 * is reopened and closed at once, and the picture must still end up in the tracker's savedImages.
 */
package com.mivania.ludokotlin.online

import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.infoOf
import com.mivania.ludokotlin.databinding.DialogProfileBinding
import com.mivania.ludokotlin.fragments.ProfileDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J8's in-game profile: tapping the other player's picture opens its profile, where muting it silences its chat. */
@RunWith(RobolectricTestRunner::class)
class InGameProfileTest {
    @Test
    fun theOtherPlayersPictureOpensItsProfileWhereMutingSilencesItsChat() {
        val t = InvitedGame(3)
        val v = t.views
        // The host's seat index, used to pick the matching picture and chat view out of the four.
        val seat = t.game.getColor(0)
        listOf(v.imageClick0, v.imageClick1, v.imageClick2, v.imageClick3)[seat].performClick()
        // The fragment's view exists only once it has been created, so the wait checks the view,
        // not just the fragment.
        AppHost.waitUntil { t.screen.supportFragmentManager.findFragmentByTag("profileDialog")?.view != null }
        val profile = t.screen.supportFragmentManager.findFragmentByTag("profileDialog") as ProfileDialogFragment
        val p = DialogProfileBinding.bind(profile.requireView())
        assertEquals("Host", p.nicknameTop.text.toString())

        p.muteButton.performClick()
        // The mute is confirmed on the server's player record before the host chats.
        AppHost.waitUntil { AppHost.server.player(t.me)!!.mutedUsers.contains(t.host.id) }
        t.host.send("Chat", "game_id" to t.game.game_id, "value" to "hello")
        // the host's next event, a throw, comes after the chat
        t.host.send("move", "game_id" to t.game.game_id, "move" to mapOf("moveType" to "Throw", "value" to 3))
        // The turn passing to 1 shows the throw was handled, and the chat sent before it had its
        // chance to arrive.
        AppHost.waitUntil { t.game.currentTurn == 1 }
        assertTrue(t.game.chats.isEmpty())
        // The host's seat shows no chat text.
        assertEquals("", listOf(v.chat0, v.chat1, v.chat2, v.chat3)[seat].text.toString())

        // closed before the picture it asked for comes, the profile leaves it
        profile.dismiss()
        AppHost.servePicture("/host.png")
        t.host.player.url = "/host.png"
        // The tracker's userInfos is refreshed so the reopened profile asks for the new picture.
        t.tracker.userInfos[t.host.id] = infoOf(t.host.player)
        listOf(v.imageClick0, v.imageClick1, v.imageClick2, v.imageClick3)[seat].performClick()
        AppHost.waitUntil { t.screen.supportFragmentManager.findFragmentByTag("profileDialog")?.view != null }
        (t.screen.supportFragmentManager.findFragmentByTag("profileDialog") as ProfileDialogFragment).dismiss()
        // The picture still lands in savedImages after the dialog was dismissed.
        AppHost.waitUntil { t.tracker.savedImages["/host.png"] != null }
    }
}
