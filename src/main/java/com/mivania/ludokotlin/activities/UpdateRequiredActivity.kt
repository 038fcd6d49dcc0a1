package com.mivania.ludokotlin.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mivania.ludokotlin.databinding.ActivityUpdateRequiredBinding

/**
 * Shown, alone in its task, when the server says this version is too old (UpdateRequired). Its
 * button opens the app's store page.
 */
class UpdateRequiredActivity : AppCompatActivity() {
    private lateinit var binding: ActivityUpdateRequiredBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdateRequiredBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.clickButton.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)))
        }
    }
}
