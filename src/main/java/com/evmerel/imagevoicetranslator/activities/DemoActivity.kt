/*
 * Shows a promotional screen built from cached ad data that AdsStorage.load returns as JSON and
 * Gson parses. Its changeStatus part supplies the logo, description, button text and store link.
 * Navigate opens that link, and Skip opens MainActivity with a comeFromDemo flag and closes this
 * screen. Back closes the whole task. init runs in onCreate, and listeners are bound only at its
 * end, so clicks always see adDataResponse set.
 */
package com.evmerel.imagevoicetranslator.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.common.module.model.AdDataResponse
import com.google.gson.Gson
import com.evmerel.imagevoicetranslator.R
import com.evmerel.imagevoicetranslator.databinding.ActivityDemoBinding
import listeners.LanguageSelectListener
import utils.AdsStorage

class DemoActivity : BillingBaseActivity<ActivityDemoBinding>(ActivityDemoBinding::inflate), View.OnClickListener {

    /**
     * Assigned in init and read again in onClick, so the link is taken from the same parsed data
     * that filled the screen.
     */
    private lateinit var adDataResponse: AdDataResponse

    /**
     * A null URL does nothing, leaving the user on this screen.
     */
    private fun openPlayStore(playStoreUrl: String?) {
        playStoreUrl?.let {
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(playStoreUrl)
            }.also {
                startActivity(it)
            }
        }
    }

    private fun openMainActivity(){
        Intent(this, MainActivity::class.java).apply {
            putExtra("comeFromDemo", true)
        }.also {
            startActivity(it)
        }
        finish()
    }

    private fun bindClickListeners() {
        binding.tvNavigate.setOnClickListener(this@DemoActivity)
        binding.tvSkip.setOnClickListener(this@DemoActivity)
    }

    private fun init() {
        // Splits "prefix##label" into its parts, ignoring trailing empty parts
        fun String.splitButtonText(): Array<String> =
            split("##".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val localData = AdsStorage.load(this)
        val gson = Gson()
        adDataResponse = gson.fromJson(localData, AdDataResponse::class.java)
        val changeStatus = adDataResponse.changeStatus
        try {
            // The try covers only what is thrown while starting the request, because Glide
            // completes the image load later.
            Glide.with(this@DemoActivity).load(changeStatus?.appLogo).into(binding.ivLogo)
        }catch (ex : Exception){
            ex.printStackTrace()
        }
        binding.tvDescription.text = changeStatus?.description
        val parts = changeStatus?.buttonText?.splitButtonText()
        // For example, "Get it##Install" gives the prefix "Get it" and the label "Install".
        // "Install##" drops the trailing empty part, leaving one part, so the else branch shows
        // "Install##" unsplit and leaves the prefix text unchanged.
        if (parts != null && parts.size == 2) {
            binding.tvButtonPrefix.text = parts[0]
            binding.tvNavigate.text = parts[1]
        } else {
            binding.tvNavigate.text = changeStatus?.buttonText
        }
        bindClickListeners()
    }

    override fun getCompletionListener(): LanguageSelectListener? = null

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, so back leaves the app instead of returning to an earlier screen.
        finishAffinity()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tvNavigate -> {
                openPlayStore(adDataResponse.changeStatus?.playStoreUrl)
            }
            R.id.tvSkip -> {
                openMainActivity()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

}
