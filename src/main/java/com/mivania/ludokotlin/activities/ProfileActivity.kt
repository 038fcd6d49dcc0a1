/*
 * ProfileActivity shows one user's profile, filling it from the session object when the id is the
 * signed-in user's, and from the tracker's userInfos cache otherwise. onCreate reads the id, wires
 * every button to onClick, registers a local broadcast receiver and then draws the screen with
 * setUI. Each broadcast it listens for, and most button actions, end in another setUI call, so
 * setUI always rebuilds the whole screen from current shared state. The friend, request, mute and
 * block lists are shared through HAActivityTracker.sharedInstance, so changes made here are seen
 * by other screens.
 */
package com.mivania.ludokotlin.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityProfileBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.EventNames
import com.mivania.ludokotlin.model.MyUtils.MyApplication
import com.mivania.ludokotlin.model.MyUtils.NotifNames
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.model.MyUtils.flag

class ProfileActivity : AppCompatActivity() , View.OnClickListener{

    private lateinit var binding: ActivityProfileBinding
    /**
     * Decides whether the screen treats the profile as the user's own; it starts as the launching
     * intent's extra and is switched to the session user id when a Login event arrives.
     */
    lateinit var user_id : String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The activity must be started with a "user_id" string extra; without it the !! throws
        // before anything is drawn.
        user_id = intent.getStringExtra("user_id")!!
        // Listeners and fixed header text are set once here, while setUI only changes the content
        // and state that depend on the data.
        initViews()

        val filter = IntentFilter()
        // Each event name is registered by its rawValue, so broadcasts must use exactly these
        // action strings to reach messageReceived.
        arrayOf(
            EventNames.Login,
            EventNames.UpdateProfile,
            EventNames.FriendRequest,
            EventNames.NewFriend,
            EventNames.MuteUser,
            EventNames.BlockUser,
            EventNames.UserInfoChanges,
            EventNames.UpdateOtherThings,
            EventNames.UpdateMe
        ).forEach {
            filter.addAction(it.rawValue)
        }
        filter.addAction(NotifNames.FriendsUpdated.rawValue)
        filter.addAction(NotifNames.ProfilePossiblyUpdated.rawValue)
        // The receiver stays registered until onDestroy, so refreshes also arrive while the
        // activity is paused or in the background.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter)

