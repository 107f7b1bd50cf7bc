package utils

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import androidx.appcompat.app.AlertDialog
import app.databinding.DialogDownloadingBinding
import com.evmerel.imagevoicetranslator.R

/** The app's small dialogs: delete confirmation, no internet, pending purchase, update check, downloading. */
object ConfirmDialogHelper {

    /**
     * Shows a dialog with [title] and [message]; each given button closes it and hands its own View to
     * its callback. A dialog with a negative button can only be left through one of its buttons.
     */
    internal fun showDialog(
        activity: Activity, title: String, message: String,
        positive: String, onPositive: ((View) -> Unit)?,
        negative: String? = null, onNegative: ((View) -> Unit)? = null
    ): AlertDialog {
        // No listeners are given to the builder: they would always dismiss before running. The
        // real ones are set on the buttons after show, once the buttons exist.
        val builder = AlertDialog.Builder(activity).setTitle(title).setMessage(message)
            .setPositiveButton(positive, null)
        // Back and outside taps are blocked only when there is a negative button. One-button
        // dialogs stay cancellable, and cancelling runs no callback.
        if (negative != null) builder.setNegativeButton(negative, null).setCancelable(false)
        val dialog = builder.show()
        // Dismissing first lets the callback open another dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { dialog.dismiss(); onPositive?.invoke(it) }
        if (negative != null) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener { dialog.dismiss(); onNegative?.invoke(it) }
        }
        // Returned so callers can dismiss it themselves.
        return dialog
    }

    /** Asks before deleting the selected items; Delete runs [onConfirm]. */
    fun showConfirm(activity: Activity, onConfirm: (View) -> Unit) {
        showDialog(
            activity, activity.getString(R.string.utils_delete_title), activity.getString(R.string.utils_delete_message),
            activity.getString(R.string.utils_delete), onConfirm, activity.getString(R.string.utils_cancel)
        )
    }

    fun showNoInternetDialog(activity: Activity) {
        showDialog(
            activity, activity.getString(R.string.utils_no_internet_title),
            activity.getString(R.string.utils_no_internet_message), activity.getString(R.string.utils_ok), null
        )
    }

    fun showPurchasePendingDialog(activity: Activity) {
        showDialog(
            activity, activity.getString(R.string.utils_purchase_pending_title),
            activity.getString(R.string.utils_purchase_pending_message), activity.getString(R.string.utils_ok), null
        )
    }

    /** "Check update": shows the installed version and offers the app's store page. */
    fun showSupportDialog(activity: Activity) {
        // versionName can be null; the message then shows no version.
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName.orEmpty()
        showDialog(
            activity, activity.getString(R.string.utils_check_update_title),
            activity.getString(R.string.utils_check_update_message, version),
            activity.getString(R.string.utils_open_store), { IntentHelper.rateApp(activity) },
            activity.getString(R.string.utils_cancel)
        )
    }

    /** A dialog that cannot be cancelled by the user, showing [binding]'s view; the caller shows and dismisses it. */
    fun createDownloadingDialog(activity: Activity, binding: DialogDownloadingBinding): Dialog =
        Dialog(activity).apply {
            // Must come before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            // Back and outside taps do nothing; only the caller's dismiss closes it.
            setCancelable(false)
        }
}
