/*
 * Translates typed text between two chosen languages with ML Kit on the device, reads either side
 * aloud with TextToSpeech, and copies, shares or saves the result through a DAO. onCreate runs
 * init, which loads the language pair (from a JSON "model" extra in edit mode, otherwise from the
 * last-used preferences), starts the speech engine, requests audio focus and gets the DAO. Taps go
 * through one onClick, and language picks come back through two result launchers that store the
 * chosen code. Speech progress is shown by swapping icons, driven by SpeechProgressListener
 * callbacks keyed on two utterance ids and reset by stopSpeaking on pause, focus change or error.
 * onDestroy shuts the engine down and abandons the same focus request.
 */
package com.evmerel.imagevoicetranslator.activities

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.databinding.TextTranslateBinding as ActivityTextTranslateBinding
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
 * Screen built on BillingBaseActivity with the text-translate binding, acting as its own click
 * listener and as the LanguageSelectListener handed back by getCompletionListener.
 */
class TextTranslateActivity : BillingBaseActivity<ActivityTextTranslateBinding>(ActivityTextTranslateBinding::inflate),
    LanguageSelectListener, View.OnClickListener {

    /**
     * Language codes for each side, fed both to TranslatorOptions and to Locale for display names;
     * set by loadState and by the result launchers.
     */
    private var fromLanguage = "";
    private  var toLang = "";

    private lateinit var textToSpeech: TextToSpeech
    private lateinit var savedTranslationDao : SavedTranslationDao
    /**
     * Set only by loadState in edit mode; it switches saveTranslation from insert to update and
     * stops onBackPressed from showing an interstitial.
     */
    private var isUpdateMode = false
    private var savedTranslationId = 0
    /**
     * Kept so onDestroy can abandon the same request object that requestAudioFocus registered on
     * Android O and later.
     */
    private var focusRequest: AudioFocusRequest? = null
    /**
     * Shared by the legacy request and abandon calls, which must receive the same listener
     * instance.
     */
    private val legacyFocusListener = AudioManager.OnAudioFocusChangeListener { stopSpeaking() }


    /**
     * Halts the engine and returns both panels to idle: speak icons shown, animations and stop
     * icons hidden.
     */
    private fun stopSpeaking(){
        textToSpeech.stop()
        binding.apply {
            speakFromIcon.visibility = View.VISIBLE
            speakFromAnimation.visibility = View.GONE
            speakToIcon.visibility = View.VISIBLE
            speakToAnimation.visibility = View.GONE
            stopFromIcon.visibility = View.GONE
            stopToIcon.visibility = View.GONE
        }
    }



    /**
     * setLanguage also switches the engine to this locale, so a passing check leaves the engine
     * ready for the speak call that follows.
     */
    private fun isLanguageSupported(locale: Locale): Boolean {
        val result = textToSpeech.setLanguage(locale)
        return result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED
    }

    /**
     * loadState runs before initTextToSpeech and the DAO lookup, so it must not touch either;
     * textToSpeech must exist before any speak or stop call.
     */
    private fun init() {

        AdsHelper.showBanner(this, binding.rlAds.adContainer)
        AdsHelper.loadInterstitial(this)
        setUpToolbar()
        setClickListeners()
        loadState()
        initTextToSpeech()
        requestAudioFocus()
        binding.tvTo.movementMethod = ScrollingMovementMethod()
        binding.fromEditText.movementMethod = ScrollingMovementMethod()
        savedTranslationDao = AppDatabase.getInstance(this)?.savedTranslationDao()!!

    }

    /**
     * Only ERROR_INVALID_REQUEST shows the caller's message; every other code shows the generic
     * other_error text.
     */
    private fun showTtsError(errorCode: Int, message:String){
        if (errorCode == TextToSpeech.ERROR_INVALID_REQUEST) {
            showToast(message, true)
        } else {
            showToast(getString(R.string.other_error), true)
        }
    }
    /**
     * The resume-check flag is reset on every return, even a cancelled one. The chosen language is
     * only read and stored when the result is RESULT_OK.
     */
    private val fromLanguageLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        BillingBaseActivity.resumeCheckPending = false
        // The code is saved under the same preference key loadState reads, so the next fresh
        // launch starts from this choice; if the extra is absent, toString on null yields the text
        // "null".
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            fromLanguage = data?.getStringExtra(AppKeys.languageCodeKey()).toString()
            AppPref.getInstance().setValue("LAST_SELECTED_LANGUAGE_FROM_TEXT", fromLanguage)
            binding.fromLangText.text = Locale(data?.getStringExtra(AppKeys.languageCodeKey()).toString()).displayName
            binding.fromLanguageText.text = Locale(data?.getStringExtra(AppKeys.languageCodeKey()).toString()).displayName


        }
    }
    private val toLanguageLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        BillingBaseActivity.resumeCheckPending = false
        // Mirrors the source launcher for the target side, using the key loadState reads for
        // toLang.
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            toLang = data?.getStringExtra(AppKeys.languageCodeKey()).toString()
            AppPref.getInstance().setValue("LAST_SELECTED_LANGUAGE_TO_TEXT", toLang)
            binding.toLangText.text = Locale(data?.getStringExtra(AppKeys.languageCodeKey()).toString()).displayName
            binding.toLanguageText.text = Locale(data?.getStringExtra(AppKeys.languageCodeKey()).toString()).displayName


        }
    }

    /**
     * The current code goes along as the "code" extra, and the launcher chosen here decides which
     * side the returned code is written to.
     */
    private fun openLanguageSelector(code: String, isFrom: Boolean) {
        val intent = Intent(this, SelectLanguageActivity::class.java)
        intent.putExtra("code", code)
        val launcher = if (isFrom) fromLanguageLauncher else toLanguageLauncher
        launcher.launch(intent)
    }

    /**
     * Every listed view routes to the single onClick below, which dispatches by view id.
     */
    private fun setClickListeners() = with(binding) {
        othersBar.ivBack.setOnClickListener(this@TextTranslateActivity)
        othersBar.tvSave.setOnClickListener(this@TextTranslateActivity)
        toLangText.setOnClickListener(this@TextTranslateActivity)
        fromLangText.setOnClickListener(this@TextTranslateActivity)
        ivCopyFrom.setOnClickListener(this@TextTranslateActivity)
        ivCopyTo.setOnClickListener(this@TextTranslateActivity)
        speakFromIcon.setOnClickListener(this@TextTranslateActivity)
        speakToIcon.setOnClickListener(this@TextTranslateActivity)
        tvTranslate.setOnClickListener(this@TextTranslateActivity)
        ivShareText.setOnClickListener(this@TextTranslateActivity)
        stopFromIcon.setOnClickListener(this@TextTranslateActivity)
        stopToIcon.setOnClickListener(this@TextTranslateActivity)
        translatingLayout.setOnClickListener(this@TextTranslateActivity)
    }

    /**
     * A null view matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCopyTo -> copyToClipboard(binding.tvTo.text.trim().toString())
            R.id.ivCopyFrom -> copyToClipboard(binding.fromEditText.text?.trim().toString())
            R.id.ivSpeakTo -> speakText(Locale(toLang), false)
            R.id.ivSpeakFrom -> speakText(Locale(fromLanguage), true)
            R.id.ivStopTo  -> stopSpeaking()
            R.id.ivStopFrom  -> stopSpeaking()
            R.id.tvLangFrom -> openLanguageSelector(fromLanguage, true)
            R.id.tvLangTo -> openLanguageSelector(toLang, false)
            R.id.tvTranslate -> translateInput()
            R.id.tvSave -> saveTranslation()
            R.id.ivShareText -> shareTranslatedText()
            R.id.ivBack -> onBackPressed()
        }
    }

    override fun onComplete() {

    }

    private fun copyToClipboard(text: String) {
        val msg = if (text.isNotEmpty()){
            IntentHelper.copyText(
                this,
                text,
                ""
            )
            getString(R.string.copy_to_clip_board)
        }else
            getString(R.string.no_text_found)
        showToast(msg, true)
    }

    private fun speakText(locale:Locale ,isFrom: Boolean) {
        val text: String
        // Stopping first ends any utterance still playing before the locale is switched.
        textToSpeech.stop()
        if (isLanguageSupported(locale)) {
            if (isFrom) {
                text = binding.fromEditText.text?.trim().toString()
                if (text.isEmpty()) {
                    showToast(getString(R.string.no_text_found), true)
                    return
                }
                // QUEUE_FLUSH drops anything queued; the utterance id tells SpeechProgressListener
                // which panel to animate.
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, AppKeys.speakFromUtteranceId())
            } else {
                text = binding.tvTo.text.toString().trim()
                if (text.isEmpty()) {
                    showToast(getString(R.string.no_text_found), true)
                    return
                }
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, AppKeys.speakToUtteranceId())
            }
        }else{
            showToast(getString(R.string.this_language_not_supported), true)
        }
    }

    private fun translateInput(){
        // Taken before the request so processTranslation can measure how long the translating
        // indicator has been shown.
        val startTime = System.currentTimeMillis()
        val input=binding.fromEditText.text
        // A null editable does nothing, with no toast; only blank text gets the no_text_found
        // message.
        if (input != null) {
            if(input.trim().isNotEmpty()) {
                binding.translatingLayout.visibility = View.VISIBLE
                IntentHelper.hideKeyboard(this, binding.fromEditText)
                val options = TranslatorOptions.Builder()
                    .setSourceLanguage(fromLanguage)
                    .setTargetLanguage(toLang)
                    .build()
                // A new client is made per request; the complete listener closes it after either
                // success or failure.
                val translator = Translation.getClient(options)
                // The start time is taken before the request so processTranslation can measure how
                // long the indicator has been shown. A missing model is downloaded first.
                translator.downloadModelIfNeeded(DownloadConditions.Builder().build())
                    .onSuccessTask { translator.translate(input.toString()) }
                    .addOnSuccessListener {
                        processTranslation(startTime, it)
                    }
                    .addOnFailureListener { exception ->
                        binding.translatingLayout.visibility = View.GONE
                        showToast(getString(R.string.other_error), true)
                        exception.printStackTrace()
                    }
                    .addOnCompleteListener { translator.close() }
            }else{
                showToast(getString(R.string.no_text_found), true)
            }
        }
    }

    // Keeps the translating indicator on screen for at least one second
    private fun processTranslation(startTime: Long, text: String) {
        // Example: a result arriving after 300 ms is posted for a further full 1000 ms, so it
        // appears at about 1300 ms; one arriving after 1500 ms is shown at once.
        if (System.currentTimeMillis() - startTime < 1000L) {
            val showResult = Runnable {
                binding.translatingLayout.visibility = View.GONE
                setText(text)
            }
            // Posting to the main looper keeps the view updates on the UI thread.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(showResult, 1000L)
        } else {
            binding.translatingLayout.visibility = View.GONE
            setText(text)
        }
    }

    private fun setText(translation: String){
        binding.tvTo.text=""
        binding.tvTo.text=translation
    }

    private fun setUpToolbar() {
        binding.othersBar.tvToolbarTitle.visibility= View.VISIBLE
        binding.othersBar.tvToolbarTitle.text=getString(R.string.text_translate)
        binding.othersBar.tvSave.visibility = View.VISIBLE
    }

    /**
     * Returning from the share sheet or the saved list only resets the resume-check flag.
     */
    private val shareLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        BillingBaseActivity.resumeCheckPending = false
    }

    private fun requestAudioFocus() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // AudioFocusRequest exists only from Android O, so older versions fall back to the
        // stream-based call with legacyFocusListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest=
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
                    )
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener {
                        // Runs on every focus change it receives, gain or loss, and always stops
                        // speech and resets the icons.
                        stopSpeaking()
                    }
                    .build()
            audioManager.requestAudioFocus(focusRequest!!)
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(legacyFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    private fun saveTranslation() {
        val fromText=binding.fromEditText.text
        val toText=binding.tvTo.text.toString().trim()
        // Saving needs non-blank source text and non-blank translation; otherwise a toast is shown
        // and nothing is written.
        if(fromText == null||fromText.trim().isEmpty()||toText.isEmpty()){
            showToast(getString(R.string.all_fields_are_required_to_save_text), true)
            return
        }
        if(!isUpdateMode){
            val translation = SaveTranslatedTextModel(
                fromText = fromText.trim().toString(),
                toText = toText,
                from = fromLanguage,
                to = toLang,
                date = System.currentTimeMillis(),
                isTextTranslator = true
            )

            // New records store the trimmed source text, the current language pair and the current
            // time, flagged as a text translation.
            savedTranslationDao.saveTranslatedText(
                translation
            )
            // Opens SaveImageTranslationActivity with "showAds" false and "pos" 1, then finishes
            // so this screen does not stay under it.
            val intent = Intent(this, SaveImageTranslationActivity::class.java)
            intent.putExtra("showAds",false)
            intent.putExtra("pos",1)
            shareLauncher.launch(intent)
            finish()
            AdsHelper.showInterstitial(this)
        }else{
            // Update carries savedTranslationId from loadState, and unlike insert it writes the
            // field texts untrimmed.
            val translation = SaveTranslatedTextModel(
                savedTranslationId,
                fromText.toString(),
                binding.tvTo.text.toString(),
                fromLanguage,
                toLang,
                System.currentTimeMillis(),
                true
            )
            savedTranslationDao.updateText(
                translation
            )
            // RESULT_OK with an empty intent tells the caller the record changed before this
            // screen closes.
            setResult(RESULT_OK, Intent())
            finish()
            AdsHelper.showInterstitial(this)

        }

    }

    private fun loadState(){

        when{
            // Edit mode is chosen only when the boolean extra is true; any other launch takes the
            // preferences branch.
            intent.getBooleanExtra(AppKeys.editModeKey(),false) ->
            {
                isUpdateMode = true
                // Gson parses the "model" extra as JSON into the saved record, whose id, languages
                // and both texts fill this screen.
                val model = Gson().fromJson<SaveTranslatedTextModel>(
                    intent.getStringExtra("model"),
                    object : TypeToken<SaveTranslatedTextModel>() {}.type
                )
                fromLanguage = model.from
                toLang = model.to
                savedTranslationId = model.id
                binding.fromEditText.setText(model.fromText)
                binding.tvTo.setText(model.toText)
                binding.othersBar.tvSave.text = getString(R.string.update)
            }
            else -> {
                // Both sides default to "en" when no choice has been stored yet.
                fromLanguage = AppPref.getInstance().sharedPreferences.getString("LAST_SELECTED_LANGUAGE_FROM_TEXT", "en") as String
                toLang = AppPref.getInstance().sharedPreferences.getString("LAST_SELECTED_LANGUAGE_TO_TEXT", "en") as String
            }
        }

        // Example: a code of "fr" shows as French in an English default locale; both label pairs
        // get the same names.
        binding.fromLangText.text = Locale(fromLanguage).displayName
        binding.toLangText.text = Locale(toLang).displayName

        binding.fromLanguageText.text = Locale(fromLanguage).displayName
        binding.toLanguageText.text = Locale(toLang).displayName
    }

    private fun initTextToSpeech() {

        // Asks for the engine with package "com.google.android.tts"; the listener below reports
        // the result asynchronously.
        textToSpeech =  TextToSpeech(this,
            { status ->
                if (status == TextToSpeech.SUCCESS) {
                    // The progress listener is attached only when the engine starts; on failure
                    // only a toast is shown, so icons will not animate.
                    textToSpeech.setOnUtteranceProgressListener(SpeechProgressListener(this))
                } else {
                    showToast("Error occur while translating",true)
                }
            },
            "com.google.android.tts"
            )
        // 0.8 sets speech to eight tenths of the normal rate.
        textToSpeech.setSpeechRate(0.8f)
    }

    /**
     * Holds the activity to reach its binding and helpers; each callback checks the utterance id
     * to know which panel it concerns.
     */
    class SpeechProgressListener( private val activity: TextTranslateActivity) : UtteranceProgressListener() {
        override fun onDone(utteranceId: String) {
            // Progress callbacks arrive off the main thread, so every view change is posted with
            // runOnUiThread.
            activity.runOnUiThread {
                if (utteranceId == AppKeys.speakFromUtteranceId()) {
                    activity.binding.apply {
                        speakFromIcon.visibility = View.VISIBLE
                        speakFromAnimation.visibility = View.GONE
                        stopFromIcon.visibility = View.GONE
                    }
                }
                if (utteranceId == AppKeys.speakToUtteranceId()) {
                    activity.binding.apply {
                        speakToAnimation.visibility = View.GONE
                        speakToIcon.visibility = View.VISIBLE
                        stopToIcon.visibility = View.GONE
                    }
                }
            }
        }
        override fun onError(utteranceId: String?) {

        }
        override fun onError(utteranceId: String?, errorCode: Int) {
            // Error handling always hides the translating layout and calls stopSpeaking, whatever
            // the id.
            super.onError(utteranceId, errorCode)
            activity.runOnUiThread {
                activity.binding.translatingLayout.visibility =View.GONE
                activity.stopSpeaking()
                // Only this screen's own utterance ids produce a toast. Any error still hides the
                // translating layout and returns both panels to idle.
                if (utteranceId == AppKeys.speakFromUtteranceId() || utteranceId == AppKeys.speakToUtteranceId()) {
                    activity.showTtsError(errorCode,activity.getString(R.string.speak_limit))
                }
            }
        }
        override fun onStart(utteranceId: String) {

            activity.runOnUiThread {
                if (utteranceId == AppKeys.speakFromUtteranceId()) {
                    activity.binding.apply {
                        // INVISIBLE keeps the icon's space so the animation takes its place
                        // without shifting the layout; the other side is reset at the same time.
                        speakFromIcon.visibility = View.INVISIBLE
                        speakFromAnimation.visibility = View.VISIBLE
                        speakToIcon.visibility = View.VISIBLE
                        speakToAnimation.visibility = View.GONE
                        stopFromIcon.visibility = View.VISIBLE
                        stopToIcon.visibility = View.GONE
                    }
                }
                if (utteranceId == AppKeys.speakToUtteranceId()) {
                    activity.binding.apply {
                        // The mirror case for the target side also resets the source panel, so
                        // only one side ever shows as speaking.
                        speakFromIcon.visibility = View.VISIBLE
                        speakFromAnimation.visibility = View.GONE
                        speakToIcon.visibility = View.INVISIBLE
                        speakToAnimation.visibility = View.VISIBLE
                        stopToIcon.visibility = View.VISIBLE
                        stopFromIcon.visibility = View.GONE

                    }
                }
            }
        }
    }

    private fun shareTranslatedText() {
        if(binding.tvTo.text.trim().isNotEmpty()) {
            val shareIntent =
                Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    // Example: a translation of "Hola" is sent as "Hola \n\n " followed by the app
                    // share text.
                    putExtra(
                        Intent.EXTRA_TEXT,
                        binding.tvTo.text.trim()
                            .toString() + " \n\n " + IntentHelper.getAppShareText(this@TextTranslateActivity)
                    )
                }
            // Launched through shareLauncher so that returning from the share sheet resets the
            // resume-check flag.
            shareLauncher.launch(shareIntent)
        }else{
            showToast(getString(R.string.no_text_found), true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Returns this screen, whose onComplete body is empty.
     */
    override fun getCompletionListener(): LanguageSelectListener = this

    override fun onBackPressed() {
        // Speech is stopped after super; the interstitial is shown only for new translations, not
        // edits.
        super.onBackPressed()
        textToSpeech.stop()
        if (!isUpdateMode) {
            AdsHelper.showInterstitial(this)
        }
    }

    override fun onPause() {
        super.onPause()

        // Pausing halts speech and resets both panels, so nothing plays while the screen is
        // hidden.
        stopSpeaking()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shutdown releases the engine; focus is then abandoned with the same request or listener
        // used when it was requested.
        textToSpeech.shutdown()
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(legacyFocusListener)
        }
    }

}
