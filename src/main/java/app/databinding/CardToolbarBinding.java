/*
 * Wraps an already inflated toolbar layout, a Toolbar root holding three cards, a settings image
 * and a title, so callers reach each view through a final field. bind looks the children up in a
 * fixed order and either builds the binding or throws naming the first missing ID; there is no
 * inflate method, so callers must inflate the layout themselves.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.imagevoicetranslator.R;

public final class CardToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final CardView inAppCard;

  @NonNull
  public final CardView rateHomeCard;

  @NonNull
  public final CardView settingsCard;

  @NonNull
  public final AppCompatImageView settingsImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  private CardToolbarBinding(@NonNull Toolbar rootView, @NonNull CardView inAppCard,
      @NonNull CardView rateHomeCard, @NonNull CardView settingsCard,
      @NonNull AppCompatImageView settingsImage, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.inAppCard = inAppCard;
    this.rateHomeCard = rateHomeCard;
    this.settingsCard = settingsCard;
    this.settingsImage = settingsImage;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CardToolbarBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up is kept so a missing one can be reported.
    int id;
    // Any failed lookup breaks to the throw below and skips the remaining lookups, so only the
    // first missing ID is reported.
    missingId: {
      id = R.id.cvInApp;
      CardView inAppCard = ViewBindings.findChildViewById(rootView, id);
      if (inAppCard == null) {
        break missingId;
      }

      id = R.id.cvRateHome;
      CardView rateHomeCard = ViewBindings.findChildViewById(rootView, id);
      if (rateHomeCard == null) {
        break missingId;
      }

      id = R.id.cvSettings;
      CardView settingsCard = ViewBindings.findChildViewById(rootView, id);
      if (settingsCard == null) {
        break missingId;
      }

      // ivSettings and tvToolbarTitle come from a second R class.
      id = com.module.R.id.ivSettings;
      AppCompatImageView settingsImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsImage == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only the root's
      // children. The cast throws ClassCastException if the root is not a Toolbar, and it leaves
      // the toolbar field and rootView holding the same object.
      Toolbar toolbar = (Toolbar) rootView;

      id = com.module.R.id.tvToolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new CardToolbarBinding((Toolbar) rootView, inAppCard, rateHomeCard, settingsCard,
          settingsImage, toolbar, toolbarTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
