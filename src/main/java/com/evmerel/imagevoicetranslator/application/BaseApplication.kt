package com.evmerel.imagevoicetranslator.application

import android.app.Application
import android.os.Build
import androidx.work.Configuration
import com.common.module.storage.AppPref

/**
 * The app's Application: keeps the instance for getInstance(), hands WorkManager its configuration
 * (library manifests are not merged, so WorkManager initialises on demand from here) and records at
 * each start whether the Play Store installed the app ("IS_FROM_PLAY_STORE").
 */
class BaseApplication : Application(), Configuration.Provider {

    companion object {
        private lateinit var instance: BaseApplication

        @JvmStatic
        fun getInstance(): BaseApplication = instance
    }

    override fun onCreate() {
        super.onCreate()
        // Set before AppPref is used, since AppPref reads its preferences through getInstance().
        instance = this
        // Stored as false also when the installer is unknown or the lookup failed, since null
        // never equals the Play Store package.
        AppPref.getInstance().setValue("IS_FROM_PLAY_STORE", installerPackage() == "com.android.vending")
    }

    private fun installerPackage(): String? = try {
        // getInstallerPackageName is deprecated from API 30; getInstallSourceInfo replaces it and
        // can throw, so both branches sit in the try.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            packageManager.getInstallSourceInfo(packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            packageManager.getInstallerPackageName(packageName)
        }
    } catch (e: Exception) {
        null
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
