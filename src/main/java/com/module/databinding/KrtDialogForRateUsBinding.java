/*
 * Binds the rate-us dialog layout, whose root is a CardView. inflate hands the inflated root to
 * bind, which looks up fifteen views by ID: an inner card, an avatar, five rating images, four
 * containers and four text views. It wraps them with the root. The lookups stop at the first
 * missing view and a NullPointerException names it, so every listed ID must be present in the
 * layout.
 */
package com.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.R;

/** View binding for the krt_dialog_for_rate_us layout. */
public final class KrtDialogForRateUsBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * A separate card below the root, not the root itself, since it is found by lookup.
   */
  public final CardView cvRateUs;

  public final AppCompatImageView ivAvatar;

  public final AppCompatImageView ivRate1;

  public final AppCompatImageView ivRate2;

  public final AppCompatImageView ivRate3;

  public final AppCompatImageView ivRate4;

  public final AppCompatImageView ivRate5;

  /**
   * llTop is declared as a RelativeLayout and rlRateButtons as a LinearLayout; the generic lookup
   * casts to these types, so the layout's views must be of those types.
   */
  public final RelativeLayout llTop;

  public final LinearLayout llTopTitle;

  public final AppCompatTextView rateAppTitle;

  public final LinearLayout rlRateButtons;

  public final RelativeLayout rlRateUs;

  public final AppCompatTextView tvAppName;

  public final AppCompatTextView tvLater;

  public final AppCompatTextView tvRateNow;

  private KrtDialogForRateUsBinding(CardView rootView, CardView cvRateUs,
      AppCompatImageView ivAvatar, AppCompatImageView ivRate1,
      AppCompatImageView ivRate2, AppCompatImageView ivRate3,
      AppCompatImageView ivRate4, AppCompatImageView ivRate5,
      RelativeLayout llTop, LinearLayout llTopTitle,
      AppCompatTextView rateAppTitle, LinearLayout rlRateButtons,
      RelativeLayout rlRateUs, AppCompatTextView tvAppName,
      AppCompatTextView tvLater, AppCompatTextView tvRateNow) {
    this.rootView = rootView;
    this.cvRateUs = cvRateUs;
    this.ivAvatar = ivAvatar;
    this.ivRate1 = ivRate1;
    this.ivRate2 = ivRate2;
    this.ivRate3 = ivRate3;
    this.ivRate4 = ivRate4;
    this.ivRate5 = ivRate5;
    this.llTop = llTop;
    this.llTopTitle = llTopTitle;
    this.rateAppTitle = rateAppTitle;
    this.rlRateButtons = rlRateButtons;
    this.rlRateUs = rlRateUs;
    this.tvAppName = tvAppName;
    this.tvLater = tvLater;
    this.tvRateNow = tvRateNow;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static KrtDialogForRateUsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KrtDialogForRateUsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never attaches there; the add below happens
    // only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.krt_dialog_for_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KrtDialogForRateUsBinding bind(View rootView) {
    int id;
    // On the first null lookup the break exits with id still set to that view, and the code after
    // the block turns it into a resource name for the exception; any earlier successful lookups
    // are discarded.
    missingId: {
      // findChildViewById skips the view it is given, so cvRateUs must be a card nested under the
      // root rather than the root card.
      id = R.id.cvRateUs;
      CardView cvRateUs = ViewBindings.findChildViewById(rootView, id);
      if (cvRateUs == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivRate1;
      AppCompatImageView ivRate1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRate1 == null) {
        break missingId;
      }

      id = R.id.ivRate2;
      AppCompatImageView ivRate2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRate2 == null) {
        break missingId;
      }

      id = R.id.ivRate3;
      AppCompatImageView ivRate3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRate3 == null) {
        break missingId;
      }

      id = R.id.ivRate4;
      AppCompatImageView ivRate4 = ViewBindings.findChildViewById(rootView, id);
      if (ivRate4 == null) {
        break missingId;
      }

      id = R.id.ivRate5;
      AppCompatImageView ivRate5 = ViewBindings.findChildViewById(rootView, id);
      if (ivRate5 == null) {
        break missingId;
      }

      id = R.id.llTop;
      RelativeLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.llTopTitle;
      LinearLayout llTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTopTitle == null) {
        break missingId;
      }

      id = R.id.rateAppTitle;
      AppCompatTextView rateAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateAppTitle == null) {
        break missingId;
      }

      id = R.id.rlRateButtons;
      LinearLayout rlRateButtons = ViewBindings.findChildViewById(rootView, id);
      if (rlRateButtons == null) {
        break missingId;
      }

      id = R.id.rlRateUs;
      RelativeLayout rlRateUs = ViewBindings.findChildViewById(rootView, id);
      if (rlRateUs == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvLater;
      AppCompatTextView tvLater = ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tvRateNow;
      AppCompatTextView tvRateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvRateNow == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after all fifteen lookups pass, so a missing ID is
      // reported before a wrong root type would be.
      return new KrtDialogForRateUsBinding((CardView) rootView, cvRateUs, ivAvatar, ivRate1, ivRate2,
          ivRate3, ivRate4, ivRate5, llTop, llTopTitle, rateAppTitle, rlRateButtons, rlRateUs,
          tvAppName, tvLater, tvRateNow);
    }
    // Resolved from the last id that was set, which is the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
