package com.mivania.ludokotlin.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityFriendsBinding

/**
 * Opened from PartyActivity's challenge button to pick a friend to invite to the party. It has no
 * layout of its own and uses the friends screen's (a titled list). For now it shows that screen
 * with its title and back button; the list and the invitation come later.
 */
class ChallengeOrInviteActivity : AppCompatActivity(), View.OnClickListener {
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
        binding.headerWithback.tvTitle.text = getString(R.string.Challenge)
        binding.headerWithback.ivBack.setOnClickListener(this)
    }
}
