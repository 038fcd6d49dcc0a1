/*
 * Shows two buttons that open the privacy and terms pages in an app that handles web links. Each
 * page's address is the base URL from HAActivityTracker with a fixed path added to it.
 */
package com.mivania.ludokotlin.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityTermPrivacyBinding
import com.mivania.ludokotlin.model.HAActivityTracker

/**
 * Terms and privacy: each button opens that page of the game server's site.
 */
class TermPrivacyActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityTermPrivacyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.headerWithback.tvTitle.text = getString(R.string.lbl_terms_privacy)
        binding.headerWithback.ivBack.setOnClickListener(this)
        binding.privacy.setOnClickListener(this)
        binding.terms.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.privacy -> openPage("/privacy")
            R.id.terms -> openPage("/terms")
        }
    }

    /**
     * The path starts with a slash and is joined as is, so a base URL ending in a slash would give
     * a doubled slash.
     */
    private fun openPage(path: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(HAActivityTracker.sharedInstance.getBaseUrl() + path)))
    }
}
