package com.mivania.ludokotlin.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityFriendsBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.EventNames
import com.mivania.ludokotlin.model.MyUtils.OnlineGameType
import com.mivania.ludokotlin.view.adapter.FriendAdapter

/**
 * Opened from PartyActivity's challenge button to pick a friend to invite to the party. It has no
 * layout of its own and uses the friends screen's (a titled list). The list holds the friends,
 * those not already in the party; the header's button asks the server for some players to list
 * instead. A tap on a row invites that user (invite_to_game) and closes the screen.
 */
class ChallengeOrInviteActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityFriendsBinding
    private val user_ids = mutableListOf<String>()
    private lateinit var adapter: FriendAdapter

    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val event = intent.getSerializableExtra("event") as HashMap<String, Any?>
            val users = event["users"] as List<HashMap<String, Any?>>
            setList(users.map { it["user_id"] as String })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFriendsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, IntentFilter(EventNames.GetSomePlayers.rawValue))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_accept_friend -> HAActivityTracker.sharedInstance.sendGetSomePlayers()
        }
    }

    fun initViews() {
        // titled as PartyActivity labels the button that opens it
        binding.headerWithback.tvTitle.text = getString(
            if (HAActivityTracker.sharedInstance.onlineGameType == OnlineGameType.OneVSOne) R.string.Challenge else R.string.Invite)
        binding.headerWithback.ivBack.setOnClickListener(this)
        binding.headerWithback.tvAcceptFriend.text = getString(R.string.some_players)
        binding.headerWithback.tvAcceptFriend.visibility = View.VISIBLE
        binding.headerWithback.tvAcceptFriend.setOnClickListener(this)
        adapter = FriendAdapter(user_ids, this, "challenge")
        binding.rvFriends.layoutManager = LinearLayoutManager(this)
        binding.rvFriends.adapter = adapter
        setList(HAActivityTracker.sharedInstance.friendList)
    }

    fun setList(ids: List<String>) {
        val tracker = HAActivityTracker.sharedInstance
        user_ids.clear()
        user_ids.addAll(ids.filter { !tracker.accepted_users.contains(it) && tracker.userInfos[it] != null })
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        super.onDestroy()
    }
}
