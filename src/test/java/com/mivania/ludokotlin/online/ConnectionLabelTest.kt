/*
 * Opens a game through InvitedGame with type 3, stops AppHost's server and waits for the game
 * screen's status label to turn visible with the offline text while the connecting progress bar
 * shows.
 */
package com.mivania.ludokotlin.online

import android.view.View
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J6: the online game screen says when the connection to the server is lost. */
@RunWith(RobolectricTestRunner::class)
class ConnectionLabelTest {
    @Test
    fun theGameScreenShowsOfflineWhenTheServerGoes() {
        val t = InvitedGame(3)
        val label = t.views.onlineStatusTextView
        // While the server is up, the label is hidden.
        assertEquals(View.INVISIBLE, label.visibility)
        AppHost.server.stop()
        AppHost.waitUntil { label.visibility == View.VISIBLE }
        assertEquals(t.screen.getString(R.string.offline), label.text.toString())
        assertEquals(View.VISIBLE, t.views.connectingProgressBar.visibility)
    }
}
