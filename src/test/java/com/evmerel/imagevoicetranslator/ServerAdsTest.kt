package com.evmerel.imagevoicetranslator

import android.content.Intent
import com.evmerel.imagevoicetranslator.activities.DemoActivity
import com.evmerel.imagevoicetranslator.datalayers.serverad.OnAdLoaded
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import utils.AdsStorage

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
            url = "http://localhost:" + server.inputStream.bufferedReader().readLine().substringAfter("localhost:")
                .substringBefore("/") + "/"
            System.setProperty("ad.server.url", url)
        }

        @AfterClass @JvmStatic fun stopAdServer() {
            server.destroy()
            System.clearProperty("ad.server.url")
        }
    }

    @Test fun statusChangeOpensDemoOnceWhoseButtonsWork() {
        json.writeText(NOTICE)
        val main = launchMain()
        waitFor { main.isFinishing }
        Thread.sleep(300); idle()
        val demo = shadowOf(main).nextStartedActivity
        assertNull(shadowOf(main).nextStartedActivity)
        Robolectric.buildActivity(DemoActivity::class.java, demo).setup().get().run {
            assertEquals("Moved", binding.tvDescription.text.toString())
            assertEquals("Get it on", binding.tvButtonPrefix.text.toString())
            click(binding.tvNavigate)
            assertEquals("market://details?id=x.y", shadowOf(this).nextStartedActivity.dataString)
            click(binding.tvSkip)
            assertTrue(shadowOf(this).nextStartedActivity.hasExtra("comeFromDemo"))
            assertTrue(isFinishing)
        }
    }

    @Test fun withoutStatusChangeHomeStays() {
        json.writeText("""{"data":[{"adsOfThisCategory":[]}]}""")
        val main = launchMain()
        waitFor { AdsStorage.load(main) != null }
        assertFalse(main.isFinishing)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test fun loadServerAdsErrorEmptyAndStatusChange() {
        System.setProperty("ad.server.url", "http://localhost:1/")
        val main = launchMain(intent = Intent().putExtra("comeFromDemo", true))
        System.setProperty("ad.server.url", url)
        fun load(body: String): List<Boolean> {
            json.writeText(body)
            val got = mutableListOf<Boolean>()
            main.loadServerAds(OnAdLoaded { got += it })
            waitFor { got.isNotEmpty() }
            Thread.sleep(200); idle()
            return got
        }
        assertEquals(listOf(false), load("""{"isError":true,"data":[{"adsOfThisCategory":[]}],"changeStatus":{}}"""))
        assertEquals(listOf(false), load("""{"data":[]}"""))
        assertNull(AdsStorage.load(main))
        assertFalse(pref("isStatusChanged"))
        assertEquals(listOf(true), load(NOTICE))
        assertTrue(pref("isStatusChanged"))
        assertTrue(AdsStorage.load(main)!!.contains("Moved"))
    }
}
