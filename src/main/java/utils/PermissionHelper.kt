/*
 * Wraps the AndroidX permission calls so screens can check one or several runtime permissions,
 * request them under a code that comes back in the activity's result callback, and, after a
 * refusal, show a two-button dialog whose Retry and Deny actions the caller supplies.
 */
package utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.evmerel.imagevoicetranslator.R

/** Runtime permission checks and requests, and the dialog that explains a refused permission. */
object PermissionHelper {

    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * True only when every permission in the array is granted, so an empty array gives true.
     */
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all { hasPermission(context, it) }

    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)

    /**
     * False on a first request and after the user has chosen not to be asked again, so callers can
     * tell when a new request would show nothing.
     */
    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    /** Explains why the permission is needed; Retry runs [onRetry], Deny runs [onDeny]. */
    fun showPermissionDialog(
        activity: Activity, title: String, message: String,
        onRetry: (View) -> Unit, onDeny: (View) -> Unit
    ) {
        ConfirmDialogHelper.showDialog(
            activity, title, message, activity.getString(R.string.utils_retry), onRetry,
            activity.getString(R.string.utils_deny), onDeny
        )
    }
}
