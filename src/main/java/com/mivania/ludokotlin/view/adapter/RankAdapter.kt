/*
 * Ranks users by games won in a RecyclerView and uses isShowingAllRanking to switch between two
 * lists. One is user_ids, which starts empty here; the other is friendsRanking, built at
 * construction from the tracker's friend list plus the signed-in user. Counting, lookup by
 * position and ranking all read whichever list the flag selects, and no rows appear until
 * gotDataFromServer is set. User details and avatars come from the shared HAActivityTracker, and
 * each user id needs an entry in its userInfos map, or the non-null assertions throw.
 */
package com.mivania.ludokotlin.view.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mivania.ludokotlin.activities.ProfileActivity
import com.mivania.ludokotlin.databinding.RankRowitemBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

class RankAdapter(val context:Context) : RecyclerView.Adapter<RankAdapter.ViewHolder>() {
    var gotDataFromServer = false
    var myRank = 0
    var user_ids:List<String> = ArrayList()
    var friendsRanking: List<String> = ArrayList()
    var isShowingAllRanking = true

    init{
        val tracker = HAActivityTracker.sharedInstance
        val size = tracker.friendList.size
        val list = ArrayList<String>(size)
        for (i in 0 until size)
            list.add(tracker.friendList[i])
        list.add(UserUtils.getSession().user_id)
        // friendsRanking refers to the same list object, so the sort below reorders friendsRanking
        // itself.
        friendsRanking = list
        // Friends and the own user, most games won first
        list.sortWith { a, b -> tracker.userInfos[b]!!.game_won - tracker.userInfos[a]!!.game_won }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(RankRowitemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    class ViewHolder(val binding: RankRowitemBinding):RecyclerView.ViewHolder(binding.root){
        val tv_rank: TextView = binding.tvRank
        val tv_sno: TextView = binding.tvSno
        var iv_profile: CircleImageView = binding.ivProfile
        val tv_name: TextView = binding.tvName
        var url:String? = null
    }

    override fun getItemCount(): Int {
        // Reports zero rows until data has arrived, so onBindViewHolder is not asked for positions
        // before the lists are filled.
        return if(gotDataFromServer)
            if(isShowingAllRanking) user_ids.size else friendsRanking.size
        else
            0
    }

    fun getUserID(position: Int):String{
        return if(isShowingAllRanking) user_ids[position] else friendsRanking[position]
    }

    // Rank is one more than the number of users with more games won
    fun getRank(position:Int):Int{
        val tracker = HAActivityTracker.sharedInstance
        val user_id = getUserID(position)
        // Ties share a rank: wins of 10, 8 and 8 give ranks 1, 2 and 2, and a following user with
        // 5 wins gets rank 4.
        var rank = 1
        if(isShowingAllRanking)
        for(x in user_ids){
            if (tracker.userInfos[x]!!.game_won>tracker.userInfos[user_id]!!.game_won)
                rank++

        }
        else
            for(x in friendsRanking){
                if (tracker.userInfos[x]!!.game_won>tracker.userInfos[user_id]!!.game_won)
                    rank++

            }
        return rank
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user_id = getUserID(position)
        val info = HAActivityTracker.sharedInstance.userInfos[user_id]!!

        // tv_rank shows the games-won count, while tv_sno shows the position computed by getRank.
        holder.tv_rank.text = info.game_won.toString()
        holder.tv_name.text =info.nickname
        holder.tv_sno.text = getRank(position).toString()
        holder.url = info.url

            HAActivityTracker.sharedInstance.getImage(info.url) {
                    if (info.url == holder.url) {
                        it?.let{
                            holder.iv_profile.setImageBitmap(it)
                        }
                    }

            }
        // Only friends open a profile; other rows clear the listener so that a recycled holder
        // does not keep a previous friend's click action.
        if(HAActivityTracker.sharedInstance.friendList.contains(user_id))
        holder.binding.root.setOnClickListener{
            val i = Intent(context, ProfileActivity::class.java)
            i.putExtra("user_id",user_id)
            context.startActivity(i)
        }
        else
            holder.binding.root.setOnClickListener(null)
    }
}
