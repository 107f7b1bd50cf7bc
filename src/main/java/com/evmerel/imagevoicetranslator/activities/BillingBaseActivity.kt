package com.evmerel.imagevoicetranslator.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.viewbinding.ViewBinding
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.common.module.model.AdDataResponse
import com.common.module.storage.AppPref
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.gson.GsonBuilder
import com.evmerel.imagevoicetranslator.R
import com.evmerel.imagevoicetranslator.application.BaseApplication
import com.evmerel.imagevoicetranslator.datalayers.retrofit.ApiInterface
import com.evmerel.imagevoicetranslator.datalayers.retrofit.RetrofitProvider
import com.evmerel.imagevoicetranslator.datalayers.serverad.OnAdLoaded
import listeners.LanguageSelectListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import utils.AdsHelper
import utils.AdsManager
import utils.AdsStorage
import utils.IntentHelper

/**
 * BillingBaseActivity is an abstract base class for activities that need to handle
 * billing functionality including in-app purchase processing and privacy consent management.
 *
 * @param B Type parameter extending ViewBinding for type-safe view binding
 * @property bindingFactory Factory function to inflate the layout as view binding
 */
abstract class BillingBaseActivity<B : ViewBinding>(
    private val bindingFactory: (LayoutInflater) -> B
) : AppCompatActivity(), PurchasesUpdatedListener, PurchasesResponseListener {

    companion object {
        /**
         * Static flag to track whether a resume check is pending
         */
        var resumeCheckPending = false
        fun setResumeCheck(value: Boolean) {
            // The flag lives in the companion object and is shared by every subclass. The first
            // subclass to resume after it is set consumes it.
            this.resumeCheckPending = value
        }
    }

    /* Network Manager and Permission Related Variables */
    // BillingClient instance for handling in-app purchases
    private lateinit var billingClient: BillingClient

    // Permissions requested by requestAppPermissions
    val permissions = arrayOf<String>()

    // Constant for permission request code identification
    val permissionRequestCode = 1210

    // View binding instance for accessing UI elements
    lateinit var binding: B

    /**
     * Holds the most recent toast so it can be cancelled before another is shown.
     */
    private var toast: Toast? = null


    /**
     * BroadcastReceiver to monitor network connectivity changes
     * When connectivity changes (and user hasn't already purchased ad removal),
     * it will initialize billing and check for existing purchases
     */
    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // "REMOVE_ADS_KEY" is the same preference written by processPurchases and
            // acknowledgeListener.
            val prefs = AppPref.getInstance().sharedPreferences
            var removeAds = prefs.getBoolean("REMOVE_ADS_KEY", false)
            // Billing setup is skipped when either the ad-free flag is stored or AdsHelper reports
            // consent given. So a user who has given consent never reaches checkExistingPurchases
            // from this receiver.
            removeAds = removeAds || AdsHelper.isConsentGiven()

            // Only initialize billing if user hasn't already purchased ad removal
            if (!removeAds) {
                // The receiver can fire before initBillingClient or loadProductDetails has run.
                // The lateinit check avoids an UninitializedPropertyAccessException and keeps the
                // client that already exists.
                if (!::billingClient.isInitialized) {
                    billingClient = BillingClient.newBuilder(this@BillingBaseActivity)
                        .setListener(this@BillingBaseActivity)
                        .enablePendingPurchases()
                        .build()
                }

                // A client that is already connected is not reconnected. That also means
                // checkExistingPurchases is not re-run here for a client that is already
                // connected.
                if (!billingClient.isReady) {
                    billingClient.startConnection(object : BillingClientStateListener {
                        /**
                         * Called when the billing client is disconnected from Google Play
                         * No specific action needed here
                         */
                        override fun onBillingServiceDisconnected() {

                        }

                        /**
                         * Called when the billing client connection setup is complete
                         *
                         * @param billingResult Result of the connection setup
                         */
                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            // On any other setup result nothing further runs on this path. The
                            // completion listener is not called.
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                // Check if user has previously purchased ad removal
                                checkExistingPurchases()
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Abstract method to be implemented by child classes to handle purchase completion
     *
     * @return LanguageSelectListener to be called when purchase is complete
     */
    protected abstract fun getCompletionListener(): LanguageSelectListener?

    /**
     * Initializes the BillingClient and establishes connection to Google Play
     * Sets up the billing client with the current activity as listener for purchase updates
     * Attempts to establish connection with billing service and queries existing
     * in-app purchases when connection is successful
     */
    fun initBillingClient() {
        // Create new BillingClient instance with current activity as context and listener
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        // Start connection to Google Play billing service
        billingClient.startConnection(object : BillingClientStateListener {
            /**
             * Called when the billing client is disconnected from Google Play service
             * No specific action needed here
             */
            override fun onBillingServiceDisconnected() {

            }

            /**
             * Called when the billing client setup is complete
             *
             * @param billingResult Result object containing information about the connection setup
             */
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Check if billing setup was successful (BillingResponseCode.OK)
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Successfully connected to billing service, query available purchases
                    queryInAppPurchases()
                }
            }
        })
    }

    /**
     * Loads product details for the ad-free product identifier
     * Queries Google Play for available in-app purchase options
     * If billing client is not initialized or ready, it will initialize and connect
     */
    fun loadProductDetails() {
        // Check if billing client is initialized, if not, create it
        if (!::billingClient.isInitialized) {
            // This method can be called before the connectivity receiver has created the client,
            // so it builds one lazily with this activity as purchase listener.
            billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build()
        }

        // If billing client is ready, query for product details
        if (billingClient.isReady) {
            // Build query parameters with the "ad_free" product ID
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        // Create a list with the product ID to query
                        listOf(
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId("ad_free")
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build()
                        )
                    ).build()

            // Query Google Play for details about the product
            billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
                // Handle the response with product details
                onProductDetailsResponse(
                    this@BillingBaseActivity,
                    billingResult,
                    productDetailsList
                )
            }
        } else {
            // If billing client is not ready, attempt to connect first
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {

                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // If connection was successful, retry loading product details
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // After a successful setup, isReady is true, so this second call takes the
                        // query branch. A failed setup stops here without retrying and without
                        // calling the completion listener.
                        loadProductDetails()
                    }
                }
            })
        }
    }

    /**
     * Handles the response from Google Play with product details
     *
     * @param activity Current activity (this)
     * @param result BillingResult containing response code
     * @param productDetailsList List of product details returned from query
     * If the query was successful, it processes each product from the list
     * to find the "ad_free" product and launches the purchase flow if found
     */
    private fun onProductDetailsResponse(
        activity: BillingBaseActivity<*>,
        result: BillingResult,
        productDetailsList: List<ProductDetails>
    ) {
        // Check if the query was successful (response code OK)
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // Iterate through each product in the returned list
            for (product in productDetailsList) {
                // Only the "ad_free" product was requested, so the response is expected to hold at
                // most that one entry.
                val productId = product.productId
                // If we find the ad_free product, launch the purchase flow
                if ("ad_free" == productId) {
                    // The purchase flow is started once for each matching entry in the list. The
                    // outcome arrives later in onPurchasesUpdated.
                    activity.launchPurchaseFlow(product)
                }
            }
        }
    }

    /**
     * Launches the Google Play purchase flow UI for the specified product
     *
     * @param productDetails The product details object for the product to purchase
     * This method constructs the purchase parameters using ProductDetailsParams
     * and launches the billing flow UI provided by Google Play to handle the purchase
     */
    private fun launchPurchaseFlow(productDetails: ProductDetails) {
        // Create an immutable list containing the single product
        val immutableList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )

        // Build the purchase parameters with the product details list
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(immutableList)
            .build()

        // Launch the purchase flow UI with the current activity and the parameters
        billingClient.launchBillingFlow(this, billingFlowParams)
    }


    /**
     * Utility method for navigating to another activity with optional transitions
     *
     * @param nextScreenIntent The intent to navigate to
     * @param view Optional view for shared element transition
     * @param sharedElementName Name for shared element transition
     * @param isForward Whether to apply the enter/exit animations
     * @param shouldFinish Whether to finish the current activity after navigation
     * @param toShowInterstitial Whether to show an interstitial ad
     * @param customEnterAnim Resource ID for custom enter animation
     * @param customExitAnim Resource ID for custom exit animation
     */
    fun navigateToDifferentScreen(
        nextScreenIntent: Intent,
        view: View? = null,
        sharedElementName: String = "",
        isForward: Boolean = true,
        shouldFinish: Boolean = false,
        toShowInterstitial: Boolean = false,
        customEnterAnim: Int = R.anim.enter_from_right,
        customExitAnim: Int = R.anim.exit_to_left,
    ) {
        try {
            if (view != null) {
                val activityOptionsCompat =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        this,
                        view,
                        sharedElementName
                    )
                // The shared-element branch ignores isForward, the custom animations and
                // toShowInterstitial. Only shouldFinish applies here.
                startActivity(nextScreenIntent, activityOptionsCompat.toBundle())
                if (shouldFinish) {
                    finish()
                }

            } else {
                startActivity(nextScreenIntent)
                if (isForward) {
                    overridePendingTransition(
                        customEnterAnim,
                        customExitAnim
                    )
                }
                if (toShowInterstitial) {
                    // The interstitial is requested after the next activity has been started, with
                    // this activity as its host.
                    AdsHelper.showInterstitial(this)
                }
                if (shouldFinish) {
                    finish()
                }
            }
        } catch (e: Exception) {
            // Any exception, such as no activity matching the intent, is only logged. If it is
            // thrown before finish(), the current screen stays open.
            e.printStackTrace()
        }

    }


    /**
     * Registers a broadcast receiver to listen for connectivity changes
     * Filters for both standard connectivity change and WiFi state change events
     */
    private fun registerConnectivityReceiver() {
        // Create and configure intent filter for connectivity and Wi-Fi changes
        val filter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        }
        // Register the connectivity receiver with the system
        registerReceiver(connectivityReceiver, filter)
    }

    /**
     * Queries Google Play for user's existing in-app purchases
     * Called when billing client connection is established to check if ad removal was previously purchased
     */
    open fun queryInAppPurchases() {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        // Results are delivered to this activity's onQueryPurchasesResponse, which feeds them to
        // processPurchases.
        billingClient.queryPurchasesAsync(params, this)
    }


    /**
     * Utility method to load server ads using Retrofit
     * Requests ads from the server if network is available and stores the received ad data
     *
     * @param loaded Callback for when ads are loaded or fail to load
     */
    fun loadServerAds(loaded: OnAdLoaded?) {

        if (IntentHelper.isNetworkAvailable(this)) {
            val apiInterface =
                RetrofitProvider.createAdService(ApiInterface::class.java)

            val call = apiInterface?.getServerAdsUsingAppKey("YOUR_APP_KEY")

            // Asynchronous request to get ad data from server
            call?.enqueue(object : Callback<AdDataResponse> {
                /**
                 * Called when the network request fails
                 *
                 * @param call The original call
                 * @param t The error that occurred
                 */
                override fun onFailure(call: Call<AdDataResponse>, t: Throwable) {

                    // Notify callback that ad loading failed
                    loaded?.adLoad(false)
                }

                /**
                 * Called when the network request completes successfully
                 *
                 * @param call The original call
                 * @param response The server response containing ad data
                 */
                override fun onResponse(call: Call<AdDataResponse>, response: Response<AdDataResponse>) {
                    // Retrofit returns a null body for non-2xx responses, so HTTP errors skip all
                    // storage updates.
                    val adDataResponse: AdDataResponse? = response.body()

                    // Process response if it exists
                    if (adDataResponse != null) {
                        try {
                            // Check if response contains valid ad data
                            val data = adDataResponse.data

                            if (data != null) {
                                // Process successful response if no error
                                if (!adDataResponse.isError) {
                                    // Only the first category in data is inspected for its ad
                                    // list.
                                    val model = data[0]
                                    val adsList = model.adsOfThisCategory

                                    // Set flag based on whether global changes exist
                                    AppPref.getInstance()
                                        .setValue("isStatusChanged", adDataResponse.changeStatus != null)

                                    // If ad list exists, save it to storage
                                    if (adsList != null) {
                                        // The old data is cleared before saving, so storage holds
                                        // only the latest server response.
                                        AdsStorage.clear(this@BillingBaseActivity)

                                        // The whole response is serialized, not just adsList, so
                                        // readers of AdsStorage parse an AdDataResponse.
                                        val json = GsonBuilder().create().toJson(adDataResponse)
                                        AdsStorage.save(this@BillingBaseActivity, json)

                                        // Notify success if callback exists
                                        loaded?.adLoad(true); return
                                    } else {
                                        // Ad list was missing
                                        loaded?.adLoad(false); return
                                    }
                                } else {
                                    // Server reported an error
                                    loaded?.adLoad(false); return
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    loaded?.adLoad(false)
                }
            })
        }
    }

    /**
     * Requests all required app permissions
     * Uses ActivityCompat to request permissions
     */
    fun requestAppPermissions() {
        // The permissions array is empty, so this call requests nothing unless a subclass supplies
        // its own array.
        ActivityCompat.requestPermissions(
            this,
            permissions,
            permissionRequestCode
        )
    }

    /**
     * Loads and displays the consent form
     */
    open fun loadConsentForm() {
        // The completion callback runs whether the form loads or fails. consentFormError is not
        // inspected, so a show error still updates canRequestAds from the current consent
        // information.
        UserMessagingPlatform.loadConsentForm(this, { consentForm ->
            // Callback when form is successfully loaded
            consentForm.show(this) { consentFormError ->
                // Form has been shown and user has responded
                AdsHelper.setCanRequestAds(
                    (UserMessagingPlatform.getConsentInformation(this)
                        .canRequestAds())
                )

                runCompletionOnUi()
            }
        }) { _ ->
            // Error loading form, proceed anyway
            runCompletionOnUi()
        }
    }


    /**
     * Shows a toast message to the user with customizable display properties
     *
     * @param message The text message to display in the toast
     * @param showToast Whether to actually show the toast (conditional display)
     * @param length The duration for toast display (LENGTH_SHORT or LENGTH_LONG)
     * @param gravity Position on screen where toast should appear (e.g., Gravity.BOTTOM)
     */
    fun showToast(
        message: String,
        showToast: Boolean = false,
        length: Int = Toast.LENGTH_LONG,
        gravity: Int = Gravity.CENTER
    ) {
        // The previous toast is cancelled even when showToast is false. Calling with the default
        // therefore only hides the current toast.
        cancelToast()
        // Check if toast should be displayed based on conditional parameter
        if (showToast) {
            // Create new toast with provided message and duration
            val toast = Toast.makeText(this, message, length)

            // The reference is kept so the next call, or cancelToast, can dismiss this toast
            // before another appears.
            this.toast=toast
            // Position the toast according to gravity parameter
            toast.setGravity(gravity, 0, 0)
            // Show the configured toast
            toast.show()

        }
    }
    private fun cancelToast(){
        toast?.cancel()
    }
    /**
     * Lifecycle method called during activity creation
     * Initializes view binding and sets the content view
     *
     * @param savedInstanceState Bundle containing saved instance state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned before setContentView, so subclasses may use binding right after
        // super.onCreate returns.
        binding = bindingFactory(layoutInflater)
        setContentView(binding.root)
    }



    /**
     * Handles purchase updates from Google Play
     * Implementation of PurchasesUpdatedListener
     *
     * @param billingResult Result of the purchase operation
     * @param list List of purchases affected by this operation
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        list: List<Purchase>?
    ) {
        // USER_CANCELED, network errors and every other non-OK code fall into the else branch.
        // That branch only runs the completion listener.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Purchase was successful
                if (list != null) {
                    processPurchases(list)
                }
            }
            // ITEM_ALREADY_OWNED is treated as a normal purchase: a fresh query goes through
            // processPurchases, which acknowledges or applies it.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // User already owns the ad-free product, so refresh purchases
                queryInAppPurchases()
            }
            else -> {
                // For any other error or cancellation, just complete the flow
                runCompletionOnUi()
            }
        }
    }


    /**
     * Processes the response from querying existing purchases
     * Implementation of PurchasesResponseListener
     *
     * @param p0 Result of the query
     * @param list List of existing purchases
     */
    override fun onQueryPurchasesResponse(p0: BillingResult, list: MutableList<Purchase>) {
        // The response code is not checked. On failure the list is expected to be empty, so
        // nothing changes.
        processPurchases(list)
    }

    /**
     * Processes a list of purchases, handling different purchase states
     *
     * @param list List of purchases to process
     * This method:
     * 1. Validates "ad_free" purchases
     * 2. Acknowledges valid purchases
     * 3. Updates app state to remove ads
     * 4. Tracks purchase status ("REMOVE_ADS_KEY", "IS_PURCHASE_PENDING")
     */
    private fun processPurchases(list: List<Purchase>) {
        // Iterate through all purchases
        for (purchase in list) {
            // Handle purchased state (PURCHASED = 1)
            if (purchase.products.contains("ad_free") && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // Check if purchase needs to be acknowledged
                if (!purchase.isAcknowledged) {
                    // Build and execute acknowledgment request
                    val acknowledgePurchaseParams: AcknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                    // State changes for an unacknowledged purchase wait for acknowledgeListener.
                    // If the acknowledgment fails, the ad-free flag is not stored on this pass.
                    billingClient.acknowledgePurchase(
                        acknowledgePurchaseParams,
                        acknowledgeListener
                    )
                } else {
                    // Purchase is already acknowledged, process it

                    // Reset EEA user status
                    AppPref.getInstance().setValue("EEA_USER", false)

                    // Remove ads flag
                    AdsHelper.setCanRequestAds(false)

                    // Store ad removal status
                    AppPref.getInstance().setValue("REMOVE_ADS_KEY", true)

                    // Reset ad state
                    IntentHelper.resetAdState()

                    // The completion listener runs once for each acknowledged "ad_free" purchase
                    // in the list.
                    runCompletionOnUi()
                }
            } else if (purchase.products.contains("ad_free") && purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                // Handle unspecified state
                AppPref.getInstance().setValue(
                    "REMOVE_ADS_KEY",
                    false
                )
                // An unspecified state clears both the ad-free flag and the pending flag, so a
                // stale pending purchase no longer counts.
                AppPref.getInstance().setValue(
                    "IS_PURCHASE_PENDING",
                    false
                )
            } else if (purchase.products.contains("ad_free") && purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                // Handle pending state
                AppPref.getInstance().setValue(
                    "IS_PURCHASE_PENDING",
                    true
                )
            }
        }
    }

    /**
     * Listener for successful purchase acknowledgment
     * Updates app settings when a purchase is successfully acknowledged
     */
    private val acknowledgeListener =
        AcknowledgePurchaseResponseListener { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Reset EEA user status
                AppPref.getInstance().setValue("EEA_USER", false)

                // Remove ads flag
                AdsHelper.setCanRequestAds(false)

                // Store ad removal status
                AppPref.getInstance().setValue("REMOVE_ADS_KEY", true)

                // Reset ad state
                IntentHelper.resetAdState()

                // Mark purchase as completed
                AppPref.getInstance().setValue(
                    "IS_PURCHASE_PENDING",
                    false
                )
                // The completion listener runs only after a successful acknowledgment. Other
                // result codes leave the flow waiting.
                runCompletionOnUi()
            }
        }

    /**
     * Lifecycle method called when the activity is resumed
     * If a resume check is pending, passes the current ad state
     * to the ads manager so it can show an ad if appropriate
     */
    override fun onResume() {
        super.onResume()

        // Check if resume check is pending
        if (resumeCheckPending) {
            // Reset the flag to prevent multiple checks
            resumeCheckPending = false
            // Get current ad manager instance
            val adsManager: AdsManager? =
                AdsManager.getInstance(BaseApplication.getInstance())

            // If ad manager exists, show an ad if appropriate
            if (adsManager != null) {
                // Read ad-related preferences
                val prefs = AppPref.getInstance().sharedPreferences
                var isFromPlayStore =
                    prefs.getBoolean("IS_FROM_PLAY_STORE",false)
                var isAdsRemoved = prefs.getBoolean("REMOVE_ADS_KEY", false)
                // The third argument is true only when ads have not been removed and consent has
                // been given. The second argument is always true here.
                adsManager.show(isFromPlayStore, true, !isAdsRemoved && AdsHelper.isConsentGiven())
            }
        }
    }


    /**
     * Lifecycle method called when activity becomes visible
     * Registers connectivity receiver to monitor network changes
     */
    override fun onStart() {
        super.onStart()
        // Registration here must stay paired with onStop. Unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        registerConnectivityReceiver()
    }

    /**
     * Lifecycle method called when activity is not visible
     * Unregisters connectivity receiver to stop receiving network updates
     */
    override fun onStop() {
        super.onStop()
        // Unregistering happens on every stop, so the receiver is active only while the activity
        // is visible.
        unregisterReceiver(connectivityReceiver)
    }

    /**
     * Runs the completion callback on the UI thread
     * Invokes getCompletionListener's onComplete method
     * This is called when various billing and consent operations are completed
     */
    open fun runCompletionOnUi() {
        runOnUiThread {
            // With a null listener nothing happens. Subclasses that return null ignore every
            // billing and consent completion.
            this.getCompletionListener()?.onComplete()
        }
    }

    /**
     * Requests user consent for ad personalization if app was from Play Store
     * Uses UserMessagingPlatform to handle GDPR consent requirements
     */
    private fun requestConsentIfFromPlayStore() {
        // Check if app was installed from Play Store

        val prefs = AppPref.getInstance().sharedPreferences
        var isFromPlayStore =
            prefs.getBoolean("IS_FROM_PLAY_STORE",false)
        // Installs not marked as from the Play Store skip the consent flow entirely and complete
        // right away.
        if (isFromPlayStore) {
            // Create consent parameters
            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()

            // Get consent information instance
            val consentInformation = UserMessagingPlatform
                .getConsentInformation(this)

            // Define success listener for consent info update
            val onSuccessListener =
                ConsentInformation.OnConsentInfoUpdateSuccessListener {

                    // Load and show consent form if required
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        this
                    ) {

                        // Update EEA user status based on consent
                        AppPref.getInstance().setValue(
                            "EEA_USER",
                            consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED
                        )

                        // Set ability to request ads based on consent
                        AdsHelper.setCanRequestAds(consentInformation.canRequestAds())
                        // EEA_USER is true for any status other than NOT_REQUIRED, including an
                        // unknown status.
                        runCompletionOnUi()
                    }
                }

            // Define failure listener for consent info update
            val onFailureListener = ConsentInformation.OnConsentInfoUpdateFailureListener {
                // If the consent info update fails, the completion listener still runs, leaving
                // the stored ad flags as they were.
                runCompletionOnUi()
            }
            // Request consent information update
            consentInformation.requestConsentInfoUpdate(
                this, params, onSuccessListener, onFailureListener
            )
        } else {
            // If not from Play Store, just run completion
            runCompletionOnUi()
        }
    }

    /**
     * Checks if user has previously purchased ad-free option
     * Used during billing client initialization to determine ad status
     */
    private fun checkExistingPurchases() {
        // If the client has disconnected since setup, the completion listener runs without
        // checking purchases or consent.
        if (billingClient.isReady) {
            // Query for existing ad-free purchases
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()

            // Define listener for purchase query results
            val listener = object : PurchasesResponseListener {
                override fun onQueryPurchasesResponse(
                    p0: BillingResult,
                    lstPurchase: MutableList<Purchase>
                ) {
                    var purchased = false

                    // Check if ad-free product is in purchase list
                    for (purchase in lstPurchase) {
                        // Pending or unspecified "ad_free" purchases do not count as owned here.
                        // They lead on to the consent check instead.
                        if (purchase.products.contains("ad_free") && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            purchased = true
                            break
                        }
                    }

                    // If user has purchased ad-free, disable ads
                    if (purchased) {
                        AdsHelper.setCanRequestAds(false)
                        // This path stores the ad-free flag without acknowledging the purchase and
                        // without clearing EEA_USER. processPurchases does both of these.
                        AppPref.getInstance().setValue("REMOVE_ADS_KEY", true)
                        IntentHelper.resetAdState()
                        runCompletionOnUi()
                    } else {
                        // Otherwise check if consent is needed
                        requestConsentIfFromPlayStore()
                    }
                }

            }
            // Execute the purchase query
            billingClient.queryPurchasesAsync(params, listener)
        } else {
            // If billing client isn't ready,call the completion listener
            runCompletionOnUi()
        }
    }
}
