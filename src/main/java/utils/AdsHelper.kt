package utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.common.module.storage.AppPref

/**
 * Ads of the app. The ad network itself is not rebuilt here: no ad is requested or shown. What the
 * app decides about ads is kept for real: whether ads may be requested (consent), whether ads are
 * on (and not removed by the ad-free purchase), whether an interstitial is loaded, and the banner
 * container's visibility.
 */
object AdsHelper {

    /**
     * False until consent sets it, so ads stay off from the start.
     */
    private var canRequestAds = false

    /** An interstitial was loaded and not shown yet. */
    var isInterstitialLoaded = false
        /**
         * Internal so IntentHelper.resetAdState can clear it.
         */
        internal set

    fun setCanRequestAds(value: Boolean) {
        canRequestAds = value
    }

    /** The user's consent lets ads be requested. */
    fun isConsentGiven(): Boolean = canRequestAds

    /** Ads may be requested and have not been removed by the ad-free purchase. */
    fun isAdsEnabled(): Boolean =
        canRequestAds && !AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)

    /** The banner's container shows while ads are enabled, else it is hidden. */
    fun showBanner(activity: Activity, container: ViewGroup) {
        // Checked on each call, so after the ad-free purchase the next call hides the container.
        container.visibility = if (isAdsEnabled()) View.VISIBLE else View.GONE
    }

    /**
     * Hides the container whatever consent or the purchase say.
     */
    fun hideBanner(activity: Activity, container: ViewGroup) {
        container.visibility = View.GONE
    }

    /** Prepares a screen's ads: its interstitial is loaded. */
    fun initAds(activity: Activity) = loadInterstitial(activity)

    /** A screen that shows an interstitial when it closes has opened: the interstitial is loaded. */
    fun onScreenOpened(activity: Activity) = loadInterstitial(activity)

    fun loadInterstitial(activity: Activity) {
        // Skipped while ads are disabled, so nothing is marked loaded for an ad-free user.
        if (isAdsEnabled()) isInterstitialLoaded = true
    }

    /** A loaded interstitial is used up (nothing is drawn) when ads are still enabled. */
    fun showInterstitial(activity: Activity) {
        // When ads have since been disabled, a loaded interstitial stays marked; resetAdState
        // clears it.
        if (isInterstitialLoaded && isAdsEnabled()) isInterstitialLoaded = false
    }
}
