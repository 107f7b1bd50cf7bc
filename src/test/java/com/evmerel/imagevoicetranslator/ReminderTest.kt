/*
 * Checks under Robolectric that launching the home screen enqueues one reminder job tagged with
 * the NotificationWorkStart class name, and that its stored initial delay matches the app's
 * notification interval. It also checks that running the job posts a notification only when
 * posting is allowed. runScheduledReminder is the shared path: it launches, finds the single
 * tagged work, reads its spec from the work database, then starts the work and waits for it to
 * succeed. The two notification tests then inspect what the notification manager shadow recorded.
 */
package com.evmerel.imagevoicetranslator

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Notification
import android.app.NotificationManager
import androidx.work.WorkInfo
import androidx.work.impl.*
import androidx.work.impl.model.WorkGenerationalId
import com.evmerel.imagevoicetranslator.activities.MainActivity
import com.evmerel.imagevoicetranslator.notification.workmanager.NotificationWorkStart
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import utils.DateFormatter

@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun runScheduledReminder(allowed: Boolean) {
        val minutes = DateFormatter.getNotificationInterval()
        val main = launchMain(notifications = allowed)
        // When notifications are not allowed, the home screen must have asked for exactly one
        // permission, POST_NOTIFICATIONS.
        if (!allowed) assertEquals(POST_NOTIFICATIONS, shadowOf(main).lastRequestedPermission.requestedPermissions.single())
        val wm = WorkManagerImpl.getInstance(app)
        val id = wm.getWorkInfosByTag(NotificationWorkStart::class.java.name).get().single().id
        // The work spec is read on a separate single thread because Room rejects main-thread
        // queries unless configured otherwise; get() blocks until the row is read.
        val spec = Executors.newSingleThreadExecutor().submit(Callable { wm.workDatabase.workSpecDao().getWorkSpec("$id")!! }).get()
        // The delay is compared with a 60 000 ms tolerance, so for a 30-minute interval any
        // initial delay between 29 and 31 minutes passes.
        assertEquals(TimeUnit.MINUTES.toMillis(minutes).toDouble(), spec.initialDelay.toDouble(), 60_000.0)
        // The work is started by hand, without waiting for its delay, using a token built from the
        // spec's id and generation.
        wm.startWork(StartStopToken(WorkGenerationalId(spec.id, spec.generation)))
        waitFor { wm.getWorkInfoById(id).get().state == WorkInfo.State.SUCCEEDED }
    }

    @Test fun startSchedulesReminderWhoseNotificationOpensMain() {
        runScheduledReminder(true)
        val n = posted.single()
        assertEquals(NotificationWorkStart.CHANNEL_ID, n.channelId)
        assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(MainActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
    }

    @Test fun recreatedHomeKeepsOneReminder() {
        launchMain(); Robolectric.buildActivity(MainActivity::class.java).setup().recreate()
        // Launching home again and recreating it must still leave exactly one tagged work item, so
        // repeated starts do not stack reminders.
        assertEquals(1, WorkManagerImpl.getInstance(app).getWorkInfosByTag(NotificationWorkStart::class.java.name).get().size)
    }

    @Test fun noNotificationWhereNotAllowed() {
        runScheduledReminder(false)
        assertTrue(posted.isEmpty())
    }
}
