package com.mivania.ludokotlin.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.mivania.ludokotlin.databinding.DialogLoginRewardBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils

/**
 * The daily login reward: shows today's amount, and Claim asks the server for it (DailyReward).
 * The server's answer marks the day as rewarded, so the dialog is not offered again that day.
 */
class LoginRewardDialog : DialogFragment() {
    private var _binding: DialogLoginRewardBinding? = null
    private val binding get() = _binding!!

    companion object {
        /**
         * Set by FirstActivity before it shows the dialog and cleared when the dialog goes, so
         * only one reward dialog shows at a time.
         */
        var isShowingRewardDialog = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Dialog)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Window features must be requested before any content is added, so this runs before
        // inflating.
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        _binding = DialogLoginRewardBinding.inflate(inflater, container, false)
        initViews(binding)
        return binding.root
    }

    private fun initViews(binding: DialogLoginRewardBinding) {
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

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
