/*
 * Shows the members of an online party in a RecyclerView, reading everything from the shared
 * HAActivityTracker instance instead of keeping its own list. allPlayers rebuilds the row list on
 * every count and bind, so the rows follow the tracker's accepted and requested users whenever the
 * adapter is notified. Each bound row labels the user as leader, accepted or invited and loads the
 * avatar asynchronously. A tap on the row opens ProfileActivity, and the delete icon asks the
 * tracker to remove that user from the party.
 */
package com.mivania.ludokotlin.view.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.activities.ProfileActivity
import com.mivania.ludokotlin.databinding.PlayerRowitemBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.OnlineGameType
import com.mivania.ludokotlin.model.MyUtils.UserUtils

import de.hdodenhof.circleimageview.CircleImageView

class PlayerAdapter(val context: Context) : RecyclerView.Adapter<PlayerAdapter.ViewHolder>() {
    val activityTracker = HAActivityTracker.sharedInstance

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(PlayerRowitemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    class ViewHolder(val binding: PlayerRowitemBinding):RecyclerView.ViewHolder(binding.root){
        val iv_profile: CircleImageView = binding.ivProfile
        val tv_name: TextView = binding.tvName
        val tv_status: TextView = binding.tvStatus
        val rl_friend: RelativeLayout = binding.rlFriend
        val progress_bar: ProgressBar = binding.invitedProgressBar
        val iv_delete: ImageView = binding.ivDelete
        /**
         * Records the avatar URL this row was last bound to, so an image callback that arrives
         * after the holder is reused can tell it is stale.
         */
        var url:String? = null
    }

    // Accepted users first; invited users are listed too unless it is a four-player game
    fun allPlayers(): List<String> {
        // A copy of accepted_users, so adding invitees never changes the tracker's list; accepted
        // [A, B] and requested [B, C] yield [A, B, C], with B skipped as a duplicate.
        val list = activityTracker.accepted_users.toMutableList()
        if(activityTracker.onlineGameType!= OnlineGameType.FourPlayer) {
            for (x in activityTracker.requested_users) {
                if (!list.contains(x))
                    list.add(x)
            }
        }
        return list
    }

    override fun getItemCount(): Int {
        return allPlayers().size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user_id = allPlayers()[position]
        val user_info = activityTracker.userInfos[user_id]!!
        holder.tv_name.text = user_info.nickname
        // The first accepted user is the leader; any listed user not in accepted_users came from
        // requested_users and is shown as invited with a visible progress bar.
        val status = if(activityTracker.accepted_users[0] == user_id){
            holder.progress_bar.visibility=View.INVISIBLE
            context.getString(R.string.party_leader)
        }   else if(activityTracker.accepted_users.contains(user_id)){
            holder.progress_bar.visibility=View.INVISIBLE
            context.getString(R.string.accepted)
        }
        else {
            holder.progress_bar.visibility=View.VISIBLE
            context.getString(R.string.invited)
        }
        holder.tv_status.text = status
        val url = user_info.url
        holder.url = url

        // Resets to the default avatar first, so a recycled row does not keep the previous user's
        // picture while the new one loads.
        holder.iv_profile.setImageResource(R.drawable.av40)
        HAActivityTracker.sharedInstance.getImage(url) {
            // Applies the bitmap only if the holder still shows this URL; a null bitmap leaves the
            // placeholder in place.
            if (url == holder.url) {
                it?.let {
                    holder.iv_profile.setImageBitmap(it)
                }
            }
        }

        // Delete is shown on the own row, or on every row for the party leader
        if(user_id != UserUtils.getSession().user_id && (activityTracker.accepted_users.size<=0 || UserUtils.getSession().user_id !=  activityTracker.accepted_users[0]))
            holder.iv_delete.visibility = View.INVISIBLE
        else
            holder.iv_delete.visibility = View.VISIBLE

        // Listeners are set again on every bind, so they capture this row's user_id.
        holder.binding.root.setOnClickListener{
            val i = Intent(context, ProfileActivity::class.java)
            i.putExtra("user_id",user_id)
            context.startActivity(i)
        }

        holder.iv_delete.setOnClickListener{
            activityTracker.sendRemoveFromParty(user_id)
        }
    }
}
