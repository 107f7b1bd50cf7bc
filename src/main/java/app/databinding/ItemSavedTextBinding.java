/*
 * Binds a saved-translation row: a RelativeLayout root holding from and to texts, a language pair
 * label, a date, check, speak and share icons, and several container layouts. inflate builds the
 * row from its layout and delegates to bind, which resolves the eleven children by ID one after
 * another and either returns the binding or throws naming the first ID not found. Each lookup is
 * typed by its local variable, so a view whose class differs from the one declared here fails with
 * ClassCastException rather than the missing-view message.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.imagevoicetranslator.R;

public final class ItemSavedTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView checkImage;

  @NonNull
  public final AppCompatImageView shareSavedTextImage;

  @NonNull
  public final AppCompatImageView speakImage;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout selectionLayer;

  @NonNull
  public final LinearLayout endLayout;

  @NonNull
  public final RelativeLayout savedBottomLayout;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView fromAndToText;

  @NonNull
  public final AppCompatTextView fromText;

  @NonNull
  public final AppCompatTextView toText;

  /**
   * Parameters arrive in the same order bind looks them up, and each is stored unchanged in its
   * matching field.
   */
  private ItemSavedTextBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView checkImage, @NonNull AppCompatImageView shareSavedTextImage,
      @NonNull AppCompatImageView speakImage, @NonNull LinearLayout mainLayout,
      @NonNull LinearLayout selectionLayer, @NonNull LinearLayout endLayout,
      @NonNull RelativeLayout savedBottomLayout, @NonNull AppCompatTextView dateText,
      @NonNull AppCompatTextView fromAndToText, @NonNull AppCompatTextView fromText,
      @NonNull AppCompatTextView toText) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.shareSavedTextImage = shareSavedTextImage;
    this.speakImage = speakImage;
    this.mainLayout = mainLayout;
    this.selectionLayer = selectionLayer;
    this.endLayout = endLayout;
    this.savedBottomLayout = savedBottomLayout;
    this.dateText = dateText;
    this.fromAndToText = fromAndToText;
    this.fromText = fromText;
    this.toText = toText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating so the root first receives layout params
    // fitting parent; when it is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_saved_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedTextBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up is kept so a missing one can be reported.
    int id;
    // Failing lookups break to the throw, leaving id set to the first absent view; nothing after
    // it is looked up.
    missingId: {
      id = R.id.ivCheck;
      AppCompatImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.ivShareSavedText;
      AppCompatImageView shareSavedTextImage = ViewBindings.findChildViewById(rootView, id);
      if (shareSavedTextImage == null) {
        break missingId;
      }

      id = R.id.ivSpeak;
      AppCompatImageView speakImage = ViewBindings.findChildViewById(rootView, id);
      if (speakImage == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.llSelectionLayer;
      LinearLayout selectionLayer = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayer == null) {
        break missingId;
      }

      // rlEnd is typed as a LinearLayout here, so the view carrying that ID must be a LinearLayout
      // or subclass, or this assignment throws.
      id = R.id.rlEnd;
      LinearLayout endLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      // rlSavedBottom, by contrast, must be a RelativeLayout.
      id = R.id.rlSavedBottom;
      RelativeLayout savedBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (savedBottomLayout == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tvFromAndTo;
      AppCompatTextView fromAndToText = ViewBindings.findChildViewById(rootView, id);
      if (fromAndToText == null) {
        break missingId;
      }

      id = R.id.tvFromText;
      AppCompatTextView fromText = ViewBindings.findChildViewById(rootView, id);
      if (fromText == null) {
        break missingId;
      }

      id = R.id.tvToText;
      AppCompatTextView toText = ViewBindings.findChildViewById(rootView, id);
      if (toText == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout, since findChildViewById never returns the root.
      // The eleven found children are passed in the same order as the fields.
      return new ItemSavedTextBinding((RelativeLayout) rootView, checkImage, shareSavedTextImage,
          speakImage, mainLayout, selectionLayer, endLayout, savedBottomLayout, dateText,
          fromAndToText, fromText, toText);
    }
    // For example, a layout without tvDate yields "Missing required view with ID: " followed by
    // the package name and id/tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
