/*
 * Calls the home screen's exitGame with a two-player game from serverGame and reads the
 * AlertDialog it shows. The title is the exit text followed by the cost, and the message is the
 * are-you-sure text followed by the punishment text when the punishment is nonzero. The loop runs
 * two cases and confirms each dialog before the next.
 */
package com.mivania.ludokotlin.online

import android.content.DialogInterface
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Leaving a running online game costs its fee, and the player's punishment coins on top. */
@RunWith(RobolectricTestRunner::class)
class ExitCostTest {
    @Test
    fun theExitDialogAddsThePunishmentToTheFee() {
        val home = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        val me = UserUtils.getSession().user_id
        val exit = home.getString(R.string.exit_online_game)
        val sure = home.getString(R.string.are_you_sure_you_want_to_exit_the_game)

        // Expected cost is 100 plus the player's own punishment: 20 gives 120, and 0 gives 100
        // with no punishment line.
        for ((punishment, cost, message) in listOf(
            Triple(20, 120, sure + home.getString(R.string.punishment_message, 20)),
            Triple(0, 100, sure),
        )) {
            // Only the player's own entry in the punishment map counts; the other player's 50
            // appears nowhere.
            home.exitGame(serverGame(listOf(me, "b"), 1, mapOf(me to punishment, "b" to 50)))
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals(exit + home.getString(R.string.coins_cost_title, cost), shadowOf(dialog).title.toString())
            assertEquals(message, shadowOf(dialog).message.toString())
            // Confirms the exit so the next case opens a new dialog.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }
}
