/*
 * Runs as a WorkManager Worker. doWork first checks that notifications are enabled and, from
 * Android 13, that POST_NOTIFICATIONS is granted. It then makes sure the channel exists on Android
 * 8 and later, wraps a MainActivity intent in a PendingIntent, and posts the notification under a
 * fixed id.
 */
package com.evmerel.imagevoicetranslator.notification.workmanager

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.evmerel.imagevoicetranslator.R
import com.evmerel.imagevoicetranslator.activities.MainActivity

/**
 * The reminder MainActivity schedules: posts a notification on its own channel, with the app's
 * icon and name and an inviting text, that opens MainActivity when tapped. Nothing is posted where
 * notifications are not allowed.
 */
class NotificationWorkStart(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        const val CHANNEL_ID = "main_reminder"
        /**
         * Every run posts under this one id, so a new reminder replaces the one still showing
         * instead of adding a second.
         */
        const val NOTIFICATION_ID = 1001
    }

    override fun doWork(): Result {
        val context = applicationContext
        // Before Android 13 there is no runtime permission to check, so only the app-level
        // notification switch counts.
        val allowed = NotificationManagerCompat.from(context).areNotificationsEnabled() &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
        // When posting is not allowed, the run still reports success, so WorkManager counts it as
        // done and does not retry it.
        if (!allowed) return Result.success()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the settings the user changed, so
            // this call can run on every run.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                context.getString(R.string.main_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val open = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val tap = PendingIntent.getActivity(context, 0, open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(context.getString(R.string.main_reminder_text))
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
        return Result.success()
    }
}
