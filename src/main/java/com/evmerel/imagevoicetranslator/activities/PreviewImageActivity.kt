/*
 * Recognises text lines in an image with ML Kit, translates each line and previews the
 * translations drawn over the image, with save and share actions. In new mode the image path and
 * both language codes come from intent extras and recognition starts at once. In update mode a
 * saved SaveTranslatedImageModel arrives as JSON, and its stored lines are drawn without running
 * recognition again. recognizeText fills lstText and starts one translateText per line; the
 * translation whose count reaches lstText.size clears isBusy and renders the drawBackgroundView
 * overlay into showTranslatedIcon. lstText, isBusy and translationCounter are shared by the
 * activity-result callbacks, the coroutines and the ML Kit listeners.
 */
package com.evmerel.imagevoicetranslator.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.common.module.storage.AppPref
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.evmerel.imagevoicetranslator.R
import app.databinding.PreviewImageBinding as ActivityPreviewImageBinding
import com.evmerel.imagevoicetranslator.datalayers.database.AppDatabase
import com.evmerel.imagevoicetranslator.datalayers.model.SaveTranslatedImageModel
import com.evmerel.imagevoicetranslator.datalayers.model.TextModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import listeners.LanguageSelectListener
import utils.AdsHelper
import utils.AppKeys
import utils.FileUtils
import utils.IntentHelper
import java.io.File
import java.util.Locale
import kotlin.math.sqrt

