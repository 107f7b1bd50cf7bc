package com.evmerel.imagevoicetranslator.activities

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evmerel.imagevoicetranslator.R

/** Licence credits screen (drawer entry): lists the libraries the app uses with their licences. */
class LicenseDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_license_detail)
        // Each array entry becomes a paragraph separated by a blank line: entries A and B give
        // "A", blank line, "B".
        findViewById<TextView>(R.id.tvMainLicences).text =
            resources.getStringArray(R.array.main_licences).joinToString("\n\n")
    }
}
