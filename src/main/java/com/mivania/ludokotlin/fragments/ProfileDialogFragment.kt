/*
 * Shows a profile dialog for the user in user_id, who is either the signed-in session user or
 * another user whose data is already in HAActivityTracker.userInfos. onCreateView inflates the
 * binding, routes every button to onClick and registers mMessageReceiver for several EventNames
 * actions plus FriendsUpdated. Each broadcast, and each onResume, rebuilds the whole view through
 * setUI. onClick changes the tracker's friend and block lists, sends socket events and broadcasts
 * FriendsUpdated, which returns through the receiver and triggers another refresh. user_id must be
 * assigned before the dialog resumes, because setUI reads it.
 */
package com.mivania.ludokotlin.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.activities.EditProfileActivity
import com.mivania.ludokotlin.activities.GameActivity
import com.mivania.ludokotlin.databinding.DialogProfileBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.EventNames
import com.mivania.ludokotlin.model.MyUtils.MyApplication
import com.mivania.ludokotlin.model.MyUtils.NotifNames
import com.mivania.ludokotlin.model.MyUtils.UserInfo
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.model.MyUtils.flag

class ProfileDialogFragment :  DialogFragment(), View.OnClickListener {
    private var _binding: DialogProfileBinding? = null
    /**
     * Throws when _binding is null, which is before onCreateView and after onDestroy. Code that
     * may run outside that window must use _binding directly.
     */
    private val binding get() = _binding!!

    /**
     * Must be set by whoever shows the dialog, because reading it unset throws
     * UninitializedPropertyAccessException. A Login event replaces it with the session user's id.
     */
    lateinit var user_id: String

