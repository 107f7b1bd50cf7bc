/*
 * Robolectric tests of the home screen: its entries, the camera-permission path, the side drawer
 * with back handling and the exit screen, the drawer links, and which purchase and consent entries
 * show for given stored flags. Each test starts the home screen through launchMain and reads what
 * it starts through next(), which takes the oldest started intent off the shadow's queue, so every
 * call consumes one intent.
 */
package com.evmerel.imagevoicetranslator

import android.Manifest.permission.CAMERA
import android.content.Intent
import android.net.ConnectivityManager
import android.view.Gravity.START
import android.view.View.*
import androidx.appcompat.app.AlertDialog
import com.evmerel.imagevoicetranslator.activities.*
import com.module.activities.ExitActivity
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun MainActivity.next(): Intent = shadowOf(this).nextStartedActivity
    /**
     * Asserts that the next started screen is of class cls.
     */
    private fun MainActivity.opens(cls: Class<*>) = assertEquals(cls.name, next().component!!.className)

    @Test fun entriesOpenTheirScreens() = launchMain().run {
        click(binding.llMyTranslation)
        // My Translation is checked only by the flag telling the opened screen it came from home.
        assertTrue(next().getBooleanExtra("isComeFromMainActivity", false))
        click(binding.llTextTranslator); opens(TextTranslateActivity::class.java)
        click(binding.llVoiceTranslator); opens(VoiceTranslatorActivity::class.java)
        // Granted only now, so the camera tap opens CameraActivity rather than asking for the
        // permission.
        shadowOf(application).grantPermissions(CAMERA)
        click(binding.ivCamera); opens(CameraActivity::class.java)
    }

    @Test fun cameraDeniedDialogRetryAsksAgainElseOpensSettings() = launchMain().run {
        click(binding.ivCamera); next()
        // Kept for comparison: a retry must produce a new request object.
        val asked = shadowOf(this).lastRequestedPermission
        assertEquals(CAMERA, asked.requestedPermissions.single())
        fun denyThenRetry(rationale: Boolean) {
            shadowOf(packageManager).setShouldShowRequestPermissionRationale(CAMERA, rationale)
            // Request code 1 with grant result −1 (PERMISSION_DENIED) reports a refusal, which
            // brings up the explanation dialog.
            onRequestPermissionsResult(1, arrayOf(CAMERA), intArrayOf(-1))
            click((dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        }
        // With rationale allowed, Retry requests the permission again.
        denyThenRetry(true)
        assertNotSame(asked, shadowOf(this).lastRequestedPermission)
        denyThenRetry(false)
        // With rationale refused, Retry opens this app's details in system settings instead.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next().action)
    }

    @Test fun settingsOpensDrawerBackClosesItThenExitScreen() = launchMain().run {
        // Robolectric draws no frames: the drawer's slide is stepped by hand.
        fun settle() = repeat(50) { shadowOf(mainLooper).idleFor(Duration.ofMillis(20)); binding.drawer.computeScroll() }
        click(binding.mainToolbarBinding.settingsCard); settle()
        assertTrue(binding.drawer.isDrawerOpen(START))
        // While the drawer is open, the main content is shrunk to 80%.
        assertEquals(0.8f, binding.clMain.scaleX, 0.01f)
        // The first back closes the drawer; only the second one leaves for the exit screen.
        onBackPressed(); settle()
        assertFalse(binding.drawer.isDrawerOpen(START))
        onBackPressed()
        val exit = next().also { assertEquals(ExitActivity::class.java.name, it.component!!.className) }
        for (button in listOf(R.id.btnNo, R.id.btnYes)) {
            // A fresh exit screen for each button, because each tap finishes it.
            val e = Robolectric.buildActivity(ExitActivity::class.java, exit).setup().get()
            click(e.findViewById(button))
            assertTrue(e.isFinishing)
            // Only No sets the ad-free result code.
            if (button == R.id.btnNo) assertEquals(utils.AppKeys.adFreeResultCode, shadowOf(e).resultCode)
        }
    }

    @Test fun drawerEntries() = launchMain().run { with(binding) {
        click(tvShareAppNav)
        // Share goes through a chooser, so the real send intent is the chooser's EXTRA_INTENT.
        val share = next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(getString(R.string.share_app_message), share.getStringExtra(Intent.EXTRA_TEXT))
        click(tvPrivacyPolicyNav)
        assertNotNull(next().getStringExtra("url"))
        click(tvLicenceCreditsNav); opens(LicenseDetailActivity::class.java)
        click(tvCheckUpdateNav); assertTrue(dialog().isShowing)
        // Both rate entries show the same dialog; Rate Now closes it and opens the store page for
        // this package.
        for (rate in listOf(tvRateUsNav, mainToolbarBinding.rateHomeCard)) {
            click(rate)
            click(dialog().findViewById(R.id.tvRateNow))
            assertFalse(dialog().isShowing)
            assertEquals("market://details?id=$packageName", next().dataString)
        }
        // With no active network, the privacy link starts nothing and shows a dialog instead.
        shadowOf(getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        click(tvPrivacyPolicyNav)
        assertNull(shadowOf(this@run).nextStartedActivity)
        assertTrue(dialog().isShowing)
    } }

    @Test fun visibilityRules() {
        fun expect(main: MainActivity, buy: Int, consent: Int, inApp: Int) = main.binding.run {
            assertEquals(listOf(buy, consent, inApp),
                listOf(buyAdFreeNavText, userConsentNavText, mainToolbarBinding.inAppCard).map { it.visibility })
        }
        // Flags persist between launches within one test: the second call keeps IS_FROM_PLAY_STORE
        // true and the fourth keeps EEA_USER true.
        expect(launchMain("IS_FROM_PLAY_STORE" to true, "EEA_USER" to true), VISIBLE, VISIBLE, VISIBLE)
        // The consent entry shows only for an EEA user.
        expect(launchMain("EEA_USER" to false), VISIBLE, GONE, VISIBLE)
        // Not from the Play Store: all three entries are hidden, even for an EEA user.
        expect(launchMain("IS_FROM_PLAY_STORE" to false, "EEA_USER" to true), GONE, GONE, GONE)
        // Ads removed: all three are hidden even though the app came from the Play Store.
        expect(launchMain("IS_FROM_PLAY_STORE" to true, "REMOVE_ADS_KEY" to true), GONE, GONE, GONE)
    }
}
