/*
 * Drives the voice translator screen under Robolectric. Each test opens it from the home screen,
 * or from the saved list, and hands the speech recogniser's answer back through the shadow
 * activity. It then checks the source text, the expected translation, toasts, clipboard, sharing,
 * speech and saved rows. The speak helper types text, clicks the speak button, takes the
 * recognition request that click started and answers it, so the recognised words are expected
 * after the typed ones. The expected translation reverses each word and puts the language pair in
 * front, as "[en→en] doog gninrom" for "good morning".
 */
package com.evmerel.imagevoicetranslator

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.MotionEvent
import android.view.View
import android.view.View.*
import com.evmerel.imagevoicetranslator.activities.VoiceTranslatorActivity
import com.evmerel.imagevoicetranslator.datalayers.model.SaveTranslatedTextModel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import utils.AdsHelper
import utils.IntentHelper

// Voice Translator, opened from the home screen's entry; the test hands back the recogniser's answer.
@RunWith(RobolectricTestRunner::class)
class VoiceTranslatorTest : TranslatorSteps() {
    /**
     * Each call starts a fresh activity; the language test uses a second call to see a remembered
     * choice.
     */
    private fun open() = fromHome(VoiceTranslatorActivity::class.java) { it.llVoiceTranslator }

    // A finger's tap on the window at the view's centre: whichever view is on top there takes it.
    private fun VoiceTranslatorActivity.tap(v: View) {
        // Window coordinates of the view's centre: a 40x20 view at (100, 200) is tapped at (120,
        // 210).
        val at = IntArray(2).also { v.getLocationInWindow(it) }.let { floatArrayOf(it[0] + v.width / 2f, it[1] + v.height / 2f) }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Dispatching through the decor view lets hit-testing choose the receiver, so a view
            // covered by another one makes the test fail, which performClick would not.
            window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0], at[1], 0))
        }
        idle()
    }

    // Typed text, the speak button, then the recogniser's result (or none).
    private fun VoiceTranslatorActivity.speak(typed: String, code: Int, vararg heard: String): Intent {
        binding.edtFrom.setText(typed); click(binding.llSpeak)
        // Takes the recognition request the speak button started, so its action and extras can be
        // checked and then answered.
        val request = shadowOf(this).nextStartedActivityForResult.intent
        // With no words, the result carries no EXTRA_RESULTS list at all.
        val data = if (heard.isEmpty()) Intent() else Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(*heard))
        // Robolectric delivers this code and data to the activity as the result of that request.
        shadowOf(this).receiveResult(request, code, data); settle()
        return request
    }

    @Test fun recognisedSpeechIsAppendedAndTranslated() = open().run {
        // Only the first result is expected to be used; "mourning" is dropped.
        val request = speak("good", RESULT_OK, "morning", "mourning")
        assertEquals(listOf(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, "en"), listOf(request.action, request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE)))
        assertEquals(listOf("good morning", "[en→en] doog gninrom"), listOf(binding.edtFrom.t, binding.tvTo.t))
        assertEquals(GONE, binding.lottieLoading.visibility)
    }

    @Test fun noResultLeavesTheTextAlone() = open().run {
        // A cancelled result with words, and an OK result with no list, must both leave the typed
        // text unchanged and the translation empty.
        speak("good", RESULT_CANCELED, "morning"); speak("good", RESULT_OK)
        assertEquals(listOf("good", ""), listOf(binding.edtFrom.t, binding.tvTo.t))
    }

    @Test fun blankSpeechIsNotTranslated() = open().run {
        // Empty typed text plus an empty result gives the no-text toast and no translation.
        speak("", RESULT_OK, ""); assertEquals(str(R.string.no_text_found), toast()); assertEquals("", binding.tvTo.t)
    }

    @Test fun pickedLanguageIsShownRememberedAndTranslatesAgain() = open().run {
        binding.edtFrom.setText("hello"); pick(binding.tvLangFrom, "en", "fr")
        // Picking French as the source translates again at once, giving the fr→en pair.
        assertEquals(listOf("French", "French", "[fr→en] olleh"), listOf(binding.tvLangFrom.t, binding.tvFromLanguage.t, binding.tvTo.t))
        // A second, freshly opened screen shows the stored choice.
        assertEquals("French", open().binding.tvLangFrom.t)
    }

    // The speak bar sits at the window's bottom, or right above a showing banner; toolbar and translation stay reachable.
    @Test fun speakBarSitsAtTheBottomAboveTheBanner() = listOf(false, true).forEach { ads ->
        fromHome(VoiceTranslatorActivity::class.java) { AdsHelper.setCanRequestAds(ads); it.llVoiceTranslator }.run {
            val (bar, banner, box) = binding.run { listOf(llSpeak, rlAds.root, tvTo.parent as View) }
            // With ads, the bar ends where the banner starts; without them, the banner is gone and
            // the bar ends at the root's bottom.
            assertEquals(listOf(if (ads) VISIBLE else GONE, if (ads) banner.top else binding.root.height), listOf(banner.visibility, bar.bottom))
            // The translation box must be laid out with a height and must end no lower than the
            // bar's top.
            assertTrue(box.height > 0 && binding.tvTo.height > 0 && binding.tvTo.isShown && box.bottom <= bar.top)
            // Real taps prove the toolbar is not covered; saving with no text only shows a toast.
            tap(binding.tbMain.tvSave); assertEquals(str(R.string.voice_validation_msg), toast())
            tap(binding.tbMain.ivBack); assertTrue(isFinishing)
        }
    }

    @Test fun clearEmptiesTheSource() = open().run {
        binding.edtFrom.setText("hello"); click(binding.ivClearFrom); assertEquals("", binding.edtFrom.t)
    }

    @Test fun copyAndShareWorkAsInTheTextTranslator() = open().run {
        click(binding.ivCopyFrom); assertEquals(str(R.string.no_text_found), toast())
        speak("see", RESULT_OK, "you")
        click(binding.ivCopyFrom); assertEquals("see you", clip())
        click(binding.ivCopyTo); assertEquals("[en→en] ees uoy", clip())
        click(binding.ivShareText); assertEquals(Intent.ACTION_SEND + ": [en→en] ees uoy \n\n " + IntentHelper.getAppShareText(this), shared())
    }

    @Test fun speakReadsTheTranslationAndSwitchesIcons() = open().run {
        val tts = tts(true); speak("well", RESULT_OK, "done")
        binding.run {
            ivSpeakTo.performClick(); assertEquals("[en→en] llew enod", tts.lastSpokenText)
            // Runs one queued main-thread task to catch the screen while it is speaking; after
            // idle() the icons are expected back.
            shadowOf(Looper.getMainLooper()).runOneTask()
            assertEquals(listOf(INVISIBLE, VISIBLE, VISIBLE), vis(ivSpeakTo, lottieSpeakTo, ivStopTo))
            idle()
            assertEquals(listOf(VISIBLE, GONE, GONE), vis(ivSpeakTo, lottieSpeakTo, ivStopTo))
        }
    }

    @Test fun saveStoresThePairAndOpensTheVoiceTab() = open().run {
        click(binding.tbMain.tvSave); assertEquals(str(R.string.voice_validation_msg), toast())
        speak("thank", RESULT_OK, "you"); click(binding.tbMain.tvSave)
        // Exactly one row is expected, holding the source and the translation.
        dao().getSavedTexts(false).single().run { assertEquals(listOf("thank you", "[en→en] knaht uoy"), listOf(fromText, toText)) }
        assertEquals(2, listOpenedOn())
    }

    @Test fun editModeUpdatesTheRow() {
        // One saved row, to be reopened in edit mode.
        dao().saveTranslatedText(SaveTranslatedTextModel(fromText = "old", toText = "dlo", from = "en", to = "en", date = 0))
        fromSavedList(2, VoiceTranslatorActivity::class.java).run {
            assertEquals(listOf("old", "dlo", str(R.string.update)), listOf(binding.edtFrom.t, binding.tvTo.t, binding.tbMain.tvSave.t))
            speak("old", RESULT_OK, "new"); click(binding.tbMain.tvSave)
            // Saving an edit sets RESULT_OK as the activity's result.
            assertEquals(RESULT_OK, shadowOf(this).resultCode)
            // The row is updated in place: there is still one row, with the heard word added.
            dao().getSavedTexts(false).single().run { assertEquals(listOf("old new", "[en→en] dlo wen"), listOf(fromText, toText)) }
        }
    }
}