    /**
     * Only forwards to messageReceived. It is registered in onCreateView and unregistered in
     * onDestroy.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Define the code block to be executed when an Intent with our action is received
        override fun onReceive(context: Context, intent: Intent) {
            // Extract data from incoming Intent
            messageReceived(context,intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME removes the dialog frame, so the layout draws the whole window.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Dialog)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // The window is pinned to the top of the screen, spans the full width and is as tall
            // as its content. A tap outside it closes the dialog. window!! throws if the dialog
            // has no window.
            dialog.window!!.setGravity(Gravity.TOP)
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.setCanceledOnTouchOutside(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // The view is rebuilt each time the fragment returns to the foreground, for example after
        // an activity started from here, such as EditProfileActivity, is closed.
        setUI()
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogProfileBinding.inflate(inflater, container, false)


        val view = binding.root
        initViews(binding)

        // Any of these actions causes a full setUI refresh. FriendsUpdated is added separately
        // because it is a NotifNames value, and messageReceived skips its event parsing for it.
        val names = arrayOf(EventNames.Login, EventNames.UpdateProfile, EventNames.FriendRequest, EventNames.NewFriend, EventNames.MuteUser, EventNames.BlockUser, EventNames.UserInfoChanges,
            EventNames.UpdateOtherThings, EventNames.UpdateMe)
        val mMessageFilter = IntentFilter()
        for(i in names.indices) {
            mMessageFilter.addAction(names[i].rawValue)
        }
        mMessageFilter.addAction(NotifNames.FriendsUpdated.rawValue)
        // The host must be a GameActivity, otherwise this cast throws ClassCastException.
        LocalBroadcastManager.getInstance(activity as GameActivity).registerReceiver(
            mMessageReceiver,
            mMessageFilter
        )
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Activity results go to the tracker's callbackManager before the fragment's own handling.
        HAActivityTracker.sharedInstance.callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setUI() {
        // The delete button appears only while user_id is in friendList.
        binding.deleteFriendButton.visibility = if(HAActivityTracker.sharedInstance.friendList.contains(user_id)) View.VISIBLE else View.GONE
        val nickname : String
        val username : String
        val country : String
        val url : String
        val game_won : Int
        val game_lost : Int
        val level : Int
        val xpInLevel : Int
        val statusText : String
        val coins : Int
        val gems : Int
        // The session user's data comes from the session and everyone else's from userInfos. Level
        // is xp / 100 + 1 and xpInLevel is xp % 100. For example, xp 250 gives level 3 with 50 XP
        // into it, and xp 99 gives level 1 with 99.
        if(user_id == UserUtils.getSession().user_id) {
            nickname = UserUtils.getSession().nickname
            username = UserUtils.getSession().username
            country = UserUtils.getSession().country
            url = UserUtils.getSession().url
            game_won = UserUtils.getSession().game_won
            game_lost = UserUtils.getSession().game_lost
            level = UserUtils.getSession().xp / 100 + 1
            xpInLevel = UserUtils.getSession().xp % 100
            coins = UserUtils.getSession().coins
            gems = UserUtils.getSession().gems
            val userInfo = HAActivityTracker.sharedInstance.userInfos[user_id]
            // For the session user, a missing userInfos entry gives an empty status instead of
            // throwing.
            statusText =  userInfo?.localizedStatusAndGame ?: ""
        } else {
            // Other users must already have an entry in userInfos; the !! throws if it is
            // missing.
            val userInfo = HAActivityTracker.sharedInstance.userInfos[user_id]!!
            nickname = userInfo.nickname
            username = userInfo.username
            country = userInfo.country
            url = userInfo.url
            game_won = userInfo.game_won
            game_lost = userInfo.game_lost
            level = userInfo.xp / 100 + 1
            xpInLevel = userInfo.xp % 100
            statusText = userInfo.localizedStatusAndGame
            coins = userInfo.coins
            gems = userInfo.gems
        }
        // On your own profile the add button becomes INVISIBLE, so it keeps its space, while the
        // edit button is shown.
        if(user_id == UserUtils.getSession().user_id) {
            binding.addFriendButton.visibility = View.INVISIBLE
            binding.editButton.visibility = View.VISIBLE
        } else {
            binding.addFriendButton.visibility = View.VISIBLE
            binding.editButton.visibility = View.GONE
        }
        // The callback may run later, after onDestroy cleared the binding, when it sets nothing.
        // A null image leaves the current picture in place.
        HAActivityTracker.sharedInstance.getImage(url) { image ->
            if(image != null) {
                _binding?.ivProfile?.setImageBitmap(image)
            }
        }

        val tracker = HAActivityTracker.sharedInstance
        // Branch order sets priority. An existing friend wins over pending requests, and if the
        // user appears in both request lists, the accept option is shown.
        when {
            tracker.friendList.contains(user_id) -> {
                binding.addFriendButton.text = resources.getString(R.string.Friend)
                binding.addFriendButton.isEnabled = false
            }
            tracker.friendTheyRequest.contains(user_id) -> {
                binding.addFriendButton.text = resources.getString(R.string.accept_friend)
                binding.addFriendButton.isEnabled = true
            }
            tracker.friendIRequest.contains(user_id) -> {
                binding.addFriendButton.text = resources.getString(R.string.friend_request_sent)
                binding.addFriendButton.isEnabled = false
            }
            else -> {
                binding.addFriendButton.text = resources.getString(R.string.add_friend)
                binding.addFriendButton.isEnabled = true
            }
        }
        // The country line is the flag followed by the translated country name.
        val translatedCountry = UserUtils.getTranslationForCountry(country)
        binding.country.text = flag(country) + " " + translatedCountry
        binding.nicknameTop.text = nickname
        binding.usernameValue.text = username
        binding.onlineStatusTextView.text = statusText
        binding.tvGamewonValue.text = game_won.toString()
        binding.tvGamelostValue.text = game_lost.toString()
        binding.tvLevelValue.text = level.toString()
        // The rank shows the same number as the level.
        binding.tvRank.text = level.toString()
        binding.tvAdditionalxpValue.text = xpInLevel.toString()
        binding.tvCoinsValue.text = coins.toString()
        binding.tvGemsValue.text = gems.toString()
        // The gems row is visible only when haveUndo() is true and the profile is the session
        // user's.
        if(UserUtils.haveUndo()) {
            if(user_id != UserUtils.getSession().user_id) {
                binding.llGems.visibility = View.GONE
            } else {
                binding.llGems.visibility = View.VISIBLE
            }
        } else {
            binding.llGems.visibility = View.GONE
        }
        if(HAActivityTracker.sharedInstance.mutedUsers.contains(user_id)) {
            binding.muteButton.text = resources.getString(R.string.remove_mute)
        } else {
            binding.muteButton.text = resources.getString(R.string.mute)
        }
        if(HAActivityTracker.sharedInstance.blockedUsers.contains(user_id)) {
            binding.blockButton.text = resources.getString(R.string.remove_block)
        } else {
            binding.blockButton.text = resources.getString(R.string.block)
        }
        // These buttons are only ever hidden here. setUI never makes them VISIBLE again, so
        // otherwise their visibility comes from the layout.
        if(user_id == UserUtils.getSession().user_id) {
            binding.muteButton.visibility = View.GONE
            binding.blockButton.visibility = View.GONE
        }
    }

    /**
     * For any action other than FriendsUpdated, the intent must carry an "event" HashMap with an
     * "eventName" naming a known EventNames value. A missing extra or key, or an unknown name,
     * throws. Only Login changes user_id, to the session user. Every call ends with a full setUI.
     */
    fun messageReceived(context: Context, intent: Intent) {
        if(intent.action != NotifNames.FriendsUpdated.rawValue) {
            val info = intent.getSerializableExtra("event") as HashMap<String, Any>
            val eventName = info.getValue("eventName") as String
            val enumEvent: EventNames = EventNames.fromRaw(eventName)!!

            if (enumEvent == EventNames.Login) {
                user_id = UserUtils.getSession().user_id
            }
        }
        setUI()
    }

