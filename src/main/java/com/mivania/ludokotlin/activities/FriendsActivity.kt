/*
 * Builds the friends screen's list from the tracker's pending requests and friend list, followed
 * by the last search answer. setUI rebuilds it on create, on every resume and on every broadcast
 * the receiver listens for; only a GetSomePlayers or Search broadcast also replaces foundUsers.
 * initViews gives the adapter user_ids, and setUI refills that list in place before notifying the
 * adapter. Each id appears once, and the user's own id is never listed.
 */
package com.mivania.ludokotlin.activities

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityFriendsBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.EventNames
import com.mivania.ludokotlin.model.MyUtils.NotifNames
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.view.adapter.FriendAdapter

/**
 * The friend list: pending requests first, then the friends in the order of
 * sortFriendsBasedOnOnline, then the players found through the header's Search (search by
 * nickname or username, or getSomePlayers), each with its add-friend button.
 */
class FriendsActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityFriendsBinding
    private val user_ids = mutableListOf<String>()
    /**
     * The user ids from the last Search or GetSomePlayers answer. The list is empty until an
     * answer arrives, and each later answer replaces it whole rather than adding to it.
     */
    private var foundUsers = listOf<String>()
    private lateinit var adapter: FriendAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFriendsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before setUI, because setUI notifies the adapter that initViews creates.
        initViews()

        val filter = IntentFilter()
        arrayOf(
            EventNames.FriendRequest,
            EventNames.NewFriend,
            EventNames.UserInfoChanges,
            EventNames.UpdateOtherThings,
            EventNames.BlockUser,
            EventNames.GetSomePlayers,
            EventNames.Search
        ).forEach {
            filter.addAction(it.rawValue)
        }
        filter.addAction(NotifNames.FriendsUpdated.rawValue)
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter)
        setUI()
    }

    override fun onResume() {
        super.onResume()
        // Friends deleted or blocked on a profile show here on return.
        setUI()
    }

    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            messageReceived(intent)
        }
    }

    fun messageReceived(intent: Intent) {
        // Only search answers carry a "users" list; the other events just rebuild from the
        // tracker's current state.
        if (intent.action == EventNames.GetSomePlayers.rawValue || intent.action == EventNames.Search.rawValue) {
            val event = intent.getSerializableExtra("event") as HashMap<String, Any>
            val users = event["users"] as List<HashMap<String, Any?>>
            foundUsers = users.map { it["user_id"] as String }
        }
        setUI()
    }

    private fun setUI() {
        val hat = HAActivityTracker.sharedInstance
        // Sorting happens before the copy, so the friends part of user_ids follows the online
        // order.
        hat.sortFriendsBasedOnOnline()
        user_ids.clear()
        user_ids.addAll(hat.friendTheyRequest)
        // The contains check keeps a user who is both requesting and already a friend in the
        // request part only.
        hat.friendList.forEach { if (!user_ids.contains(it)) user_ids.add(it) }
        // Found users come last and skip ids already listed. For example, with friends [a] and an
        // answer [a, b, self], the list ends as [a, b]: a keeps its friend row and self is
        // dropped.
        foundUsers.forEach {
            if (!user_ids.contains(it) && it != UserUtils.getSession().user_id) user_ids.add(it)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_accept_friend -> showSearch()
        }
    }

    /** Sends search for a nickname or username, or getSomePlayers; the answer fills the list's end. */
    private fun showSearch() {
        val input = EditText(this)
        input.setHint(R.string.nickname_or_username)
        AlertDialog.Builder(this)
            .setTitle(R.string.search)
            .setView(input)
            .setPositiveButton(R.string.search) { _, _ ->
                HAActivityTracker.sharedInstance.sendSearch(input.text.toString())
            }
            .setNeutralButton(R.string.some_players) { _, _ ->
                HAActivityTracker.sharedInstance.sendGetSomePlayers()
            }
            .setNegativeButton(R.string.Cancel) { _, _ -> }
            .show()
    }

    fun initViews() {
        binding.headerWithback.tvTitle.text = getString(R.string.lbl_friends)
        binding.headerWithback.ivBack.setOnClickListener(this)
        binding.headerWithback.tvAcceptFriend.text = getString(R.string.search)
        binding.headerWithback.tvAcceptFriend.visibility = View.VISIBLE
        binding.headerWithback.tvAcceptFriend.setOnClickListener(this)
        adapter = FriendAdapter(user_ids, this, "friends")
        binding.rvFriends.layoutManager = LinearLayoutManager(this)
        binding.rvFriends.adapter = adapter
    }

    override fun onDestroy() {
        // This unregisters the receiver registered in onCreate, so no further broadcasts reach
        // this finished screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        super.onDestroy()
    }
}
