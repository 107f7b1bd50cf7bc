/*
 * Lets the user type or dictate text, translates it on the device with ML Kit between two language
 * codes, reads either side aloud with TextToSpeech, and stores the pair through a Room DAO.
 * Language codes come from an edit-mode JSON extra or from saved preferences. Picker and speech
 * results update the codes or text and then call translate(), whose task hands the output to
 * TranslationResultCallback for display. Speech progress callbacks come back through
 * SpeechProgressListener, which switches to the UI thread so the companion functions can flip the
 * speak, stop and animation views by utterance id. Audio focus is requested in init and released
 * in onDestroy, and any focus change stops speech.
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
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.evmerel.imagevoicetranslator.databinding.ActivityVoiceTranslatorBinding
import com.common.module.storage.AppPref
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import com.evmerel.imagevoicetranslator.R
import com.evmerel.imagevoicetranslator.datalayers.database.AppDatabase
import com.evmerel.imagevoicetranslator.datalayers.database.daos.SavedTranslationDao
import com.evmerel.imagevoicetranslator.datalayers.model.SaveTranslatedTextModel
import listeners.LanguageSelectListener
import utils.AdsHelper
import utils.AppKeys
import utils.IntentHelper
import java.util.Locale

/**
 * Every view given a listener in setClickListeners routes to onClick by view id. The listener
 * returned by getCompletionListener is this activity, and its onComplete does nothing.
 */
