/*
 * Lists users by id, choosing a request layout when the shared HAActivityTracker records an
 * incoming request from that user and a friend layout otherwise. Both layouts take the nickname,
 * status and avatar url from the tracker's userInfos, so every id in user_ids needs an entry
 * there. Button clicks change the tracker's friend sets, send socket events and then call
 * notifyDataSetChanged, so every row is rebound from the new state. The from value picks the row
 * tap: "challenge" invites the user to the current party and finishes the activity, and any other
 * value opens ProfileActivity.
 */
package com.mivania.ludokotlin.view.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.activities.ProfileActivity
import com.mivania.ludokotlin.databinding.FriendRequestRowItemBinding
import com.mivania.ludokotlin.databinding.FriendRowitemBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.EventNames
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import androidx.recyclerview.widget.RecyclerView

class FriendAdapter(
    val user_ids: MutableList<String>,
    val context: Context,
    val from: String
) : RecyclerView.Adapter<FriendAdapter.BaseViewHolder>() {

    /**
     * View types and bindings read friendList, friendIRequest, friendTheyRequest and userInfos
     * from this shared tracker, so those sets decide how each id is drawn.
     */
    private val activityTracker = HAActivityTracker.sharedInstance

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // viewType comes from getItemViewType, so 0 means the request layout and any other value
        // means the friend layout.
        return if (viewType == 0) {
            val binding = FriendRequestRowItemBinding.inflate(inflater, parent, false)
            FriendRequestViewHolder(binding)
        } else {
            val binding = FriendRowitemBinding.inflate(inflater, parent, false)
            FriendViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(user_ids[position])
    }

    override fun getItemCount(): Int = user_ids.size

    // 0 = pending incoming friend request, 1 = regular friend row
    override fun getItemViewType(position: Int): Int {
        return if (activityTracker.friendTheyRequest.contains(user_ids[position])) 0 else 1
    }

    abstract inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(user_id: String)
    }

    inner class FriendViewHolder(private val binding: FriendRowitemBinding) : BaseViewHolder(binding.root) {
        override fun bind(user_id: String) {
            // The !! throws a NullPointerException if user_id has no entry in userInfos.
            val userInfo = activityTracker.userInfos[user_id]!!
            binding.tvName.text = userInfo.nickname
            binding.tvStatus.text = userInfo.localizedStatusAndGame
            val url = userInfo.url
            // Resetting to the av40 placeholder first keeps a recycled row from showing the
            // previous user's avatar while the new image loads.
            binding.ivProfile.setImageResource(R.drawable.av40)
            // The row's current url, so a load for a user it showed before is not set on it.
            binding.ivProfile.tag = url

            // The callback sets the bitmap only when it is non-null and the view's tag still
            // equals the url this bind requested.
            HAActivityTracker.sharedInstance.getImage(url) { loadedImage ->
                if (loadedImage != null && url == binding.ivProfile.tag) {
                    binding.ivProfile.setImageBitmap(loadedImage)
                }
            }

            when {
                // friendList is checked first, so an existing friend hides the button even if also
                // in friendIRequest; INVISIBLE keeps the button's space in the row.
                activityTracker.friendList.contains(user_id) -> {
                    binding.addFriendButton.visibility = View.INVISIBLE
                }
                activityTracker.friendIRequest.contains(user_id) -> {
                    binding.addFriendButton.visibility = View.VISIBLE
                    binding.addFriendButton.setText(R.string.friend_request_sent)
                    binding.addFriendButton.isEnabled = false
                }
                else -> {
                    binding.addFriendButton.visibility = View.VISIBLE
                    binding.addFriendButton.setText(R.string.add_friend)
                    binding.addFriendButton.isEnabled = true
                }
            }

            binding.addFriendButton.setOnClickListener {
                // Only the first tap sends; adding the id to friendIRequest before the rebind
                // makes the next bind show the disabled "sent" text.
                if (!activityTracker.friendIRequest.contains(user_id)) {
                    Log.d("FriendAdapter", "Sending friend request")
                    val dict = hashMapOf<String, Any>(
                        "session_id" to UserUtils.getSession().session_id,
                        "to" to user_id
                    )
                    activityTracker.friendIRequest.add(user_id)
                    activityTracker.sendEventWithSocket(EventNames.FriendRequest, dict)
                    // notifyDataSetChanged rebinds every row, not only this one.
                    notifyDataSetChanged()
                }
            }

            binding.root.setOnClickListener {
                // From the challenge screen, a tap invites the friend to the party.
                if (from == "challenge") {
                    val partyID = activityTracker.partyID
                    // With a null partyID no invite is sent, but the activity is still finished;
                    // the cast requires the context to be an Activity.
                    if (partyID != null) {
                        val dict = hashMapOf<String, Any>(
                            "session_id" to UserUtils.getSession().session_id,
                            "game_id" to partyID,
                            "to" to user_id
                        )
                        activityTracker.sendEventWithSocket(EventNames.InviteToGame, dict)
                    }
                    (context as Activity).finish()
                    return@setOnClickListener
                }
                Log.d("FriendAdapter", "Navigating to profile")
                // Outside the challenge screen a tap opens the profile, passing the id under the
                // "user_id" extra.
                context.startActivity(
                    Intent(
                        context,
                        ProfileActivity::class.java
                    ).apply {
                        putExtra("user_id", user_id)
                    }
                )
            }
        }
    }

    inner class FriendRequestViewHolder(private val binding: FriendRequestRowItemBinding) : BaseViewHolder(binding.root) {
        override fun bind(user_id: String) {
            // Like the friend row, this throws a NullPointerException if user_id is missing from
            // userInfos.
            val userInfo = activityTracker.userInfos[user_id]!!
            binding.tvName2.text = userInfo.nickname
            binding.tvStatus2.text = userInfo.localizedStatusAndGame
            val url = userInfo.url
            binding.ivProfile2.setImageResource(R.drawable.av40)
            binding.ivProfile2.tag = url

            HAActivityTracker.sharedInstance.getImage(url) { loadedImage ->
                if (loadedImage != null && url == binding.ivProfile2.tag) {
                    binding.ivProfile2.setImageBitmap(loadedImage)
                }
            }

            binding.tvAcceptFriend.setOnClickListener {
                // The id is removed from both user_ids and friendTheyRequest. Removing it only
                // from the tracker would leave it listed and getItemViewType would then draw it as
                // a friend row. Removing it from user_ids drops the row, so with three ids,
                // accepting the second leaves two.
                user_ids.remove(user_id)
                val dict = hashMapOf<String, Any>(
                    "session_id" to UserUtils.getSession().session_id,
                    "to" to user_id,
                    "value" to true
                )
                activityTracker.friendTheyRequest.remove(user_id)
                activityTracker.sendEventWithSocket(EventNames.FriendRequestResponse, dict)
                notifyDataSetChanged()
            }

            binding.tvDeclineFriend.setOnClickListener {
                // Declining follows the same steps as accepting, but sends "value" false in the
                // FriendRequestResponse event.
                user_ids.remove(user_id)
                val dict = hashMapOf<String, Any>(
                    "session_id" to UserUtils.getSession().session_id,
                    "to" to user_id,
                    "value" to false
                )
                activityTracker.friendTheyRequest.remove(user_id)
                activityTracker.sendEventWithSocket(EventNames.FriendRequestResponse, dict)
                notifyDataSetChanged()
            }

            // Request rows always open the profile on tap, whatever the value of from.
            binding.root.setOnClickListener {
                Log.d("FriendAdapter", "Navigating to profile")
                context.startActivity(
                    Intent(
                        context,
                        ProfileActivity::class.java
                    ).apply {
                        putExtra("user_id", user_id)
                    }
                )
            }
        }
    }
}
