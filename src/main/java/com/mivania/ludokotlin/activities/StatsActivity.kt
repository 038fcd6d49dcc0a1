/*
 * Shows the server's stats. onCreate registers a receiver for the AllStats local broadcast and
 * then asks HAActivityTracker for the stats; the refresh button asks again. Each answer replaces
 * the whole text, so only the latest reply is shown.
 */
package com.mivania.ludokotlin.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityStatsBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.EventNames
import java.util.HashMap

/**
 * The server's stats: AllStats is sent on opening and on refresh, and the answer's "stats" map is
 * shown one "name: value" line each, by name.
 */
class StatsActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityStatsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStatsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.headerWithback.tvTitle.text = getString(R.string.lbl_stats)
        binding.headerWithback.ivBack.setOnClickListener(this)
        binding.refreshButton.setOnClickListener(this)
        // The receiver is registered before the request is sent, so the answer cannot arrive
        // before anything listens for it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, IntentFilter(EventNames.AllStats.rawValue))
        HAActivityTracker.sharedInstance.sendAllStats()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            // Each tap sends a new request. Replies are not matched to requests, so any AllStats
            // answer redraws the text.
            R.id.refreshButton -> HAActivityTracker.sharedInstance.sendAllStats()
        }
    }

    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val event = intent.getSerializableExtra("event") as HashMap<String, Any?>
            val stats = event["stats"] as HashMap<String, Any?>
            // Sorting the keys keeps the order stable between answers. For example, {wins=3,
            // games=10} shows "games: 10" and then "wins: 3". A null value prints as null.
            binding.statsTextView.text = stats.keys.sorted().joinToString("\n") { "$it: ${stats[it]}" }
        }
    }
}
