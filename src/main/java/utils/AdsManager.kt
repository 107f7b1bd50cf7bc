package utils

import android.app.Application

/**
 * App-open ads shown when the user comes back to the app. The ad network itself is not rebuilt
 * here: no ad is shown; the manager counts the app-open ads the app asked for and was allowed.
 */
class AdsManager private constructor(val application: Application) {

    /** App-open ads that would have been shown. */
    var appOpenAdsShown = 0
        private set

    /** An app-open ad is due when the app came from the store, showing is asked for and ads are allowed. */
    fun show(isFromPlayStore: Boolean, isShowRequested: Boolean, isAdAllowed: Boolean) {
        // Counts only when all three conditions hold; otherwise nothing changes.
        if (isFromPlayStore && isShowRequested && isAdAllowed) appOpenAdsShown++
    }

    companion object {
        private var instance: AdsManager? = null

        /**
         * Keeps one instance and replaces it when a different Application object asks, so the
         * count restarts.
         */
        @JvmStatic
        fun getInstance(application: Application): AdsManager =
            instance?.takeIf { it.application === application } ?: AdsManager(application).also { instance = it }
    }
}
