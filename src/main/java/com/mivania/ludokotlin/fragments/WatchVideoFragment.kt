package com.mivania.ludokotlin.fragments

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.mivania.ludokotlin.databinding.DialogClaimWatchVideoBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.MyApplication
import com.mivania.ludokotlin.model.MyUtils.NotifNames

/**
 * Offers a rewarded video for free coins. Watch closes the offer and broadcasts ShowRewardVideo,
 * on which FirstActivity shows the ad it has loaded.
 */
class WatchVideoFragment : RewardDialog<DialogClaimWatchVideoBinding>(DialogClaimWatchVideoBinding::inflate) {
    override fun initViews(binding: DialogClaimWatchVideoBinding) {
        // The amount FirstActivity grants for a watched video.
        binding.rewardNumber.text = "${HAActivityTracker.sharedInstance.getRewardDefaultAmount()}"
        // Nothing is earned yet, so there is nothing to claim.
        binding.tapButton.visibility = View.GONE
        binding.watchButton.setOnClickListener {
            dialog?.dismiss()
            val intent = Intent(NotifNames.ShowRewardVideo.rawValue)
            LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(intent)
        }
        binding.closeButton.setOnClickListener {
            dialog?.dismiss()
        }
    }
}
