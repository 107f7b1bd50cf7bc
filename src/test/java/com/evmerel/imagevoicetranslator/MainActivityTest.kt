package com.evmerel.imagevoicetranslator

import android.Manifest.permission.CAMERA
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.Gravity
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.common.module.activity.PrivacyPolicyActivity
import com.evmerel.imagevoicetranslator.activities.*
import com.module.activities.ExitActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import utils.AppKeys

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun MainActivity.next(): Intent = shadowOf(this).nextStartedActivity
    private fun MainActivity.opens(cls: Class<*>) = assertEquals(cls.name, next().component!!.className)

    @Test fun entriesOpenTheirScreens() = launchMain().run {
        click(binding.llMyTranslation)
        assertTrue(next().getBooleanExtra("isComeFromMainActivity", false))
        click(binding.llTextTranslator); opens(TextTranslateActivity::class.java)
        click(binding.llVoiceTranslator); opens(VoiceTranslatorActivity::class.java)
        shadowOf(application).grantPermissions(CAMERA)
        click(binding.ivCamera); opens(CameraActivity::class.java)
    }

    @Test fun cameraDeniedShowsDialogWhoseRetryAsksAgainElseOpensSettings() = launchMain().run {
        click(binding.ivCamera)
        val asked = shadowOf(this).lastRequestedPermission
        assertEquals(CAMERA, asked.requestedPermissions.single())
        fun denyThenRetry(rationale: Boolean) {
            shadowOf(packageManager).setShouldShowRequestPermissionRationale(CAMERA, rationale)
            onRequestPermissionsResult(1, arrayOf(CAMERA), intArrayOf(PERMISSION_DENIED))
            click((dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        }
        denyThenRetry(true)
        assertNotSame(asked, shadowOf(this).lastRequestedPermission)
        assertNull(shadowOf(this).nextStartedActivity)
        denyThenRetry(false)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next().action)
    }

    @Test fun settingsOpensDrawerBackClosesItThenExitScreen() = launchMain().run {
        click(binding.mainToolbarBinding.settingsCard)
        shadowOf(mainLooper).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue(binding.drawer.isDrawerOpen(Gravity.START))
        onBackPressed(); shadowOf(mainLooper).idleFor(java.time.Duration.ofSeconds(2))
        assertFalse(binding.drawer.isDrawerOpen(Gravity.START))
        onBackPressed()
        val exit = next()
        assertEquals(ExitActivity::class.java.name, exit.component!!.className)
        for (button in listOf(R.id.btnNo, R.id.btnYes)) {
            val e = Robolectric.buildActivity(ExitActivity::class.java, exit).setup().get()
            click(e.findViewById(button))
            assertTrue(e.isFinishing)
            if (button == R.id.btnNo) assertEquals(AppKeys.adFreeResultCode, shadowOf(e).resultCode)
        }
    }

    @Test fun drawerEntries() = launchMain().run {
        click(binding.tvShareAppNav)
        val share = next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(getString(R.string.share_app_message), share.getStringExtra(Intent.EXTRA_TEXT))
        click(binding.tvPrivacyPolicyNav)
        assertNotNull(next().getStringExtra("url"))
        click(binding.tvLicenceCreditsNav)
        val licences = Robolectric.buildActivity(LicenseDetailActivity::class.java, next()).setup().get()
        assertTrue(licences.findViewById<TextView>(R.id.tvMainLicences).text.contains("Apache"))
        click(binding.tvCheckUpdateNav); assertTrue(dialog().isShowing)
        for (rate in listOf(binding.tvRateUsNav, binding.mainToolbarBinding.rateHomeCard)) {
            click(rate)
            click(dialog().findViewById(R.id.tvRateNow))
            assertFalse(dialog().isShowing)
            assertEquals("market://details?id=$packageName", next().dataString)
        }
        shadowOf(getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        click(binding.tvPrivacyPolicyNav)
        assertNull(shadowOf(this).nextStartedActivity)
        assertTrue(dialog().isShowing)
    }

    @Test fun visibilityRules() {
        fun expect(b: app.databinding.MainActivityBinding, buy: Int, consent: Int, inApp: Int) {
            assertEquals(buy, b.buyAdFreeNavText.visibility)
            assertEquals(consent, b.userConsentNavText.visibility)
            assertEquals(inApp, b.mainToolbarBinding.inAppCard.visibility)
        }
        expect(launchMain("IS_FROM_PLAY_STORE" to true, "EEA_USER" to true).binding, VISIBLE, VISIBLE, VISIBLE)
        expect(launchMain("EEA_USER" to false).binding, VISIBLE, GONE, VISIBLE)
        expect(launchMain("IS_FROM_PLAY_STORE" to false, "EEA_USER" to true).binding, GONE, GONE, GONE)
        expect(launchMain("IS_FROM_PLAY_STORE" to true, "REMOVE_ADS_KEY" to true).binding, GONE, GONE, GONE)
    }
}
