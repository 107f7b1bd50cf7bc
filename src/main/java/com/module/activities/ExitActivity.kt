package com.module.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.module.databinding.ActivityExitBinding
import utils.AppKeys

/**
 * Exit confirmation opened by back on the home screen: Yes leaves the app; No returns to the
 * caller with the result code AppKeys.adFreeResultCode.
 */
class ExitActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityExitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity.
        binding.btnYes.setOnClickListener { finishAffinity() }
        binding.btnNo.setOnClickListener {
            // The caller tells "stay" apart by this code. Leaving with back sets no result, so the
            // caller receives RESULT_CANCELED.
            setResult(AppKeys.adFreeResultCode)
            finish()
        }
    }
}
