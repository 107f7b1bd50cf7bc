package com.evmerel.imagevoicetranslator

import android.app.Activity.RESULT_OK
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.*
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View.GONE
import android.view.View.VISIBLE
import com.common.module.storage.AppPref
import com.evmerel.imagevoicetranslator.activities.*
import com.evmerel.imagevoicetranslator.datalayers.database.AppDatabase
import com.evmerel.imagevoicetranslator.datalayers.model.TextModel
import com.google.gson.Gson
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

// Image preview, overlay, save/share/edit and the image text screen (issue 8).
@RunWith(RobolectricTestRunner::class)
class PreviewImageTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val two = arrayOf("HELLO WORLD", "GOOD MORNING")
    private fun dao() = AppDatabase.getInstance(app)!!.savedTranslationDao()
    private fun photo(vararg lines: String) = imageWithText(File(app.cacheDir, "photo.jpg"), *lines)
    private fun code(c: String) = Intent().putExtra(AppKeys.languageCodeKey(), c)
    private fun noText() = assertEquals(app.getString(R.string.no_text_found), ShadowToast.getTextOfLatestToast())

    @Before fun freshDatabase() = AppDatabase::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }
    @After fun noFrame() { System.clearProperty("camera.frame") }

    private fun preview(i: Intent) = Robolectric.buildActivity(PreviewImageActivity::class.java, i).setup().get().also { it.settled() }
    private fun PreviewImageActivity.settled() = waitFor { binding.translatingLayout.visibility == GONE }
    private fun open(file: File, to: String = "fr") = preview(Intent(app, PreviewImageActivity::class.java)
        .putExtra(AppKeys.imagePathKey(), file.path).putExtra(AppKeys.fromLanguageKey(), "en").putExtra(AppKeys.toLanguageKey(), to))

    /** The text button: the ImageTextTranslateActivity intent with the lines and their translations. */
    private fun PreviewImageActivity.textScreen() = click(binding.translateImageTextIcon).let { shadowOf(this).nextStartedActivity }
    private fun PreviewImageActivity.lines() = Gson().fromJson(textScreen().getStringExtra("list"), Array<TextModel>::class.java).toList()

    @Test fun capturedPhotoIsReadTranslatedAndOverlaid() {
        AppPref.getInstance().setValue("LAST_SELECTED_LANGUAGE_TO", "fr")
        System.setProperty("camera.frame", photo(*two).path)
        val cam = openCameraFromHome()
        click(cam.binding.ivCameraCapture)
        val p = preview(shadowOf(cam).nextStartedActivityForResult.intent)
        assertEquals(listOf(two.toList(), listOf("[en→fr] OLLEH DLROW", "[en→fr] DOOG GNINROM")), p.lines().run { listOf(map { it.text }, map { it.translatedText }) })
        waitFor { p.binding.showTranslatedIcon.drawable != null }
        val overlay = (p.binding.showTranslatedIcon.drawable as BitmapDrawable).bitmap
        val px = IntArray(overlay.width * overlay.height).also { overlay.getPixels(it, 0, overlay.width, 0, 0, overlay.width, overlay.height) }
        assertTrue(px.any { Color.alpha(it) > 230 && Color.red(it) > 200 } && px.any { Color.alpha(it) in 100..200 })
    }

    @Test fun overlayToggleAndShareSendImageWithOrWithoutOverlay() {
        val p = open(photo(*two))
        fun shared(): Bitmap {
            click(p.binding.othersBinding.ivRotateOrShare)
            val send = shadowOf(p).nextStartedActivityForResult.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("content", uri.scheme)
            return app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        }
        assertTrue(Color.red(shared().getPixel(980, 420)) < 150)
        click(p.binding.originalImageView)
        assertEquals(GONE, p.binding.showTranslatedIcon.visibility)
        assertTrue(Color.red(shared().getPixel(980, 420)) > 240)
        click(p.binding.originalImageView)
        assertEquals(VISIBLE, p.binding.showTranslatedIcon.visibility)
    }

    @Test fun saveStoresCopyLinesAndLanguagesThenOpensImageTab() {
        val file = photo(*two)
        val p = open(file)
        click(p.binding.othersBinding.tvSave)
        val row = dao().getSavedImages().single()
        assertEquals("en" to "fr", row.fromLang to row.toLang)
        assertTrue(row.imagePath != file.path && File(row.imagePath).exists())
        assertEquals(two.toList(), Gson().fromJson(row.lstAllText, Array<TextModel>::class.java).map { it.text })
        val next = shadowOf(p).nextStartedActivity
        assertEquals(SaveImageTranslationActivity::class.java.name, next.component!!.className)
        assertEquals(0, next.getIntExtra("pos", -1))
    }

    @Test fun changingSourceRecognisesAgainAndTargetTranslatesAgain() {
        val p = open(photo(*two))
        click(p.binding.toCard)
        shadowOf(p).receiveResult(shadowOf(p).nextStartedActivityForResult.intent, RESULT_OK, code("de"))
        p.settled()
        assertEquals("German", p.binding.toText.text.toString())
        assertTrue(p.lines().all { it.translatedText.startsWith("[en→de] ") })
        click(p.binding.fromCard)
        val from = shadowOf(p).nextStartedActivityForResult.intent
        assertTrue(from.getBooleanExtra(AppKeys.fromSettingKey(), false))
        shadowOf(p).receiveResult(from, RESULT_OK, code("es"))
        p.settled()
        assertEquals(two.toList(), p.lines().map { it.text })
        assertTrue(p.lines().all { it.translatedText.startsWith("[es→de] ") })
    }

    @Test fun cropButtonCropsTheFileAndRecognisesAgain() {
        val file = photo(*two)
        val p = open(file)
        click(p.binding.cropImageIcon)
        val req = shadowOf(p).nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, req).setup().get()
        shadowOf(crop).clearNextStartedActivities()
        crop.binding.cropImageView.cropRect = Rect(100, 60, 900, 400)
        val r = crop.binding.cropImageView.cropRect!!
        click(crop.binding.toolbar.tvSave)
        assertNull(shadowOf(crop).nextStartedActivity)
        assertTrue(crop.isFinishing && shadowOf(crop).resultCode == RESULT_OK)
        BitmapFactory.decodeFile(file.path).run { assertEquals(r.width() to r.height(), width to height) }
        assertTrue(r.width() < 1000)
        shadowOf(p).receiveResult(req, RESULT_OK, shadowOf(crop).resultIntent)
        p.settled()
        assertEquals(two.toList(), p.lines().map { it.text })
    }

    @Test fun noTextFoundStopsOverlaySaveAndTargetChange() {
        val p = open(photo())
        noText()
        assertEquals(GONE, p.binding.showTranslatedIcon.visibility)
        ShadowToast.reset(); click(p.binding.toCard); noText()
        ShadowToast.reset(); click(p.binding.othersBinding.tvSave); noText()
        assertNull(shadowOf(p).nextStartedActivity)
        assertTrue(dao().getSavedImages().isEmpty())
    }

    @Test fun translationFailureLeavesNoLinesToSave() {
        val p = open(photo(*two), to = "xx")
        click(p.binding.translateImageTextIcon); noText()
        ShadowToast.reset(); click(p.binding.othersBinding.tvSave); noText()
        assertTrue(dao().getSavedImages().isEmpty())
    }

    @Test fun editModeDrawsStoredOverlayUpdatesOrReturnsOnBack() {
        open(photo(*two)).run { click(binding.othersBinding.tvSave) }
        val row = dao().getSavedImages().single()
        fun edit() = Robolectric.buildActivity(PreviewImageActivity::class.java, Intent(app, PreviewImageActivity::class.java)
            .putExtra(AppKeys.editModeKey(), true).putExtra("model", Gson().toJson(row))).setup().get()
        val p = edit()
        assertEquals(GONE, p.binding.translatingLayout.visibility)
        assertEquals(app.getString(R.string.update), p.binding.othersBinding.tvSave.text.toString())
        waitFor { p.binding.showTranslatedIcon.drawable != null }
        click(p.binding.toCard)
        shadowOf(p).receiveResult(shadowOf(p).nextStartedActivityForResult.intent, RESULT_OK, code("de"))
        p.settled()
        click(p.binding.othersBinding.tvSave)
        assertTrue(p.isFinishing && shadowOf(p).resultCode == RESULT_OK)
        assertFalse(shadowOf(p).resultIntent.getBooleanExtra("showAds", true))
        val updated = dao().getSavedImages().single()
        assertEquals("de", updated.toLang); assertTrue(updated.date > row.date && updated.lstAllText.contains("[en→de] "))
        val back = edit().apply { onBackPressed() }
        assertTrue(shadowOf(back).resultCode == RESULT_OK && shadowOf(back).resultIntent.getBooleanExtra("showAds", false))
    }

    @Test fun imageTextScreenShowsColumnsRetranslatesCopiesSharesAndSpeaks() {
        val t = Robolectric.buildActivity(ImageTextTranslateActivity::class.java, open(photo(*two)).textScreen()).setup().get()
        assertEquals("HELLO WORLD\nGOOD MORNING", t.binding.tvFrom.text.toString())
        assertEquals("[en→fr] OLLEH DLROW\n[en→fr] DOOG GNINROM", t.binding.tvTo.text.toString())
        click(t.binding.tvLangTo)
        shadowOf(t).receiveResult(shadowOf(t).nextStartedActivityForResult.intent, RESULT_OK, code("de"))
        waitFor { t.binding.translatingLayout.visibility == GONE }
        assertEquals("German", t.binding.tvLangTo.text.toString())
        assertEquals("[en→de] OLLEH DLROW\n[en→de] DOOG GNINROM", t.binding.tvTo.text.toString())
        click(t.binding.ivCopyFrom)
        assertEquals("HELLO WORLD\nGOOD MORNING", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        click(t.binding.ivShareText)
        assertTrue(shadowOf(t).nextStartedActivityForResult.intent.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(t.binding.tvTo.text.toString()))
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        ShadowTextToSpeech.addLanguageAvailability(Locale("de"))
        idle(); t.binding.ivSpeakTo.performClick()
        assertEquals(t.binding.tvTo.text.toString(), shadowOf(tts).lastSpokenText)
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals(listOf(VISIBLE, VISIBLE, GONE), listOf(t.binding.speakToAnimation, t.binding.ivStopTo, t.binding.ivStopFrom).map { it.visibility })
        click(t.binding.ivStopTo)
        assertEquals(listOf(GONE, GONE, VISIBLE), listOf(t.binding.speakToAnimation, t.binding.ivStopTo, t.binding.ivSpeakTo).map { it.visibility })
    }
}
