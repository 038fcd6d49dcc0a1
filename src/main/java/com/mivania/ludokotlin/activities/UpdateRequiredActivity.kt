package com.mivania.ludokotlin.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mivania.ludokotlin.databinding.ActivityUpdateRequiredBinding

/**
 * Shown, alone in its task, when the server says this version is too old (UpdateRequired). For
 * now it shows the message; the update button comes later.
 */
class UpdateRequiredActivity : AppCompatActivity() {
    private lateinit var binding: ActivityUpdateRequiredBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdateRequiredBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