    override fun onClick(view: View?) {
        val tracker = HAActivityTracker.sharedInstance
        when (view?.id) {
            // If the other user has not sent a request, this sends FriendRequest and records the
            // id in friendIRequest, so setUI shows "request sent". Otherwise it accepts: it
            // removes the id from friendTheyRequest, adds it to friendList at most once and sends
            // FriendRequestResponse with value true.
            R.id.add_friend_button -> {
                if(!tracker.friendTheyRequest.contains(user_id)) {
                    Log.d("FriendsAdapter","send friend request")
                    val sentData = hashMapOf<String, Any>("session_id" to UserUtils.getSession().session_id, "to" to user_id)
                    tracker.friendIRequest.add(user_id)
                    tracker.sendEventWithSocket(EventNames.FriendRequest, sentData)
                    setUI()
                } else {
                    Log.d("ProfileDialogFragment","accepting friend")
                    val sentData = hashMapOf<String, Any>("session_id" to UserUtils.getSession().session_id, "to" to user_id, "value" to true)
                    tracker.friendTheyRequest.remove(user_id)
                    if(!tracker.friendList.contains(user_id))
                        tracker.friendList.add(user_id)
                    tracker.sendEventWithSocket(EventNames.FriendRequestResponse, sentData)
                    setUI()
                }
                // LocalBroadcastManager.getInstance returns one instance per application, so this
                // broadcast also reaches this fragment's own receiver and runs setUI again.
                val localBroadcastManager = LocalBroadcastManager.getInstance(MyApplication.appContext)
                val localIntent = Intent(NotifNames.FriendsUpdated.rawValue)
                localBroadcastManager.sendBroadcast(localIntent)
            }
            // No direct setUI call is made here. The view refreshes when the FriendsUpdated
            // broadcast comes back through mMessageReceiver.
            R.id.delete_friend_button -> {
                tracker.friendList.remove(user_id)
                val sentData = hashMapOf<String, Any>("session_id" to UserUtils.getSession().session_id, "to" to user_id)
                tracker.sendEventWithSocket(EventNames.DeleteFriend, sentData)
                val localBroadcastManager = LocalBroadcastManager.getInstance(MyApplication.appContext)
                val localIntent = Intent(NotifNames.FriendsUpdated.rawValue)
                localBroadcastManager.sendBroadcast(localIntent)
            }
            R.id.close_button -> {
                dialog?.dismiss()
            }
            R.id.mute_button -> {
                // Passes true when the user is not in mutedUsers and false when they are. The
                // button label follows on the next setUI.
                tracker.sendMuteUsers(user_id, !tracker.mutedUsers.contains(user_id))
            }
            R.id.block_button -> {
                // Unblocking happens at once, passing false because the user is currently blocked.
                // Blocking first asks for confirmation.
                if (tracker.blockedUsers.contains(user_id)) {
                    tracker.sendBlockUsers(user_id, !tracker.blockedUsers.contains(user_id))
                }
                else {
                    val title: String = resources.getString(R.string.block)
                    val message: String =
                        resources.getString(R.string.sure_block)
                    // The alert is built on tracker.topMostActivity rather than on this fragment's
                    // activity.
                    val builder: AlertDialog.Builder =
                        AlertDialog.Builder(tracker.topMostActivity)
                    // The confirming action is the negative button (block2), and Cancel is the
                    // positive one that does nothing. On confirmation the user is removed from
                    // friendList and sendBlockUsers gets true, because the blocked check runs at
                    // click time.
                    builder.setTitle(title).setMessage(message)
                        .setNegativeButton(R.string.block2) { dialog, which ->
                            tracker.friendList.remove(user_id)
                            tracker.sendBlockUsers(
                                user_id,
                                !tracker.blockedUsers.contains(
                                    user_id
                                )
                            )
                        }.setPositiveButton(R.string.Cancel) { dialog, which -> }
                        .setIcon(android.R.drawable.ic_dialog_alert)
                    builder.show()
                }
            }
            R.id.editButton -> {
                // This button is visible only on the session user's own profile.
                val editProfileIntent = Intent(activity, EditProfileActivity::class.java)
                startActivity(editProfileIntent)
            }
        }
    }

    /**
     * All six buttons share this fragment as their listener, and onClick tells them apart by view
     * id.
     */
    private fun initViews(binding: DialogProfileBinding) {
        binding.closeButton.setOnClickListener(this)
        binding.deleteFriendButton.setOnClickListener(this)
        binding.addFriendButton.setOnClickListener(this)
        binding.muteButton.setOnClickListener(this)
        binding.blockButton.setOnClickListener(this)
        binding.editButton.setOnClickListener(this)
    }

    /**
     * The receiver is unregistered while the activity is still attached, which the GameActivity
     * cast needs. Clearing _binding afterwards makes late getImage callbacks do nothing.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(activity as GameActivity).unregisterReceiver(
            mMessageReceiver)
        super.onDestroy()
        _binding = null
    }
}
