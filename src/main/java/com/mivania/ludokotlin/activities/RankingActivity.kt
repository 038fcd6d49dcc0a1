/*
 * Shows a ranking screen that switches between an all-players view and a friends view, filled from
 * server data that arrives as a local broadcast. onCreate builds the views, which hides the list
 * and asks the tracker for ranking data, and then registers the receiver. When the event arrives,
 * messageReceived stores the rank and user ids on the adapter, and setUI redraws the screen. The
 * adapter holds the shared state: myRank, user_ids, gotDataFromServer and isShowingAllRanking.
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityRankingBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.EventNames
import com.mivania.ludokotlin.model.MyUtils.UserInfo
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.view.adapter.RankAdapter
import java.util.HashMap

class RankingActivity : AppCompatActivity() ,View.OnClickListener{

    private lateinit var binding: ActivityRankingBinding
    lateinit var layoutManager : LinearLayoutManager
    lateinit var friendsLayoutManager : LinearLayoutManager
    lateinit var rankAdapter : RankAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityRankingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()

        // Listens only for the GetRankingData event name; the matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, IntentFilter(EventNames.GetRankingData.rawValue))
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_back -> finish()
            // Switching tabs only flips the adapter flag and redraws from data already held; no
            // new request is sent.
            R.id.rl_all -> { rankAdapter.isShowingAllRanking = true ; setUI() }
            R.id.rl_friends -> { rankAdapter.isShowingAllRanking = false ;setUI()
            }
        }
    }

    //Got event from the server
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
           messageReceived(context,intent)
        }
    }

    fun messageReceived(context: Context,intent: Intent ){

        // The extra is cast unchecked to a map. The "myRank" value must be an Int and "users" a
        // list of maps, or the casts throw.
        val message = intent.getSerializableExtra("event") as HashMap<String, Any>


        // getValue throws if the map has no "eventName" key.
        val eventName = message.getValue("eventName") as String

        rankAdapter.myRank = message["myRank"] as Int
        val user_ids = arrayListOf<String>()
        val users = message["users"] as List<HashMap<String,Any>>

        // Only each user's id is kept, in server order; three user maps give a three-entry id
        // list.
        users.forEach{
            val ui = UserInfo(it)
            user_ids.add(ui.user_id)
        }

        rankAdapter.user_ids = user_ids
        // setUI keeps the list hidden until this flag is set.
        rankAdapter.gotDataFromServer = true

        setUI()

    }

    private fun setMyRank(){
        // tvRank shows games won, while tvSno shows the position received from the server.
        binding.tvRank.setText("${UserUtils.getSession().game_won}")
        binding.tvName.setText(UserUtils.getSession().nickname)
        binding.tvSno.setText("${rankAdapter.myRank}")

        val url = UserUtils.getSession().url
        // The picture is set only when the callback delivers a non-null bitmap.
        HAActivityTracker.sharedInstance.getImage(url){ bitmap ->
            bitmap?.let {
                binding.ivProfile.setImageBitmap(it)
            }
        }
    }

    private fun setUI() {
        Log.d(localClassName,"setUI")
        // Before any server data arrives, the whole ranking area is hidden and nothing else is
        // drawn.
        if(!rankAdapter.gotDataFromServer){
            binding.rlAllview.visibility = View.INVISIBLE
            return
        }else{
            setMyRank()
           }

        binding.tvName.setText(UserUtils.getSession().nickname)
        binding.rlAllview.visibility = View.VISIBLE

        // The all-players mode shows the second header and the own-rank row; the friends mode
        // hides both.
        if(rankAdapter.isShowingAllRanking){
            binding.tvHeader1.setText(R.string.top_players)
            binding.ivAlltick.visibility = View.VISIBLE
            binding.ivFriendtick.visibility = View.INVISIBLE
            binding.tvHeader2.visibility = View.VISIBLE
            binding.rlRank.visibility = View.VISIBLE

        }else
        {
            binding.tvHeader1.setText(R.string.friends_rank)
            binding.ivAlltick.visibility = View.INVISIBLE
            binding.ivFriendtick.visibility = View.VISIBLE
            binding.tvHeader2.visibility = View.INVISIBLE
            binding.rlRank.visibility = View.INVISIBLE
        }

        // A full refresh, since both the id list and the display mode may have changed.
        rankAdapter.notifyDataSetChanged()
    }

    fun initViews() {
        binding.headerWithback.tvTitle.text = getString(R.string.Ranking)
        binding.headerWithback.ivBack.setOnClickListener(this)

        binding.rlAll.setOnClickListener(this)
        binding.rlFriends.setOnClickListener(this)

        layoutManager = LinearLayoutManager(this)
        binding.rvRanks.layoutManager = layoutManager

        friendsLayoutManager = LinearLayoutManager(this)
        rankAdapter = RankAdapter(this)
        binding.rvRanks.adapter = rankAdapter

        // gotDataFromServer is still false here, so the list starts hidden until the broadcast
        // arrives.
        setUI()
        HAActivityTracker.sharedInstance.sendGetRankingData()
    }



    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)

        super.onDestroy()
    }
}
