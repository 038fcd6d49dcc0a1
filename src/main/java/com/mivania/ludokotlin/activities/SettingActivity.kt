package com.mivania.ludokotlin.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivitySettingBinding

/**
 * The settings. For now it shows the screen with its title and back button; the rows come later.
 */
class SettingActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
        }
    }

    fun initViews() {
        binding.headerWithback.tvTitle.text = getString(R.string.lbl_settings)
        binding.headerWithback.ivBack.setOnClickListener(this)
    }
}
