package com.mivania.ludokotlin.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.mivania.ludokotlin.databinding.DialogClaimWatchVideoBinding
import com.mivania.ludokotlin.model.HAActivityTracker

/**
 * Shown after a rewarded video was watched: the coins it earned. The reward has already been
 * sent to the server (RewardVideo), so Claim and Close only close the dialog.
 */
class ClaimWatchVideoDialog : DialogFragment() {
    private var _binding: DialogClaimWatchVideoBinding? = null
    private val binding get() = _binding!!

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

        _binding = DialogClaimWatchVideoBinding.inflate(inflater, container, false)
        initViews(binding)
        return binding.root
    }

    private fun initViews(binding: DialogClaimWatchVideoBinding) {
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

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