        setUI()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is handed to the tracker's callbackManager before the normal activity
        // handling.
        HAActivityTracker.sharedInstance.callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setUI() {
        // The delete button only appears when the shown user is in the local friend list.
        binding.deleteFriendButton.visibility = if (HAActivityTracker.sharedInstance.friendList.contains(user_id)) View.VISIBLE else View.GONE
        var nickname: String
        var username: String
        var country: String
        var url: String
        var game_won: Int
        var game_lost: Int
        var level: Int
        var additional_xp: Int
        var onlineStateStr: String
        var coins: Int
        var gems: Int

        // For the signed-in user the cached userInfos entry is optional, and its status text falls
        // back to an empty string.
        if (user_id == UserUtils.getSession().user_id) {
            nickname = UserUtils.getSession().nickname
            username = UserUtils.getSession().username
            country = UserUtils.getSession().country
            url = UserUtils.getSession().url
            game_won = UserUtils.getSession().game_won
            game_lost = UserUtils.getSession().game_lost
            // Level and leftover XP come from 100-XP steps; for example, xp 250 gives level
            // 250/100+1 = 3 and additional_xp 50, and xp 0 gives level 1 with 0 extra.
            level = (UserUtils.getSession().xp / 100) + 1
            additional_xp = UserUtils.getSession().xp % 100
            coins = UserUtils.getSession().coins
            gems = UserUtils.getSession().gems
            val userInfo = HAActivityTracker.sharedInstance.userInfos[user_id]
            onlineStateStr = userInfo?.localizedStatusAndGame ?: ""
        } else {
            // For any other user the userInfos entry must already be cached, or the !! throws.
            val userInfo = HAActivityTracker.sharedInstance.userInfos[user_id]!!
            nickname = userInfo.nickname
            username = userInfo.username
            country = userInfo.country
            url = userInfo.url
            game_won = userInfo.game_won
            game_lost = userInfo.game_lost
            level = (userInfo.xp / 100) + 1
            additional_xp = userInfo.xp % 100
            onlineStateStr = userInfo.localizedStatusAndGame
            coins = userInfo.coins
            gems = userInfo.gems
        }

        if (user_id == UserUtils.getSession().user_id){
            binding.headerWithback.tvAcceptFriend.visibility = View.VISIBLE
            binding.addFriendButton.visibility = View.INVISIBLE
            binding.editButton.visibility = View.VISIBLE
        }else{
            binding.headerWithback.tvAcceptFriend.visibility = View.GONE
            binding.addFriendButton.visibility = View.VISIBLE
            binding.editButton.visibility = View.GONE
        }

        // This runs after the own-profile branch, so the header edit text ends up hidden in every
        // case and editing goes through editButton.
        binding.headerWithback.tvAcceptFriend.visibility = View.GONE
        // When the callback gets a null bitmap, the previous image stays in place.
        HAActivityTracker.sharedInstance.getImage(url) {
            if (it != null)
                binding.ivProfile.setImageBitmap(it)
        }

        val hat = HAActivityTracker.sharedInstance
        // The checks run in this order, so a user who is both a friend and still in
        // friendTheyRequest shows the disabled "Friend" label.
        if (hat.friendList.contains(user_id)) {
            binding.addFriendButton.text = resources.getString(R.string.Friend)
            binding.addFriendButton.isEnabled = false
        } else if (hat.friendTheyRequest.contains(user_id)) {
            binding.addFriendButton.text = resources.getString(R.string.accept_friend)
            binding.addFriendButton.isEnabled = true
        } else if (hat.friendIRequest.contains(user_id)) {
            binding.addFriendButton.text = resources.getString(R.string.friend_request_sent)
            binding.addFriendButton.isEnabled = false
        } else {
            binding.addFriendButton.text = resources.getString(R.string.add_friend)
            binding.addFriendButton.isEnabled = true
        }

        val translationForCountry = UserUtils.getTranslationForCountry(country)
        binding.country.text = flag(country) + " " + translationForCountry
        binding.nicknameTop.text = nickname
        binding.usernameValue.text = username
        binding.onlineStatusTextView.text = onlineStateStr
        binding.tvGamewonValue.text = game_won.toString()
        binding.tvGamelostValue.text = game_lost.toString()
        binding.tvLevelValue.text = level.toString()
        // The rank field shows the same number as the level.
        binding.tvRank.text = level.toString()
        binding.tvAdditionalxpValue.text = additional_xp.toString()
        binding.tvCoinsValue.text = coins.toString()
        binding.tvGemsValue.text = gems.toString()

        // The gems row shows only on the user's own profile, and only when haveUndo is true.
        if (UserUtils.haveUndo()){
            if (user_id != UserUtils.getSession().user_id){
                binding.llGems.visibility = View.GONE
            }else{
                binding.llGems.visibility = View.VISIBLE
            }
        }else{
            binding.llGems.visibility = View.GONE
        }

        if (hat.mutedUsers.contains(user_id)) {
            binding.muteButton.text = resources.getString(R.string.remove_mute)
        } else {
            binding.muteButton.text = resources.getString(R.string.mute)
        }

        if (hat.blockedUsers.contains(user_id)) {
            binding.blockButton.text = resources.getString(R.string.remove_block)
        } else {
            binding.blockButton.text = resources.getString(R.string.block)
        }

        // Muting or blocking yourself is not offered.
        if (user_id == UserUtils.getSession().user_id){
            binding.muteButton.visibility = View.GONE
            binding.blockButton.visibility = View.GONE
        }

    }

    /**
     * The receiver only delegates, so messageReceived can also be called directly.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Note: intent is the intent you received, context is the context you're in.
        override fun onReceive(context: Context, intent: Intent) {
            messageReceived(context, intent)
        }
    }

    /**
     * Friend and profile notifications carry no payload and only trigger a redraw. Every other
     * action must carry a serializable "event" map with an "eventName" key that EventNames knows,
     * or the cast, getValue or !! throws. A Login event switches the screen to the newly signed-in
     * user before the redraw.
     */
    fun messageReceived(context: Context, intent: Intent) {
        if (intent.action == NotifNames.FriendsUpdated.rawValue || intent.action == NotifNames.ProfilePossiblyUpdated.rawValue) {
        } else {
            val event =
                intent.getSerializableExtra("event") as HashMap<String, Any>
            val eventName = event.getValue("eventName") as String
            val enumEvent = EventNames.fromRaw(eventName)!!
            if (enumEvent == EventNames.Login) {
                user_id = UserUtils.getSession().user_id
            }
        }
        setUI()
    }

