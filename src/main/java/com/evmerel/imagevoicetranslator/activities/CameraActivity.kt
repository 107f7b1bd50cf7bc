/*
 * Drives a camera screen that previews the back camera, captures a still or picks one from the
 * gallery, and hands the image on with the chosen source and target languages. The camera is bound
 * asynchronously in startCamera, which fills imageCapture and cameraControl that the capture and
 * torch code later use. A captured frame is decoded, turned upright, cached and sent to
 * PreviewImageActivity, while a gallery image is saved as a temporary JPEG and sent to
 * CropImageActivity. Language codes are read from shared preferences on start and written back
 * whenever a picker returns a result. Every result callback clears the inherited
 * resumeCheckPending flag.
 */
package com.evmerel.imagevoicetranslator.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.common.module.storage.AppPref
import com.evmerel.imagevoicetranslator.R
import com.evmerel.imagevoicetranslator.databinding.ActivityCameraBinding
import utils.AdsHelper
import utils.AppKeys
import utils.IntentHelper
import listeners.LanguageSelectListener
import java.io.File
import java.nio.ByteBuffer
import java.util.Locale

class CameraActivity : BillingBaseActivity<ActivityCameraBinding>(ActivityCameraBinding::inflate), LanguageSelectListener, View.OnClickListener {
    private lateinit var imageCapture: ImageCapture
    private lateinit var cameraProvider: ProcessCameraProvider
    private lateinit var camera: Camera
    /**
     * Mirrors the torch state and the flash icon; both are reset to off in onPause.
     */
    private var flashOn = false
    /**
     * Stays null until the camera is bound, so torch calls made before that are skipped by the
     * safe calls.
     */
    private var cameraControl: CameraControl? = null
    private var fromLanguage: String = ""
    private var toLanguage: String = ""

    /**
     * Hands back this activity as the language listener; its onComplete does nothing.
     */
    override fun getCompletionListener(): LanguageSelectListener? = this

    override fun onComplete() {}

    private fun toggleFlash() {
        if (flashOn) {
            flashOn = false
            cameraControl?.enableTorch(false)
            binding.ivCameraFlash.setImageResource(R.drawable.ic_flash)
        } else {
            flashOn = true
            cameraControl?.enableTorch(true)
            binding.ivCameraFlash.setImageResource(R.drawable.ic_flash_off)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Binding to the lifecycle stops the camera when paused, so the flag and icon are reset here
     * to match the torch being off when the screen returns.
     */
    override fun onPause() {
        super.onPause()
        flashOn = false
        cameraControl?.enableTorch(false)
        binding.ivCameraFlash.setImageResource(R.drawable.ic_flash)
    }

    /**
     * The camera starts before the languages load because binding only finishes later, on the main
     * executor.
     */
    private fun init() {
        AdsHelper.onScreenOpened(this)
        startCamera()
        setClickListeners()
        loadSavedLanguages()
        clearTempFiles()
    }

    /**
     * Deletes the whole temp folder, including any files left from earlier captures or gallery
     * picks.
     */
    private fun clearTempFiles() {
        if (File(AppKeys.tempFolderPath()).exists()) {
            File(AppKeys.tempFolderPath()).deleteRecursively()
        }
    }

    private fun setClickListeners() {
        binding.toolbar.ivBack.setOnClickListener(this)
        binding.ivCameraFlash.setOnClickListener(this)
        binding.ivCameraGallery.setOnClickListener(this)
        binding.ivCameraCapture.setOnClickListener(this)
        binding.llCapturing.setOnClickListener(this)
        binding.cvFrom.setOnClickListener(this)
        binding.cvTo.setOnClickListener(this)
    }

    /**
     * The `from` picker also gets the fromSettingKey flag; both pickers get the current code under
     * "code", so the picker can show it.
     */
    private fun openLanguagePicker(id: Int) {
        val intent = Intent(this, SelectLanguageActivity::class.java).also {
            if (id == R.id.cvFrom) {
                it.putExtra(AppKeys.fromSettingKey(), true)
                it.putExtra("code", fromLanguage)
                fromLanguageLauncher.launch(it)
            } else {
                it.putExtra("code", toLanguage)
                toLanguageLauncher.launch(it)
            }
        }
    }

    private fun openGallery() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        galleryLauncher.launch(intent)
    }

    /**
     * Both codes default to "en"; Locale("en").displayName gives the name in the device language,
     * for example "English" on an English device.
     */
    private fun loadSavedLanguages() {
        val sharedPref = AppPref.getInstance().sharedPreferences
        fromLanguage = sharedPref.getString("LAST_SELECTED_LANGUAGE_FROM", "en") as String
        toLanguage = sharedPref.getString("LAST_SELECTED_LANGUAGE_TO", "en") as String
        binding.tvFrom.text = Locale(fromLanguage).displayName
        binding.tvTo.text = Locale(toLanguage).displayName
    }

    /**
     * The provider future finishes asynchronously, and its listener runs on the main thread, where
     * it assigns cameraProvider, imageCapture and camera.
     */
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            // A 3000x4000 target is a 3:4 portrait size; CameraX picks the closest supported
            // resolution.
            val preview = Preview.Builder()
                .setTargetResolution(Size(3000, 4000))
                .build().also {
                    it.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
                }

            imageCapture = ImageCapture.Builder()
                .setTargetResolution(Size(3000, 4000))
                .build()

            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            try {
                // Clearing earlier bindings first keeps a second bind from adding more use cases
                // to the same camera.
                cameraProvider.unbindAll()
                camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
                cameraControl = camera.cameraControl
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(this))
    }


