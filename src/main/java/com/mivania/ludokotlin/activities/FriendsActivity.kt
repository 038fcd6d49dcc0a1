package com.mivania.ludokotlin.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityFriendsBinding

/**
 * The friend list. For now it shows the screen with its title and back button; the list comes
 * later.
 */
class FriendsActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityFriendsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFriendsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
        }
    }

    fun initViews() {
        binding.headerWithback.tvTitle.text = getString(R.string.lbl_friends)
        binding.headerWithback.ivBack.setOnClickListener(this)
    }
}
