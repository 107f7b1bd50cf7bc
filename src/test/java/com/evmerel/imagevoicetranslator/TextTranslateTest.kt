/*
 * Holds the steps shared by the text and voice translator tests, and the text translator's own
 * tests. Before each test, TranslatorSteps resets the database singleton and removes every
 * non-English translation model. Its helpers open screens from the home entry or from a saved row,
 * answer the language picker, ready the speech engine, and read the clipboard, share and save
 * intents. TextTranslateTest uses them to check language choice, blank input, copy, speech, share,
 * save and editing a saved row. The expected translations show the text with each word reversed,
 * after a prefix naming both codes.
 */
package com.evmerel.imagevoicetranslator

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.View.*
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MainActivityBinding
import com.evmerel.imagevoicetranslator.activities.*
import com.evmerel.imagevoicetranslator.datalayers.database.AppDatabase
import com.evmerel.imagevoicetranslator.datalayers.model.SaveTranslatedTextModel
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import utils.AppKeys
import utils.IntentHelper
import java.time.Duration
import java.util.Locale

// Steps shared by the text and voice translator tests: screens opened the way the user opens them.
abstract class TranslatorSteps {
    /**
     * Clears AppDatabase's static instance by reflection, so the next getInstance call cannot
     * return an earlier test's database.
     */
    @Before fun freshDatabase() = AppDatabase::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }
    // Only the English model is on the device, as after a new install.
    @Before fun onlyEnglishModel() = RemoteModelManager.getInstance().run {
        getDownloadedModels(TranslateRemoteModel::class.java).result.filter { it.language != "en" }.forEach { deleteDownloadedModel(it) }
    }

    fun dao() = AppDatabase.getInstance(getApplication())!!.savedTranslationDao()
    fun str(id: Int): String = getApplication().getString(id)
    fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    fun vis(vararg v: View) = v.map { it.visibility }
    val TextView.t get() = text.toString()

    // A home-screen entry, then the screen built from the intent it started.
    fun <T : Activity> fromHome(screen: Class<T>, entry: (MainActivityBinding) -> View): T = launchMain().run {
        // The home entry is clicked, and the intent it started becomes the new screen's starting
        // intent.
        click(entry(binding)); Robolectric.buildActivity(screen, shadowOf(this).nextStartedActivity).setup().get()
    }

    // My Translation, a tab, a tap on its first row: the edit screen that row opens.
    fun <T : Activity> fromSavedList(tab: Int, screen: Class<T>): T = fromHome(SaveImageTranslationActivity::class.java) { it.llMyTranslation }.run {
        // The tab is selected, its fragment is found by the tag made of f plus the tab, and the
        // first laid-out row is tapped.
        binding.tabLayout.getTabAt(tab)!!.select(); settle()
        supportFragmentManager.findFragmentByTag("f$tab")!!.requireView().findViewById<RecyclerView>(R.id.rvSaved)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick(); settle()
        // The editor that row starts for result is built from that request.
        Robolectric.buildActivity(screen, shadowOf(this).nextStartedActivityForResult.intent).setup().get()
    }

    // The screen's TextToSpeech engine reports it is ready, with English voices if asked.
    fun tts(english: Boolean) = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).also {
        // onInit with SUCCESS plays the engine's ready callback; English is made available only
        // when asked, so a test can leave the language unsupported.
        it.onInitListener.onInit(TextToSpeech.SUCCESS); if (english) ShadowTextToSpeech.addLanguageAvailability(Locale("en"))
    }

    // A language field: the picker it opens with the current code; the picker hands back another.
    fun Activity.pick(field: View, current: String, code: String) {
        click(field)
        val pick = shadowOf(this).nextStartedActivityForResult.intent
        // The picker must be opened with the field's current code; a result holding the new code
        // under languageCodeKey is then fed back as if it had been picked.
        assertEquals(listOf(SelectLanguageActivity::class.java.name, current), listOf(pick.component!!.className, pick.getStringExtra("code")))
        shadowOf(this).receiveResult(pick, RESULT_OK, Intent().putExtra(AppKeys.languageCodeKey(), code)); settle()
    }

    fun Activity.clip() = getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text?.toString()

    /**
     * Reads the share intent as "action: text", so one assertion checks both.
     */
    fun Activity.shared() = shadowOf(this).nextStartedActivityForResult.intent.run { action + ": " + getStringExtra(Intent.EXTRA_TEXT) }

    // The screen it opens after saving: My Translation on the given tab.
    fun Activity.listOpenedOn() = shadowOf(this).nextStartedActivityForResult.intent
        .run { assertTrue(isFinishing); assertEquals(SaveImageTranslationActivity::class.java.name, component!!.className); getIntExtra("pos", 0) }
}

// Text Translator, opened from the home screen's entry.
@RunWith(RobolectricTestRunner::class)
class TextTranslateTest : TranslatorSteps() {
    private fun open() = fromHome(TextTranslateActivity::class.java) { it.llTextTranslator }

    private fun TextTranslateActivity.translate(text: String) = binding.run {
        // The translating overlay must be visible right after the tap and gone after settling, so
        // the translation finishes within the settle window.
        fromEditText.setText(text); tvTranslate.performClick()
        assertEquals(VISIBLE, translatingLayout.visibility); settle(); assertEquals(GONE, translatingLayout.visibility)
    }

