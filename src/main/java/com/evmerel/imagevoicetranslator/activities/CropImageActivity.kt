/*
 * Lets the user rotate and crop the image stored at the path passed in the intent, then writes the
 * crop back over that same file. onCreate runs init, which sets up the toolbar, binds the click
 * listeners and decodes the image into the crop view. The Done button calls saveCroppedImage,
 * which writes the file and asks the media scanner to index it. It then calls openPreviewOrReturn,
 * which starts the preview screen or returns the path as a result, and finishes in either case.
 */
package com.evmerel.imagevoicetranslator.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.View
import com.common.module.storage.AppPref
import com.evmerel.imagevoicetranslator.R
import com.evmerel.imagevoicetranslator.databinding.ActivityCropImageBinding
import java.io.File
import java.io.FileOutputStream
import listeners.LanguageSelectListener
import utils.AppKeys

/**
 * The activity is its own click listener for all three toolbar buttons and its own language
 * completion listener, whose onComplete does nothing.
 */
class CropImageActivity : BillingBaseActivity<ActivityCropImageBinding>(ActivityCropImageBinding::inflate),
    LanguageSelectListener, View.OnClickListener {

    /**
     * The crop is written to the path it was loaded from, so the original image at that path is
     * replaced rather than kept beside a copy.
     */
    private fun saveCroppedImage() {
        val croppedBitmap: Bitmap? = binding.cropImageView.getCroppedImage()
        // A missing extra becomes the literal path "null" through toString(), so the write fails
        // and the error is shown below.
        val croppedImageFile = File(intent.getStringExtra(AppKeys.imagePathKey()).toString())
        // An exception while opening or writing the file shows an error and hands nothing on.
        try {
            // Quality 70 JPEG; when the crop returns null the file is not opened, so it keeps its
            // image, and the scan and handoff still run.
            if (croppedBitmap != null) FileOutputStream(croppedImageFile).use { fos ->
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)
                fos.flush()
            }
        } catch (_: Exception) {
            showToast(getString(R.string.other_error), true)
            return
        }

        // Passing null MIME types and a null callback makes this a fire-and-forget request, so the
        // handoff below does not wait for the scan.
        MediaScannerConnection.scanFile(
            this,
            arrayOf(croppedImageFile.path),
            null, null
        )
        // This is reached only when no exception was thrown, meaning the write succeeded or the
        // crop was null.
        openPreviewOrReturn(croppedImageFile.path)
    }

    private fun openPreviewOrReturn(path: String) {
        // Opened from the gallery: start a fresh preview with the saved languages.
        // Otherwise hand the path back as a result.
        if (intent.getBooleanExtra(AppKeys.fromGalleryKey(), false)) {
            val intent = Intent(this@CropImageActivity, PreviewImageActivity::class.java).apply {
                putExtra(AppKeys.imagePathKey(), path)
                // If no language was ever saved under these keys, both extras fall back to "en".
                putExtra(
                    AppKeys.fromLanguageKey(),
                    AppPref.getInstance().sharedPreferences
                        .getString("LAST_SELECTED_LANGUAGE_FROM", "en") as String
                )
                putExtra(
                    AppKeys.toLanguageKey(),
                    AppPref.getInstance().sharedPreferences
                        .getString("LAST_SELECTED_LANGUAGE_TO", "en") as String
                )
            }
            startActivity(intent)
        } else {
            // The result carries the same path that came in, now holding the cropped image.
            Intent().apply {
                putExtra(AppKeys.imagePathKey(), path)
                setResult(RESULT_OK, this)
            }
        }
        // Both branches end here, so the crop screen leaves the back stack whether it opened a
        // preview or returned a result.
        finish()
    }

    private fun bindClickListeners() {
        binding.toolbar.ivRotateOrShare.setOnClickListener(this@CropImageActivity)
        binding.toolbar.tvSave.setOnClickListener(this@CropImageActivity)
        binding.toolbar.ivBack.setOnClickListener(this@CropImageActivity)
    }

    private fun init() {
        setUpToolbar()
        bindClickListeners()
        // The image is decoded at full size from the same path extra that saveCroppedImage later
        // overwrites.
        binding.cropImageView.setImageBitmap(
            BitmapFactory.decodeFile(
                intent.getStringExtra(
                    AppKeys.imagePathKey()
                )
            )
        )
    }

    private fun setUpToolbar() {
        binding.toolbar.ivBack.setImageResource(R.drawable.ic_close)
        binding.toolbar.tvSave.visibility = View.VISIBLE
        binding.toolbar.ivRotateOrShare.visibility = View.VISIBLE
        binding.toolbar.ivRotateOrShare.setImageResource(R.drawable.ic_rotate)
        binding.toolbar.tvSave.text = getString(R.string.done)
    }

    override fun getCompletionListener(): LanguageSelectListener = this

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSave -> {
                saveCroppedImage()
            }

            R.id.ivBack -> {
                onBackPressed()
            }

            R.id.ivRotateOrShare -> {
                // Each tap turns the image a further 90 degrees, so four taps bring it back to the
                // start.
                binding.cropImageView.rotateImage(90)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onComplete() {}
}
