/*
 * Shows scanned lines of text beside their translations and lets the user hear, copy or share
 * them, or translate them again into another language. The lines arrive as JSON in the "list"
 * extra and fill textModels and both text views. Picking a new target language starts one ML Kit
 * translation per line; each success raises completedCount, and when it equals the list size the
 * translated text is written to tvTo and the overlay is hidden. A single TextToSpeech instance
 * speaks either panel, and SpeechProgressListener switches speak, stop and animation views by
 * utterance id. resetSpeechUi puts both panels back to idle on stop, pause, focus change or speech
 * error.
 */
package com.evmerel.imagevoicetranslator.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import com.evmerel.imagevoicetranslator.R
import app.databinding.ImageTextTranslateBinding as ActivityImageTextTranslateBinding
import com.evmerel.imagevoicetranslator.datalayers.model.TextModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.LanguageSelectListener
import utils.AdsHelper
import utils.AppKeys
import utils.IntentHelper
import java.util.Locale

class ImageTextTranslateActivity :
    BillingBaseActivity<ActivityImageTextTranslateBinding>(ActivityImageTextTranslateBinding::inflate),
    LanguageSelectListener, View.OnClickListener {

    /**
     * Language codes taken from the intent and used both for Locale display names and as ML Kit
     * source and target languages.
     */
    private var sourceLanguage = ""
    private var targetLanguage = ""
    /**
     * Created in init before any call that reaches resetSpeechUi, because onPause, the focus
     * listeners and the stop buttons all use it.
     */
    private lateinit var textToSpeech: TextToSpeech

    /**
     * Lines in display order, copied from the intent list; translateText overwrites each model's
     * translatedText in place.
     */
    private var textModels: ArrayList<TextModel> = ArrayList()

    /**
     * Number of successful translations since the last language pick, reset to 0 before each round
     * and compared with textModels.size.
     */
    private var completedCount = 0
    /**
     * Kept so onDestroy can abandon the same request object that requestAudioFocus registered on
     * API 26 and above.
     */
    private var focusRequest: AudioFocusRequest? = null
    /**
     * Held in a field so the pre-26 request and abandon calls get the same listener instance.
     */
    private val legacyFocusListener = AudioManager.OnAudioFocusChangeListener(::onAudioFocusChangeLegacy)

    private val languageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Returning from an activity launched here resets the shared resume-check flag.
        BillingBaseActivity.resumeCheckPending = false
        if (it.resultCode == Activity.RESULT_OK) {
            // A missing extra becomes the string "null" through toString on a null value.
            targetLanguage = it.data?.getStringExtra(AppKeys.languageCodeKey()).toString()
            binding.tvLangTo.text = Locale(targetLanguage).displayName
            binding.toLanguageText.text = Locale(targetLanguage).displayName
            binding.translatingLayout.visibility = View.VISIBLE
            // Cleared so appendTranslations writes the full translated text from the start instead
            // of adding to the old one.
            binding.tvTo.text = ""
            completedCount = 0
            // Every line is translated again into the newly chosen language
            for (textModel in textModels) {
                // Lines may finish in any order, but appendTranslations reads the models by index,
                // so tvTo keeps the list order.
                CoroutineScope(Dispatchers.IO).launch { translateText(textModel.text, textModel) }
            }
        }
    }
    private val shareLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Sharing only resets the resume-check flag. Its result is not read.
            BillingBaseActivity.resumeCheckPending = false
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun getCompletionListener(): LanguageSelectListener {
        return this
    }

    override fun onComplete() {}

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.tvLangTo -> showTargetLanguage()
            R.id.ivCopyFrom -> copyToClipboard(binding.tvFrom.text.trim().toString())
            R.id.ivCopyTo -> copyToClipboard(binding.tvTo.text.trim().toString())
            R.id.ivShareText -> shareTranslatedText()
            R.id.ivSpeakFrom -> speakText(Locale(sourceLanguage), true)
            R.id.ivSpeakTo -> speakText(Locale(targetLanguage), false)
            R.id.ivStopTo, R.id.ivStopFrom -> {
                resetSpeechUi()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        resetSpeechUi()
    }

    /**
     * Speech is stopped after the back navigation is handled, so it does not keep playing once the
     * screen is left.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        textToSpeech.stop()
    }

    /**
     * Shuts down the engine and gives up focus through the API that matches the one used in
     * requestAudioFocus.
     */
    override fun onDestroy() {
        super.onDestroy()
        textToSpeech.shutdown()
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        } else {
            audioManager.abandonAudioFocus(legacyFocusListener)
        }
    }

    private fun showTargetLanguage() {
        languageLauncher.launch(Intent(this, SelectLanguageActivity::class.java).putExtra("code", targetLanguage))
    }

    /**
     * Order matters here: textToSpeech must exist before requestAudioFocus, because a delayed
     * focus gain can fire the listener, and that listener calls resetSpeechUi.
     */
    private fun init() {
        AdsHelper.showBanner(this, binding.adsBinding.adContainer)
        setUpToolbar()
        setClickListeners()
        loadIntentData()
        populateTextList()
        initTextToSpeech()
        requestAudioFocus()
    }

    private fun setUpToolbar() {
        binding.othersBinding.tvToolbarTitle.visibility = View.VISIBLE
        binding.othersBinding.tvToolbarTitle.text = getString(R.string.text_translate)
    }

    private fun loadIntentData() {
        // As with the language picker result, an absent extra yields the string "null".
        sourceLanguage = intent.getStringExtra(AppKeys.fromLanguageKey()).toString()
        targetLanguage = intent.getStringExtra(AppKeys.toLanguageKey()).toString()
        binding.langFromText.text = Locale(sourceLanguage).displayName
        binding.tvLangTo.text = Locale(targetLanguage).displayName
        binding.fromLanguageText.text = Locale(sourceLanguage).displayName
        binding.toLanguageText.text = Locale(targetLanguage).displayName
    }

    private fun setClickListeners() {
        binding.othersBinding.ivBack.setOnClickListener(this)
        binding.tvLangTo.setOnClickListener(this)
        binding.ivCopyFrom.setOnClickListener(this)
        binding.ivCopyTo.setOnClickListener(this)
        binding.ivShareText.setOnClickListener(this)

        binding.ivSpeakFrom.setOnClickListener(this)
        binding.ivSpeakTo.setOnClickListener(this)
        binding.ivStopFrom.setOnClickListener(this)
        binding.ivStopTo.setOnClickListener(this)
    }

    private fun initTextToSpeech() {
        // The progress listener is attached only when the engine reports SUCCESS; the engine
        // package is named explicitly.
        textToSpeech = TextToSpeech(this, { status ->
            if (status == TextToSpeech.SUCCESS) {
                textToSpeech.setOnUtteranceProgressListener(SpeechProgressListener(this))
            } else showToast("Error occur while translating", true)
        }, "com.google.android.tts")
        // The rate is set right after construction, before the init callback may have run.
        textToSpeech.setSpeechRate(0.8f)
    }

    private fun requestAudioFocus() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Focus is requested once, at start-up, as speech content, and given up at destroy.
            // Delayed gain is accepted, so the listener may fire later.
            focusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
                ).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(::onAudioFocusChangeModern).build()
            audioManager.requestAudioFocus(focusRequest!!)
        } else {
            audioManager.requestAudioFocus(legacyFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    /**
     * Any focus change, gain included, stops speech and sets both panels idle.
     */
    private fun onAudioFocusChangeModern(focusChange: Int) {
        resetSpeechUi()
    }

    private fun onAudioFocusChangeLegacy(focusChange: Int) {
        resetSpeechUi()
    }

    private fun copyToClipboard(text: String?) {
        IntentHelper.copyText(this, text, "")
        showToast(getString(R.string.copy_to_clip_board), true)
    }

    /**
     * Speech callbacks do not come on the main thread, so each handler posts its view changes with
     * runOnUiThread.
     */
    private class SpeechProgressListener(private val activity: ImageTextTranslateActivity) : UtteranceProgressListener() {
        override fun onStart(utteranceId: String) {
            activity.runOnUiThread { handleUtteranceStart(utteranceId, activity) }
        }

        override fun onDone(utteranceId: String) {
            activity.runOnUiThread { handleUtteranceDone(utteranceId, activity) }
        }

        /**
         * The one-argument onError must be overridden and does nothing here; errors are handled in
         * the two-argument form.
         */
        override fun onError(utteranceId: String) {}

        override fun onError(utteranceId: String?, errorCode: Int) {
            // The base implementation forwards to the empty one-argument onError, so only the
            // UI-thread handler below does anything.
            super.onError(utteranceId, errorCode)
            activity.runOnUiThread { handleUtteranceError(activity, utteranceId, errorCode) }
        }

        /**
         * Only the panel whose id finished goes back to idle; other ids change nothing.
         */
        private fun handleUtteranceDone(utteranceId: String, activity: ImageTextTranslateActivity) {
            if (utteranceId == AppKeys.speakFromUtteranceId()) {
                activity.binding.ivSpeakFrom.visibility = View.VISIBLE
                activity.binding.speakFromAnimation.visibility = View.GONE
                activity.binding.ivStopFrom.visibility = View.GONE
            }
            if (utteranceId == AppKeys.speakToUtteranceId()) {
                activity.binding.speakToAnimation.visibility = View.GONE
                activity.binding.ivSpeakTo.visibility = View.VISIBLE
                activity.binding.ivStopTo.visibility = View.GONE
            }
        }

        private fun handleUtteranceError(activity: ImageTextTranslateActivity, utteranceId: String?, errorCode: Int) {
            // The translating overlay is hidden and both panels go idle on any speech error. A
            // message appears only for the two speak utterance ids.
            activity.binding.translatingLayout.visibility = View.GONE
            activity.resetSpeechUi()
            if (utteranceId == AppKeys.speakFromUtteranceId() || utteranceId == AppKeys.speakToUtteranceId()) {
                activity.showError(errorCode, activity.getString(R.string.speak_limit))
            }
        }

        /**
         * Starting one panel also sets the other panel idle, because QUEUE_FLUSH lets only one
         * utterance play at a time.
         */
        private fun handleUtteranceStart(utteranceId: String, activity: ImageTextTranslateActivity) {
            if (utteranceId == AppKeys.speakFromUtteranceId()) {
                activity.binding.ivSpeakFrom.visibility = View.INVISIBLE
                activity.binding.speakFromAnimation.visibility = View.VISIBLE
                activity.binding.ivSpeakTo.visibility = View.VISIBLE
                activity.binding.speakToAnimation.visibility = View.GONE
                activity.binding.ivStopFrom.visibility = View.VISIBLE
                activity.binding.ivStopTo.visibility = View.GONE
            }
            if (utteranceId == AppKeys.speakToUtteranceId()) {
                activity.binding.ivSpeakFrom.visibility = View.VISIBLE
                activity.binding.speakFromAnimation.visibility = View.GONE
                activity.binding.ivSpeakTo.visibility = View.INVISIBLE
                activity.binding.speakToAnimation.visibility = View.VISIBLE
                activity.binding.ivStopTo.visibility = View.VISIBLE
                activity.binding.ivStopFrom.visibility = View.GONE
            }
        }
    }

    /**
     * Stopping first ends any current playback before the new request; blank text returns without
     * a toast.
     */
    private fun speakText(locale: Locale, isFrom: Boolean) {
        textToSpeech.stop()
        if (isLanguageSupported(locale)) {
            val text: String
            val id: String
            if (isFrom) {
                text = binding.tvFrom.text.toString()
                if (text.trim().isEmpty()) return
                id = AppKeys.speakFromUtteranceId()
            } else {
                if (binding.tvTo.text.toString().trim().isEmpty()) return
                text = binding.tvTo.text.toString()
                id = AppKeys.speakToUtteranceId()
            }
            // The utterance id tells SpeechProgressListener which panel to animate; for example,
            // ivSpeakTo sends speakToUtteranceId, so only the lower panel shows the animation.
            textToSpeech.speak(text.trim(), TextToSpeech.QUEUE_FLUSH, null, id)
        } else {
            showToast(getString(R.string.this_language_not_supported), true)
        }
    }

    /**
     * setLanguage changes the engine language as a side effect; any result other than missing data
     * or not supported, such as LANG_AVAILABLE, counts as supported.
     */
    private fun isLanguageSupported(locale: Locale): Boolean {
        val result = textToSpeech.setLanguage(locale)
        return !(result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
    }

    /**
     * ERROR_INVALID_REQUEST shows the given message (speak_limit from the listener); every other
     * code shows the generic error.
     */
    private fun showError(errorCode: Int, message: String) {
        if (errorCode == TextToSpeech.ERROR_INVALID_REQUEST) {
            showToast(message, true)
        } else {
            showToast(getString(R.string.other_error), true)
        }
    }

    private fun populateTextList() {
        val json = intent.getStringExtra("list")
        val typeToken = TextListType()
        // The TypeToken subclass keeps the generic type, so Gson builds TextModel items instead of
        // untyped maps.
        val textModels: ArrayList<TextModel> = Gson().fromJson(json, typeToken.type)

        // The local textModels shadows the field; this.textModels is the field being filled.
        for ((index, item) in textModels.withIndex()) {
            this.textModels.add(item)
            // Only the last line has no trailing newline; with 3 items, indices 0 and 1 end in
            // "\n" and index 2 does not.
            if (textModels.size - 1 == index) {
                binding.tvFrom.append(item.text)
                binding.tvTo.append(item.translatedText)
            } else {
                binding.tvFrom.append(item.text + "\n")
                binding.tvTo.append(item.translatedText + "\n")
            }
        }
        // The views scroll on their own, so long text stays readable inside fixed-height boxes.
        binding.tvFrom.movementMethod = ScrollingMovementMethod()
        binding.tvTo.movementMethod = ScrollingMovementMethod()
    }

    private fun shareTranslatedText() {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(
            Intent.EXTRA_TEXT,
            binding.tvTo.text.trim().toString() + " \n\n " + IntentHelper.getAppLink(this)
        )
        shareLauncher.launch(share)
    }

    /**
     * Called from the stop buttons, onPause, focus changes and speech errors; stops playback and
     * shows both speak icons.
     */
    private fun resetSpeechUi() {
        textToSpeech.stop()
        binding.ivSpeakFrom.visibility = View.VISIBLE
        binding.speakFromAnimation.visibility = View.GONE
        binding.ivSpeakTo.visibility = View.VISIBLE
        binding.speakToAnimation.visibility = View.GONE
        binding.ivStopFrom.visibility = View.GONE
        binding.ivStopTo.visibility = View.GONE
    }

    private class TextListType : TypeToken<ArrayList<TextModel>>()

    /**
     * Called only when completedCount equals textModels.size, so completedCount - 1 is the last
     * index; with 3 lines, only index 2 gets no newline, which matches populateTextList.
     */
    private fun appendTranslations() {
        for ((index, item) in textModels.withIndex()) {
            if (completedCount - 1 == index) {
                binding.tvTo.append(item.translatedText)
            } else {
                binding.tvTo.append(item.translatedText + "\n")
            }
        }
        binding.translatingLayout.visibility = View.GONE
    }

    private fun translateText(text: String, textModel: TextModel) {
        val options = TranslatorOptions.Builder().setSourceLanguage(sourceLanguage).setTargetLanguage(targetLanguage).build()
        val translator = Translation.getClient(options)
        // The model is downloaded under default conditions if it is missing, then the text is
        // translated; the client is closed on completion whether the task succeeded or failed.
        translator.downloadModelIfNeeded(DownloadConditions.Builder().build()).onSuccessTask { translator.translate(text) }.addOnSuccessListener {
            textModel.translatedText = it
            // This success listener runs on the main thread, so the increments from the separate
            // IO launches do not run concurrently.
            completedCount += 1
            // The text view is refilled only once every line has been translated
            if (completedCount == textModels.size) {
                // The views are rewritten on the UI thread after the last line succeeds.
                runOnUiThread { appendTranslations() }
            }
        }.addOnFailureListener {
            // If a line fails, completedCount cannot reach the list size, so appendTranslations
            // does not run for this round; the overlay is hidden here instead.
            binding.translatingLayout.visibility = View.GONE
            showToast(getString(R.string.other_error), true)
        }.addOnCompleteListener { translator.close() }
    }
}
