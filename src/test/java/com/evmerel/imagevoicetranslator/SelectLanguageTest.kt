/*
 * Tests the language picker, SelectLanguageActivity, against ML Kit's RemoteModelManager. The
 * downloaded list shows the translation models on the device and marks the current code; the other
 * list holds the remaining languages sorted by name. Tapping a downloaded language returns its
 * code with RESULT_OK and finishes the picker. Tapping any other language downloads its model when
 * online, or shows a no-internet dialog when offline. The camera source picker hides the
 * downloaded list and returns recognition languages without downloading, and search filters both
 * lists, with back clearing the search before leaving.
 */
package com.evmerel.imagevoicetranslator

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.imagevoicetranslator.activities.*
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import utils.AppKeys

@RunWith(RobolectricTestRunner::class)
class SelectLanguageTest {
    private val models = RemoteModelManager.getInstance()
    private fun model(code: String) = TranslateRemoteModel.Builder(code).build()
    private fun downloaded() = models.getDownloadedModels(TranslateRemoteModel::class.java).result.map { it.language }

    /**
     * After each test, every downloaded model except English is deleted, so later tests see only
     * English.
     */
    @After fun undoDownloads() = downloaded().filter { it != "en" }.forEach { models.deleteDownloadedModel(model(it)) }

    private fun open(intent: Intent): SelectLanguageActivity =
        Robolectric.buildActivity(SelectLanguageActivity::class.java, intent).setup().get().also { p ->
            waitFor { (p.binding.rvAllLanguage.adapter?.itemCount ?: 0) > 0 }
        }

    private fun picker(code: String = "en") =
        open(Intent().putExtra("code", code).setClassName("com.evmerel.imagevoicetranslator", SelectLanguageActivity::class.java.name))

    /** Each row as its name and whether its mark shows, bound through the list's own adapter. */
    private fun RecyclerView.rows(): List<Pair<String, Boolean>> {
        // Each row is bound into a fresh view holder through the adapter, not read from laid-out
        // children, so rows that are off screen are read too.
        val a = adapter!!
        return (0 until a.itemCount).map { i ->
            val vh = a.createViewHolder(this, 0).also { a.bindViewHolder(it, i) }
            vh.itemView.findViewById<TextView>(R.id.tvLanguage).text.toString() to
                (vh.itemView.findViewById<android.view.View>(R.id.ivEnd).visibility == VISIBLE)
        }
    }
    private fun RecyclerView.names() = rows().map { it.first }

    private fun RecyclerView.tap(name: String) {
        val a = adapter!!
        // Fails with the language's name when no row shows it.
        val i = names().indexOf(name).also { assertTrue("$name not listed", it >= 0) }
        click(a.createViewHolder(this, 0).also { a.bindViewHolder(it, i) }.itemView)
    }

    private fun SelectLanguageActivity.pickedCode(): String? =
        shadowOf(this).resultIntent?.getStringExtra(AppKeys.languageCodeKey())
            .takeIf { shadowOf(this).resultCode == RESULT_OK && isFinishing }

    /**
     * Order ignores case: for example "english" then "French" passes, because lowercased they
     * compare as "english" before "french".
     */
    private fun assertSortedByName(names: List<String>) = assertEquals(names.sortedBy { it.lowercase() }, names)

