/*
 * A private helper builds and shows a title-less Dialog with a transparent window. Both public
 * functions inflate their layout, show it through the helper, and then attach handlers to the
 * already-showing dialog. The cancel or later view only dismisses.
 */
package com.module.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import com.module.databinding.KrtDialogBuyAdfreeBinding
import com.module.databinding.KrtDialogForRateUsBinding

/** The home screen's buy-ad-free and rate-app dialogs: the action view runs the callback and dismisses. */

private fun Activity.showInDialog(root: View): Dialog = Dialog(this).apply {
    // The feature request must come before setContentView, or the platform throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(root)
    // With a transparent window, only the layout's own background shape is visible.
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    show()
}

fun showDialogBuyAdFree(activity: Activity, onBuy: (View) -> Unit) {
    val binding = KrtDialogBuyAdfreeBinding.inflate(activity.layoutInflater)
    val dialog = activity.showInDialog(binding.root)
    binding.ivCancel.setOnClickListener { dialog.dismiss() }
    binding.tvBuy.setOnClickListener {
        // The callback runs while the dialog is still showing and receives the clicked view.
        onBuy(it)
        dialog.dismiss()
    }
}

fun showRateAppDialog(activity: Activity, onRate: (View) -> Unit) {
    val binding = KrtDialogForRateUsBinding.inflate(activity.layoutInflater)
    // The app's label is filled in before the dialog is shown.
    binding.tvAppName.text = activity.applicationInfo.loadLabel(activity.packageManager)
    val dialog = activity.showInDialog(binding.root)
    binding.tvLater.setOnClickListener { dialog.dismiss() }
    binding.tvRateNow.setOnClickListener {
        onRate(it)
        dialog.dismiss()
    }
}
