/*
 * Binds an image list item whose ConstraintLayout root holds a rounded image, a checked marker, a
 * selection layer, a bottom bar, and date and language texts. inflate inflates the item layout and
 * passes the root to bind, which resolves all seven children by ID in order before building the
 * binding, or throws naming the first ID not found. The selection layer and language text share
 * their IDs with other item layouts, but lookups are scoped to the given root, so each ID resolves
 * within this row only.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.imagevoicetranslator.R;
import com.evmerel.imagevoicetranslator.utils.views.RoundedImageView;

public final class ItemOriginalImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView checkedImage;

  @NonNull
  public final RoundedImageView originalImage;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout selectionLayer;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView languageText;

  private ItemOriginalImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView checkedImage, @NonNull RoundedImageView originalImage,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout selectionLayer,
      @NonNull RelativeLayout relativeLayout, @NonNull AppCompatTextView dateText,
      @NonNull AppCompatTextView languageText) {
    this.rootView = rootView;
    this.checkedImage = checkedImage;
    this.originalImage = originalImage;
    this.bottomLayout = bottomLayout;
    this.selectionLayer = selectionLayer;
    this.relativeLayout = relativeLayout;
    this.dateText = dateText;
    this.languageText = languageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOriginalImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent-specific layout params from this call but is attached only below, and
    // only when asked; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_original_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOriginalImageBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up is kept so a missing one can be reported.
    int id;
    // Each null result breaks out here, so later lookups never run and the ID left in id is the
    // one reported.
    missingId: {
      id = R.id.ivChecked;
      AppCompatImageView checkedImage = ViewBindings.findChildViewById(rootView, id);
      if (checkedImage == null) {
        break missingId;
      }

      id = R.id.ivOriginalImage;
      // findChildViewById returns whatever type the assignment asks for. If the view at
      // ivOriginalImage is not a RoundedImageView, the assignment throws ClassCastException
      // instead of reaching the null check.
      RoundedImageView originalImage = ViewBindings.findChildViewById(rootView, id);
      if (originalImage == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.llSelectionLayer;
      LinearLayout selectionLayer = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayer == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      AppCompatTextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      // All seven children were found at this point. The root is cast to ConstraintLayout, which
      // throws if the layout root is another type.
      return new ItemOriginalImageBinding((ConstraintLayout) rootView, checkedImage, originalImage,
          bottomLayout, selectionLayer, relativeLayout, dateText, languageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
