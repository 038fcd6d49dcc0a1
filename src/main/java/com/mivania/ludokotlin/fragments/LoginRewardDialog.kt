package com.mivania.ludokotlin.fragments

import android.content.DialogInterface
import android.view.View
import com.mivania.ludokotlin.databinding.DialogLoginRewardBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils

/**
 * The daily login reward: shows today's amount, and Claim asks the server for it (DailyReward).
 * The server's answer marks the day as rewarded, so the dialog is not offered again that day.
 */
class LoginRewardDialog : RewardDialog<DialogLoginRewardBinding>(DialogLoginRewardBinding::inflate) {
    companion object {
        /**
         * Set by FirstActivity before it shows the dialog and cleared when the dialog goes, so
         * only one reward dialog shows at a time.
         */
        var isShowingRewardDialog = false
    }

    override fun initViews(binding: DialogLoginRewardBinding) {
        binding.rewardNumber.text = "${UserUtils.GetDailyRewardAmount()}"
        // Nothing to watch for the daily reward; only Claim and Close are offered.
        binding.watchButton.visibility = View.GONE
        binding.tapButton.setOnClickListener {
            HAActivityTracker.sharedInstance.sendDailyReward()
            dialog?.dismiss()
        }
        // Closing claims nothing, so the reward is offered again on the next visit that day.
        binding.closeButton.setOnClickListener {
            dialog?.dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowingRewardDialog = false
    }
}
