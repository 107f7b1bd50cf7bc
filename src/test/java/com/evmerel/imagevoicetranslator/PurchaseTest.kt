package com.evmerel.imagevoicetranslator

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import com.android.billingclient.api.BillingClient.Store
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import utils.AdsHelper

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    private fun held(state: Int, acknowledged: Boolean) = Store.setPurchases(listOf(Purchase("ad_free", state, acknowledged)))

    @Before fun noConsentYet() = AdsHelper.setCanRequestAds(false)

    @After fun unpaid() = Store.setPurchases(emptyList())

    @Test fun buyReachesStoreFlowAndUnpaidUnlocksNothing() = launchMain("IS_FROM_PLAY_STORE" to true).run {
        click(binding.mainToolbarBinding.inAppCard)
        click(dialog().findViewById(R.id.tvBuy))
        assertFalse(dialog().isShowing)
        assertFalse(pref("REMOVE_ADS_KEY"))
        assertEquals(VISIBLE, binding.mainToolbarBinding.inAppCard.visibility)
    }

    @Test fun boughtAdFreeIsStoredAndHidesInAppCard() = launchMain("IS_FROM_PLAY_STORE" to true).run {
        Store.setNextFlowPurchase(Purchase("ad_free", PurchaseState.PURCHASED, false))
        click(binding.buyAdFreeNavText)
        click(dialog().findViewById(R.id.tvBuy))
        assertTrue(pref("REMOVE_ADS_KEY"))
        assertEquals(GONE, binding.mainToolbarBinding.inAppCard.visibility)
        assertEquals(GONE, binding.buyAdFreeNavText.visibility)
    }

    @Test fun processPurchasesThreeStates() = launchMain("IS_FROM_PLAY_STORE" to true).run {
        held(PurchaseState.PENDING, false); initBillingClient(); idle()
        assertTrue(pref("IS_PURCHASE_PENDING"))
        assertFalse(pref("REMOVE_ADS_KEY"))
        held(PurchaseState.UNSPECIFIED_STATE, false); initBillingClient(); idle()
        assertFalse(pref("IS_PURCHASE_PENDING"))
        assertFalse(pref("REMOVE_ADS_KEY"))
        held(PurchaseState.PURCHASED, true); initBillingClient(); idle()
        assertTrue(pref("REMOVE_ADS_KEY"))
        assertEquals(GONE, binding.mainToolbarBinding.inAppCard.visibility)
    }

    @Test fun pendingPurchaseShowsDialogOnNextStart() {
        held(PurchaseState.PENDING, false)
        launchMain("IS_FROM_PLAY_STORE" to true).initBillingClient()
        launchMain()
        val message = dialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.utils_purchase_pending_message), message)
    }

    @Test fun networkChangeChecksPurchasesThenAsksConsent() {
        val change = Intent(ConnectivityManager.CONNECTIVITY_ACTION)
        launchMain("IS_FROM_PLAY_STORE" to true, "EEA_USER" to true).sendBroadcast(change); idle()
        assertTrue(AdsHelper.isConsentGiven())
        assertFalse(pref("EEA_USER"))
        assertFalse(pref("REMOVE_ADS_KEY"))
        AdsHelper.setCanRequestAds(false)
        held(PurchaseState.PURCHASED, true)
        launchMain().sendBroadcast(change); idle()
        assertTrue(pref("REMOVE_ADS_KEY"))
    }

    @Test fun userConsentEntryRunsConsentForm() = launchMain("IS_FROM_PLAY_STORE" to true, "EEA_USER" to true).run {
        assertEquals(VISIBLE, binding.userConsentNavText.visibility)
        click(binding.userConsentNavText)
        assertTrue(AdsHelper.isConsentGiven())
    }
}