class VoiceTranslatorActivity : BillingBaseActivity<ActivityVoiceTranslatorBinding>(ActivityVoiceTranslatorBinding::inflate),
    LanguageSelectListener, View.OnClickListener {

    /**
     * Assigned in initTextToSpeech during onCreate; resetPlaybackUi, onPause, onBackPressed and
     * onDestroy all use it, so it must be set before any of them runs.
     */
    private lateinit var textToSpeech: TextToSpeech
    /**
     * Both codes stay empty until loadLanguages runs; they feed Locale, the ML Kit options and the
     * recognizer intent.
     */
    private var fromLanguage: String = ""
    private var toLanguage: String = ""
    private lateinit var savedTranslationDao: SavedTranslationDao
    /**
     * Set only when the launching intent carries the edit-mode flag; it chooses updateText over
     * saveTranslatedText and skips the interstitial on back.
     */
    private var isUpdateMode = false
    /**
     * Row id taken from the edited model; new saves pass a literal 0 instead.
     */
    private var savedTranslationId = 0
    /**
     * Built only on API 26 and up, and kept so onDestroy abandons the same request object it
     * registered.
     */
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Held as a field so the same instance goes to requestAudioFocus and abandonAudioFocus on
     * older versions; a fresh lambda would not match the registered one.
     */
    private val legacyFocusListener = AudioManager.OnAudioFocusChangeListener { onLegacyAudioFocusChanged(it) }

    /**
     * Launchers are created as property initializers so they are registered before the activity
     * starts, as registerForActivityResult requires; the from and to launchers differ only in
     * which code their result updates.
     */
    private val fromLanguageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onFromLanguageResult(it)
        }

    private val toLanguageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onToLanguageResult(it)
        }

    private val speechLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onSpeechResult(it)
    }
    /**
     * Used both for the saved-translations screen and for the share intent; its result only clears
     * resumeCheckPending.
     */
    private val saveImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onSaveImageResult(it)
    }

    override fun getCompletionListener(): LanguageSelectListener = this


    /**
     * Function object that translate() invokes with the translated string; startTime is the moment
     * translate() began, used to keep the loader visible briefly.
     */
    private class TranslationResultCallback(
        private val startTime: Long,
        private val activity: VoiceTranslatorActivity
    ) : (String) -> Unit {

        /**
         * Hides the loader and replaces the output text on the UI thread.
         */
        private fun showTranslatedText(activity: VoiceTranslatorActivity, translated: String) {
            activity.binding.lottieLoading.visibility = View.GONE
            activity.binding.tvTo.text = ""
            activity.binding.tvTo.text = translated
        }

        /**
         * Example: 300 ms after start the post waits a full 1000 ms, so text appears about 1300 ms
         * after start; at 1500 ms the text is shown at once.
         */
        fun showResult(result: String) {
            // Keep the loader on screen for at least a second before showing the result
            if (System.currentTimeMillis() - startTime < 1000L) {
                Handler(Looper.getMainLooper()).postDelayed({
                    showTranslatedText(activity, result)
                }, 1000L)
            } else {
                activity.binding.lottieLoading.visibility = View.GONE
                activity.binding.tvTo.text = ""
                activity.binding.tvTo.text = result
            }
        }

        override fun invoke(value: String) {
            showResult(value)
        }

    }


    /**
     * TextToSpeech reports progress on a non-UI thread, so each callback posts to runOnUiThread
     * before touching views.
     */
    private class SpeechProgressListener(private val activity: VoiceTranslatorActivity) :
        UtteranceProgressListener() {
        override fun onStart(utteranceId: String) {
            activity.runOnUiThread { onUtteranceStart(utteranceId, activity) }
        }

        override fun onDone(utteranceId: String) {
            activity.runOnUiThread { onUtteranceDone(utteranceId, activity) }
        }


        /**
         * The single-argument overload is left empty; errors are handled in the overload that
         * carries an error code.
         */
        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String?) {
        }


        override fun onError(utteranceId: String?, errorCode: Int) {
            super.onError(utteranceId, errorCode)
            activity.runOnUiThread { onUtteranceError(activity, utteranceId, errorCode) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * textToSpeech is created before requestAudioFocus because the focus listeners call
     * resetPlaybackUi, which stops textToSpeech. The DAO assertion throws if
     * AppDatabase.getInstance returns null.
     */
    private fun init() {
        AdsHelper.showBanner(this, binding.rlAds.adContainer)
        AdsHelper.initAds(this)
        setUpToolbar()
        setClickListeners()
        loadLanguages()
        initTextToSpeech()
        requestAudioFocus()
        binding.tvTo.movementMethod = ScrollingMovementMethod()
        savedTranslationDao = AppDatabase.getInstance(this)?.savedTranslationDao()!!
    }

    private fun setUpToolbar() {
        binding.tbMain.tvToolbarTitle.visibility = View.VISIBLE
        binding.tbMain.tvToolbarTitle.text = getString(R.string.voice_translator)
        binding.tbMain.tvSave.visibility = View.VISIBLE
    }

    private fun setClickListeners() {
        binding.tbMain.ivBack.setOnClickListener(this)
        binding.tbMain.tvSave.setOnClickListener(this)
        binding.tvLangTo.setOnClickListener(this)
        binding.tvLangFrom.setOnClickListener(this)
        binding.ivCopyFrom.setOnClickListener(this)
        binding.ivCopyTo.setOnClickListener(this)
        binding.ivSpeakFrom.setOnClickListener(this)
        binding.ivSpeakTo.setOnClickListener(this)
        binding.llSpeak.setOnClickListener(this)
        binding.ivShareText.setOnClickListener(this)
        binding.ivStopFrom.setOnClickListener(this)
        binding.ivStopTo.setOnClickListener(this)
        binding.ivClearFrom.setOnClickListener(this)
        binding.lottieLoading.setOnClickListener(this)
    }

    /**
     * In edit mode the "model" extra is parsed with Gson and fills both codes, both texts and the
     * row id, and the save button reads update; otherwise the last codes chosen are read from
     * preferences with "en" as default. Labels show Locale(code).displayName, so "en" shows as
     * English under an English default locale.
     */
    private fun loadLanguages() {
        if (intent.getBooleanExtra(AppKeys.editModeKey(), false)) {
            isUpdateMode = true
            val json = intent.getStringExtra("model")
            val savedText = Gson().fromJson<SaveTranslatedTextModel>(
                json,
                object : TypeToken<SaveTranslatedTextModel>() {}.type
            )
            fromLanguage = savedText.from
            toLanguage = savedText.to
            savedTranslationId = savedText.id
            binding.edtFrom.setText(savedText.fromText)
            binding.tvTo.setText(savedText.toText)
            binding.tbMain.tvSave.text = getString(R.string.update)
        } else {
            fromLanguage = AppPref.getInstance().sharedPreferences
                .getString("LAST_SELECTED_LANGUAGE_FROM_TEXT", "en") as String

            toLanguage = AppPref.getInstance().sharedPreferences
                .getString("LAST_SELECTED_LANGUAGE_TO_TEXT", "en") as String

        }
        binding.tvLangFrom.text = Locale(fromLanguage).displayName
        binding.tvLangTo.text = Locale(toLanguage).displayName
        binding.tvFromLanguage.text = Locale(fromLanguage).displayName
        binding.tvToLanguage.text = Locale(toLanguage).displayName
    }

    /**
     * The engine initializes asynchronously and reports through onTtsInitialized; a rate of 0.8 is
     * slower than the normal 1.0.
     */
    private fun initTextToSpeech() {
        textToSpeech = TextToSpeech(this, this::onTtsInitialized, "com.google.android.tts")
        textToSpeech.setSpeechRate(0.8f)
    }


    /**
     * The progress listener is attached only on success, so after a failed init the speak icons
     * never switch to the playing state.
     */
    private fun onTtsInitialized(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setOnUtteranceProgressListener(SpeechProgressListener(this))
        } else {
            showToast(
                "Error occur while translating",
                true
            )

        }
    }

    /**
     * API 26 and up uses an AudioFocusRequest that accepts delayed gain; older versions request
     * focus on the music stream with the legacy listener.
     */
    private fun requestAudioFocus() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest =
                AudioFocusRequest
                    .Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(
                        AudioAttributes
                            .Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
                    )
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener { onAudioFocusChanged(it) }
                    .build()
            audioManager.requestAudioFocus(audioFocusRequest!!)
        } else {
            audioManager.requestAudioFocus(
                legacyFocusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }

    /**
     * The focus change value is ignored: every change, a gain included, stops speech and resets
     * both sides.
     */
    private fun onAudioFocusChanged(focusChange: Int) {
        resetPlaybackUi()
    }

    private fun onLegacyAudioFocusChanged(focusChange: Int) {
        resetPlaybackUi()
    }

    companion object {
        /**
         * Returns the matching side to idle; an id that matches neither AppKeys value changes
         * nothing.
         */
        private fun onUtteranceDone(utteranceId: String, activity: VoiceTranslatorActivity) {
            if (utteranceId == AppKeys.speakFromUtteranceId()) {
                activity.binding.ivSpeakFrom.visibility = View.VISIBLE
                activity.binding.lottieSpeakFrom.visibility = View.GONE
                activity.binding.ivStopFrom.visibility = View.GONE
            }
            if (utteranceId == AppKeys.speakToUtteranceId()) {
                activity.binding.ivSpeakTo.visibility = View.VISIBLE
                activity.binding.lottieSpeakTo.visibility = View.GONE
                activity.binding.ivStopTo.visibility = View.GONE
            }
        }

        /**
         * Shows the animation and stop button for the speaking side and resets the other side,
         * since QUEUE_FLUSH leaves only one utterance playing at a time.
         */
        private fun onUtteranceStart(utteranceId: String?, activity: VoiceTranslatorActivity) {
            if (utteranceId == AppKeys.speakFromUtteranceId()) {
                activity.binding.ivSpeakFrom.visibility = View.INVISIBLE
                activity.binding.lottieSpeakFrom.visibility = View.VISIBLE
                activity.binding.ivStopFrom.visibility = View.VISIBLE
                activity.binding.ivStopTo.visibility = View.GONE
                activity.binding.ivSpeakTo.visibility = View.VISIBLE
                activity.binding.lottieSpeakTo.visibility = View.GONE
            }
            if (utteranceId == AppKeys.speakToUtteranceId()) {
                activity.binding.lottieSpeakTo.visibility = View.VISIBLE
                activity.binding.ivSpeakTo.visibility = View.INVISIBLE
                activity.binding.ivStopTo.visibility = View.VISIBLE
                activity.binding.ivSpeakFrom.visibility = View.VISIBLE
                activity.binding.lottieSpeakFrom.visibility = View.GONE
                activity.binding.ivStopFrom.visibility = View.GONE
            }
        }

        /**
         * Always stops speech and resets the UI; the toast appears only for the two ids this
         * screen uses.
         */
        private fun onUtteranceError(
            activity: VoiceTranslatorActivity,
            utteranceId: String?,
            errorCode: Int
        ) {
            activity.binding.lottieLoading.visibility = View.GONE
            activity.resetPlaybackUi()
            if (utteranceId == AppKeys.speakFromUtteranceId() || utteranceId == AppKeys.speakToUtteranceId()) {
                activity.showTtsError(errorCode, activity.getString(R.string.speak_limit))
            }
        }


    }

    /**
     * Callers trim first, so text made only of whitespace gets the no-text message rather than a
     * copy.
     */
    private fun copyText(text: String) {
        val msg: String
        if (text.isNotEmpty()) {
            IntentHelper.copyText(this, text, "")
            msg = getString(R.string.copy_to_clip_board)
        } else {
            msg = getString(R.string.no_text_found)
        }
        showToast(msg, true)
    }


    /**
     * ERROR_INVALID_REQUEST shows the given text, which onUtteranceError passes as the speak_limit
     * string; every other code shows a generic message.
     */
    private fun showTtsError(errorCode: Int, text: String) {
        if (errorCode == TextToSpeech.ERROR_INVALID_REQUEST) {
            showToast(text, true)
        } else {
            showToast(getString(R.string.other_error), true)
        }
    }

    /**
     * Stops any speech and puts both sides in the idle state; shared by the stop buttons, focus
     * changes, onPause and utterance errors.
     */
    private fun resetPlaybackUi() {
        textToSpeech.stop()
        binding.ivSpeakFrom.visibility = View.VISIBLE
        binding.lottieSpeakFrom.visibility = View.GONE
        binding.ivSpeakTo.visibility = View.VISIBLE
        binding.lottieSpeakTo.visibility = View.GONE
        binding.ivStopFrom.visibility = View.GONE
        binding.ivStopTo.visibility = View.GONE
    }

    /**
     * Speech is stopped first, and isLanguageSupported also sets the engine language as a side
     * effect, so the check must run before speak. QUEUE_FLUSH drops anything queued, and the
     * utterance id tells the progress callbacks which side to animate.
     */
    private fun speakText(locale: Locale, isSource: Boolean) {
        textToSpeech.stop()
        if (isLanguageSupported(locale)) {
            if (isSource) {
                if (binding.edtFrom.text?.trim().toString().isNotEmpty()) {
                    val text = binding.edtFrom.text?.trim().toString()
                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, AppKeys.speakFromUtteranceId())
                } else {
                    showToast(
                        getString(R.string.no_text_found),
                        true
                    )
                }
            } else {
                if (binding.tvTo.text.toString().trim().isNotEmpty()) {
                    val text = binding.tvTo.text.trim().toString()
                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, AppKeys.speakToUtteranceId())
                } else {
                    showToast(
                        getString(R.string.no_text_found),
                        true
                    )
                }
            }
        } else {
            showToast(
                getString(R.string.this_language_not_supported),
                true
            )
        }
    }

    /**
     * Every setLanguage result other than missing data or not supported, such as LANG_AVAILABLE or
     * LANG_COUNTRY_AVAILABLE, counts as supported.
     */
    private fun isLanguageSupported(locale: Locale?): Boolean {
        val result = textToSpeech.setLanguage(locale)
        return result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED
    }

    /**
     * Each call builds a new translator client, downloads the model under default conditions if
     * needed, then translates; the client is closed once the task completes, success or failure.
     */
    private fun translate() {
        val startTime = System.currentTimeMillis()
        // The Editable itself is captured and read only after the download finishes, so edits made
        // meanwhile are what gets translated.
        val text = binding.edtFrom.text ?: return
        if (text.trim().isNotEmpty()) {
            binding.lottieLoading.visibility = View.VISIBLE
            IntentHelper.hideKeyboard(this, binding.edtFrom)
            val options = TranslatorOptions.Builder()
                .setSourceLanguage(fromLanguage)
                .setTargetLanguage(toLanguage)
                .build()
            val translator = Translation.getClient(options)
            val translationTask = translator.downloadModelIfNeeded(DownloadConditions.Builder().build())
                .onSuccessTask { translator.translate(text.toString()) }
            val callback = TranslationResultCallback(startTime, this)
            translationTask.addOnSuccessListener { translatedText ->
                callback(translatedText)
            }.addOnFailureListener { e ->
                binding.lottieLoading.visibility = View.GONE
                showToast(getString(R.string.other_error), true)
                e.printStackTrace()
            }.addOnCompleteListener { translator.close() }
        } else {
            showToast(getString(R.string.no_text_found), true)
        }
    }

    /**
     * The source code is passed as the recognition language; launching with no recognizer
     * installed throws, which is caught and shown as a generic error.
     */
    private fun startSpeechRecognition() {
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, fromLanguage)
            putExtra(RecognizerIntent.EXTRA_PROMPT, "speak")
        }
        try {
            speechLauncher.launch(speechRecognizerIntent)
        } catch (e: Exception) {
            showToast(getString(R.string.other_error), true)
            e.printStackTrace()
        }
    }


    /**
     * lottieLoading has a click listener but no branch here, so taps on the loader are caught and
     * ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }

            R.id.tvLangFrom -> {
                openLanguagePicker(fromLanguage, true)
            }

            R.id.tvLangTo -> {
                openLanguagePicker(toLanguage, false)
            }

            R.id.llSpeak -> {
                startSpeechRecognition()
            }

            R.id.ivClearFrom -> {
                binding.edtFrom.setText("")
            }

            R.id.ivCopyFrom -> {
                copyText(binding.edtFrom.text?.trim().toString())
            }

            R.id.ivCopyTo -> {
                copyText(binding.tvTo.text.trim().toString())
            }

            R.id.ivSpeakFrom -> {
                speakText(Locale(fromLanguage), true)
            }

            R.id.ivSpeakTo -> {
                speakText(Locale(toLanguage), false)
            }

            R.id.ivShareText -> {
                shareText()
            }

            R.id.ivStopTo -> {
                resetPlaybackUi()
            }

            R.id.ivStopFrom -> {
                resetPlaybackUi()
            }

            R.id.tvSave -> {
                saveTranslation()
            }
        }
    }

    /**
     * Shares the trimmed output followed by the app share text; the share intent is launched
     * directly without a chooser.
     */
    private fun shareText() {
        if (binding.tvTo.text.trim().isNotEmpty()) {
            val sharingIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(
                    Intent.EXTRA_TEXT, binding.tvTo.text.trim()
                        .toString() + " \n\n " + IntentHelper.getAppShareText(this@VoiceTranslatorActivity)
                )
            }
            saveImageLauncher.launch(sharingIntent)
        } else {
            showToast(getString(R.string.no_text_found), true)
        }
    }

    /**
     * The top match is appended after a space, so "hello" plus "world" gives "hello world", and
     * empty input gives " world"; the cursor moves to the end and translation starts.
     */
    private fun onSpeechResult(result: ActivityResult) {
        resumeCheckPending = false
        if (result.resultCode == Activity.RESULT_OK) {
            val matches: java.util.ArrayList<String>? =
                result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (matches != null) {
                val currentText = binding.edtFrom.text?.trim().toString()
                binding.edtFrom.setText("$currentText ${matches[0]}")
                binding.edtFrom.setSelection(binding.edtFrom.length())
                translate()
            }
        }
    }

    /**
     * A picked source code is saved to preferences, shown in both labels and used to translate the
     * current text again.
     */
    private fun onFromLanguageResult(result: ActivityResult) {
        resumeCheckPending = false
        if (result.resultCode == Activity.RESULT_OK) {
            val from = result.data?.getStringExtra(AppKeys.languageCodeKey())
            fromLanguage = from.toString()
            AppPref.getInstance().setValue("LAST_SELECTED_LANGUAGE_FROM_TEXT", fromLanguage)
            binding.tvLangFrom.text = Locale(from.toString()).displayName
            binding.tvFromLanguage.text = Locale(from.toString()).displayName
            translate()
        }
    }

    /**
     * Mirrors the source handler for the target code and its preference key.
     */
    private fun onToLanguageResult(result: ActivityResult) {
        resumeCheckPending = false
        if (result.resultCode == Activity.RESULT_OK) {
            val to = result.data?.getStringExtra(AppKeys.languageCodeKey())
            toLanguage = to.toString()
            AppPref.getInstance().setValue("LAST_SELECTED_LANGUAGE_TO_TEXT", toLanguage)
            binding.tvLangTo.text = Locale(to.toString()).displayName
            binding.tvToLanguage.text = Locale(to.toString()).displayName
            translate()
        }
    }

    private fun onSaveImageResult(result: ActivityResult) {
        resumeCheckPending = false
    }

    /**
     * The current code is sent as "code" so the picker can mark it.
     */
    private fun openLanguagePicker(code: String, isFrom: Boolean) {
        val intent = Intent(this, SelectLanguageActivity::class.java).apply {
            putExtra("code", code)
        }
        if (isFrom) {
            fromLanguageLauncher.launch(intent)
        } else {
            toLanguageLauncher.launch(intent)
        }
    }

    /**
     * Both sides must be non-blank. A new row stores trimmed text with id 0, then opens the saved
     * screen at tab position 2 and finishes; an update keeps the original id, stores the text
     * untrimmed, and returns RESULT_OK so the caller can refresh. Both paths stamp the current
     * time in milliseconds.
     */
    private fun saveTranslation() {
        val fromText = binding.edtFrom.text
        if (fromText != null && fromText.toString().trim().isNotEmpty() && binding.tvTo.text.toString().trim().isNotEmpty()) {
            if (!isUpdateMode) {
                savedTranslationDao.saveTranslatedText(
                    SaveTranslatedTextModel(
                        0,
                        fromText.trim().toString(),
                        binding.tvTo.text.trim().toString(),
                        fromLanguage,
                        toLanguage,
                        System.currentTimeMillis(),
                        false
                    )
                )
                val intent = Intent(this, SaveImageTranslationActivity::class.java).apply {
                    putExtra("showAds", false)
                    putExtra("pos", 2)
                }
                saveImageLauncher.launch(intent)
                finish()
                AdsHelper.showInterstitial(this)
            } else {
                savedTranslationDao.updateText(
                    SaveTranslatedTextModel(
                        savedTranslationId,
                        fromText.toString(),
                        binding.tvTo.text.toString(),
                        fromLanguage,
                        toLanguage,
                        System.currentTimeMillis(),
                        false
                    )
                )
                setResult(Activity.RESULT_OK, Intent())
                finish()
                AdsHelper.showInterstitial(this)
            }
        } else {
            showToast(getString(R.string.voice_validation_msg), true)
        }
    }


    /**
     * The interstitial is shown only when leaving a new translation, not when backing out of edit
     * mode.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        textToSpeech.stop()
        if (!isUpdateMode) {
            AdsHelper.showInterstitial(this)
        }
    }

    /**
     * Speech never continues after the screen is paused, and the icons are reset to match.
     */
    override fun onPause() {
        super.onPause()
        resetPlaybackUi()
    }

    /**
     * Shuts the engine down and releases audio focus with the same request or listener that
     * acquired it.
     */
    override fun onDestroy() {
        super.onDestroy()
        textToSpeech.shutdown()
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        } else {
            audioManager.abandonAudioFocus(legacyFocusListener)
        }
    }


    override fun onComplete() {

    }
}
