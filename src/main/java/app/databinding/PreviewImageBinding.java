/*
 * Binds the views of the activity_preview_image layout, a RelativeLayout root holding a
 * ZoomLayout, two CardViews and several image and text views, to final typed fields. inflate
 * produces the tree and passes its root to bind, which checks each required child, builds a
 * ToolbarActionsBinding from the tbOthers container, and only then calls the private constructor.
 * A missing child makes bind throw, so a returned instance always has every field set.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.imagevoicetranslator.R;
import com.evmerel.imagevoicetranslator.utils.views.ZoomLayout;

public final class PreviewImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final AppCompatTextView fromText;

  @NonNull
  public final AppCompatImageView cropImageIcon;

  @NonNull
  public final AppCompatImageView originalImageView;

  @NonNull
  public final AppCompatImageView showTranslatedIcon;

  @NonNull
  public final AppCompatImageView translateImageTextIcon;

  @NonNull
  public final AppCompatTextView toText;

  /**
   * The view under R.id.zoom must be a ZoomLayout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ZoomLayout zoomLayout;

  @NonNull
  public final ToolbarActionsBinding othersBinding;

  @NonNull
  public final CardView toCard;

  @NonNull
  public final LinearLayout translatingLayout;

  /**
   * Its id is rlImageBottom but the code types it as LinearLayout, so the layout has to declare it
   * as a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout imageBottomLayout;

  @NonNull
  public final CardView fromCard;

  @NonNull
  public final AppCompatImageView showOriginalIcon;

  /**
   * Only bind calls this, once all lookups have passed; the arguments are positional and several
   * share a type, so swapping two of them compiles but attaches fields to the wrong views.
   */
  private PreviewImageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView arrowIcon, @NonNull AppCompatTextView fromText,
      @NonNull AppCompatImageView cropImageIcon,
      @NonNull AppCompatImageView originalImageView,
      @NonNull AppCompatImageView showTranslatedIcon,
      @NonNull AppCompatImageView translateImageTextIcon, @NonNull AppCompatTextView toText,
      @NonNull ZoomLayout zoomLayout, @NonNull ToolbarActionsBinding othersBinding,
      @NonNull CardView toCard, @NonNull LinearLayout translatingLayout,
      @NonNull LinearLayout imageBottomLayout, @NonNull CardView fromCard,
      @NonNull AppCompatImageView showOriginalIcon) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.fromText = fromText;
    this.cropImageIcon = cropImageIcon;
    this.originalImageView = originalImageView;
    this.showTranslatedIcon = showTranslatedIcon;
    this.translateImageTextIcon = translateImageTextIcon;
    this.toText = toText;
    this.zoomLayout = zoomLayout;
    this.othersBinding = othersBinding;
    this.toCard = toCard;
    this.translatingLayout = translatingLayout;
    this.imageBottomLayout = imageBottomLayout;
    this.fromCard = fromCard;
    this.showOriginalIcon = showOriginalIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root bind was given; every view field is a descendant of it.
    return rootView;
  }

  @NonNull
  public static PreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no layout parameters are built for the root from a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent only supplies layout parameters, and addView does
    // the attaching, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewImageBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its resource name.
    int id;
    // On a failed lookup id keeps the id that was just searched for, and the break skips all later
    // lookups. Example: with cvFrom present and cvTo absent, the block exits holding R.id.cvTo.
    missingId: {
      id = R.id.cvFrom;
      CardView fromCard = ViewBindings.findChildViewById(rootView, id);
      if (fromCard == null) {
        break missingId;
      }

      id = R.id.cvTo;
      CardView toCard = ViewBindings.findChildViewById(rootView, id);
      if (toCard == null) {
        break missingId;
      }

      id = R.id.ivArr;
      AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.ivCropImage;
      AppCompatImageView cropImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (cropImageIcon == null) {
        break missingId;
      }

      id = R.id.ivOriginalImage;
      AppCompatImageView originalImageView = ViewBindings.findChildViewById(rootView, id);
      if (originalImageView == null) {
        break missingId;
      }

      id = R.id.ivShowOriginal;
      AppCompatImageView showOriginalIcon = ViewBindings.findChildViewById(rootView, id);
      if (showOriginalIcon == null) {
        break missingId;
      }

      id = R.id.ivShowTranslated;
      AppCompatImageView showTranslatedIcon = ViewBindings.findChildViewById(rootView, id);
      if (showTranslatedIcon == null) {
        break missingId;
      }

      id = R.id.ivTranslateImageText;
      AppCompatImageView translateImageTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (translateImageTextIcon == null) {
        break missingId;
      }

      id = R.id.llTranslating;
      LinearLayout translatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (translatingLayout == null) {
        break missingId;
      }

      id = R.id.rlImageBottom;
      LinearLayout imageBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageBottomLayout == null) {
        break missingId;
      }

      // The toolbar container is confirmed present before ToolbarActionsBinding.bind is called, so
      // its absence is reported as tbOthers.
      id = R.id.tbOthers;
      View tbOthers = ViewBindings.findChildViewById(rootView, id);
      if (tbOthers == null) {
        break missingId;
      }
      ToolbarActionsBinding othersBinding = ToolbarActionsBinding.bind(tbOthers);

      id = R.id.tvFrom;
      AppCompatTextView fromText = ViewBindings.findChildViewById(rootView, id);
      if (fromText == null) {
        break missingId;
      }

      id = R.id.tvTo;
      AppCompatTextView toText = ViewBindings.findChildViewById(rootView, id);
      if (toText == null) {
        break missingId;
      }

      id = R.id.zoom;
      ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every child is found, so a root of another type
      // fails here with ClassCastException rather than the missing-view message.
      return new PreviewImageBinding((RelativeLayout) rootView, arrowIcon, fromText, cropImageIcon,
          originalImageView, showTranslatedIcon, translateImageTextIcon, toText, zoomLayout,
          othersBinding, toCard, translatingLayout, imageBottomLayout, fromCard, showOriginalIcon);
    }
    // For the cvTo example the resource name ends in id/cvTo, and that name is appended to the
    // exception message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
