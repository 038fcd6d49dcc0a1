/*
 * Lets the player choose between bot and local play for an offline game. It then broadcasts that
 * choice locally, together with the settings this screen was launched with. Taps on the back icon
 * and on both choice views go through onClick, which either finishes the screen or calls
 * OfflineGameTypeChoosen.
 */
package com.mivania.ludokotlin.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityLocalBotChooserBinding
import com.mivania.ludokotlin.model.MyUtils.MyApplication
import com.mivania.ludokotlin.model.MyUtils.NotifNames
import com.mivania.ludokotlin.model.MyUtils.OfflineGameType
import com.mivania.ludokotlin.model.MyUtils.QuickMaster

class LocalBotChooserActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding : ActivityLocalBotChooserBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocalBotChooserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    /**
     * Copies numPlayers (-1 if missing), teamUp (false if missing) and quickMaster from the
     * launching intent, adds the chosen type, and sends them all in one local broadcast; this
     * screen itself stays open. The quickMaster cast throws if that extra was not supplied.
     */
    fun OfflineGameTypeChoosen(type: Int) {
        val gameType = OfflineGameType.fromRaw(type)
        val numPlayers = intent.getIntExtra("numPlayers", -1)
        val quickMaster = intent.getSerializableExtra("quickMaster") as QuickMaster
        val teamUp = intent.getBooleanExtra("teamUp", false)

        val newIntent = Intent(NotifNames.OfflineGameTypeChoosen.rawValue)
        newIntent.putExtra("numPlayers", numPlayers)
        newIntent.putExtra("teamUp", teamUp)
        newIntent.putExtra("quickMaster", quickMaster)
        newIntent.putExtra("type", gameType)
        LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(newIntent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_bots -> OfflineGameTypeChoosen(OfflineGameType.Bot.rawValue)
            R.id.tv_local -> OfflineGameTypeChoosen(OfflineGameType.Local.rawValue)
        }
    }

    /**
     * Must run only after binding is assigned in onCreate, because this reads the lateinit field.
     */
    fun initViews() {
        binding.headerWithback.ivBack.setOnClickListener(this)
        binding.tvBots.setOnClickListener(this)
        binding.tvLocal.setOnClickListener(this)
    }
}
