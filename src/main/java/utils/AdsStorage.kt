package utils

import android.content.Context

/** Keeps the last ad-server response (an AdDataResponse as JSON) in its own preferences file. */
object AdsStorage {
    private const val FILE = "ads_storage"
    private const val KEY = "ad_data"

    private fun prefs(context: Context) = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    /**
     * apply writes in the background, but a load right after already sees the new value.
     */
    fun save(context: Context, json: String) = prefs(context).edit().putString(KEY, json).apply()

    /**
     * After this, load returns null.
     */
    fun clear(context: Context) = prefs(context).edit().remove(KEY).apply()

    /** The stored JSON, or null when nothing was saved. */
    fun load(context: Context): String? = prefs(context).getString(KEY, null)
}