    @Test fun pickedLanguagesAreShownUsedAndRemembered() = open().run {
        assertEquals(listOf("English", "English"), listOf(binding.fromLangText.t, binding.toLangText.t))
        // Picking fr on the to-field must update both to-labels.
        pick(binding.toLangText, "en", "fr")
        assertEquals(listOf("French", "French"), listOf(binding.toLangText.t, binding.toLanguageText.t))
        // "hello world" comes back as "[en→fr] olleh dlrow", each word reversed.
        translate("hello world"); assertEquals("[en→fr] olleh dlrow", binding.tvTo.t)
        // A freshly opened screen still shows French, so the choice is remembered.
        assertEquals("French", open().binding.toLangText.t)
    }

    @Test fun blankInputIsNotTranslated() = open().run {
        // Input of only spaces counts as blank: a no-text toast, no overlay and no output.
        binding.fromEditText.setText("  "); click(binding.tvTranslate)
        assertEquals(str(R.string.no_text_found), toast()); assertEquals(GONE, binding.translatingLayout.visibility); assertEquals("", binding.tvTo.t)
    }

    @Test fun copyPutsEitherTextOnTheClipboard() = open().run {
        // Copying the empty result shows the no-text toast and leaves the clipboard empty.
        click(binding.ivCopyTo); assertEquals(str(R.string.no_text_found), toast()); assertNull(clip())
        translate("hi there")
        click(binding.ivCopyFrom); assertEquals("hi there", clip())
        click(binding.ivCopyTo); assertEquals("[en→en] ih ereht", clip())
    }

    @Test fun speakReadsTheTextAndSwitchesIcons() = open().run {
        val tts = tts(true); translate("good day")
        binding.run {
            speakFromIcon.performClick(); assertEquals("good day", tts.lastSpokenText)
            shadowOf(Looper.getMainLooper()).runOneTask() // the utterance starts
            // While speaking, the speak icon is INVISIBLE and the animation and stop icons are
            // VISIBLE; after the utterance they return to VISIBLE, GONE and GONE.
            assertEquals(listOf(INVISIBLE, VISIBLE, VISIBLE), vis(speakFromIcon, speakFromAnimation, stopFromIcon))
            idle() // and ends
            assertEquals(listOf(VISIBLE, GONE, GONE), vis(speakFromIcon, speakFromAnimation, stopFromIcon))
            // The to-side speaker reads the translation.
            click(speakToIcon); assertEquals("[en→en] doog yad", tts.lastSpokenText)
        }
    }

    @Test fun leavingShutsTheSpeechEngineDown() = launchMain().run {
        click(binding.llTextTranslator)
        val screen = Robolectric.buildActivity(TextTranslateActivity::class.java, shadowOf(this).nextStartedActivity).setup()
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // The back button, then pause, stop and destroy, must leave the engine shut down.
        click(screen.get().binding.othersBar.ivBack); screen.pause().stop().destroy()
        assertTrue(shadowOf(tts).isShutdown)
    }

    @Test fun unsupportedLanguageIsNotSpoken() = open().run {
        // Without English voices, speaking gives the unsupported-language toast and nothing is
        // spoken.
        val tts = tts(false); binding.fromEditText.setText("hello"); click(binding.speakFromIcon)
        assertEquals(str(R.string.this_language_not_supported), toast()); assertNull(tts.lastSpokenText)
    }

    @Test fun shareSendsTheTranslationWithTheAppText() = open().run {
        translate("see you"); click(binding.ivShareText)
        // The shared text is the translation, a blank line, and the app's share text, with a space
        // on each side of the line breaks.
        assertEquals(Intent.ACTION_SEND + ": [en→en] ees uoy \n\n " + IntentHelper.getAppShareText(this), shared())
    }

    @Test fun saveStoresThePairAndOpensTheTextTab() = open().run {
        // Saving with nothing translated is refused with a toast.
        click(binding.othersBar.tvSave); assertEquals(str(R.string.all_fields_are_required_to_save_text), toast())
        translate("thank you"); click(binding.othersBar.tvSave)
        // After translating, exactly one text translator row holds both texts and both codes, and
        // the list opens on tab 1.
        val row = dao().getSavedTexts(true).single()
        assertEquals(listOf("thank you", "[en→en] knaht uoy", "en", "en"), listOf(row.fromText, row.toText, row.from, row.to))
        assertEquals(1, listOpenedOn())
    }

    @Test fun editModeFillsTheFieldsAndUpdatesTheRow() {
        // A stored text translator row, which tab 1 lists, gives the edit screen something to
        // open.
        dao().saveTranslatedText(SaveTranslatedTextModel(fromText = "old", toText = "dlo", from = "en", to = "en", date = 0, isTextTranslator = true))
        fromSavedList(1, TextTranslateActivity::class.java).run {
            // Edit mode fills both fields from the row and relabels save as update.
            assertEquals(listOf("old", "dlo", str(R.string.update)), listOf(binding.fromEditText.t, binding.tvTo.t, binding.othersBar.tvSave.t))
            translate("new"); click(binding.othersBar.tvSave)
            assertEquals(RESULT_OK, shadowOf(this).resultCode)
            // Saving returns RESULT_OK and rewrites that same row; single() shows that no second
            // row was added.
            dao().getSavedTexts(true).single().run { assertEquals(listOf("new", "[en→en] wen"), listOf(fromText, toText)) }
        }
    }
}