class PreviewImageActivity : BillingBaseActivity<ActivityPreviewImageBinding>(ActivityPreviewImageBinding::inflate),
    LanguageSelectListener, View.OnClickListener {
    /**
     * Language code that picks the recognizer in getTextRecognizerInterface and is the translation
     * source; it is shown through Locale displayName.
     */
    private var fromLang = ""
    /**
     * Assigned in init; scope below is lazy and reads this job, so nothing may touch scope before
     * init has run.
     */
    private lateinit var job: Job
    private var toLang = ""
    /**
     * Number of lines translated in the current batch; translateText compares it with lstText.size
     * to detect the last one.
     */
    private var translationCounter = 0
    /**
     * Coroutines here run on Dispatchers.Default under the supervisor job, so one failing child
     * does not cancel its siblings.
     */
    private val scope by lazy { CoroutineScope(job + Dispatchers.Default) }
    /**
     * Read from the editModeKey extra; it switches loading, toolbar text, save behaviour and the
     * back result.
     */
    private var isUpdateMode = false
    /**
     * Id of the stored record that save passes to updateSavedText in update mode.
     */
    private var updateId = 0
    private var isBusy: Boolean = false
    private var imagePath = ""
    /**
     * One TextModel per recognised line, holding its text, corner points and translation; it feeds
     * the overlay, save, share and ImageTextTranslateActivity.
     */
    private val lstText = ArrayList<TextModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * In update mode the caller gets RESULT_OK with showAds true; the coroutine scope is cancelled
     * before the screen closes.
     */
    override fun onBackPressed() {
        if (isUpdateMode) {
            val data = Intent()
            data.putExtra("showAds", true)
            setResult(RESULT_OK, data)
        }
        scope.cancel()
        job.cancel()
        super.onBackPressed()
    }

    /**
     * Hands the base class this activity as the language listener; onComplete below has an empty
     * body.
     */
    override fun getCompletionListener(): LanguageSelectListener {
        return this
    }

    override fun onComplete() {

    }

    /**
     * isUpdateMode must be read before setUpToolbar and loadIntentData, since both branch on it.
     */
    private fun init() {
        AdsHelper.initAds(this)
        job = SupervisorJob()
        isUpdateMode = intent.getBooleanExtra(AppKeys.editModeKey(), false)
        setUpToolbar()
        setClickListeners()
        loadIntentData()
    }

    private fun setClickListeners() {
        binding.othersBinding.ivBack.setOnClickListener(this)
        binding.othersBinding.tvSave.setOnClickListener(this)
        binding.othersBinding.ivRotateOrShare.setOnClickListener(this)
        binding.translatingLayout.setOnClickListener(this)
        binding.originalImageView.setOnClickListener(this)
        binding.fromCard.setOnClickListener(this)
        binding.toCard.setOnClickListener(this)
        binding.translateImageTextIcon.setOnClickListener(this)
        binding.cropImageIcon.setOnClickListener(this)
    }

    private fun loadIntentData() {
        if (isUpdateMode) {
            // The saved model arrives as JSON, and its lstAllText field is itself JSON holding the
            // TextModel list.
            val model: SaveTranslatedImageModel = Gson().fromJson(
                intent.getStringExtra("model"),
                object : TypeToken<SaveTranslatedImageModel>() {}.type
            )
            fromLang = model.fromLang
            toLang = model.toLang
            imagePath = model.imagePath
            lstText.addAll(Gson().fromJson(model.lstAllText, object : TypeToken<ArrayList<TextModel>>() {}.type))
            // The stored lines must be in lstText first, because drawBackgroundView reads them to
            // draw the overlay.
            Glide.with(this).load(drawBackgroundView(BitmapFactory.decodeFile(imagePath)))
                .into(binding.showTranslatedIcon)
            updateId = model.id
        } else {
            // isBusy stays true until recognition finds no text, every translation finishes, or
            // recognition or a translation fails; save and shareImage do nothing while it is set.
            isBusy = true
            imagePath = intent.getStringExtra(AppKeys.imagePathKey()).toString()
            fromLang = intent.getStringExtra(AppKeys.fromLanguageKey()).toString()
            toLang = intent.getStringExtra(AppKeys.toLanguageKey()).toString()
            recognizeText()
        }
        // Both modes then load the thumbnail from imagePath and show the two language names.
        loadThumbnail()
        showLanguageNames()
    }

    /**
     * The close icon replaces the back arrow; in update mode the save button reads update instead.
     */
    private fun setUpToolbar() {
        binding.othersBinding.ivBack.setImageResource(R.drawable.ic_close)
        binding.othersBinding.tvSave.visibility = View.VISIBLE
        binding.othersBinding.ivRotateOrShare.visibility = View.VISIBLE
        if (isUpdateMode) {
            binding.othersBinding.tvSave.text = getString(R.string.update)
        }
    }

    /**
     * When a crop succeeds, the new file path replaces imagePath, the zoom is reset and
     * recognition runs again on the cropped image.
     */
    private val cropLauncher =
        registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { result ->
            resumeCheckPending = false
            if (result.resultCode == RESULT_OK) {
                imagePath = result.data?.getStringExtra(AppKeys.imagePathKey()).toString()
                binding.zoomLayout.resetLayout()
                binding.originalImageView.setImageResource(R.drawable.ic_remove_image_text)
                loadThumbnail()
                recognizeText()
            }
        }

    /**
     * A new source language changes the recognizer options, so the choice is stored in AppPref and
     * the whole image is recognised again.
     */
    private val fromLanguageLauncher =
        registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { result ->
            resumeCheckPending = false
            if (result.resultCode == RESULT_OK) {
                fromLang = result.data?.getStringExtra(AppKeys.languageCodeKey()).toString()
                AppPref.getInstance().setValue("LAST_SELECTED_LANGUAGE_FROM", fromLang)
                binding.fromText.text = Locale(fromLang).displayName
                binding.originalImageView.setImageResource(R.drawable.ic_remove_image_text)
                recognizeText()
            }
        }
    private val toLanguageLauncher =
        registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { result ->
            resumeCheckPending = false
            if (result.resultCode == RESULT_OK) {
                // The target language only affects translation, so the recognised lines are kept
                // and each is translated again; save and share wait until every line is done.
                isBusy = true
                translationCounter = 0
                binding.translatingLayout.visibility = View.VISIBLE
                toLang = result.data?.getStringExtra(AppKeys.languageCodeKey()).toString()
                AppPref.getInstance().setValue("LAST_SELECTED_LANGUAGE_TO", toLang)
                binding.toText.text = Locale(toLang).displayName
                binding.originalImageView.setImageResource(R.drawable.ic_remove_image_text)
                for (textModel in lstText) {
                    // Only the translations are redone; recognised text and corner points stay as
                    // they are.
                    scope.launch { translateText(textModel.text, textModel) }
                }
            }
        }
    /**
     * Returns from the share chooser only clear resumeCheckPending.
     */
    private val shareLauncher =
        registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) {
            resumeCheckPending = false
        }

    /**
     * Memory and disk caching are both skipped, so Glide reads the current file at imagePath
     * instead of a cached copy of an earlier image.
     */
    private fun loadThumbnail() {
        val options = RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        Glide.with(this).load(imagePath).apply(options).into(binding.showOriginalIcon)
    }

    /**
     * Builds a bitmap with the background's size and config, then draws the background and the
     * overlay at the origin; the overlay from drawBackgroundView has the same size, so the two
     * line up pixel for pixel.
     */
    private fun combineImages(background: Bitmap, overlay: Bitmap): Bitmap {
        val paint = Paint()
        paint.color = ContextCompat.getColor(this, R.color.white)
        val combined = Bitmap.createBitmap(background.width, background.height, background.config)
        val canvas = Canvas(combined)
        canvas.drawBitmap(background, 0f, 0f, paint)
        canvas.drawBitmap(overlay, 0f, 0f, paint)
        return combined
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.cvFrom, R.id.cvTo -> showLanguages(view!!.id)
            R.id.ivCropImage -> cropImage()
            R.id.ivTranslateImageText -> translateText()
            // Toggles the translated overlay; the icon shows ic_font while the overlay is hidden
            // and ic_remove_image_text while it is visible. With no lines, a toast is shown
            // instead.
            R.id.ivOriginalImage -> {
                if (lstText.isNotEmpty()) {
                    if (binding.showTranslatedIcon.visibility == View.VISIBLE) {
                        binding.showTranslatedIcon.visibility = View.GONE
                        binding.originalImageView.setImageResource(R.drawable.ic_font)
                    } else {
                        binding.showTranslatedIcon.visibility = View.VISIBLE
                        binding.originalImageView.setImageResource(R.drawable.ic_remove_image_text)
                    }
                } else {
                    showToast(getString(R.string.no_text_found), true)
                }
            }

            R.id.tvSave -> save()
            R.id.ivRotateOrShare -> shareImage()
        }
    }

    /**
     * Does nothing while isBusy is set. Update mode rewrites record updateId with the current
     * lines, languages and time, then finishes with showAds false. New mode needs at least one
     * line, inserts a new record and opens SaveImageTranslationActivity at position 0. Both modes
     * then call AdsHelper.showInterstitial.
     */
    private fun save() {
        if (!isBusy) {
            if (isUpdateMode) {
                val data = Intent()
                val textListJson = Gson().toJson(lstText)
                AppDatabase.getInstance(this)?.savedTranslationDao()
                    ?.updateSavedText(updateId, fromLang, toLang, System.currentTimeMillis(), textListJson)
                data.putExtra("showAds", false)
                setResult(RESULT_OK, data)
                finish()
            } else {
                if (lstText.isEmpty()) {
                    showToast(getString(R.string.no_text_found), true);return
                }
                val savedImagePath: String =
                    IntentHelper.saveBitmapToCache(this, BitmapFactory.decodeFile(imagePath), true)
                AppDatabase.getInstance(this)?.savedTranslationDao()?.saveTranslatedImage(
                    SaveTranslatedImageModel(
                        imagePath = savedImagePath,
                        lstAllText = Gson().toJson(lstText),
                        fromLang = fromLang,
                        toLang = toLang,
                        date = System.currentTimeMillis()
                    )
                )
                val intent = Intent(this, SaveImageTranslationActivity::class.java)
                intent.putExtra("showAds", false)
                intent.putExtra("pos", 0)
                startActivity(intent)
            }
            AdsHelper.showInterstitial(this)
        }
    }

    /**
     * The source picker is flagged with fromSettingKey and the current code. The target picker is
     * refused when no lines exist, because its result only retranslates existing lines.
     */
    private fun showLanguages(id: Int) {
        if (id == R.id.cvFrom) {
            val intent = Intent(this, SelectLanguageActivity::class.java)
            intent.putExtra(AppKeys.fromSettingKey(), true)
            intent.putExtra("code", fromLang)
            fromLanguageLauncher.launch(intent)
        } else {
            if (lstText.isEmpty()) {
                showToast(getString(R.string.no_text_found), true); return
            }
            val intent = Intent(this, SelectLanguageActivity::class.java)
            intent.putExtra("code", toLang)
            toLanguageLauncher.launch(intent)
        }
    }

    /**
     * Passes the current lines as JSON, with both language codes, to ImageTextTranslateActivity;
     * with no lines it shows a toast.
     */
    private fun translateText() {
        if (lstText.isNotEmpty()) {
            val intent = Intent(this, ImageTextTranslateActivity::class.java)
            intent.putExtra(AppKeys.fromLanguageKey(), fromLang)
            intent.putExtra(AppKeys.toLanguageKey(), toLang)
            intent.putExtra("list", Gson().toJson(lstText))
            startActivity(intent)
        } else {
            showToast(getString(R.string.no_text_found), true)
        }
    }

    /**
     * Busy state, counter reset and the progress layout are set before the coroutine starts, so
     * save and share are blocked at once.
     */
    private fun recognizeText() {
        isBusy = true
        translationCounter = 0
        binding.translatingLayout.visibility = View.VISIBLE
        scope.launch {
            // The previous lines are cleared inside the coroutine, just before the new recognition
            // runs.
            lstText.clear()
            val recognizer = TextRecognition.getClient(getTextRecognizerInterface(fromLang))
            // The bitmap is decoded straight from imagePath and processed with rotation 0.
            val recognitionResult = recognizer.process(BitmapFactory.decodeFile(imagePath), 0)
            recognitionResult.addOnSuccessListener { text: Text ->
                val resultText = text.text
                if (resultText.isNotEmpty()) {
                    for (block in text.textBlocks) {
                        for (line in block.lines) {
                            val cornerPoints = line.cornerPoints
                            // Lines without corner points are skipped, because drawBackgroundView
                            // needs four corners for each line.
                            if (cornerPoints != null) {
                                lstText.add(TextModel(line.text, cornerPoints, ""))
                            }
                        }
                    }
                    // Text can be found while every line lacks corner points, leaving the list
                    // empty; that case is handled like finding no text.
                    if (lstText.isNotEmpty()) {
                        for (textModel in lstText) {
                            // Translations started from recognition run on lifecycleScope with
                            // Dispatchers.Default, not on scope.
                            lifecycleScope.launch(Dispatchers.Default) { translateText(textModel.text, textModel) }
                        }
                    } else {
                        isBusy = false
                        runOnUiThread {
                            binding.translatingLayout.visibility = View.GONE
                            binding.showTranslatedIcon.visibility = View.GONE
                        }
                        showToast(getString(R.string.no_text_found), true)
                    }
                } else {
                    isBusy = false
                    runOnUiThread {
                        binding.translatingLayout.visibility = View.GONE
                        binding.showTranslatedIcon.visibility = View.GONE
                    }
                    showToast(getString(R.string.no_text_found), true)
                }
            }.addOnFailureListener { e -> onError(e) }
        }
    }


    /**
     * Builds a translator for the current fromLang and toLang, downloads its model if needed under
     * default conditions, then stores the result in textModel.translatedText. With three lines,
     * the third success takes the counter to 3, which equals lstText.size, so the counter resets,
     * busy clears and the overlay is rendered. A failure in the download or in the translation
     * goes to onError.
     */
    private fun translateText(sourceText: String, textModel: TextModel) {
        val options =
            TranslatorOptions.Builder().setSourceLanguage(fromLang).setTargetLanguage(toLang).build()
        val translator = Translation.getClient(options)
        val conditions = DownloadConditions.Builder().build()
        translator.downloadModelIfNeeded(conditions).addOnSuccessListener {
            translator.translate(sourceText).addOnSuccessListener { text: String ->
                textModel.translatedText = text
                translationCounter++
                if (translationCounter == lstText.size) {
                    translationCounter = 0
                    isBusy = false
                    // View changes and the Glide load run on the UI thread; the overlay is drawn
                    // from the freshly decoded image and the lines' current translations.
                    runOnUiThread {
                        binding.translatingLayout.visibility = View.GONE
                        binding.showTranslatedIcon.visibility = View.VISIBLE
                        Glide.with(applicationContext).load(drawBackgroundView(BitmapFactory.decodeFile(imagePath)))
                            .into(binding.showTranslatedIcon)
                    }
                }
            }.addOnFailureListener { e -> onError(e) }
        }.addOnFailureListener { e -> onError(e) }
    }

    private fun onError(e: Exception) {
        // Any recognition or translation failure clears the whole list, so save, share and target
        // language selection then report that no text was found.
        lstText.clear()
        isBusy = false
        binding.translatingLayout.visibility = View.GONE
        // No message is shown to the user here; only the stack trace is printed.
        e.printStackTrace()
    }

    private fun cropImage() {
        // The crop screen gets the current path, and its result is handled by cropLauncher.
        val intent = Intent(this, CropImageActivity::class.java)
        intent.putExtra(AppKeys.imagePathKey(), imagePath)
        cropLauncher.launch(intent)
    }

    /**
     * Names come from Locale(code).displayName in the device's default locale, so "ja" appears as
     * "Japanese" on an English device.
     */
    private fun showLanguageNames() {
        binding.fromText.text = Locale(fromLang).displayName
        binding.toText.text = Locale(toLang).displayName
    }

    /**
     * Returns a separate bitmap the size and config of the source image, filled with black60 and
     * carrying each line's translation in white; the source bitmap is only measured, not drawn
     * into.
     */
    private fun drawBackgroundView(bitmap: Bitmap): Bitmap {
        val paint = Paint()
        paint.color = ContextCompat.getColor(this, R.color.black60)
        val overlay = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)

        val canvas = Canvas(overlay)
        canvas.drawRect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), paint)
        if (lstText.isNotEmpty()) {
            for (line in lstText) {
                // The path follows corners 0, 1, 2, 3 and closes, so text drawn on it starts at
                // corner 0 and runs along the edge toward corner 1, following the line's tilt.
                val path = Path()
                path.moveTo(line.arrPoints[0].x.toFloat(), line.arrPoints[0].y.toFloat())
                path.lineTo(line.arrPoints[1].x.toFloat(), line.arrPoints[1].y.toFloat())
                path.lineTo(line.arrPoints[2].x.toFloat(), line.arrPoints[2].y.toFloat())
                path.lineTo(line.arrPoints[3].x.toFloat(), line.arrPoints[3].y.toFloat())
                path.close()
                val textPaint = Paint()
                textPaint.color = ContextCompat.getColor(this, R.color.white)
                // lineHeight is the length of the edge from corner 0 to corner 3, used as the
                // starting font size; lineWidth is the length from corner 0 to corner 1, the width
                // the text must fit. For corners (0,0), (100,0), (100,20), (0,20), lineHeight is 20
                // and lineWidth is 100.
                val lineHeight: Float = sqrt(
                    ((line.arrPoints[3].x - line.arrPoints[0].x) * (line.arrPoints[3].x - line.arrPoints[0].x) + (line.arrPoints[3].y - line.arrPoints[0].y) * (line.arrPoints[3].y - line.arrPoints[0].y)).toFloat()
                )
                val lineWidth: Float = sqrt(
                    ((line.arrPoints[1].x - line.arrPoints[0].x) * (line.arrPoints[1].x - line.arrPoints[0].x) + (line.arrPoints[1].y - line.arrPoints[0].y) * (line.arrPoints[1].y - line.arrPoints[0].y)).toFloat()
                )
                // The loop drops the size by one until the measured width is no longer above
                // lineWidth. With a 20 px start and text measuring 130 px against a width of 100,
                // it steps down until the measurement is 100 or less.
                var fontSize: Float = lineHeight
                textPaint.textSize = fontSize
                var size: Float = textPaint.measureText(line.translatedText)
                // Shrink the font until the translated text fits the line's width
                while (size > lineWidth) {
                    fontSize -= 1f
                    textPaint.textSize = fontSize
                    size = textPaint.measureText(line.translatedText)
                }
                // An hOffset of 0 starts the text at corner 0, and a vOffset of fontSize moves the
                // baseline one font size below the top edge, so the glyphs sit inside the line's
                // box.
                canvas.drawTextOnPath(line.translatedText, path, 0f, fontSize, textPaint)
            }
        }
        return overlay
    }

    /**
     * Does nothing while isBusy is set. With the overlay visible, the original and overlay are
     * merged, saved to cache and that file is shared; otherwise the original image file is shared.
     * With no lines, a toast is shown instead.
     */
    private fun shareImage() {
        if (!isBusy) {
            if (lstText.isNotEmpty()) {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                // The wildcard MIME type lets the chooser list any app that accepts a stream.
                sharingIntent.type = "*/*"
                val fileUri: Uri?
                if (binding.showTranslatedIcon.visibility == View.VISIBLE) {
                    val originalBitmap = BitmapFactory.decodeFile(imagePath)
                    val translatedOverlay = drawBackgroundView(originalBitmap)
                    val combinedBitmap = combineImages(originalBitmap, translatedOverlay)
                    val path: String? = IntentHelper.saveBitmapToCache(this, combinedBitmap, false)
                    fileUri = FileUtils.getUri(File(path), this)
                } else {
                    fileUri = FileUtils.getUri(File(imagePath), this)
                }
                sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                shareLauncher.launch(Intent.createChooser(sharingIntent, getString(R.string.share)))
            } else {
                showToast(getString(R.string.no_text_found), true);return
            }
        }
    }

    /**
     * Maps a language code to an ML Kit script recognizer: "zh", "ja" and "ko" get their own, "hi"
     * and "mr" share Devanagari, and any other code such as "fr" gets the Latin recognizer.
     */
    private fun getTextRecognizerInterface(code: String): TextRecognizerOptionsInterface {
        return when (code) {
            "zh" -> ChineseTextRecognizerOptions.Builder().build()
            "ja" -> JapaneseTextRecognizerOptions.Builder().build()
            "ko" -> KoreanTextRecognizerOptions.Builder().build()
            "hi", "mr" -> DevanagariTextRecognizerOptions.Builder().build()
            else -> TextRecognizerOptions.Builder().build()
        }
    }
}
