/*
 * Runs the translator's home screen: it connects the toolbar cards, a side drawer and four feature
 * tiles to dialogs and other screens, and decides which ad, consent and ad-free entries appear.
 * onCreate hands off to init, which runs the setup steps in a fixed order and ends by scheduling a
 * notification job, loading server ads and applying the preference-based visibility rules. The
 * same AppPref flags ("REMOVE_ADS_KEY", "IS_FROM_PLAY_STORE", "EEA_USER") are read again in
 * onResume, onComplete and the drawer callbacks, so those places must agree on them. The banner is
 * shown only after a layout pass measures the free space left under the content.
 */
package com.evmerel.imagevoicetranslator.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.common.module.activity.PrivacyPolicyActivity
import com.common.module.storage.AppPref
import com.common.module.utils.SCREEN_HEIGHT
import com.evmerel.imagevoicetranslator.R
import app.databinding.MainActivityBinding as ActivityMainBinding
import com.evmerel.imagevoicetranslator.datalayers.serverad.OnAdLoaded
import com.evmerel.imagevoicetranslator.notification.workmanager.NotificationWorkStart
import com.module.activities.ExitActivity
import com.module.utils.showDialogBuyAdFree
import com.module.utils.showRateAppDialog
import java.util.concurrent.TimeUnit
import listeners.LanguageSelectListener
import kotlin.math.ceil
import utils.AdsHelper
import utils.AppKeys
import utils.ConfirmDialogHelper
import utils.DateFormatter
import utils.IntentHelper
import utils.PermissionHelper

/**
 * Implements four listener interfaces so the activity can pass itself as the language-completion
 * listener, the ad-load callback, the click handler for the feature tiles and the drawer listener.
 */
