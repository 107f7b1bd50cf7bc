package com.evmerel.imagevoicetranslator

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.work.impl.WorkManagerImpl
import com.common.module.storage.AppPref
import com.evmerel.imagevoicetranslator.activities.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// Shared steps of the home-screen tests: stored flags, a fresh launch, clicks, waiting for async work.
fun pref(key: String) = AppPref.getInstance().sharedPreferences.getBoolean(key, false)

fun launchMain(vararg flags: Pair<String, Boolean>, intent: Intent? = null): MainActivity {
    flags.forEach { AppPref.getInstance().setValue(it.first, it.second) }
    // Each test has a new Application: WorkManager must be made again for it.
    listOf("sDelegatedInstance", "sDefaultInstance").forEach {
        WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun click(v: View) = v.performClick().also { idle() }

fun dialog(): Dialog = ShadowDialog.getLatestDialog()

fun waitFor(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!cond() && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
    assertTrue(cond())
}
