/*
 * Feeds RankAdapter friends with known wins and checks both of its modes. In the friends ranking,
 * the friends and the signed-in player are ordered by wins. Equal wins share a rank and the next
 * rank skips, so the result is 1, 2, 2, 4. In the full ranking, rows follow user_ids in order.
 */
package com.mivania.ludokotlin.friends

import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.infoOf
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.view.adapter.RankAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RankAdapterTest {
    @Test
    fun friendsRankingHoldsFriendsAndMeByWinsWithSharedRanks() {
        val server = AppHost.server
        val me = server.createPlayer(nickname = "Me")
        UserUtils.setRegisterData(HashMap(server.sessionOf(me, server.newSession(me))))
        val tracker = HAActivityTracker.sharedInstance
        fun known(nickname: String, wins: Int): String {
            // "Me" reuses the signed-in player, so only the wins and userInfos entry change.
            val p = if (nickname == "Me") me else server.createPlayer(nickname = nickname)
            p.gameWon = wins
            tracker.userInfos[p.userId] = infoOf(p)
            return p.userId
        }
        tracker.friendList = mutableListOf(known("Carl", 1), known("Bert", 3), known("Anna", 5))
        // Me is not in friendList but still appears in the friends ranking.
        known("Me", 3)
        val adapter = RankAdapter(RuntimeEnvironment.getApplication())
        adapter.user_ids = listOf(known("Zed", 9), tracker.friendList[2])
        adapter.isShowingAllRanking = false
        // Until gotDataFromServer is set, the adapter shows no rows.
        assertEquals(0, adapter.itemCount)

        adapter.gotDataFromServer = true
        val rows = (0 until adapter.itemCount).map { "${adapter.getRank(it)} ${tracker.userInfos[adapter.getUserID(it)]!!.nickname}" }
        // Bert and Me both have 3 wins and share rank 2, so Carl is ranked 4, not 3.
        assertEquals(listOf("1 Anna", "2 Bert", "2 Me", "4 Carl"), rows)
        adapter.isShowingAllRanking = true
        // The full ranking shows only the two user_ids, Zed then Anna, ranked 1 and 2.
        assertEquals(listOf(1, 2), (0 until adapter.itemCount).map { adapter.getRank(it) })
    }
}
