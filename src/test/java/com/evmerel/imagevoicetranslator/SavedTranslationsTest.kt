/*
 * Exercises the saved-translations screen, SaveImageTranslationActivity, end to end. Text and
 * voice rows are created through their translator screens' save buttons, and image rows through
 * the DAO. The screen is then opened from the home entry or from the intent a save starts. Its
 * three tabs are read as the fragments tagged f0, f1 and f2, and their rvSaved lists are inspected
 * row by row. The tests cover listing, opening on the saved tab, long-press selection, select all,
 * confirmed delete, back handling, sharing, and the edit round trip through each editor screen and
 * its result.
 */
package com.evmerel.imagevoicetranslator

import android.app.Activity
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.imagevoicetranslator.activities.*
import com.evmerel.imagevoicetranslator.datalayers.database.AppDatabase
import com.evmerel.imagevoicetranslator.datalayers.model.SaveTranslatedImageModel
import com.google.gson.Gson
import fragments.SaveImageFragment
import fragments.SaveTextFragment
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import utils.AppKeys
import java.io.File
import java.time.Duration

// My Translation: rows saved through the app's save buttons, listed, selected, deleted, edited.
@RunWith(RobolectricTestRunner::class)
class SavedTranslationsTest {
    /**
     * A getter, so each access reads the application of the test that is currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private fun dao() = AppDatabase.getInstance(app)!!.savedTranslationDao()
    /**
     * Advances the main looper clock by two seconds and runs the tasks that fall due, so posted UI
     * work and short delays finish before the assertions.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Clears the private static instance field by reflection, so the next AppDatabase.getInstance
     * call cannot hand back the instance, with its rows, left by an earlier test.
     */
    @Before fun freshDatabase() = AppDatabase::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }

    // Text Translator: type, Translate, Save; returns the intent of the list it opens.
    private fun saveText(text: String): Intent = Robolectric.buildActivity(TextTranslateActivity::class.java).setup().get().run {
        binding.fromEditText.setText(text); click(binding.tvTranslate)
        settle(); click(binding.othersBar.tvSave)
        // The list screen is started for result, so its intent comes from the started-for-result
        // queue and can be passed straight to open.
        shadowOf(this).nextStartedActivityForResult.intent
    }

    // Voice Translator: speak (recogniser result), translation, Save.
    private fun saveVoice(text: String) = Robolectric.buildActivity(VoiceTranslatorActivity::class.java).setup().get().run {
        click(binding.llSpeak)
        // Tapping speak starts a recognizer for result; answering it with RESULT_OK and
        // EXTRA_RESULTS holding the text acts as if the user had said that text.
        val speech = shadowOf(this).nextStartedActivityForResult.intent
        shadowOf(this).receiveResult(speech, RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(text)))
        settle(); click(binding.tbMain.tvSave)
    }

    // Image rows come from the DAO's insert (the save screen needs a recognised photo).
    private fun saveImage() {
        // An 8 by 8 PNG in the cache dir gives the row a real image file to show.
        val file = File(app.cacheDir, "saved.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // lstAllText is an empty JSON array, and date 0 lets the image edit test detect that the
        // date changed.
        dao().saveTranslatedImage(SaveTranslatedImageModel(imagePath = file.path, lstAllText = "[]", fromLang = "en", toLang = "fr", date = 0L))
    }

    private fun open(intent: Intent? = null): SaveImageTranslationActivity {
        // With no intent given, the screen is reached the way the user reaches it: the home
        // screen's My Translation entry, whose started intent is then built and set up.
        val start = intent ?: launchMain().run { click(binding.llMyTranslation); shadowOf(this).nextStartedActivity }
        // Settling after setup lets posted work run before the test reads the lists.
        return Robolectric.buildActivity(SaveImageTranslationActivity::class.java, start).setup().get().also { settle() }
    }

    private fun SaveImageTranslationActivity.page(tab: Int): RecyclerView {
        // Selecting the tab and settling lets the pager create that page, which is found by the
        // tag made of f plus the position, then searched for its rvSaved list.
        binding.tabLayout.getTabAt(tab)!!.select(); settle()
        return supportFragmentManager.findFragmentByTag("f$tab")!!.requireView().findViewById(R.id.rvSaved)
    }
    private fun SaveImageTranslationActivity.texts() = supportFragmentManager.findFragmentByTag("f1") as SaveTextFragment
    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the !! fails
     * the test when row i is not on screen.
     */
    private fun RecyclerView.row(i: Int): View = findViewHolderForAdapterPosition(i)!!.itemView
    private fun RecyclerView.text(i: Int, id: Int) = row(i).findViewById<TextView>(id).text.toString()
    private fun act(v: View, long: Boolean = false) { if (long) v.performLongClick() else v.performClick(); settle() }

    @Test fun eachTabListsItsRows() {
        // One row of each kind: tab 0 holds images, tab 1 text translator rows and tab 2 voice
        // rows.
        saveText("hello"); saveVoice("good morning"); saveImage()
        open().run {
            // The image row was saved with codes en and fr, and its label shows them as full
            // language names.
            assertEquals("English to French", page(0).text(0, R.id.tvLanguage))
            assertEquals(1, page(0).adapter!!.itemCount)
            assertEquals(listOf(1, 1), listOf(page(1).adapter!!.itemCount, page(2).adapter!!.itemCount))
            assertEquals("hello", page(1).text(0, R.id.tvFromText))
            assertEquals("good morning", page(2).text(0, R.id.tvFromText).trim())
        }
    }

    /**
     * The intent from saveText carries the tab to open, so the pager and the tab strip both start
     * on tab 1.
     */
    @Test fun afterSaveOpensOnItsTab() = open(saveText("hello")).run {
        assertEquals(1, binding.vpTranslation.currentItem); assertEquals(1, binding.tabLayout.selectedTabPosition)
        assertEquals("hello", page(1).text(0, R.id.tvFromText))
    }

    @Test fun tabsAndPagerStayInStepAndClearSelection() {
        saveImage()
        open().run {
            // A long press on the image row starts a selection of one.
            act(page(0).row(0), long = true)
            val images = supportFragmentManager.findFragmentByTag("f0") as SaveImageFragment
            assertEquals(1, images.getSelectedCount())
            // Moving to tab 2 must clear the image page's selection, and setting the pager
            // directly must move the tab strip, so the two stay in step both ways.
            page(2); assertEquals(2, binding.vpTranslation.currentItem); assertEquals(0, images.getSelectedCount())
            binding.vpTranslation.currentItem = 1; settle(); assertEquals(1, binding.tabLayout.selectedTabPosition)
        }
    }

    @Test fun longPressStartsSelectionAndTapToggles() {
        saveText("one"); saveText("two")
        open().run {
            val list = page(1)
            // A long press enters selection mode with one row, and the bottom bar's end actions
            // appear.
            act(list.row(0), long = true); assertEquals(1, texts().getSelectedCount())
            assertEquals(View.VISIBLE, binding.othersBar.endLayout.visibility)
            // Once selecting, a tap toggles a row instead of opening it: 1 becomes 2, then 1, then
            // 0, and reaching 0 ends selection mode.
            act(list.row(1)); assertEquals(2, texts().getSelectedCount())
            act(list.row(1)); assertEquals(1, texts().getSelectedCount())
            act(list.row(0)); assertEquals(0, texts().getSelectedCount()); assertFalse(texts().getAdapter().selectionMode)
            // None of those taps may have opened the text editor.
            assertNotEquals(TextTranslateActivity::class.java.name, shadowOf(this).nextStartedActivityForResult?.intent?.component?.className)
        }
    }

    @Test fun selectAllSelectsEveryRowThenClears() {
        saveText("one"); saveText("two")
        open().run {
            act(page(1).row(0), long = true)
            // The select-all button toggles: the first press selects both rows and the second
            // clears them.
            act(binding.othersBar.ivSelectAll); assertTrue(texts().getTexts().all { it.isSelected }); assertEquals(2, texts().getSelectedCount())
            act(binding.othersBar.ivSelectAll); assertTrue(texts().getTexts().none { it.isSelected }); assertEquals(0, texts().getSelectedCount())
        }
    }

    @Test fun deleteAsksThenRemovesSelectedRows() {
        saveText("one"); saveText("two")
        open().run {
            // Only row 1 is selected; the delete button opens a confirmation, and the positive
            // button does the deleting.
            act(page(1).row(1), long = true); act(binding.othersBar.ivDeleteAll)
            act((dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
            // Deleting row 1 leaves only "two" stored, so row 1 was showing "one".
            assertEquals(listOf("two"), dao().getSavedTexts(true).map { it.fromText })
            assertEquals(1, page(1).adapter!!.itemCount)
        }
    }

    @Test fun backClearsSelectionFirstThenLeaves() {
        saveText("one")
        open().run {
            // The first back press only clears the selection and keeps the screen open; the second
            // finishes it.
            act(page(1).row(0), long = true); onBackPressed()
            assertEquals(0, texts().getSelectedCount()); assertFalse(isFinishing)
            onBackPressed(); assertTrue(isFinishing)
        }
        // When the screen is opened by a plain intent naming the activity, back must start
        // MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        open(Intent(app, SaveImageTranslationActivity::class.java)).run {
            onBackPressed()
            val home = shadowOf(this).nextStartedActivity
            assertEquals(MainActivity::class.java.name, home.component!!.className)
            assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        }
    }

    @Test fun shareButtonSharesBothTexts() {
        saveText("hello")
        open().run {
            val to = page(1).text(0, R.id.tvToText)
            act(page(1).row(0).findViewById(R.id.ivShareSavedText))
            // The share button starts a chooser, so the send intent is read from its EXTRA_INTENT;
            // its text is the source and the translation joined by a newline.
            val shared = shadowOf(this).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("hello\n$to", shared.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    // Each tab: a tap opens its edit screen with the row; that screen's save (RESULT_OK) reloads the tab.
    private fun SaveImageTranslationActivity.edit(tab: Int, screen: Class<*>, change: (Activity) -> Unit): RecyclerView {
        // A tap on row 0 must start the given editor for result, in edit mode, with the row as
        // JSON under model.
        act(page(tab).row(0))
        val request = shadowOf(this).nextStartedActivityForResult.intent
        assertEquals(screen.name, request.component!!.className)
        assertTrue(request.getBooleanExtra(AppKeys.editModeKey(), false))
        // Gson reads untyped JSON numbers into a Map as Double, so id 1 comes back as 1.0.
        assertEquals(1.0, Gson().fromJson(request.getStringExtra("model"), Map::class.java)["id"])
        // The editor is built from that very request, changed, and must finish with RESULT_OK; its
        // result is then fed back to the list, which should reload the tab.
        val editor = Robolectric.buildActivity(screen as Class<Activity>, request).setup().get()
        change(editor); settle()
        val result = shadowOf(editor)
        assertEquals(RESULT_OK, result.resultCode)
        shadowOf(this).receiveResult(request, result.resultCode, result.resultIntent); settle()
        return page(tab)
    }

    @Test fun editedImageRowIsReloaded() {
        saveImage()
        open().run {
            val list = edit(0, PreviewImageActivity::class.java) { click((it as PreviewImageActivity).binding.othersBinding.tvSave) }
            // The image row was stored with date 0, so a date label that differs from format(0L)
            // shows the row was reloaded after the edit.
            assertNotEquals(utils.DateFormatter.format(0L), list.text(0, R.id.tvDate))
        }
    }

    @Test fun editedTextRowIsReloaded() {
        saveText("hello")
        open().run {
            val list = edit(1, TextTranslateActivity::class.java) {
                (it as TextTranslateActivity).binding.fromEditText.setText("hello again"); click(it.binding.othersBar.tvSave)
            }
            assertEquals("hello again", list.text(0, R.id.tvFromText))
        }
    }

    @Test fun editedVoiceRowIsReloadedButNotOnCancel() {
        saveVoice("good morning")
        open().run {
            val list = edit(2, VoiceTranslatorActivity::class.java) {
                (it as VoiceTranslatorActivity).binding.edtFrom.setText("good night"); click(it.binding.tbMain.tvSave)
            }
            assertEquals("good night", list.text(0, R.id.tvFromText))
            // The stored voice row is deleted straight from the DAO, and then an edit is
            // cancelled.
            dao().deleteTextTranslation(dao().getSavedTexts(false)[0].id)
            act(list.row(0)); val request = shadowOf(this).nextStartedActivityForResult.intent
            shadowOf(this).receiveResult(request, RESULT_CANCELED, null); settle()
            // The tab still shows one row, so a RESULT_CANCELED return must not reload the list.
            assertEquals(1, page(2).adapter!!.itemCount)
        }
    }
}
