/*
 * Robolectric tests of the ad-free purchase: the buy dialog, how a held purchase in each state
 * sets the stored REMOVE_ADS_KEY and IS_PURCHASE_PENDING flags and the in-app card, and the
 * network-change and consent paths. The store's held purchases and the ads-request state are reset
 * before and after every test.
 */
package com.evmerel.imagevoicetranslator

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View.*
import android.widget.TextView
import com.android.billingclient.api.BillingClient.Store
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState.*
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import utils.AdsHelper

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    /**
     * One held ad_free purchase in the given state.
     */
    private fun held(state: Int, acknowledged: Boolean) = Store.setPurchases(listOf(Purchase("ad_free", state, acknowledged)))

    @Before @After fun unpaidNoConsent() = Store.setPurchases(emptyList()).also { AdsHelper.setCanRequestAds(false) }

    /**
     * With no purchase queued for the flow, Buy closes the dialog and unlocks nothing.
     */
    @Test fun buyReachesStoreFlowAndUnpaidUnlocksNothing() = launchMain("IS_FROM_PLAY_STORE" to true).run {
        click(binding.mainToolbarBinding.inAppCard)
        click(dialog().findViewById(R.id.tvBuy))
        assertFalse(dialog().isShowing || pref("REMOVE_ADS_KEY"))
        assertEquals(VISIBLE, binding.mainToolbarBinding.inAppCard.visibility)
    }

    @Test fun boughtAdFreeIsStoredAndHidesInAppCard() = launchMain("IS_FROM_PLAY_STORE" to true).run {
        // Queued for the next purchase flow; though unacknowledged, it is still stored as bought.
        Store.setNextFlowPurchase(Purchase("ad_free", PURCHASED, false))
        click(binding.buyAdFreeNavText)
        click(dialog().findViewById(R.id.tvBuy))
        assertTrue(pref("REMOVE_ADS_KEY"))
        assertEquals(GONE, binding.mainToolbarBinding.inAppCard.visibility)
    }

    @Test fun processPurchasesThreeStatesAndPendingDialogOnNextStart() = launchMain("IS_FROM_PLAY_STORE" to true).run {
        // A pending purchase sets the pending flag without removing ads, and the next launch shows
        // the pending message.
        held(PENDING, false); initBillingClient(); idle()
        assertEquals(listOf(true, false), listOf(pref("IS_PURCHASE_PENDING"), pref("REMOVE_ADS_KEY")))
        launchMain()
        assertEquals(getString(R.string.utils_purchase_pending_message),
            dialog().findViewById<TextView>(android.R.id.message).text.toString())
        // An unspecified state clears both flags.
        held(UNSPECIFIED_STATE, false); initBillingClient(); idle()
        assertEquals(listOf(false, false), listOf(pref("IS_PURCHASE_PENDING"), pref("REMOVE_ADS_KEY")))
        held(PURCHASED, true); initBillingClient(); idle()
        assertTrue(pref("REMOVE_ADS_KEY"))
        assertEquals(GONE, binding.mainToolbarBinding.inAppCard.visibility)
    }

    @Test fun networkChangeChecksPurchasesThenAsksConsent() {
        val change = Intent(ConnectivityManager.CONNECTIVITY_ACTION)
        // The connectivity broadcast checks purchases and then runs consent: consent is given and
        // EEA_USER is cleared.
        launchMain("IS_FROM_PLAY_STORE" to true, "EEA_USER" to true).sendBroadcast(change); idle()
        assertTrue(AdsHelper.isConsentGiven())
        assertFalse(pref("EEA_USER") || pref("REMOVE_ADS_KEY"))
        // Reset so that the second home screen starts without consent.
        AdsHelper.setCanRequestAds(false)
        held(PURCHASED, true)
        // With an acknowledged purchase held, the next broadcast stores ads as removed.
        launchMain().sendBroadcast(change); idle()
        assertTrue(pref("REMOVE_ADS_KEY"))
    }

    @Test fun userConsentEntryRunsConsentForm() = launchMain("IS_FROM_PLAY_STORE" to true, "EEA_USER" to true).run {
        click(binding.userConsentNavText)
        assertTrue(AdsHelper.isConsentGiven())
    }
}
