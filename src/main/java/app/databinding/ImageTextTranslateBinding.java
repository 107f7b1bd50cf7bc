/*
 * Keeps typed references to every required view of the activity_image_text_translate layout so
 * screen code can reach them as fields. Both inflate overloads build the view tree and pass its
 * root to bind, which can also be called on a root inflated elsewhere. bind looks up each child
 * under that root, wraps the rlAds and tbOthers containers in their own binding objects, and only
 * then calls the private constructor, so bind never returns an instance with a view absent. All
 * fields are final and set once, and each view field refers to a view inside the tree returned by
 * getRoot.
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

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.imagevoicetranslator.R;

public final class ImageTextTranslateBinding implements ViewBinding {
  /**
   * The root of the inflated tree; bind casts its argument to RelativeLayout, so the layout's top
   * element has to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView languageCard;

  /**
   * Field and parameter names differ in places: this field is filled from the parameter
   * copyFromIcon, which bind takes from R.id.ivCopyFrom.
   */
  @NonNull
  public final AppCompatImageView ivCopyFrom;

  @NonNull
  public final AppCompatImageView ivCopyTo;

  /**
   * Binding produced by SimpleRelativeBinding.bind for the container with id rlAds; othersBinding
   * is made the same way from tbOthers.
   */
  @NonNull
  public final SimpleRelativeBinding adsBinding;

  @NonNull
  public final RelativeLayout fromTopLayout;

  @NonNull
  public final AppCompatTextView tvFrom;

  @NonNull
  public final AppCompatTextView fromLanguageText;

  @NonNull
  public final RelativeLayout speakStopFromLayout;

  @NonNull
  public final LottieAnimationView speakFromAnimation;

  @NonNull
  public final RelativeLayout speakStopToLayout;

  @NonNull
  public final AppCompatTextView langFromText;

  @NonNull
  public final AppCompatTextView tvLangTo;

  @NonNull
  public final ToolbarActionsBinding othersBinding;

  @NonNull
  public final AppCompatImageView ivShareText;

  @NonNull
  public final LinearLayout translatingLayout;

  @NonNull
  public final RelativeLayout toTopLayout;

  @NonNull
  public final AppCompatTextView tvTo;

  @NonNull
  public final AppCompatTextView toLanguageText;

  @NonNull
  public final AppCompatImageView ivSpeakTo;

  @NonNull
  public final AppCompatImageView ivStopTo;

  @NonNull
  public final LottieAnimationView speakToAnimation;

  @NonNull
  public final AppCompatImageView ivSpeakFrom;

  @NonNull
  public final AppCompatImageView ivStopFrom;

  /**
   * Called only from bind after every lookup has succeeded, so no argument is null. The arguments
   * are positional and many share a type, so swapping two image or text views in the call compiles
   * yet points fields at the wrong views.
   */
  private ImageTextTranslateBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView languageCard, @NonNull AppCompatImageView copyFromIcon,
      @NonNull AppCompatImageView copyToIcon, @NonNull SimpleRelativeBinding adsBinding,
      @NonNull RelativeLayout fromTopLayout, @NonNull AppCompatTextView fromLabel,
      @NonNull AppCompatTextView fromLanguageText,
      @NonNull RelativeLayout speakStopFromLayout,
      @NonNull LottieAnimationView speakFromAnimation,
      @NonNull RelativeLayout speakStopToLayout, @NonNull AppCompatTextView langFromText,
      @NonNull AppCompatTextView langToText, @NonNull ToolbarActionsBinding othersBinding,
      @NonNull AppCompatImageView shareTextIcon, @NonNull LinearLayout translatingLayout,
      @NonNull RelativeLayout toTopLayout, @NonNull AppCompatTextView toLabel,
      @NonNull AppCompatTextView toLanguageText, @NonNull AppCompatImageView speakToIcon,
      @NonNull AppCompatImageView stopToIcon,
      @NonNull LottieAnimationView speakToAnimation, @NonNull AppCompatImageView speakFromIcon,
      @NonNull AppCompatImageView stopFromIcon) {
    this.rootView = rootView;
    this.languageCard = languageCard;
    this.ivCopyFrom = copyFromIcon;
    this.ivCopyTo = copyToIcon;
    this.adsBinding = adsBinding;
    this.fromTopLayout = fromTopLayout;
    this.tvFrom = fromLabel;
    this.fromLanguageText = fromLanguageText;
    this.speakStopFromLayout = speakStopFromLayout;
    this.speakFromAnimation = speakFromAnimation;
    this.speakStopToLayout = speakStopToLayout;
    this.langFromText = langFromText;
    this.tvLangTo = langToText;
    this.othersBinding = othersBinding;
    this.ivShareText = shareTextIcon;
    this.translatingLayout = translatingLayout;
    this.toTopLayout = toTopLayout;
    this.tvTo = toLabel;
    this.toLanguageText = toLanguageText;
    this.ivSpeakTo = speakToIcon;
    this.ivStopTo = stopToIcon;
    this.speakToAnimation = speakToAnimation;
    this.ivSpeakFrom = speakFromIcon;
    this.ivStopFrom = stopFromIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object bind was given; every view field is a descendant of it.
    return rootView;
  }

  @NonNull
  public static ImageTextTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so no parent layout parameters are built for the root
    // and the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when attachToParent is true: parent only supplies layout
    // parameters for the root, and attaching is done below by addView. With attachToParent true,
    // parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_image_text_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing view throws while the root is already a
    // child of parent.
    return bind(root);
  }

  @NonNull
  public static ImageTextTranslateBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its resource name.
    int id;
    // id always holds the id currently being searched for, and each failed lookup leaves the
    // labeled block with id unchanged. Example: with cvLanguage and ivCopyFrom present but
    // ivCopyTo absent, the block exits holding R.id.ivCopyTo and skips every later lookup.
    missingId: {
      id = R.id.cvLanguage;
      // findChildViewById searches below rootView and yields null when no view has the id; the
      // cast to the local's type happens on assignment, so a view of another class under this id
      // throws ClassCastException instead of yielding null.
      CardView languageCard = ViewBindings.findChildViewById(rootView, id);
      if (languageCard == null) {
        break missingId;
      }

      id = R.id.ivCopyFrom;
      AppCompatImageView copyFromIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyFromIcon == null) {
        break missingId;
      }

      id = R.id.ivCopyTo;
      AppCompatImageView copyToIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyToIcon == null) {
        break missingId;
      }

      id = R.id.ivShareText;
      AppCompatImageView shareTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareTextIcon == null) {
        break missingId;
      }

      id = R.id.ivSpeakFrom;
      AppCompatImageView speakFromIcon = ViewBindings.findChildViewById(rootView, id);
      if (speakFromIcon == null) {
        break missingId;
      }

      id = R.id.ivSpeakTo;
      AppCompatImageView speakToIcon = ViewBindings.findChildViewById(rootView, id);
      if (speakToIcon == null) {
        break missingId;
      }

      id = R.id.ivStopFrom;
      AppCompatImageView stopFromIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopFromIcon == null) {
        break missingId;
      }

      id = R.id.ivStopTo;
      AppCompatImageView stopToIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopToIcon == null) {
        break missingId;
      }

      id = R.id.llTranslating;
      LinearLayout translatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (translatingLayout == null) {
        break missingId;
      }

      id = R.id.lottieSpeakFrom;
      LottieAnimationView speakFromAnimation = ViewBindings.findChildViewById(rootView, id);
      if (speakFromAnimation == null) {
        break missingId;
      }

      id = R.id.lottieSpeakTo;
      LottieAnimationView speakToAnimation = ViewBindings.findChildViewById(rootView, id);
      if (speakToAnimation == null) {
        break missingId;
      }

      id = R.id.rlAds;
      // The container is fetched as a plain View and only reaches SimpleRelativeBinding.bind once
      // it is known to exist, so its absence is reported as rlAds rather than from inside the
      // nested bind.
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      SimpleRelativeBinding adsBinding = SimpleRelativeBinding.bind(rlAds);

      id = R.id.rlFromTop;
      RelativeLayout fromTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromTopLayout == null) {
        break missingId;
      }

      id = R.id.rlSpeakStopFrom;
      RelativeLayout speakStopFromLayout = ViewBindings.findChildViewById(rootView, id);
      if (speakStopFromLayout == null) {
        break missingId;
      }

      id = R.id.rlSpeakStopTo;
      RelativeLayout speakStopToLayout = ViewBindings.findChildViewById(rootView, id);
      if (speakStopToLayout == null) {
        break missingId;
      }

      id = R.id.rlToTop;
      RelativeLayout toTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (toTopLayout == null) {
        break missingId;
      }

      id = R.id.tbOthers;
      View tbOthers = ViewBindings.findChildViewById(rootView, id);
      if (tbOthers == null) {
        break missingId;
      }
      // Same order for the toolbar container: the presence check on tbOthers comes before
      // ToolbarActionsBinding.bind.
      ToolbarActionsBinding othersBinding = ToolbarActionsBinding.bind(tbOthers);

      id = R.id.tvFrom;
      AppCompatTextView fromLabel = ViewBindings.findChildViewById(rootView, id);
      if (fromLabel == null) {
        break missingId;
      }

      id = R.id.tvFromLanguage;
      AppCompatTextView fromLanguageText = ViewBindings.findChildViewById(rootView, id);
      if (fromLanguageText == null) {
        break missingId;
      }

      id = R.id.tvLangFrom;
      AppCompatTextView langFromText = ViewBindings.findChildViewById(rootView, id);
      if (langFromText == null) {
        break missingId;
      }

      id = R.id.tvLangTo;
      AppCompatTextView langToText = ViewBindings.findChildViewById(rootView, id);
      if (langToText == null) {
        break missingId;
      }

      id = R.id.tvTo;
      AppCompatTextView toLabel = ViewBindings.findChildViewById(rootView, id);
      if (toLabel == null) {
        break missingId;
      }

      id = R.id.tvToLanguage;
      AppCompatTextView toLanguageText = ViewBindings.findChildViewById(rootView, id);
      if (toLanguageText == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of another type that still
      // holds every child fails here with ClassCastException, not with the missing-view message.
      return new ImageTextTranslateBinding((RelativeLayout) rootView, languageCard, copyFromIcon,
          copyToIcon, adsBinding, fromTopLayout, fromLabel, fromLanguageText, speakStopFromLayout,
          speakFromAnimation, speakStopToLayout, langFromText, langToText, othersBinding,
          shareTextIcon, translatingLayout, toTopLayout, toLabel, toLanguageText, speakToIcon,
          stopToIcon, speakToAnimation, speakFromIcon, stopFromIcon);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the example above
    // yields a message ending in id/ivCopyTo.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with a message naming the view surfaces a layout mismatch at bind time, rather
    // than later when code touches a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