    private fun takePhoto() {
        // The capturing overlay stays visible until the captured frame has been saved and handed
        // on, or the capture has failed.
        binding.llCapturing.visibility = View.VISIBLE
        imageCapture.takePicture(ContextCompat.getMainExecutor(this), object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                super.onCaptureSuccess(image)
                var bitmap = imageProxyToBitmap(image)

                // A reported rotation turns the image by that many degrees, so it stands upright
                val rotationDegrees = image.imageInfo.rotationDegrees
                if (rotationDegrees != 0) {
                    bitmap = bitmap.rotateBitmap(rotationDegrees.toFloat())
                }
                val path = IntentHelper.saveBitmapToCache(this@CameraActivity, bitmap, false)
                val intent = Intent(this@CameraActivity, PreviewImageActivity::class.java)
                intent.putExtra(AppKeys.imagePathKey(), path)
                intent.putExtra(AppKeys.fromLanguageKey(), fromLanguage)
                intent.putExtra(AppKeys.toLanguageKey(), toLanguage)
                cropLauncher.launch(intent)
                // Closing the proxy releases its buffer back to CameraX; the bitmap and cached
                // file were already made from it.
                image.close()
                binding.llCapturing.visibility = View.GONE
            }

            override fun onError(exception: ImageCaptureException) {
                binding.llCapturing.visibility = View.GONE
                showToast(getString(R.string.other_error), true)
                exception.printStackTrace()
            }
        })
    }

    /**
     * With ImageCapture's default JPEG output, plane 0 holds the whole compressed image, so its
     * remaining bytes are copied out and decoded in one call.
     */
    fun imageProxyToBitmap(imageProxy: ImageProxy): Bitmap {
        val planeProxy: ImageProxy.PlaneProxy = imageProxy.planes[0]
        val buffer: ByteBuffer = planeProxy.buffer
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * The picked content Uri is read into a bitmap, saved as temp_ plus the current milliseconds
     * with a .jpeg extension, and opened in the crop screen flagged as coming from the gallery;
     * nothing happens if the result is not OK or the bitmap is null.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        resumeCheckPending = false
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val uri = Uri.parse("${data?.data}")
            val bitmap = IntentHelper.getBitmapFromUri(this, this, uri)
            bitmap?.let { pickedBitmap ->
                val file = IntentHelper.saveBitmapToFile(this, pickedBitmap, "temp_" + System.currentTimeMillis() + ".jpeg")
                val path = file?.absolutePath
                val intent = Intent(this, CropImageActivity::class.java)
                intent.putExtra(AppKeys.imagePathKey(), path)
                intent.putExtra(AppKeys.fromGalleryKey(), true)
                cropLauncher.launch(intent)
            }
        }
    }

    /**
     * Rotates about the origin and lets createBitmap fit the result, so a quarter turn swaps the
     * sides, for example 4000x3000 at 90 degrees becomes 3000x4000; filtering is on for smoother
     * edges.
     */
    fun Bitmap.rotateBitmap(degrees: Float): Bitmap {
        if (degrees == 0f) return this
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(
            this,
            0, 0, width, height,
            matrix, true
        )
    }

    /**
     * Every result callback clears resumeCheckPending, whether the launched screen was completed or cancelled.
     */
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        resumeCheckPending = false
    }

    /**
     * Persists the returned code under the same key that loadSavedLanguages reads, so the choice
     * survives the next launch.
     */
    private val fromLanguageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            resumeCheckPending = false
            if (result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
                val code = data?.getStringExtra(AppKeys.languageCodeKey())
                fromLanguage = code.toString()
                AppPref.getInstance().setValue("LAST_SELECTED_LANGUAGE_FROM", fromLanguage)
                binding.tvFrom.text = Locale(code.toString()).displayName
            }
        }

    /**
     * Same flow as the `from` launcher, but it writes the target language and its own preference
     * key.
     */
    private val toLanguageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            resumeCheckPending = false
            if (result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
                val code = data?.getStringExtra(AppKeys.languageCodeKey())
                toLanguage = code.toString()
                AppPref.getInstance().setValue("LAST_SELECTED_LANGUAGE_TO", toLanguage)
                binding.tvTo.text = Locale(code.toString()).displayName
            }
        }

    /**
     * Results delivered through the older callback also clear the flag.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resumeCheckPending = false
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Unbinding releases the camera before the interstitial is shown.
        cameraProvider.unbindAll()
        AdsHelper.showInterstitial(this@CameraActivity)
    }

    override fun onClick(view: View?) {
        // Taps on views without an id are ignored.
        view?.id?.let {
            when (it) {
                R.id.ivCameraFlash -> {
                    toggleFlash()
                }

                R.id.ivCameraGallery -> {
                    openGallery()
                }

                R.id.ivCameraCapture -> {
                    takePhoto()
                }

                R.id.ivBack -> {
                    onBackPressed()
                }

                // The overlay has a listener so it is clickable; it then consumes taps instead of
                // letting them reach the controls under it while a capture is running.
                R.id.llCapturing -> {
                }

                R.id.cvFrom, R.id.cvTo -> {
                    openLanguagePicker(it)
                }
            }
        }
    }
}
