/*
 * Runs the settings screen: every row's click goes to one onClick, which toggles sound, opens
 * another screen or an outside app, shows the delete dialog, or sends a ping through the shared
 * HAActivityTracker. The ping's answer comes back as a local PingPacket broadcast, caught by a
 * receiver registered in onCreate and removed in onDestroy. That receiver and onClick share
 * pingEventID and pingSentAt to match the answer to the ping and time its round trip. initViews
 * needs the binding set first, since it wires every listener and draws the sound icon from the
 * stored setting.
 */
package com.mivania.ludokotlin.activities

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivitySettingBinding
import com.mivania.ludokotlin.databinding.DeleteProfileDataLayoutBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.EventNames
import com.mivania.ludokotlin.model.MyUtils.haveSound
import com.mivania.ludokotlin.model.MyUtils.setSound
import java.util.HashMap

/**
 * The settings: sound on and off, the ping to the server, the server's stats, deleting the
 * account's data, terms and privacy, mail to the game and the store page to review it.
 */
class SettingActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivitySettingBinding

    // The id and send time of the last ping; its PingPacket answer carries the same eventID, and
    // answers to other pings (such as the tracker's own) are ignored.
    private var pingEventID: String? = null
    private var pingSentAt = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        // Registered for the activity's whole life, so an answer that arrives while another screen
        // is on top still updates the value.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, IntentFilter(EventNames.PingPacket.rawValue))
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        super.onDestroy()
    }

    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val event = intent.getSerializableExtra("event") as HashMap<String, Any?>
            // A null pingEventID means no ping is waiting, so answers before any tap, or a repeat
            // answer, are dropped. Clearing it on a match makes only the first answer timed.
            // Example: sent at 1000 ms and answered at 1042 ms shows ping_ms with 42.
            if (pingEventID != null && event["eventID"] == pingEventID) {
                pingEventID = null
                binding.tvPingValue.text = getString(R.string.ping_ms, System.currentTimeMillis() - pingSentAt)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.rl_sound -> {
                // The stored flag is flipped first, so setSoundUI reads the new value when it
                // picks the icon.
                setSound(!haveSound())
                setSoundUI()
            }
            R.id.rl_ping -> {
                // A new id on each tap replaces the old one, so an answer to an earlier, slower
                // ping no longer matches. The value is blank until the new answer comes.
                pingEventID = "" + Math.random()
                pingSentAt = System.currentTimeMillis()
                binding.tvPingValue.text = ""
                HAActivityTracker.sharedInstance.sendPing(pingEventID!!)
            }
            R.id.rl_stats -> startActivity(Intent(this, StatsActivity::class.java))
            R.id.rl_account -> showDeleteProfileDataDialog()
            R.id.rl_terms_privacy -> startActivity(Intent(this, TermPrivacyActivity::class.java))
            R.id.rl_email -> {
                // ACTION_SENDTO with a mailto URI lets only mail apps handle it.
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email))))
            }
            R.id.rl_review -> {
                // The store address is built from this app's own package name.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)))
            }
        }
    }

    /**
     * The data is deleted only when the confirmation word is typed; any other text leaves the
     * dialog open.
     */
    private fun showDeleteProfileDataDialog() {
        val dialogBinding = DeleteProfileDataLayoutBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(dialogBinding.root).create()
        dialogBinding.cancel.setOnClickListener { dialog.dismiss() }
        dialogBinding.ok.setOnClickListener {
            // Exact, case-sensitive comparison with no trimming, so a trailing space fails the
            // check.
            if (dialogBinding.deleteText.text.toString() == getString(R.string.delete_confirmation_word)) {
                HAActivityTracker.sharedInstance.sendDeleteUserData()
                dialog.dismiss()
            } else {
                dialogBinding.deleteText.error = dialogBinding.deleteText.hint
            }
        }
        dialog.show()
    }

    private fun setSoundUI() {
        binding.ivSound.setImageResource(if (haveSound()) R.drawable.on_btn else R.drawable.off_btn)
    }

    /**
     * Called from onCreate after the binding exists. Every row uses this activity as its listener,
     * so onClick tells them apart by view id.
     */
    fun initViews() {
        binding.headerWithback.tvTitle.text = getString(R.string.lbl_settings)
        binding.headerWithback.ivBack.setOnClickListener(this)
        binding.rlSound.setOnClickListener(this)
        binding.rlPing.setOnClickListener(this)
        binding.rlStats.setOnClickListener(this)
        binding.rlAccount.setOnClickListener(this)
        binding.rlTermsPrivacy.setOnClickListener(this)
        binding.rlEmail.setOnClickListener(this)
        binding.rlReview.setOnClickListener(this)
        setSoundUI()
    }
}
