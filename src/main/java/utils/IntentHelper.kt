package utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.imagevoicetranslator.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Intents the screens send (share, store page, settings), the clipboard, the keyboard, and image files. */
object IntentHelper {

    /**
     * True as soon as any network is active, whether or not it reaches the internet.
     */
    fun isNetworkAvailable(context: Context): Boolean =
        context.getSystemService(ConnectivityManager::class.java)?.activeNetwork != null

    /** Opens the share chooser with [text] as plain text. */
    fun shareText(activity: Activity, text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // A chooser makes the user pick the target app each time.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)))
    }

    /** The app's store page: the store app, else the web page. */
    fun rateApp(activity: Activity) {
        // The market scheme needs a store app. Without one, ActivityNotFoundException falls
        // through to the web page.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getAppLink(activity))))
        }
    }

    /** Opens this app's system settings page; its result comes back under [requestCode]. */
    fun openAppSettings(activity: Activity, requestCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        // The caller's onActivityResult receives requestCode when the user comes back.
        activity.startActivityForResult(intent, requestCode)
    }

    fun copyText(context: Context, text: String?, label: String) {
        // Does nothing when no clipboard service is available.
        context.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    fun hideKeyboard(context: Context, view: View) {
        // Nothing happens when the view is not attached, because its windowToken is then null.
        context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun getAppLink(context: Context): String = "https://play.google.com/store/apps/details?id=" + context.packageName

    /** The line added under shared translations: the app's name and store link. */
    fun getAppShareText(context: Context): String =
        context.getString(R.string.utils_share_footer, context.applicationInfo.loadLabel(context.packageManager), getAppLink(context))

    /** Ads were removed: an interstitial loaded earlier is dropped. */
    fun resetAdState() {
        // Set here because the setter is internal to the module.
        AdsHelper.isInterstitialLoaded = false
    }

    fun setupLinearLayoutManager(context: Context, recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Writes [bitmap] as a new JPEG and returns its path: with [keep] into the cache's "images" folder,
     * where saved translations keep their copy, else into the temp folder, which the camera screen empties.
     */
    fun saveBitmapToCache(context: Context, bitmap: Bitmap, keep: Boolean): String {
        val dir = if (keep) File(context.cacheDir, "images") else File(AppKeys.tempFolderPath(context))
        // Existing folders are kept.
        dir.mkdirs()
        // createTempFile adds a unique part to the name, so saves never overwrite each other.
        // IOExceptions reach the caller, unlike in saveBitmapToFile.
        return writeJpeg(File.createTempFile("img_", ".jpeg", dir), bitmap).path
    }

    /** Writes [bitmap] as JPEG under [name] in the temp folder; null when it could not be written. */
    fun saveBitmapToFile(context: Context, bitmap: Bitmap, name: String): File? = try {
        // An existing file with the same name is overwritten.
        writeJpeg(File(AppKeys.tempFolderPath(context), name).also { it.parentFile?.mkdirs() }, bitmap)
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }

    /** The picture behind a picked content [uri], or null when it cannot be read. */
    @Suppress("UNUSED_PARAMETER")
    fun getBitmapFromUri(activity: Activity, context: Context, uri: Uri): Bitmap? = try {
        // Null also when the provider gives no stream or the data cannot be decoded. Any
        // exception, not just IOException, gives null.
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    private fun writeJpeg(file: File, bitmap: Bitmap): File {
        FileOutputStream(file).use {
            // Quality 95. A failed encode throws, so the caller never gets a path to an unwritten
            // image; use closes the stream either way.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it)) throw IOException("cannot encode " + file)
        }
        return file
    }
}