class MainActivity : BillingBaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate), LanguageSelectListener,
    OnAdLoaded, View.OnClickListener, DrawerLayout.DrawerListener {

    /**
     * Set once in init. While true, adLoad never redirects to DemoActivity.
     */
    private var isComeFromDemo = false
    /**
     * Registered as a field initialiser because activity-result launchers must be registered
     * before the activity reaches STARTED. Only a result equal to AppKeys.adFreeResultCode resets
     * the resume check, and onBackPressed is the only caller shown.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Handle the result here
        if (it.resultCode == AppKeys.adFreeResultCode) {
            setResumeCheck(false)
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * The order matters: the bindings must have listeners and the drawer must be configured before
     * updateAdVisibility hides entries. The visibility rules run last so they act on views that
     * are already set up.
     */
    private fun init() {
        requestNotificationPermission()
        // Only the presence of the extra is tested, so an extra holding false still counts as
        // coming from the demo.
        isComeFromDemo = intent.hasExtra("comeFromDemo")
        setClickListeners()
        setUpToolbar()
        setupDrawer()
        // The request has a unique name, so recreating the activity keeps the one already pending.
        scheduleNotificationWork()
        setupAds()
        checkPurchasePending()
        updateAdVisibility()
    }


    private fun setupAds() {
        loadAds()
    }




    /**
     * Passes this activity, which implements OnAdLoaded, to the inherited server-ad loader.
     */
    private fun loadAds() {
        loadServerAds(this)
    }


    /**
     * Returns this activity, so whatever receives the listener reaches onComplete below.
     */
    override fun getCompletionListener(): LanguageSelectListener = this

    /**
     * If the activity was not opened from the demo and the stored "isStatusChanged" flag is true,
     * it switches to DemoActivity and finishes. That means the home screen closes as soon as an
     * ad-load result arrives.
     */
    override fun adLoad(isLoaded: Boolean) {
        if (!isComeFromDemo) {
            if (AppPref.getInstance().sharedPreferences.getBoolean("isStatusChanged", false)) {
                startActivity(Intent(this@MainActivity, DemoActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Waits for a layout pass because view heights read as 0 before measuring. Each call adds a
     * fresh listener, and both onResume and onComplete call it.
     */
    private fun setUpAdLayoutListener() {
        binding.mainEditLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes it run once. Otherwise it would fire, and show
                // or hide the banner again, on every later layout pass.
                binding.mainEditLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Free space is the screen height minus the status bar, toolbar, edit area,
                // navigation bar and padding. For example, 2000 − (60 + 150 + 1400 + 120 + 40) =
                // 230, which is not above 250, so the banner is hidden.
                val availableSpace = SCREEN_HEIGHT - (getStatusBarHeight(this@MainActivity) + binding.mainToolbarBinding.toolbar.height + binding.mainEditLayout.height+getNavigationBarHeight(this@MainActivity)+resources.getDimensionPixelSize(R.dimen.largestPadding))
                if (availableSpace > 250) {
                    AdsHelper.showBanner(this@MainActivity,binding.adsBinding.adContainer)
                } else {
                    AdsHelper.hideBanner(this@MainActivity,binding.adsBinding.adContainer)
                }
            }
        })
    }
    /**
     * Reports a navigation bar only when the real display height differs from the usable height.
     * For example, 2400 real and 2280 usable leads to the system "navigation_bar_height"
     * dimension, and 0 is returned if that resource is missing.
     */
    fun getNavigationBarHeight(context: Activity): Int {
        val realSize = Point()
        val usableSize = Point()
        val realMetrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getRealMetrics(realMetrics)
        realSize.x = realMetrics.widthPixels
        realSize.y = realMetrics.heightPixels
        context.windowManager.defaultDisplay.getSize(usableSize)
        // Only the y values are compared, so a bar that narrows the width but not the height gives
        // 0.
        if (realSize.y != usableSize.y) {
            val resources = context.resources
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else 0
        }
        return 0
    }

    private fun scheduleNotificationWork() {

        // The interval is used as minutes by the setInitialDelay call below.
        val delayMinutes = DateFormatter.getNotificationInterval()

        val notificationRequest = OneTimeWorkRequest.Builder(NotificationWorkStart::class.java)
            .setInitialDelay(delayMinutes, TimeUnit.MINUTES)
            .build()
        WorkManager.getInstance(applicationContext)
            .enqueueUniqueWork(NotificationWorkStart::class.java.name, ExistingWorkPolicy.KEEP, notificationRequest)
    }

    /**
     * Called from init and again from onComplete, so the dialog can appear at both points while
     * the stored flag stays true.
     */
    private fun checkPurchasePending() {
        val isPurchasePending = AppPref.getInstance().sharedPreferences.getBoolean("IS_PURCHASE_PENDING", false)
        if (isPurchasePending) {
            ConfirmDialogHelper.showPurchasePendingDialog(this)
        }
    }
    /**
     * It only ever hides entries. Both drawer items are hidden when the user is ad-free, or when
     * they are not ad-free and "IS_FROM_PLAY_STORE" is false. They stay as laid out only for a
     * user who is not ad-free and is from the store.
     */
    private fun updateAdVisibility() {
        if (!AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
            if (!AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)) {
                binding.userConsentNavText.visibility = View.GONE
                binding.buyAdFreeNavText.visibility = View.GONE
            }
        } else {
            binding.userConsentNavText.visibility = View.GONE
            binding.buyAdFreeNavText.visibility = View.GONE
        }
        // Applied after the rules above, so a user outside the EEA never sees the consent entry,
        // whatever the other flags say.
        if (!AppPref.getInstance().sharedPreferences.getBoolean("EEA_USER", false)) {
            binding.userConsentNavText.visibility = View.GONE
        }
    }

    /**
     * Shows all three cards. onResume runs later and may hide inAppCard again.
     */
    private fun setUpToolbar() {
        binding.mainToolbarBinding.apply {
            inAppCard.visibility = View.VISIBLE
            settingsCard.visibility = View.VISIBLE
            rateHomeCard.visibility = View.VISIBLE
        }
    }

    private fun setupDrawer() {
        binding.drawer.apply {
            // The custom behaviour, the scale, elevation and radius settings and all open/close
            // calls use START.
            useCustomBehavior(GravityCompat.START)
            setViewScale(Gravity.START, 0.8f)
            setViewElevation(Gravity.START, 0f)
            setRadius(Gravity.START, 40f)
            addDrawerListener(this@MainActivity)
        }
    }

    /**
     * Toolbar cards and drawer texts get lambdas.
     */
    private fun setClickListeners() {
        binding.mainToolbarBinding.apply {
            rateHomeCard.setOnClickListener { onRateHomeClicked() }
            settingsCard.setOnClickListener { openDrawer() }
            inAppCard.setOnClickListener { onInAppClicked() }
        }
        binding.apply {
            buyAdFreeNavText.setOnClickListener { onBuyAdFreeClicked() }
            userConsentNavText.setOnClickListener { onUserConsentClicked() }
            tvCheckUpdateNav.setOnClickListener { openSupport() }
            tvShareAppNav.setOnClickListener { shareApp() }
            tvPrivacyPolicyNav.setOnClickListener { onPrivacyPolicyClicked() }
            tvLicenceCreditsNav.setOnClickListener { openLicenseCredits() }
            tvRateUsNav.setOnClickListener { showRateUsDialog() }


            // These four tiles go through onClick, which dispatches by view id.
            llMyTranslation.setOnClickListener(this@MainActivity)
            ivCamera.setOnClickListener(this@MainActivity)
            llTextTranslator.setOnClickListener(this@MainActivity)
            llVoiceTranslator.setOnClickListener(this@MainActivity)

        }
    }

    private fun openDrawer() {
        binding.drawer.openDrawer(Gravity.START)
    }

    /**
     * Checks the network before showing the purchase dialog. Without a connection only the
     * no-internet dialog appears.
     */
    private fun onInAppClicked() {
        if (IntentHelper.isNetworkAvailable(this)) {
            showDialogBuyAdFree(this) { onInAppConfirmed(it) }
        } else {
            ConfirmDialogHelper.showNoInternetDialog(this)
        }
    }

    /**
     * The clicked view is ignored. Confirming only triggers the inherited product-detail load, the
     * same as onBuyAdFreeConfirmed.
     */
    private fun onInAppConfirmed(view: View) {
        loadProductDetails()
    }


    private fun onRateHomeClicked() {
        showRateAppDialog(this) { onRateHomeConfirmed(it) }
    }

    private fun onRateHomeConfirmed(view: View) {
        IntentHelper.rateApp(this)
    }

    /**
     * Uses request code 1, which onRequestPermissionsResult and onCameraPermissionRetry also use,
     * so all three must keep the same value.
     */
    private fun openCamera() {
        if (PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
            startActivity(Intent(this, CameraActivity::class.java))
        } else {
            PermissionHelper.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
        }
    }
    /**
     * Only request code 1 (camera) is handled. The notification request uses 1234 and reaches only
     * the super call.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // An empty grantResults array is treated as a denial, as is any result other than
            // granted.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                startActivity(Intent(this, CameraActivity::class.java))
            } else {
                val title = getString(R.string.camera_permission)
                val message = getString(R.string.camera_permission_msg)
                PermissionHelper.showPermissionDialog(
                    this,
                    title,
                    message,
                    { onCameraPermissionRetry(requestCode, it) },
                    { onPermissionDenied(it) }
                )
            }
        }
    }
    /**
     * When the rationale check returns false, the app settings screen is opened with this request
     * code. Otherwise the camera permission is requested again with code 1, which loops back into
     * onRequestPermissionsResult.
     */
    private fun onCameraPermissionRetry(requestCode: Int, view: View) {
        if (!PermissionHelper.shouldShowRationale(this, Manifest.permission.CAMERA)) {
            IntentHelper.openAppSettings(this, requestCode)
        } else {
            PermissionHelper.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
        }
    }

    private fun onPermissionDenied(view: View) {
    }
    private fun openLicenseCredits() {
        binding.drawer.closeDrawer(Gravity.START)
        launchLicenseDetail()
    }

    /**
     * Hands the intent to the inherited navigateToDifferentScreen rather than calling
     * startActivity directly, then closes the start drawer.
     */
    private fun launchLicenseDetail() {
        val intent = Intent(this, LicenseDetailActivity::class.java)
        navigateToDifferentScreen(intent)
        binding.drawer.closeDrawer(Gravity.START)
    }

    private fun openSupport() {
        binding.drawer.closeDrawer(Gravity.START)
        ConfirmDialogHelper.showSupportDialog(this)
    }

    /**
     * Marks the launch with "isComeFromMainActivity" so the saved-translations screen can tell
     * where it was opened from.
     */
    private fun openSavedTranslations() {
        val intent = Intent(this, SaveImageTranslationActivity::class.java)
        intent.putExtra("isComeFromMainActivity", true)
        startActivity(intent)
    }

    private fun shareApp() {
        binding.drawer.closeDrawer(Gravity.START)
        val shareMessage = getString(R.string.share_app_message)
        IntentHelper.shareText(this, shareMessage)
    }

    /**
     * Passes the policy page address to PrivacyPolicyActivity as the "url" extra.
     */
    private fun launchPrivacyPolicy() {
        val intent = Intent(this@MainActivity, PrivacyPolicyActivity::class.java).apply {
            putExtra("url", "http://consent-server.example:8081/consent/policy/Publisher")
        }
        startActivity(intent)

    }

    /**
     * The drawer closes before the network check, so it also closes when offline.
     */
    private fun onPrivacyPolicyClicked() {
        binding.drawer.closeDrawer(GravityCompat.START)
        if (IntentHelper.isNetworkAvailable(this)) {
            launchPrivacyPolicy()
        } else {
            ConfirmDialogHelper.showNoInternetDialog(this)
        }
    }

    /**
     * The consent form loads only for users who are not ad-free. For an ad-free user, a click only
     * closes the drawer.
     */
    private fun onUserConsentClicked() {
        binding.drawer.closeDrawer(GravityCompat.START)
        if (IntentHelper.isNetworkAvailable(this)) {
            if (!AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
                loadConsentForm()
            }
        } else {
            ConfirmDialogHelper.showNoInternetDialog(this)
        }
    }

    /**
     * Follows the same path as the toolbar's in-app card: network check, then purchase dialog,
     * then product-detail load.
     */
    private fun onBuyAdFreeClicked() {
        binding.drawer.closeDrawer(GravityCompat.START)
        if (IntentHelper.isNetworkAvailable(this)) {
            showDialogBuyAdFree(this) { onBuyAdFreeConfirmed(it) }
        } else {
            ConfirmDialogHelper.showNoInternetDialog(this)
        }
    }

    private fun onBuyAdFreeConfirmed(view: View) {
        loadProductDetails()
    }

    private fun showRateUsDialog() {
        binding.drawer.closeDrawer(GravityCompat.START)
        showRateAppDialog(this) { onRateUsConfirmed(it) }
    }

    private fun onRateUsConfirmed(view: View) {
        IntentHelper.rateApp(this)
    }


    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions return at
     * once. Request code 1234 keeps it apart from the camera code 1.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return  // Nothing to do on older SDKs
        }
        // Check and request POST_NOTIFICATIONS for Android 13 (API 33)
        val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        if (!PermissionHelper.hasPermissions(this, permissions)) {
            PermissionHelper.requestPermissions(this, permissions, 1234)
        }
    }

    /**
     * A null view or an unknown id falls through the when without doing anything.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cvRateHome -> onRateHomeClicked()
            R.id.cvSettings -> openDrawer()
            R.id.cvInApp -> onInAppClicked()

            R.id.tvBuyAdFreeNav -> onBuyAdFreeClicked()
            R.id.tvUserConsentNav -> onUserConsentClicked()
            R.id.tvCheckUpdateNav -> openSupport()
            R.id.tvShareAppNav -> shareApp()
            R.id.tvPrivacyPolicyNav -> onPrivacyPolicyClicked()
            R.id.tvLicenceCreditsNav -> openLicenseCredits()
            R.id.tvRateUsNav -> showRateUsDialog()


            R.id.llMyTranslation -> {
                // Handle My Translation click
                openSavedTranslations()
            }

            R.id.llTextTranslator -> {
                // Handle Text Translator click
                startActivity(Intent(this, TextTranslateActivity::class.java))
            }

            R.id.ivCamera -> {
                // Handle Camera Icon click
                openCamera()
            }

            R.id.llVoiceTranslator -> {
                // Handle Voice Translator click
                startActivity(Intent(this, VoiceTranslatorActivity::class.java))

            }

        }
    }
    /**
     * With the start drawer open, back only closes it. Otherwise ExitActivity starts through
     * resultLauncher, so its result code reaches the callback declared at the top.
     */
    override fun onBackPressed() {
        if (binding.drawer.isDrawerOpen(Gravity.START)) {
            binding.drawer.closeDrawer(Gravity.START)
        } else {
            val intent = Intent(this, ExitActivity::class.java)
            resultLauncher.launch(intent)
        }
    }

    /**
     * Repeats the banner, in-app card, pending-purchase and drawer-entry rules from the current
     * flags. When ads are disabled, the consent entry is hidden as well as the banner.
     */
    override fun onComplete() {
        if (AdsHelper.isAdsEnabled()) {
            setUpAdLayoutListener()
        } else {
            binding.adsBinding.adContainer.visibility = View.GONE
            binding.userConsentNavText.visibility = View.GONE
        }
        if (AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
            binding.mainToolbarBinding.inAppCard.visibility = View.GONE
        }
        checkPurchasePending()
        updateAdVisibility()
    }

    /**
     * Adjusts visibility before super.onResume(). The in-app card is hidden when the user is
     * ad-free or when "IS_FROM_PLAY_STORE" is false.
     */
    override fun onResume() {
        if (AdsHelper.isAdsEnabled()) {
            setUpAdLayoutListener()
        } else {
            binding.adsBinding.adContainer.visibility = View.GONE
        }
        if (AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
            binding.mainToolbarBinding.inAppCard.visibility = View.GONE
        }
        if (!AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)) {
            binding.mainToolbarBinding.inAppCard.visibility = View.GONE
        }
        super.onResume()
    }


    /**
     * Hides the banner as soon as the drawer starts moving, so it is never shown over a sliding
     * drawer.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        binding.adsBinding.adContainer.visibility = View.GONE
    }

    override fun onDrawerOpened(drawerView: View) {
        binding.adsBinding.adContainer.visibility = View.GONE
    }


    /**
     * Shows the banner again only if ads are enabled, the user is not ad-free and
     * "IS_FROM_PLAY_STORE" is true. Visibility here comes from these flags alone, and the
     * free-space measurement is not repeated.
     */
    override fun onDrawerClosed(drawerView: View) {
        if (AdsHelper.isAdsEnabled()) {
            if (!AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
                if (AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)) {
                    binding.adsBinding.adContainer.visibility = View.VISIBLE
                }
            }
        }
    }


    override fun onDrawerStateChanged(newState: Int) {}

    /**
     * Resets the resume check for every result and request code, including a return from the app
     * settings opened during the camera permission retry.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResumeCheck(false)
    }

    /**
     * Uses the system "status_bar_height" dimension when it exists. Otherwise it falls back to 24
     * dp rounded up to pixels: at density 2.75 that is ceil(66.0) = 66, and at density 1.5 it is
     * 36.
     */
    fun getStatusBarHeight(activity: Activity): Int {
        var result = 0
        val resources: Resources = activity.resources
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")

        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        } else {
            // Fallback height if the resource is not found
            result = ceil(24 * resources.displayMetrics.density).toInt() // Convert dp to pixels
        }

        return result
    }
}
