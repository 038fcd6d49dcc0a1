package com.mivania.ludokotlin.online

import android.content.DialogInterface
import android.media.SoundPool
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.model.MyUtils.Emojis
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.model.MyUtils.getAllEmojies
import com.mivania.ludokotlin.model.MyUtils.getSoundFileFromEmoji
import com.mivania.ludokotlin.model.MyUtils.getTranslationForEmoji
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import stubs.server.onlineGames
import unnamed.SoundManager

/** J6 (and J7's invitation dialog): invited to a friend's table, the player plays moves both ways. */
@RunWith(RobolectricTestRunner::class)
class OnlineGameTest {
    @Test
    fun anInvitedPlayerJoinsAndMovesGoBothWays() {
        val t = InvitedGame(3)
        val (host, game, me) = Triple(t.host, t.game, t.me)
        assertEquals(listOf(host.id, me), game.user_ids)
        AppHost.waitUntil { UserUtils.getSession().coins == 900 }

        // the host's throw of 3 (no piece out) reaches the game and passes the turn
        host.send("move", "game_id" to game.game_id, "move" to mapOf("moveType" to "Throw", "value" to 3))
        AppHost.waitUntil { game.currentTurn == 1 }
        // the player's own throw reaches the host, with the hash before it
        val hash = game.game_hash()
        val v = t.views
        listOf(v.dice0, v.dice1, v.dice2, v.dice3)[game.getMyColor()].performClick()
        val move = host.await("move")
        assertEquals(me, move["user_id"])
        assertEquals(hash, move["game_hash"])
        assertEquals(game.game_hash(), AppHost.server.onlineGames()[game.game_id]!!.game.game_hash())

        // chat both ways: the host's at its seat, the player's typed in the dialog
        host.send("Chat", "game_id" to game.game_id, "value" to "hello")
        val hostChat = listOf(v.chat0, v.chat1, v.chat2, v.chat3)[game.getColor(0)]
        AppHost.waitUntil { hostChat.text.toString() == "hello" }
        v.chat.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        find(dialog.window!!.decorView, EditText::class.java)!!.setText("hi there")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val chat = host.await("Chat")
        assertEquals(listOf(me, "hi there"), listOf(chat["from"], chat["value"]))

        // emoji both ways: the one picked reaches the host, the host's shows at its seat
        v.emoji.performClick()
        val picker = find((ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView, RecyclerView::class.java)!!
        AppHost.waitUntil { picker.findViewHolderForAdapterPosition(0) != null }
        picker.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf(me, getAllEmojies()[0].rawValue), host.await("Emoji").let { listOf(it["from"], it["value"]) })
        host.send("Emoji", "game_id" to game.game_id, "type" to "Fixed", "value" to Emojis.GoodGame.rawValue)
        AppHost.waitUntil { hostChat.text.toString() == getTranslationForEmoji(Emojis.GoodGame) }
        // a sound emoji sounds each time, also after its length was read as 0 (no media player here)
        val sounds = shadowOf(SoundManager::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(null) as SoundPool)
        val wow = getSoundFileFromEmoji(Emojis.Wow)
        host.send("Emoji", "game_id" to game.game_id, "type" to "Fixed", "value" to Emojis.Wow.rawValue)
        AppHost.waitUntil { hostChat.text.toString() == getTranslationForEmoji(Emojis.Wow) }
        sounds.notifyResourceLoaded(wow, true)
        AppHost.waitUntil { sounds.getResourcePlaybacks(wow).size == 1 }
        host.send("Emoji", "game_id" to game.game_id, "type" to "Fixed", "value" to Emojis.Wow.rawValue)
        AppHost.waitUntil { sounds.getResourcePlaybacks(wow).size == 2 }

        // leaving costs the fee: the host wins the pot
        v.closeButton.performClick()
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() !== t.invitation }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(me, ((host.await("Abandon")["userInfo"]) as Map<*, *>)["user_id"])
        val result = host.await("GameResult")
        assertEquals(listOf(listOf(0), true), listOf(result["winnerIndexes"], result["earlyFinish"]))
        assertEquals(listOf(1100, 900), listOf(host.player.coins, AppHost.server.player(me)!!.coins))
    }
}

private fun <T : View> find(view: View, type: Class<T>): T? = when {
    type.isInstance(view) -> type.cast(view)
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
    else -> null
}
