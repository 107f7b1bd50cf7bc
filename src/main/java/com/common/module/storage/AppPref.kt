/*
 * A single process-wide settings object. Every read or write goes through sharedPreferences, which
 * reopens the packageName_preferences file. That is the same file that PreferenceManager's default
 * preferences use.
 */
package com.common.module.storage

import android.content.Context
import android.content.SharedPreferences
import com.evmerel.imagevoicetranslator.application.BaseApplication

/** The app's settings store: the application's default SharedPreferences file. */
class AppPref private constructor() {

    val sharedPreferences: SharedPreferences
        get() = BaseApplication.getInstance().let {
            // BaseApplication.onCreate must have set its lateinit instance first; any earlier
            // access throws.
            it.getSharedPreferences(it.packageName + "_preferences", Context.MODE_PRIVATE)
        }

    fun setValue(key: String, value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()

    fun setValue(key: String, value: String) = sharedPreferences.edit().putString(key, value).apply()

    companion object {
        private val instance = AppPref()

        @JvmStatic
        fun getInstance(): AppPref = instance
    }
}
