/*
 * Fills the tracker with six friends whose online, foreground and time values differ, in an
 * unsorted order. It then checks the order sortFriendsBasedOnOnline leaves in friendList.
 */
package com.mivania.ludokotlin.friends

import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FriendOrderTest {
    @Test
    fun foregroundThenOnlineThenLastSeenThenNickname() {
        val server = AppHost.server
        val tracker = HAActivityTracker.sharedInstance
        // Writes the fields into the server's user info for a new player. It stores a copy as a
        // UserInfo in tracker.userInfos and appends the id to friendList, so the list starts in
        // creation order.
        fun friend(nickname: String, online: String, foreground: String, time: Long) {
            val info = server.userInfoOf(server.createPlayer(nickname = nickname))
            info["online_status"] = online
            info["foreground"] = foreground
            info["time"] = time
            tracker.userInfos[info["user_id"] as String] = UserInfo(HashMap(info))
            tracker.friendList.add(info["user_id"] as String)
        }
        friend("Abe", "0", "0", 1000)
        friend("Amy", "1", "0", 5)
        friend("Zoe", "1", "1", 5)
        friend("Bea", "0", "0", 2000)
        friend("Aaa", "0", "0", 1000)
        friend("Cat", "1", "1", 1)
        tracker.sortFriendsBasedOnOnline()
        // Cat (time 1) precedes Zoe (time 5), so among foreground players the time does not
        // decide. Among offline players Bea (2000) leads, and the 1000 tie between Aaa and Abe
        // falls to nickname.
        assertEquals(listOf("Cat", "Zoe", "Amy", "Bea", "Aaa", "Abe"), tracker.friendList.map { tracker.userInfos[it]!!.nickname })
    }
}
