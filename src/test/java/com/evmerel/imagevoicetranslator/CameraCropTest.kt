/*
 * Robolectric tests of the camera, gallery and crop screens, each started from the home screen
 * with the camera permission granted. The tests hand capture its frame through the camera.frame
 * system property and its turn through camera.rotation. They draw that frame as a JPEG with a
 * black block in a known corner, then sample pixels of the saved file to see which way it was
 * turned. Both properties are cleared after every test, so a frame set by one test cannot reach
 * the next.
 */
package com.evmerel.imagevoicetranslator

import android.Manifest.permission.CAMERA
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.*
import android.net.Uri
import android.view.View
import androidx.camera.core.CameraControl
import com.common.module.storage.AppPref
import com.evmerel.imagevoicetranslator.activities.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import utils.AppKeys
import java.io.File

/** An image of large black lines of text on white (or, with no lines, a black block at its top left), as JPEG. */
fun imageWithText(file: File, vararg lines: String): File {
    // A 1000x440 white canvas, so a quarter-turned result is 440 wide and 1000 tall.
    val bmp = Bitmap.createBitmap(1000, 440, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
    val paint = Paint().apply { color = Color.BLACK; textSize = 80f; typeface = Typeface.DEFAULT_BOLD }
    // Baselines start at y=180 and step by 150, so two lines sit at 180 and 330, inside the
    // 440-pixel height; each line starts at x=150.
    lines.forEachIndexed { i, s -> Canvas(bmp).drawText(s, 150f, 180f + i * 150f, paint) }
    // With no lines the block covers x 0–400 and y 0–220, the left 40% and top half, which the
    // orientation checks look for.
    if (lines.isEmpty()) Canvas(bmp).drawRect(0f, 0f, 400f, 220f, paint)
    // JPEG is lossy, so darkAt reads pixels against a threshold rather than comparing them to
    // exact black.
    file.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    return file
}

fun openCameraFromHome(): CameraActivity {
    val main = launchMain()
    // Granting CAMERA first makes the camera button start CameraActivity directly instead of
    // asking for the permission.
    shadowOf(main.application).grantPermissions(CAMERA)
    click(main.binding.ivCamera)
    // The activity is built from the intent the home screen actually started, so it gets the
    // extras the app passes.
    return Robolectric.buildActivity(CameraActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
}

/**
 * Samples the pixel at a fraction of the size and calls it dark when its red channel is under 90;
 * on a 440x1000 bitmap, darkAt(0.9, 0.1) reads pixel (396, 100).
 */
fun Bitmap.darkAt(fx: Double, fy: Double) = Color.red(getPixel((width * fx).toInt(), (height * fy).toInt())) < 90
/**
 * The shape of a language picker's result: the chosen code under the language-code key.
 */
fun langResult(c: String) = Intent().putExtra(AppKeys.languageCodeKey(), c)
/** Answers the language picker the activity opened last with [c]. */
fun android.app.Activity.pickLanguage(c: String) = shadowOf(this).run { receiveResult(nextStartedActivityForResult.intent, RESULT_OK, langResult(c)) }

// Camera, gallery and crop.
@RunWith(RobolectricTestRunner::class)
class CameraCropTest {
    /**
     * A getter, so each test reads the application Robolectric made for that test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After fun noFrame() = listOf("camera.frame", "camera.rotation").forEach { System.clearProperty(it) }

    @Test fun cameraClearsTempShowsSavedLanguagesAndRemembersPicks() {
        // A leftover file in the temp folder, which opening the camera is expected to delete.
        val stale = File(AppKeys.tempFolderPath(app), "old.jpeg").apply { parentFile!!.mkdirs(); writeText("x") }
        val cam = openCameraFromHome()
        fun CameraActivity.langs() = "${binding.tvFrom.text}/${binding.tvTo.text}"
        assertTrue(!stale.exists() && cam.langs() == "English/English")
        for ((card, c) in listOf(cam.binding.cvFrom to "de", cam.binding.cvTo to "fr")) {
            click(card)
            val pick = shadowOf(cam).nextStartedActivityForResult.intent
            // Only the From card opens the picker with the from-setting flag set.
            assertEquals(c == "de", pick.getBooleanExtra(AppKeys.fromSettingKey(), false))
            shadowOf(cam).receiveResult(pick, RESULT_OK, langResult(c))
        }
        // A newly built CameraActivity shows German/French, so both picks were stored and not just
        // displayed.
        assertEquals("German/French", Robolectric.buildActivity(CameraActivity::class.java).setup().get().langs())
    }

    private fun capture(rotation: Int): Pair<Intent, Bitmap> {
        // The frame has no text lines, only the black block in its top-left corner.
        System.setProperty("camera.frame", imageWithText(File(app.cacheDir, "frame.jpg")).path)
        System.setProperty("camera.rotation", "$rotation")
        val cam = openCameraFromHome()
        click(cam.binding.ivCameraCapture)
        // The preview is opened for a result, and its intent carries the saved image's path, which
        // is decoded here.
        val next = shadowOf(cam).nextStartedActivityForResult.intent
        return next to BitmapFactory.decodeFile(next.getStringExtra(AppKeys.imagePathKey()))
    }

    @Test fun captureSavesUprightFrameAndOpensPreviewWithLanguages() {
        val (next, bmp) = capture(90)
        assertEquals(PreviewImageActivity::class.java.name, next.component!!.className)
        assertEquals("en" to "en", next.getStringExtra(AppKeys.fromLanguageKey()) to next.getStringExtra(AppKeys.toLanguageKey()))
        // The 1000x440 frame turned by 90 gives 440x1000.
        assertEquals(440 to 1000, bmp.width to bmp.height)
        // A clockwise quarter turn maps (x, y) to (439−y, x): the block (x 0–400, y 0–220) lands
        // at x 219–439, y 0–400, so (396, 100) is dark and (44, 100) is white.
        assertTrue(bmp.darkAt(0.9, 0.1) && !bmp.darkAt(0.1, 0.1))
    }

    @Test fun captureTurnsByTheReportedRotation() {
        // At 270 a point maps to (y, 999−x): the block lands at x 0–220, y 599–999, so (44, 900)
        // is dark and (396, 100) is white.
        capture(270).second.run { assertEquals(440, width); assertTrue(darkAt(0.1, 0.9) && !darkAt(0.9, 0.1)) }
    }

    @Test fun failedCaptureLiftsTheCoverAndSaysSo() {
        // A text file cannot be decoded as a frame, so the capture fails.
        System.setProperty("camera.frame", File(app.cacheDir, "frame.txt").apply { writeText("no frame") }.path)
        val cam = openCameraFromHome()
        click(cam.binding.ivCameraCapture)
        // After the failure the capturing cover is hidden again and the generic error toast is
        // shown.
        assertEquals(View.GONE, cam.binding.llCapturing.visibility)
        assertEquals(app.getString(R.string.other_error), ShadowToast.getTextOfLatestToast())
    }

    @Test fun doneWithNoPictureLeavesTheFileAsItWas() {
        // The file holds no image data, so crop has nothing to save and the file's text must stay
        // unchanged.
        val file = File(app.cacheDir, "unreadable.jpg").apply { writeText("not a picture") }
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, Intent(app, CropImageActivity::class.java).putExtra(AppKeys.imagePathKey(), file.path)).setup().get()
        click(crop.binding.toolbar.tvSave)
        assertEquals("not a picture", file.readText())
    }

    @Test fun flashSwitchesTorchAndIcon() {
        val cam = openCameraFromHome()
        // The first tap lights the torch and shows the off icon; the second puts it out and shows
        // the flash icon again.
        for (icon in listOf(R.drawable.ic_flash_off, R.drawable.ic_flash)) {
            click(cam.binding.ivCameraFlash)
            assertEquals(icon == R.drawable.ic_flash_off, CameraControl.isTorchLit())
            assertEquals(icon, shadowOf(cam.binding.ivCameraFlash.drawable).createdFromResId)
        }
    }

    @Test fun galleryPickIsCopiedRotatedCroppedAndOpensPreview() {
        // The stored target language the camera should pass on; the source stays at the default
        // en.
        AppPref.getInstance().setValue("LAST_SELECTED_LANGUAGE_TO", "fr")
        val cam = openCameraFromHome()
        click(cam.binding.ivCameraGallery)
        val pick = shadowOf(cam).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val uri = Uri.parse("content://media/external/images/7")
        // The picked URI serves the block-only test JPEG through the shadow content resolver.
        shadowOf(app.contentResolver).registerInputStream(uri, imageWithText(File(app.cacheDir, "picked.jpg")).inputStream())
        shadowOf(cam).receiveResult(pick, RESULT_OK, Intent().setData(uri))
        val cropIntent = shadowOf(cam).nextStartedActivityForResult.intent
        assertTrue(cropIntent.getBooleanExtra(AppKeys.fromGalleryKey(), false))
        // The picked image is copied into the app's temp folder, and crop works on that copy.
        val path = cropIntent.getStringExtra(AppKeys.imagePathKey())!!.also { assertTrue(it.startsWith(AppKeys.tempFolderPath(app))) }
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropIntent).setup().get()
        // A quarter turn before cropping; the rect set below is still in the unturned image's
        // coordinates.
        click(crop.binding.toolbar.ivRotateOrShare)
        crop.binding.cropImageView.cropRect = Rect(0, 0, 500, 440) // the window dragged to the left part
        // Reads back the rect the view holds, so the size checks use the window it actually
        // applied.
        val r = crop.binding.cropImageView.cropRect!!
        click(crop.binding.toolbar.tvSave)
        val next = shadowOf(crop).nextStartedActivity
        // Save opens the preview with the copied path and the en→fr pair, then finishes the crop
        // screen.
        assertEquals(listOf(PreviewImageActivity::class.java.name, path, "en", "fr"), listOf(next.component!!.className,
            next.getStringExtra(AppKeys.imagePathKey()), next.getStringExtra(AppKeys.fromLanguageKey()), next.getStringExtra(AppKeys.toLanguageKey())))
        assertTrue(crop.isFinishing)
        BitmapFactory.decodeFile(path).run {
            // The turn swaps the sides: a 500x440 window is saved as 440x500.
            assertEquals(r.height() to r.width(), width to height)
            assertTrue(r.width() < 1000)
            // Turned clockwise, the block (x 0–400, y 0–220 of the window) lands at the top right,
            // so (0.9, 0.1) is dark and (0.1, 0.9) is white.
            assertTrue(darkAt(0.9, 0.1) && !darkAt(0.1, 0.9))
        }
    }
}
