/*
 * Binds the ad-free purchase dialog layout, whose root is a CardView. bind casts the root and then
 * looks up the title, the text, the cancel icon and the buy text view by ID. If all of them exist
 * it builds the binding, and the first missing one raises a NullPointerException that names its
 * resource.
 */
package com.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.R;

/** View binding for the krt_dialog_buy_adfree layout. */
public final class KrtDialogBuyAdfreeBinding implements ViewBinding {
  private final CardView rootView;

  public final CardView cvMain;

  public final AppCompatTextView dialogText;

  public final AppCompatTextView dialogTitle;

  public final AppCompatImageView ivCancel;

  public final AppCompatTextView tvBuy;

  private KrtDialogBuyAdfreeBinding(CardView rootView, CardView cvMain,
      AppCompatTextView dialogText, AppCompatTextView dialogTitle,
      AppCompatImageView ivCancel, AppCompatTextView tvBuy) {
    this.rootView = rootView;
    this.cvMain = cvMain;
    this.dialogText = dialogText;
    this.dialogTitle = dialogTitle;
    this.ivCancel = ivCancel;
    this.tvBuy = tvBuy;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static KrtDialogBuyAdfreeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KrtDialogBuyAdfreeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params without attaching; the view is
    // attached only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.krt_dialog_buy_adfree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KrtDialogBuyAdfreeBinding bind(View rootView) {
    // The root card is also exposed as cvMain
    CardView cvMain = (CardView) rootView;

    int id;
    missingId: {
      // The card itself is never searched, because findChildViewById skips the view it is given,
      // which is why cvMain comes from the cast.
      id = R.id.dialogText;
      AppCompatTextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      AppCompatTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      AppCompatTextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      return new KrtDialogBuyAdfreeBinding(cvMain, cvMain, dialogText, dialogTitle, ivCancel,
          tvBuy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