    @Test fun textTranslatorLanguageFieldListsModelsAndReturnsPickedCode() {
        // With fr and de downloaded and fr stored as the last to-language, the to-field should
        // open the picker with code fr.
        models.download(model("fr"), DownloadConditions.Builder().build())
        models.download(model("de"), DownloadConditions.Builder().build())
        com.common.module.storage.AppPref.getInstance().setValue("LAST_SELECTED_LANGUAGE_TO_TEXT", "fr")
        val main = launchMain()
        click(main.binding.llTextTranslator)
        val text = Robolectric.buildActivity(TextTranslateActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        click(text.binding.toLangText)
        val request = shadowOf(text).nextStartedActivityForResult
        assertEquals(SelectLanguageActivity::class.java.name, request.intent.component!!.className)
        assertEquals("fr", request.intent.getStringExtra("code"))
        val p = open(request.intent)
        // The downloaded list shows English, French and German with only French marked, and French
        // is left out of the other list.
        assertEquals(listOf("English" to false, "French" to true, "German" to false), p.binding.rvDownloadedLanguage.rows())
        val others = p.binding.rvAllLanguage.names()
        assertSortedByName(others)
        assertFalse(others.contains("French"))
        p.binding.rvDownloadedLanguage.tap("German")
        assertEquals("de", p.pickedCode())
        // The picker's result is fed back to the text screen, whose to-field should then read
        // German.
        shadowOf(text).receiveResult(request.intent, RESULT_OK, shadowOf(p).resultIntent)
        idle()
        assertEquals("German", text.binding.toLangText.text.toString())
    }

    @Test fun tapNotDownloadedOnlineDownloadsThenRefreshesLists() = picker().run {
        binding.rvAllLanguage.tap("Spanish")
        // The tap shows a downloading dialog naming the language; once it closes, the es model is
        // present and Spanish has moved to the downloaded list.
        val d = dialog()
        assertTrue(d.findViewById<TextView>(R.id.tvDownloading).text.contains("Spanish Language is Downloading"))
        waitFor { !d.isShowing }
        assertTrue(downloaded().contains("es"))
        assertEquals(listOf("English", "Spanish"), binding.rvDownloadedLanguage.names())
        assertFalse(binding.rvAllLanguage.names().contains("Spanish"))
        // Downloading does not pick: the picker has returned no code.
        assertNull(pickedCode())
    }

    @Test fun tapNotDownloadedOfflineShowsNoInternetDialog() = picker().run {
        // Clearing the active network makes the device look offline to the picker.
        shadowOf(getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        binding.rvAllLanguage.tap("Spanish")
        assertTrue(dialog().isShowing)
        // The dialog shown has no tvDownloading view, so it is not the download dialog.
        assertNull(dialog().findViewById<TextView>(R.id.tvDownloading))
        assertFalse(downloaded().contains("es"))
        assertFalse(isFinishing)
    }

    @Test fun cameraSourcePickerShowsRecognitionLanguagesAndReturnsWithoutDownload() {
        val main = launchMain()
        shadowOf(main.application).grantPermissions(android.Manifest.permission.CAMERA)
        click(main.binding.ivCamera)
        val cam = Robolectric.buildActivity(CameraActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        click(cam.binding.cvFrom)
        val p = open(shadowOf(cam).nextStartedActivityForResult.intent)
        assertEquals(GONE, p.binding.rvDownloadedLanguage.visibility)
        val names = p.binding.rvAllLanguage.names()
        // The source picker lists exactly 41 names, sorted, and hides the downloaded list.
        assertEquals(41, names.size)
        assertSortedByName(names)
        p.binding.searchEditText.setText("wel")
        // Search matches part of a name: "wel" leaves only Welsh.
        assertEquals(listOf("Welsh"), p.binding.rvAllLanguage.names())
        p.binding.rvAllLanguage.tap("Welsh")
        assertEquals("cy", p.pickedCode())
        // Picking Welsh returns cy without downloading a model for it.
        assertFalse(downloaded().contains("cy"))
    }

    @Test fun searchFiltersBothListsShowsEmptyViewAndBackClearsFirst() = picker().run {
        val all = binding.rvAllLanguage.names()
        // "EN" is matched ignoring case, so the other list must equal the unfiltered names that
        // contain en in any case.
        binding.searchEditText.setText("EN")
        assertEquals(listOf("English"), binding.rvDownloadedLanguage.names())
        assertEquals(all.filter { it.contains("en", true) }, binding.rvAllLanguage.names())
        assertEquals(GONE, binding.emptyViewHistory.llEmptyViewMain.visibility)
        // With no match at all, both empty views show the no-language-found text.
        binding.searchEditText.setText("qqq")
        for (empty in listOf(binding.emptyViewHistory, binding.emptyViewHistory1)) {
            assertEquals(VISIBLE, empty.llEmptyViewMain.visibility)
            assertEquals(getString(R.string.no_language_found),
                empty.llEmptyViewMain.findViewById<TextView>(R.id.tvEmptyText).text.toString())
        }
        // The first back press clears the search and restores the full list without finishing; the
        // second finishes.
        click(binding.othersBar.ivBack)
        assertEquals("", binding.searchEditText.text.toString())
        assertEquals(all, binding.rvAllLanguage.names())
        assertEquals(GONE, binding.emptyViewHistory1.llEmptyViewMain.visibility)
        assertFalse(isFinishing)
        click(binding.othersBar.ivBack)
        assertTrue(isFinishing)
    }
}
