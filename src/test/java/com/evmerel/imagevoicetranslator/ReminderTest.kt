package com.evmerel.imagevoicetranslator

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import com.evmerel.imagevoicetranslator.activities.MainActivity
import com.evmerel.imagevoicetranslator.notification.workmanager.NotificationWorkStart
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import utils.DateFormatter

@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** Launches the home screen, checks the reminder it enqueued waits the interval, and runs it. */
    private fun runScheduledReminder() {
        val minutes = DateFormatter.getNotificationInterval()
        launchMain()
        val wm = WorkManagerImpl.getInstance(app)
        val id = wm.getWorkInfosByTag(NotificationWorkStart::class.java.name).get().single().id
        val spec = Executors.newSingleThreadExecutor().submit<androidx.work.impl.model.WorkSpec> {
            wm.workDatabase.workSpecDao().getWorkSpec(id.toString())
        }.get()
        assertTrue(abs(spec.initialDelay - TimeUnit.MINUTES.toMillis(minutes)) <= 60_000)
        wm.startWork(StartStopToken(WorkGenerationalId(spec.id, spec.generation)))
        waitFor { wm.getWorkInfoById(id).get().state == WorkInfo.State.SUCCEEDED }
    }

    @Test fun startSchedulesReminderWhoseNotificationOpensMain() {
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        runScheduledReminder()
        val n = notifications.single()
        assertEquals(NotificationWorkStart.CHANNEL_ID, n.channelId)
        assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(MainActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
    }

    @Test fun noNotificationWhereNotAllowed() {
        runScheduledReminder()
        assertTrue(notifications.isEmpty())
    }
}
