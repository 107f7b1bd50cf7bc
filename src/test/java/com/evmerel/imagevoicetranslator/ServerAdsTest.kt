/*
 * Starts a local ad server as a separate java process before the tests and points the app at it
 * through the ad.server.url system property. The process is given a temp file's path, and each
 * test writes into that file the JSON body to be served. One test checks that a changeStatus
 * notice makes the home screen finish and open DemoActivity once, and that the demo screen's
 * buttons open the store link or leave. The other calls loadServerAds directly and checks what its
 * callback reports and what gets stored for error, empty and notice bodies.
 */
package com.evmerel.imagevoicetranslator

import android.content.Intent
import com.evmerel.imagevoicetranslator.activities.DemoActivity
import com.evmerel.imagevoicetranslator.datalayers.serverad.OnAdLoaded
import java.io.File
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import utils.AdsStorage

// Runs the ad-server stand-in (stubs/adserver) on a free port; `ad.server.url` points the app at it.
@RunWith(RobolectricTestRunner::class)
class ServerAdsTest {
    companion object {
        private val json = File.createTempFile("ads", ".json")
        private lateinit var server: Process
        private lateinit var url: String
        private const val NOTICE = """{"data":[{"adsOfThisCategory":[]}],"changeStatus":{"description":"Moved",
            "buttonText":"Get it on##Play Store","playStoreUrl":"market://details?id=x.y"}}"""

        @BeforeClass @JvmStatic fun startAdServer() {
            server = ProcessBuilder("java", "stubs/adserver/AdServer.java", "0", json.path).start()
            url = "http://localhost:" + server.inputStream.bufferedReader().readLine().split(':', '/')[4] + "/"
            System.setProperty("ad.server.url", url)
        }

        @AfterClass @JvmStatic fun stopAdServer() = server.destroy()
    }

    @Test fun statusChangeOpensDemoOnceWhoseButtonsWorkElseHomeStays() {
        json.writeText("""{"data":[{"adsOfThisCategory":[]}]}""")
        launchMain().run {
            waitFor { AdsStorage.load(this) != null }
            // An answer without changeStatus is stored, and the home screen starts no other
            // activity.
            assertNull(shadowOf(this).nextStartedActivity)
        }
        json.writeText(NOTICE)
        val main = launchMain()
        waitFor { main.isFinishing }
        // The pause and idle give any further start time to queue, so the next check shows the
        // demo was started only once.
        Thread.sleep(300); idle()
        val demo = shadowOf(main).nextStartedActivity
        assertNull(shadowOf(main).nextStartedActivity)
        Robolectric.buildActivity(DemoActivity::class.java, demo).setup().get().run {
            // The button text from the JSON, "Get it on##Play Store", is shown split across the
            // prefix and navigate views.
            assertEquals("Moved Get it on Play Store", "${binding.tvDescription.text} ${binding.tvButtonPrefix.text} ${binding.tvNavigate.text}")
            click(binding.tvNavigate)
            assertEquals("market://details?id=x.y", shadowOf(this).nextStartedActivity.dataString)
            click(binding.tvSkip)
            // Skip must start an activity carrying comeFromDemo and finish the demo.
            assertTrue(shadowOf(this).nextStartedActivity.hasExtra("comeFromDemo") && isFinishing)
        }
    }

    @Test fun loadServerAdsErrorEmptyAndStatusChange() {
        System.setProperty("ad.server.url", "http://localhost:1/") // the launch's own load fails
        val main = launchMain(intent = Intent().putExtra("comeFromDemo", true))
        // The URL is restored once the home screen is up, so the loads below reach the server.
        System.setProperty("ad.server.url", url)
        // Writes the body, calls loadServerAds, waits for the first callback and then briefly
        // longer, so a second callback would show as an extra entry.
        fun load(body: String) = mutableListOf<Boolean>().also { got ->
            json.writeText(body)
            main.loadServerAds(OnAdLoaded { got += it })
            waitFor { got.isNotEmpty() }
            Thread.sleep(200); idle()
        }
        // An error body, and then a body with empty data, both report false, store nothing and
        // leave isStatusChanged unset.
        assertEquals(listOf(false), load("""{"isError":true,"data":[{"adsOfThisCategory":[]}],"changeStatus":{}}"""))
        assertEquals(listOf(false), load("""{"data":[]}"""))
        assertNull(AdsStorage.load(main))
        assertFalse(pref("isStatusChanged"))
        // A notice body reports true, sets isStatusChanged and is stored.
        assertEquals(listOf(true), load(NOTICE))
        assertTrue(pref("isStatusChanged"))
        assertTrue(AdsStorage.load(main)!!.contains("Moved"))
    }
}