    override fun onClick(v: View?) {
        val hat = HAActivityTracker.sharedInstance
        when (v?.id) {
            R.id.add_friend_button -> {
                // Unless the other user has already asked, the button sends a request. The local
                // lists are updated before the socket event, so setUI shows the new label straight
                // away.
                if (!hat.friendTheyRequest.contains(user_id)) {
                    Log.d("FriendsAdapter", "send friend request")
                    val event = hashMapOf<String, Any>("session_id" to UserUtils.getSession().session_id, "to" to user_id)
                    hat.friendIRequest.add(user_id)
                    hat.sendEventWithSocket(EventNames.FriendRequest,
                        event
                    )
                    setUI()
                } else {
                    Log.d(localClassName, "accepting friend")
                    // Accepting sends value true with FriendRequestResponse and moves the id into
                    // friendList without adding a duplicate.
                    val event = hashMapOf<String, Any>("session_id" to UserUtils.getSession().session_id, "to" to user_id, "value" to true)
                    hat.friendTheyRequest.remove(user_id)
                    if (!hat.friendList.contains(user_id)) hat.friendList.add(user_id)
                    hat.sendEventWithSocket(EventNames.FriendRequestResponse,
                        event)
                    setUI()
                }
                // This broadcast goes out after either branch and also reaches this activity's own
                // receiver, which causes a second setUI.
                val intent = Intent(NotifNames.FriendsUpdated.rawValue)
                LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(intent)
            }
            R.id.iv_back -> {
                finish()
            }
            R.id.delete_friend_button -> {
                val title: String = resources.getString(R.string.delete_friend)
                val message: String = resources.getString(R.string.delete_friend_message)
                // The dialog is built on the tracker's topMostActivity rather than on this
                // activity.
                val builder = android.app.AlertDialog.Builder(HAActivityTracker.sharedInstance.topMostActivity)
                // The negative button carries the destructive action. It removes the friend
                // locally, tells the server and broadcasts FriendsUpdated, which redraws this
                // screen and hides the delete button.
                builder.setTitle(title).setMessage(message).setNegativeButton(R.string.delete_friend) { dialogInterface, i ->
                    hat.friendList.remove(user_id)
                    val ev = hashMapOf<String, Any>("session_id" to UserUtils.getSession().session_id, "to" to user_id)
                    HAActivityTracker.sharedInstance.sendEventWithSocket(EventNames.DeleteFriend, ev)
                    val intent = Intent(NotifNames.FriendsUpdated.rawValue)
                    LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(intent)

                }
                    .setPositiveButton(R.string.Cancel) { dialogInterface, i ->
                    }.setIcon(android.R.drawable.ic_dialog_alert)
                builder.show()

            }
            // This header text is labelled Edit in initViews and opens the same editor as
            // editButton.
            R.id.tv_accept_friend -> {
                startActivity(Intent(this,EditProfileActivity::class.java))
            }

            // The flag sent is the opposite of the current mute state. No local list changes here,
            // so the label only updates on a later redraw.
            R.id.mute_button -> {
                if (HAActivityTracker.sharedInstance.mutedUsers.contains(user_id))
                    HAActivityTracker.sharedInstance.sendMuteUsers(user_id, false)
                else
                    HAActivityTracker.sharedInstance.sendMuteUsers(user_id, true)
            }
            // Unblocking happens at once, while blocking asks for confirmation first.
            R.id.block_button -> {
                if (HAActivityTracker.sharedInstance.blockedUsers.contains(user_id))
                    HAActivityTracker.sharedInstance.sendBlockUsers(user_id, false)
                else {
                    var title: String = resources.getString(R.string.block)
                    var message: String = resources.getString(R.string.sure_block)
                    val builder = android.app.AlertDialog.Builder(HAActivityTracker.sharedInstance.topMostActivity)
                    builder.setTitle(title).setMessage(message).setNegativeButton(R.string.block) { dialogInterface, i ->
                        hat.friendList.remove(user_id)
                        // Block state is read again when the dialog is confirmed, so the flag
                        // reflects the list at that moment, not when the dialog opened.
                        HAActivityTracker.sharedInstance.sendBlockUsers(user_id, !HAActivityTracker.sharedInstance.blockedUsers.contains(user_id))
                    }
                        .setPositiveButton(R.string.Cancel) { _, _ ->

                        }.setIcon(android.R.drawable.ic_dialog_alert)
                    builder.show()
                }
            }
            R.id.editButton -> {
                startActivity(Intent(this,EditProfileActivity::class.java))

            }
        }
    }

    /**
     * Every clickable view sends its clicks to this activity's onClick, which tells them apart by
     * view id.
     */
    fun initViews(){
        binding.headerWithback.tvTitle.text = getString(R.string.Profile)
        binding.headerWithback.tvAcceptFriend.text = getString(R.string.Edit)
        binding.addFriendButton.setOnClickListener(this)
        binding.headerWithback.ivBack.setOnClickListener(this)
        binding.deleteFriendButton.setOnClickListener(this)
        binding.headerWithback.tvAcceptFriend.setOnClickListener(this)
        binding.muteButton.setOnClickListener(this)
        binding.blockButton.setOnClickListener(this)
        binding.editButton.setOnClickListener(this)
    }

    override fun onDestroy() {
        // The receiver is unregistered before super.onDestroy, so no broadcast reaches a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        super.onDestroy()
    }
}
