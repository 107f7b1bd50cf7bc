package utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Dates of saved translations, and when the daily reminder is due. */
object DateFormatter {
    /** Hour of the day (local time) at which the reminder notification is posted. */
    private const val REMINDER_HOUR = 19

    /** e.g. "05 Mar 2025, 07:30 PM" in the device's locale. */
    fun format(date: Long): String = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(Date(date))

    /** Minutes from now until the next REMINDER_HOUR o'clock (today if still ahead, else tomorrow), rounded up. */
    fun getNotificationInterval(): Long {
        // The target is computed on a copy so that now stays the comparison point.
        val now = Calendar.getInstance()
        val next = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REMINDER_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // "Not after" means that at exactly 19:00:00.000 today counts as passed, so the
            // reminder moves to tomorrow.
            if (!after(now)) add(Calendar.DAY_OF_YEAR, 1)
        }
        // Rounds up to whole minutes. For example, 29 min 40 s gives 30, 1 ms gives 1, and exactly
        // 19:00 gives 1440.
        return (next.timeInMillis - now.timeInMillis + 59_999) / 60_000
    }
}
