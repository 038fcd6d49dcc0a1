/*
 * Signs in as Me with Anna and Carl as friends and Zed as a stranger, with set win counts. It
 * opens RankingActivity from the home screen. The top tab must list every player by wins and
 * repeat Me's row in rl_rank. The friends tab lists only friends and Me, hides the own row, and
 * opens a profile on tap. Only one GetRankingData request reaches the server for both tabs.
 */
package com.mivania.ludokotlin.friends

import android.view.View
import android.widget.TextView
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.activities.RankingActivity
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.databinding.ActivityRankingBinding
import com.mivania.ludokotlin.databinding.RankRowitemBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.nextScreen
import com.mivania.ludokotlin.openStarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J10: the top players with the own rank, then the friends tab. */
@RunWith(RobolectricTestRunner::class)
class RankingTest {
    @Test
    fun topPlayersOwnRankAndFriendsTab() {
        val server = AppHost.server
        val me = server.createPlayer(nickname = "Me")
        UserUtils.setRegisterData(HashMap(server.sessionOf(me, server.newSession(me))))
        val wins = mapOf(me to 3, server.createPlayer(nickname = "Anna") to 5, server.createPlayer(nickname = "Carl") to 1,
            server.createPlayer(nickname = "Zed") to 9)
        // mapOf keeps insertion order, so dropping Me leaves Anna then Carl.
        val (anna, carl) = wins.keys.drop(1)
        server.locked {
            wins.forEach { (p, n) -> p.gameWon = n }
            listOf(anna, carl).forEach { me.friends.add(it.userId); it.friends.add(me.userId) }
        }

        val home = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        AppHost.views(home, ActivityFirstBinding::bind).llRanking.performClick()
        val ranking = openStarted(home, RankingActivity::class.java)
        val views = AppHost.views(ranking, ActivityRankingBinding::bind)
        // Each row reads as position, name and wins; an unlaid position gives "?" so the waits
        // keep polling.
        fun rows() = (0 until views.rvRanks.adapter!!.itemCount).map {
            val row = RankRowitemBinding.bind(views.rvRanks.findViewHolderForAdapterPosition(it)?.itemView ?: return@map "?")
            "${row.tvSno.text} ${row.tvName.text} ${row.tvRank.text}"
        }
        // Zed (9), Anna (5), Me (3), Carl (1) are ordered by wins, and tv_rank shows the win
        // count.
        AppHost.waitUntil { rows() == listOf("1 Zed 9", "2 Anna 5", "3 Me 3", "4 Carl 1") }
        assertEquals(View.VISIBLE, views.rlRank.visibility)
        // The own row's views, under rl_rank (the rows in the list carry the same ids).
        val own = listOf(R.id.tv_sno, R.id.tv_name, R.id.tv_rank).map { views.rlRank.findViewById<TextView>(it)!!.text }
        assertEquals("3 Me 3", own.joinToString(" "))
        // Only friends' rows open a profile.
        assertFalse(views.rvRanks.findViewHolderForAdapterPosition(0)!!.itemView.hasOnClickListeners())

        views.rlFriends.performClick()
        // The friends tab drops Zed and renumbers the rest from 1, keeping Me.
        AppHost.waitUntil { rows() == listOf("1 Anna 5", "2 Me 3", "3 Carl 1") }
        assertEquals(ranking.getString(R.string.friends_rank), views.tvHeader1.text.toString())
        // rl_rank is INVISIBLE, not GONE, on the friends tab.
        assertEquals(View.INVISIBLE, views.rlRank.visibility)
        views.rvRanks.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(anna.userId, nextScreen(ranking).getStringExtra("user_id"))
        // Apart from ComeForeGround, one GetRankingData is the only event the server received, so
        // the friends tab needs no request of its own.
        assertEquals(listOf("GetRankingData"), server.received().map { it.eventName }.filter { it != "ComeForeGround" })
    }
}
