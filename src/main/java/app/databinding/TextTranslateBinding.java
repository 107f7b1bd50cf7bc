/*
 * Gives typed access to the views of the activity_text_translate layout through twenty-eight
 * public final fields. These cover image views, text views, an edit text, relative layouts, two
 * Lottie animation views and two included layouts held as their own bindings. Both inflate
 * overloads hand the inflated root to bind. bind resolves the twenty-eight ids in alphabetical
 * order of their names and throws a NullPointerException naming the first one missing. Only bind
 * calls the private constructor, passing views by position, so adding a view means updating the
 * field, the parameter, the lookup and the call together.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.imagevoicetranslator.R;

public final class TextTranslateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clTranslate;

  @NonNull
  public final CardView cvLanguage;

  @NonNull
  public final AppCompatEditText fromEditText;

  @NonNull
  public final AppCompatImageView ivCopyFrom;

  @NonNull
  public final AppCompatImageView ivCopyTo;

  @NonNull
  public final AppCompatImageView ivLeftArrow;

  @NonNull
  public final AppCompatImageView ivShareText;

  @NonNull
  public final AppCompatImageView speakFromIcon;

  @NonNull
  public final AppCompatImageView speakToIcon;

  @NonNull
  public final AppCompatImageView stopFromIcon;

  @NonNull
  public final AppCompatImageView stopToIcon;

  @NonNull
  public final LinearLayout translatingLayout;

  @NonNull
  public final LottieAnimationView speakFromAnimation;

  @NonNull
  public final LottieAnimationView speakToAnimation;

  @NonNull
  public final SimpleRelativeBinding rlAds;

  @NonNull
  public final RelativeLayout rlFrom;

  @NonNull
  public final RelativeLayout rlFromTop;

  @NonNull
  public final RelativeLayout rlSpeakStopFrom;

  @NonNull
  public final RelativeLayout rlSpeakStopTo;

  @NonNull
  public final RelativeLayout rlTo;

  @NonNull
  public final RelativeLayout rlToTop;

  @NonNull
  public final ToolbarActionsBinding othersBar;

  @NonNull
  public final AppCompatTextView fromLanguageText;

  @NonNull
  public final AppCompatTextView fromLangText;

  @NonNull
  public final AppCompatTextView toLangText;

  @NonNull
  public final AppCompatTextView tvTo;

  @NonNull
  public final AppCompatTextView toLanguageText;

  @NonNull
  public final AppCompatTextView tvTranslate;

  /**
   * Stores views that bind has already checked. Several parameters are renamed on assignment
   * (edtFrom to fromEditText, ivSpeakFrom to speakFromIcon, llTranslating to translatingLayout,
   * tbOthers to othersBar), so field names and layout ids do not always match.
   */
  private TextTranslateBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clTranslate, @NonNull CardView cvLanguage,
      @NonNull AppCompatEditText edtFrom, @NonNull AppCompatImageView ivCopyFrom,
      @NonNull AppCompatImageView ivCopyTo, @NonNull AppCompatImageView ivLeftArrow,
      @NonNull AppCompatImageView ivShareText, @NonNull AppCompatImageView ivSpeakFrom,
      @NonNull AppCompatImageView ivSpeakTo, @NonNull AppCompatImageView ivStopFrom,
      @NonNull AppCompatImageView ivStopTo, @NonNull LinearLayout llTranslating,
      @NonNull LottieAnimationView lottieSpeakFrom, @NonNull LottieAnimationView lottieSpeakTo,
      @NonNull SimpleRelativeBinding rlAds, @NonNull RelativeLayout rlFrom,
      @NonNull RelativeLayout rlFromTop, @NonNull RelativeLayout rlSpeakStopFrom,
      @NonNull RelativeLayout rlSpeakStopTo, @NonNull RelativeLayout rlTo,
      @NonNull RelativeLayout rlToTop, @NonNull ToolbarActionsBinding tbOthers,
      @NonNull AppCompatTextView tvFromLanguage, @NonNull AppCompatTextView tvLangFrom,
      @NonNull AppCompatTextView tvLangTo, @NonNull AppCompatTextView tvTo,
      @NonNull AppCompatTextView tvToLanguage, @NonNull AppCompatTextView tvTranslate) {
    this.rootView = rootView;
    this.clTranslate = clTranslate;
    this.cvLanguage = cvLanguage;
    this.fromEditText = edtFrom;
    this.ivCopyFrom = ivCopyFrom;
    this.ivCopyTo = ivCopyTo;
    this.ivLeftArrow = ivLeftArrow;
    this.ivShareText = ivShareText;
    this.speakFromIcon = ivSpeakFrom;
    this.speakToIcon = ivSpeakTo;
    this.stopFromIcon = ivStopFrom;
    this.stopToIcon = ivStopTo;
    this.translatingLayout = llTranslating;
    this.speakFromAnimation = lottieSpeakFrom;
    this.speakToAnimation = lottieSpeakTo;
    this.rlAds = rlAds;
    this.rlFrom = rlFrom;
    this.rlFromTop = rlFromTop;
    this.rlSpeakStopFrom = rlSpeakStopFrom;
    this.rlSpeakStopTo = rlSpeakStopTo;
    this.rlTo = rlTo;
    this.rlToTop = rlToTop;
    this.othersBar = tbOthers;
    // tvFromLanguage lands in fromLanguageText and tvLangFrom in fromLangText, and likewise
    // tvToLanguage goes to toLanguageText and tvLangTo to toLangText. Each pair is the same type,
    // so swapping them would still compile.
    this.fromLanguageText = tvFromLanguage;
    this.fromLangText = tvLangFrom;
    this.toLangText = tvLangTo;
    this.tvTo = tvTo;
    this.toLanguageText = tvToLanguage;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false; the root is returned unparented.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here. Attaching happens solely through
    // the addView below, so the caller's attachToParent choice is applied in one place.
    View root = inflater.inflate(R.layout.activity_text_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextTranslateBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below
    int id;
    // The labeled block turns twenty-eight null checks into one exit. Any lookup that returns null
    // breaks to the throw after the block, while the single success path returns from inside it.
    missingId: {
      id = R.id.clTranslate;
      // findChildViewById is generic in its return type, so each assignment casts to the declared
      // local. An id bound to a different widget class in the layout fails here with
      // ClassCastException rather than with the missing-view error.
      ConstraintLayout clTranslate = ViewBindings.findChildViewById(rootView, id);
      if (clTranslate == null) {
        break missingId;
      }

      id = R.id.cvLanguage;
      CardView cvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (cvLanguage == null) {
        break missingId;
      }

      id = R.id.edtFrom;
      AppCompatEditText edtFrom = ViewBindings.findChildViewById(rootView, id);
      if (edtFrom == null) {
        break missingId;
      }

      id = R.id.ivCopyFrom;
      AppCompatImageView ivCopyFrom = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyFrom == null) {
        break missingId;
      }

      id = R.id.ivCopyTo;
      AppCompatImageView ivCopyTo = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyTo == null) {
        break missingId;
      }

      id = R.id.ivLeftArrow;
      AppCompatImageView ivLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftArrow == null) {
        break missingId;
      }

      id = R.id.ivShareText;
      AppCompatImageView ivShareText = ViewBindings.findChildViewById(rootView, id);
      if (ivShareText == null) {
        break missingId;
      }

      id = R.id.ivSpeakFrom;
      AppCompatImageView ivSpeakFrom = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakFrom == null) {
        break missingId;
      }

      id = R.id.ivSpeakTo;
      AppCompatImageView ivSpeakTo = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakTo == null) {
        break missingId;
      }

      id = R.id.ivStopFrom;
      AppCompatImageView ivStopFrom = ViewBindings.findChildViewById(rootView, id);
      if (ivStopFrom == null) {
        break missingId;
      }

      id = R.id.ivStopTo;
      AppCompatImageView ivStopTo = ViewBindings.findChildViewById(rootView, id);
      if (ivStopTo == null) {
        break missingId;
      }

      id = R.id.llTranslating;
      LinearLayout llTranslating = ViewBindings.findChildViewById(rootView, id);
      if (llTranslating == null) {
        break missingId;
      }

      id = R.id.lottieSpeakFrom;
      LottieAnimationView lottieSpeakFrom = ViewBindings.findChildViewById(rootView, id);
      if (lottieSpeakFrom == null) {
        break missingId;
      }

      id = R.id.lottieSpeakTo;
      LottieAnimationView lottieSpeakTo = ViewBindings.findChildViewById(rootView, id);
      if (lottieSpeakTo == null) {
        break missingId;
      }

      id = R.id.rlAds;
      // rlAds and tbOthers are looked up as plain View and wrapped by their include's own bind.
      // The fields keep those holders, not the raw views, so callers reach the include's children
      // through rlAds and othersBar.
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      SimpleRelativeBinding binding_rlAds = SimpleRelativeBinding.bind(rlAds);

      id = R.id.rlFrom;
      RelativeLayout rlFrom = ViewBindings.findChildViewById(rootView, id);
      if (rlFrom == null) {
        break missingId;
      }

      id = R.id.rlFromTop;
      RelativeLayout rlFromTop = ViewBindings.findChildViewById(rootView, id);
      if (rlFromTop == null) {
        break missingId;
      }

      id = R.id.rlSpeakStopFrom;
      RelativeLayout rlSpeakStopFrom = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeakStopFrom == null) {
        break missingId;
      }

      id = R.id.rlSpeakStopTo;
      RelativeLayout rlSpeakStopTo = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeakStopTo == null) {
        break missingId;
      }

      id = R.id.rlTo;
      RelativeLayout rlTo = ViewBindings.findChildViewById(rootView, id);
      if (rlTo == null) {
        break missingId;
      }

      id = R.id.rlToTop;
      RelativeLayout rlToTop = ViewBindings.findChildViewById(rootView, id);
      if (rlToTop == null) {
        break missingId;
      }

      id = R.id.tbOthers;
      View tbOthers = ViewBindings.findChildViewById(rootView, id);
      if (tbOthers == null) {
        break missingId;
      }
      // ToolbarActionsBinding is the same include type SelectLanguageBinding uses for its toolbar,
      // and both screens expose it through a field named othersBar.
      ToolbarActionsBinding binding_tbOthers = ToolbarActionsBinding.bind(tbOthers);

      id = R.id.tvFromLanguage;
      AppCompatTextView tvFromLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvFromLanguage == null) {
        break missingId;
      }

      id = R.id.tvLangFrom;
      AppCompatTextView tvLangFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvLangFrom == null) {
        break missingId;
      }

      id = R.id.tvLangTo;
      AppCompatTextView tvLangTo = ViewBindings.findChildViewById(rootView, id);
      if (tvLangTo == null) {
        break missingId;
      }

      id = R.id.tvTo;
      AppCompatTextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.tvToLanguage;
      AppCompatTextView tvToLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvToLanguage == null) {
        break missingId;
      }

      id = R.id.tvTranslate;
      AppCompatTextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // Arguments follow the constructor's positional order. Many neighbours share a type (eight
      // AppCompatImageView, six RelativeLayout, six AppCompatTextView), so a transposition here
      // would compile and only show at runtime as a different view being driven.
      return new TextTranslateBinding((RelativeLayout) rootView, clTranslate, cvLanguage, edtFrom,
          ivCopyFrom, ivCopyTo, ivLeftArrow, ivShareText, ivSpeakFrom, ivSpeakTo, ivStopFrom,
          ivStopTo, llTranslating, lottieSpeakFrom, lottieSpeakTo, binding_rlAds, rlFrom, rlFromTop,
          rlSpeakStopFrom, rlSpeakStopTo, rlTo, rlToTop, binding_tbOthers, tvFromLanguage,
          tvLangFrom, tvLangTo, tvTo, tvToLanguage, tvTranslate);
    }
    // If llTranslating is absent, the eleven lookups before it succeeded and the sixteen after it
    // never ran. getResourceName then yields its package:id/llTranslating name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
