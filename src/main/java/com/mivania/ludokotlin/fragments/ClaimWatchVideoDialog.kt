package com.mivania.ludokotlin.fragments

import android.view.View
import com.mivania.ludokotlin.databinding.DialogClaimWatchVideoBinding
import com.mivania.ludokotlin.model.HAActivityTracker

/**
 * Shown after a rewarded video was watched: the coins it earned. The reward has already been
 * sent to the server (RewardVideo), so Claim and Close only close the dialog.
 */
class ClaimWatchVideoDialog : RewardDialog<DialogClaimWatchVideoBinding>(DialogClaimWatchVideoBinding::inflate) {
    override fun initViews(binding: DialogClaimWatchVideoBinding) {
        // The amount FirstActivity grants for a watched video.
        binding.rewardNumber.text = "${HAActivityTracker.sharedInstance.getRewardDefaultAmount()}"
        // The video has been watched, so only Claim and Close are offered.
        binding.watchButton.visibility = View.GONE
        binding.tapButton.setOnClickListener {
            dialog?.dismiss()
        }
        binding.closeButton.setOnClickListener {
            dialog?.dismiss()
        }
    }
}
