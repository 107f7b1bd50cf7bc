package com.evmerel.imagevoicetranslator

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.work.impl.WorkManagerImpl
import com.common.module.storage.AppPref
import com.evmerel.imagevoicetranslator.activities.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// Shared steps of the home-screen tests.
fun pref(key: String) = AppPref.getInstance().sharedPreferences.getBoolean(key, false)

/**
 * Flags are written before the activity is built so its onCreate reads them, and they stay for
 * later launches in the same test.
 */
fun launchMain(vararg flags: Pair<String, Boolean>, intent: Intent? = null, notifications: Boolean = true): MainActivity {
    flags.forEach { AppPref.getInstance().setValue(it.first, it.second) }
    // Each test has a new Application: WorkManager is made again for it.
    listOf("sDelegatedInstance", "sDefaultInstance").forEach {
        WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }
    // Notifications allowed: no permission prompt stays open over the home screen.
    if (notifications) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(POST_NOTIFICATIONS)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Idling the main looper lets work posted by the click finish before the assertions run.
 */
fun click(v: View) = v.performClick().also { idle() }

/**
 * This is the last dialog created, which may already be dismissed, so callers check isShowing.
 */
fun dialog() = ShadowDialog.getLatestDialog()

/**
 * Polls up to 750 times, 20 ms apart, about 15 seconds, for work off the main thread; the final
 * assert fails the test if the condition never holds.
 */
fun waitFor(cond: () -> Boolean) {
    repeat(750) { if (!cond()) { idle(); Thread.sleep(20) } }
    assertTrue(cond())
}
