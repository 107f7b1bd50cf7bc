/*
 * Robolectric tests of the preview screen, which reads text lines from a photo, translates them
 * and draws them over it, and of the image text screen it opens. The tests draw a photo with known
 * lines, open the preview from en, and wait until the translating layer is hidden before checking
 * anything. The translator seen here returns each line reversed with a [from→to] tag, so the
 * expected strings show which language pair produced them. Each test gets a new database, and
 * downloaded models other than English are removed afterwards.
 */
package com.evmerel.imagevoicetranslator

import android.app.Activity.RESULT_OK
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.*
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import com.common.module.storage.AppPref
import com.evmerel.imagevoicetranslator.activities.*
import com.evmerel.imagevoicetranslator.datalayers.database.AppDatabase
import com.evmerel.imagevoicetranslator.datalayers.model.TextModel
import com.google.gson.Gson
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import utils.AppKeys
import java.io.File
import java.util.Locale

// Image preview, overlay, save/share/edit and the image text screen.
@RunWith(RobolectricTestRunner::class)
class PreviewImageTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Two lines, drawn at baselines 180 and 330 of the test photo.
     */
    private val two = arrayOf("HELLO WORLD", "GOOD MORNING")
    private fun dao() = AppDatabase.getInstance(app)!!.savedTranslationDao()
    private fun photo(vararg lines: String) = imageWithText(File(app.cacheDir, "photo.jpg"), *lines)
    /**
     * Asserts that the latest toast is the no-text message.
     */
    private fun noText() = assertEquals(app.getString(R.string.no_text_found), ShadowToast.getTextOfLatestToast())

    /**
     * Clears the database singleton by reflection, so each test opens a database for its own
     * application and starts with no saved rows.
     */
    @Before fun freshDatabase() = AppDatabase::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }
    /**
     * Also clears camera.frame, which the captured-photo test sets.
     */
    @After fun reset() = RemoteModelManager.getInstance().run { // models the translations "downloaded"
        System.clearProperty("camera.frame")
        // Every downloaded translation model except English is deleted, so each test starts from
        // the same models.
        getDownloadedModels(TranslateRemoteModel::class.java).result.filter { it.language != "en" }.forEach { deleteDownloadedModel(it) }
    }

    private fun preview(i: Intent) = Robolectric.buildActivity(PreviewImageActivity::class.java, i).setup().get().also { it.settled() }
    /**
     * waitFor polls up to 750 times with 20 ms sleeps, about 15 s, then fails if the layer is
     * still shown.
     */
    private fun PreviewImageActivity.settled() = waitFor { binding.translatingLayout.visibility == GONE }
    /**
     * The source is always en; the target defaults to fr.
     */
    private fun open(file: File, to: String = "fr") = preview(Intent(app, PreviewImageActivity::class.java)
        .putExtra(AppKeys.imagePathKey(), file.path).putExtra(AppKeys.fromLanguageKey(), "en").putExtra(AppKeys.toLanguageKey(), to))

    // The text button's intent (lines and translations as JSON).
    private fun PreviewImageActivity.textScreen() = click(binding.translateImageTextIcon).let { shadowOf(this).nextStartedActivity }
    /**
     * Parses the "list" extra of the text screen's intent; each call clicks the text button again.
     */
    private fun PreviewImageActivity.lines() = Gson().fromJson(textScreen().getStringExtra("list"), Array<TextModel>::class.java).toList()

    @Test fun capturedPhotoIsReadTranslatedAndOverlaid() {
        AppPref.getInstance().setValue("LAST_SELECTED_LANGUAGE_TO", "fr")
        // The camera captures the two-line photo, so the preview reads real text through the whole
        // camera path.
        System.setProperty("camera.frame", photo(*two).path)
        val cam = openCameraFromHome()
        click(cam.binding.ivCameraCapture)
        val p = preview(shadowOf(cam).nextStartedActivityForResult.intent)
        val lines = p.lines()
        assertEquals(two.toList(), lines.map { it.text })
        assertEquals(listOf("[en→fr] OLLEH DLROW", "[en→fr] DOOG GNINROM"), lines.map { it.translatedText })
        // The overlay is drawn after the lines settle, so the test waits for its drawable.
        waitFor { p.binding.showTranslatedIcon.drawable != null }
        val px = (p.binding.showTranslatedIcon.drawable as BitmapDrawable).bitmap.run { IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) } }
        // The overlay must hold both near-opaque light pixels (alpha above 230, red above 200) and
        // semi-transparent ones (alpha 100–200).
        assertTrue(px.any { Color.alpha(it) > 230 && Color.red(it) > 200 } && px.any { Color.alpha(it) in 100..200 })
    }

    @Test fun overlayToggleAndShareSendImageWithOrWithoutOverlay() = open(photo(*two)).run {
        // Taps share and decodes the image sent, which the chooser's inner intent carries as
        // EXTRA_STREAM.
        fun shared(): Bitmap {
            click(binding.othersBinding.ivRotateOrShare)
            val uri = shadowOf(this).nextStartedActivityForResult.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            return app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        }
        // Pixel (980, 420) is white in the photo, near its bottom-right corner; red under 150
        // means the overlay was drawn into the shared image.
        assertTrue(Color.red(shared().getPixel(980, 420)) < 150)
        // Tapping the original image hides the overlay, so the shared image is then the plain
        // white photo at that pixel.
        click(binding.originalImageView)
        assertEquals(GONE, binding.showTranslatedIcon.visibility)
        assertTrue(Color.red(shared().getPixel(980, 420)) > 240)
    }

    @Test fun saveStoresCopyLinesAndLanguagesThenOpensImageTab() {
        val file = photo(*two)
        val p = open(file).apply { click(binding.othersBinding.tvSave) }
        val row = dao().getSavedImages().single()
        // The row points to a copy of the photo, not to the source file, and that copy exists.
        assertTrue(row.fromLang == "en" && row.toLang == "fr" && row.imagePath != file.path && File(row.imagePath).exists())
        assertEquals(two.toList(), Gson().fromJson(row.lstAllText, Array<TextModel>::class.java).map { it.text })
        // Saving then opens the saved images screen at position 0.
        shadowOf(p).nextStartedActivity.run { assertEquals(SaveImageTranslationActivity::class.java.name to 0, component!!.className to getIntExtra("pos", -1)) }
    }

    @Test fun changingSourceRecognisesAgainAndTargetTranslatesAgain() = open(photo(*two)).run {
        click(binding.toCard)
        // A target change translates the same lines again, now tagged en→de.
        pickLanguage("de")
        settled()
        assertEquals("German", binding.toText.text.toString())
        assertTrue(lines().all { it.translatedText.startsWith("[en→de] ") })
        click(binding.fromCard)
        val from = shadowOf(this).nextStartedActivityForResult.intent
        // The From card opens the picker with the from-setting flag.
        assertTrue(from.getBooleanExtra(AppKeys.fromSettingKey(), false))
        shadowOf(this).receiveResult(from, RESULT_OK, langResult("es"))
        settled()
        // A source change reads the image again: the same lines come back, tagged es→de.
        assertTrue(lines().map { it.text } == two.toList() && lines().all { it.translatedText.startsWith("[es→de] ") })
    }

    @Test fun cropButtonCropsTheFileAndRecognisesAgain() {
        val file = photo(*two)
        val p = open(file).apply { click(binding.cropImageIcon) }
        val req = shadowOf(p).nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, req).setup().get()
        // Drops anything the crop screen started during setup, so the null check after save sees
        // only what save starts.
        shadowOf(crop).clearNextStartedActivities()
        // An 800x340 window inside the 1000x440 photo.
        crop.binding.cropImageView.cropRect = Rect(100, 60, 900, 400)
        val r = crop.binding.cropImageView.cropRect!!
        click(crop.binding.toolbar.tvSave)
        assertTrue(shadowOf(crop).nextStartedActivity == null && crop.isFinishing && shadowOf(crop).resultCode == RESULT_OK)
        // Crop overwrote the original file in place at the window's size.
        BitmapFactory.decodeFile(file.path).run { assertEquals(r.width() to r.height(), width to height); assertTrue(width < 1000) }
        // Hands the crop result back to the preview, which reads the cropped image again.
        shadowOf(p).receiveResult(req, RESULT_OK, shadowOf(crop).resultIntent)
        p.settled()
        assertEquals(two.toList(), p.lines().map { it.text })
    }

    /**
     * photo() with no lines draws only the black block, so no text is found.
     */
    @Test fun noTextFoundStopsOverlaySaveAndTargetChange() = open(photo()).run {
        noText()
        assertEquals(GONE, binding.showTranslatedIcon.visibility)
        // With no lines, the target card and save only repeat the toast; nothing is started or
        // stored.
        ShadowToast.reset(); click(binding.toCard); noText()
        ShadowToast.reset(); click(binding.othersBinding.tvSave); noText()
        assertTrue(shadowOf(this).nextStartedActivity == null && dao().getSavedImages().isEmpty())
    }

    /**
     * A file that is not image data ends reading with nothing to save.
     */
    @Test fun unreadableImageEndsReadingAndLeavesNothingToSave() = open(File(app.cacheDir, "broken.jpg").apply { writeText("not a picture") }).run {
        ShadowToast.reset(); click(binding.othersBinding.tvSave); noText()
    }

    // Save does nothing while the lines are translated again or read again; afterwards it stores the new ones.
    @Test fun saveWaitsWhileTextIsTranslatedOrReadAgain() = open(photo(*two)).run {
        // performClick without idling taps Save while the new translation runs, and nothing is
        // stored.
        click(binding.toCard); pickLanguage("de"); binding.othersBinding.tvSave.performClick()
        assertTrue(dao().getSavedImages().isEmpty()); settled()
        click(binding.fromCard); pickLanguage("es"); binding.othersBinding.tvSave.performClick()
        // The ignored tap shows no toast either.
        assertTrue(dao().getSavedImages().isEmpty() && ShadowToast.getTextOfLatestToast() == null); settled()
        click(binding.othersBinding.tvSave)
        // After settling, Save stores the latest language pair and lines.
        dao().getSavedImages().single().run { assertTrue(fromLang == "es" && toLang == "de" && lstAllText.contains("[es→de] DOOG")) }
    }

    /**
     * Translating to xx fails, so no lines are kept, and both the text button and save show the
     * no-text toast.
     */
    @Test fun translationFailureLeavesNoLinesToSave() = open(photo(*two), to = "xx").run {
        click(binding.translateImageTextIcon); noText()
        ShadowToast.reset(); click(binding.othersBinding.tvSave); noText()
        assertTrue(dao().getSavedImages().isEmpty())
    }

    @Test fun editModeDrawsStoredOverlayUpdatesOrReturnsOnBack() {
        // A saved row is needed first, because edit mode opens from that row passed as JSON.
        val row = open(photo(*two)).run { click(binding.othersBinding.tvSave); dao().getSavedImages().single() }
        fun edit() = Robolectric.buildActivity(PreviewImageActivity::class.java, Intent(app, PreviewImageActivity::class.java)
            .putExtra(AppKeys.editModeKey(), true).putExtra("model", Gson().toJson(row))).setup().get()
        val p = edit()
        // Edit mode draws the stored lines without the translating layer and labels the button
        // Update.
        assertEquals(GONE to "Update", p.binding.translatingLayout.visibility to p.binding.othersBinding.tvSave.text.toString())
        waitFor { p.binding.showTranslatedIcon.drawable != null }
        click(p.binding.toCard)
        p.pickLanguage("de")
        p.settled()
        click(p.binding.othersBinding.tvSave)
        // Update finishes with RESULT_OK and showAds false.
        assertTrue(p.isFinishing && shadowOf(p).resultCode == RESULT_OK && !shadowOf(p).resultIntent.getBooleanExtra("showAds", true))
        val updated = dao().getSavedImages().single()
        // The same row is updated in place: it is still the only row, with a later date and en→de
        // text.
        assertTrue(updated.toLang == "de" && updated.date > row.date && updated.lstAllText.contains("[en→de] "))
        val back = edit().apply { onBackPressed() }
        // Back from edit mode finishes with RESULT_OK and showAds true.
        assertTrue(shadowOf(back).resultCode == RESULT_OK && shadowOf(back).resultIntent.getBooleanExtra("showAds", false))
    }

    @Test fun imageTextScreenGivesUpAudioFocusWhenLeft() {
        val screen = Robolectric.buildActivity(ImageTextTranslateActivity::class.java, open(photo(*two)).textScreen()).setup()
        val audio = shadowOf(screen.get().getSystemService(AudioManager::class.java))
        // The focus request made when the screen opened.
        val request = audio.lastAudioFocusRequest.audioFocusRequest
        click(screen.get().binding.othersBinding.ivBack); screen.pause().stop().destroy()
        // Leaving through back and ending the lifecycle must abandon that same request.
        assertSame(request, audio.lastAbandonedAudioFocusRequest)
    }

    @Test fun imageTextScreenShowsColumnsRetranslatesCopiesSharesAndSpeaks() = Robolectric
        .buildActivity(ImageTextTranslateActivity::class.java, open(photo(*two)).textScreen()).setup().get().run {
        // Each column joins its lines with a newline.
        assertEquals("HELLO WORLD\nGOOD MORNING/[en→fr] OLLEH DLROW\n[en→fr] DOOG GNINROM", "${binding.tvFrom.text}/${binding.tvTo.text}")
        click(binding.tvLangTo)
        pickLanguage("de")
        waitFor { binding.translatingLayout.visibility == GONE }
        assertEquals("German/[en→de] OLLEH DLROW\n[en→de] DOOG GNINROM", "${binding.tvLangTo.text}/${binding.tvTo.text}")
        click(binding.ivCopyFrom)
        assertEquals("HELLO WORLD\nGOOD MORNING", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        click(binding.ivShareText)
        assertTrue(shadowOf(this).nextStartedActivityForResult.intent.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("[en→de] OLLEH"))
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // The engine's init callback is delivered by hand with SUCCESS.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        // German is made available so the de column can be spoken.
        ShadowTextToSpeech.addLanguageAvailability(Locale("de"))
        binding.ivSpeakTo.performClick()
        assertEquals(binding.tvTo.text.toString(), shadowOf(tts).lastSpokenText)
        shadowOf(Looper.getMainLooper()).runOneTask() // the engine starts speaking
        val views = with(binding) { listOf(speakToAnimation, ivStopTo, ivSpeakTo) }
        // While speaking, the animation and stop button show and the speak button is hidden; stop
        // restores the speak button and hides the other two.
        assertEquals(listOf(VISIBLE, VISIBLE, INVISIBLE), views.map { it.visibility })
        click(binding.ivStopTo)
        assertEquals(listOf(GONE, GONE, VISIBLE), views.map { it.visibility })
    }
}
