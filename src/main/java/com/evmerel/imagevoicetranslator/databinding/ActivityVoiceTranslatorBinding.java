/*
 * Binds activity_voice_translator, the voice translation screen, to typed fields. A source side
 * has an editable text field and a clear button, and a result side has a text view. Each side has
 * copy, speak and stop buttons and a Lottie view. There are also a loading animation, a share
 * button, a speak bar, several language text views and two includes. inflate passes the new layout
 * to bind. bind looks up the twenty required views below the root in a fixed order and wraps the
 * rlAds and tbMain includes in SimpleRelativeBinding and ToolbarActionsBinding. It builds the
 * binding only if every lookup succeeds; otherwise the missing view is named in a
 * NullPointerException.
 */
package com.evmerel.imagevoicetranslator.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding.SimpleRelativeBinding;
import app.databinding.ToolbarActionsBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.imagevoicetranslator.R;

/**
 * View binding of activity_voice_translator (the voice translator screen), written in the style of
 * the app's other bindings: the toolbar and ads includes reuse ToolbarActionsBinding and
 * SimpleRelativeBinding.
 */
public final class ActivityVoiceTranslatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only editable field in this binding; the result side, tvTo, is a plain AppCompatTextView.
   */
  @NonNull
  public final AppCompatEditText edtFrom;

  @NonNull
  public final AppCompatImageView ivClearFrom;

  @NonNull
  public final AppCompatImageView ivCopyFrom;

  @NonNull
  public final AppCompatImageView ivCopyTo;

  @NonNull
  public final AppCompatImageView ivShareText;

  /**
   * Speak and stop buttons come in From and To pairs, each matched by a Lottie view:
   * lottieSpeakFrom or lottieSpeakTo.
   */
  @NonNull
  public final AppCompatImageView ivSpeakFrom;

  @NonNull
  public final AppCompatImageView ivSpeakTo;

  @NonNull
  public final AppCompatImageView ivStopFrom;

  @NonNull
  public final AppCompatImageView ivStopTo;

  @NonNull
  public final LinearLayout llSpeak;

  /**
   * The only Lottie view not tied to the From or To side.
   */
  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final LottieAnimationView lottieSpeakFrom;

  @NonNull
  public final LottieAnimationView lottieSpeakTo;

  /**
   * Include bindings, not Views. rlAds wraps the ads container in SimpleRelativeBinding and tbMain
   * wraps the toolbar in ToolbarActionsBinding, so their children are reached through these
   * objects.
   */
  @NonNull
  public final SimpleRelativeBinding rlAds;

  @NonNull
  public final ToolbarActionsBinding tbMain;

  @NonNull
  public final AppCompatTextView tvFromLanguage;

  @NonNull
  public final AppCompatTextView tvLangFrom;

  @NonNull
  public final AppCompatTextView tvLangTo;

  @NonNull
  public final AppCompatTextView tvTo;

  @NonNull
  public final AppCompatTextView tvToLanguage;

  /**
   * Takes the root plus all twenty bound objects in the same order as the fields. Only bind calls
   * it, and only after every lookup has returned a non-null view.
   */
  private ActivityVoiceTranslatorBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText edtFrom,
      @NonNull AppCompatImageView ivClearFrom,
      @NonNull AppCompatImageView ivCopyFrom,
      @NonNull AppCompatImageView ivCopyTo,
      @NonNull AppCompatImageView ivShareText,
      @NonNull AppCompatImageView ivSpeakFrom,
      @NonNull AppCompatImageView ivSpeakTo,
      @NonNull AppCompatImageView ivStopFrom,
      @NonNull AppCompatImageView ivStopTo,
      @NonNull LinearLayout llSpeak,
      @NonNull LottieAnimationView lottieLoading,
      @NonNull LottieAnimationView lottieSpeakFrom,
      @NonNull LottieAnimationView lottieSpeakTo,
      @NonNull SimpleRelativeBinding rlAds,
      @NonNull ToolbarActionsBinding tbMain,
      @NonNull AppCompatTextView tvFromLanguage,
      @NonNull AppCompatTextView tvLangFrom,
      @NonNull AppCompatTextView tvLangTo,
      @NonNull AppCompatTextView tvTo,
      @NonNull AppCompatTextView tvToLanguage) {
    this.rootView = rootView;
    this.edtFrom = edtFrom;
    this.ivClearFrom = ivClearFrom;
    this.ivCopyFrom = ivCopyFrom;
    this.ivCopyTo = ivCopyTo;
    this.ivShareText = ivShareText;
    this.ivSpeakFrom = ivSpeakFrom;
    this.ivSpeakTo = ivSpeakTo;
    this.ivStopFrom = ivStopFrom;
    this.ivStopTo = ivStopTo;
    this.llSpeak = llSpeak;
    this.lottieLoading = lottieLoading;
    this.lottieSpeakFrom = lottieSpeakFrom;
    this.lottieSpeakTo = lottieSpeakTo;
    this.rlAds = rlAds;
    this.tbMain = tbMain;
    this.tvFromLanguage = tvFromLanguage;
    this.tvLangFrom = tvLangFrom;
    this.tvLangTo = tvLangTo;
    this.tvTo = tvTo;
    this.tvToLanguage = tvToLanguage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceTranslatorBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience form for building the screen without a parent; the root then has no
    // LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceTranslatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the returned view is always the new layout rather
    // than the parent. The adding is done explicitly below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_voice_translator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceTranslatorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the constructor's parameters. The first null breaks out of this
    // labelled block and leaves id on the failed view, so the message below can name it.
    missingId: {
      id = R.id.edtFrom;
      AppCompatEditText edtFrom = ViewBindings.findChildViewById(rootView, id);
      if (edtFrom == null) {
        break missingId;
      }

      id = R.id.ivClearFrom;
      AppCompatImageView ivClearFrom = ViewBindings.findChildViewById(rootView, id);
      if (ivClearFrom == null) {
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

      id = R.id.llSpeak;
      LinearLayout llSpeak = ViewBindings.findChildViewById(rootView, id);
      if (llSpeak == null) {
        break missingId;
      }

      id = R.id.lottieLoading;
      LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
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
      // Found as a plain View by the include's id and then handed to SimpleRelativeBinding.bind. A
      // missing include is reported here like any other view.
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      SimpleRelativeBinding binding_rlAds = SimpleRelativeBinding.bind(rlAds);

      id = R.id.tbMain;
      // The toolbar is checked after the ads include, so when both are missing the message names
      // rlAds.
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      ToolbarActionsBinding binding_tbMain = ToolbarActionsBinding.bind(tbMain);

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

      // Passes the include bindings, not their root views; the cast requires the layout's root to
      // be a RelativeLayout.
      return new ActivityVoiceTranslatorBinding((RelativeLayout) rootView, edtFrom, ivClearFrom,
          ivCopyFrom, ivCopyTo, ivShareText, ivSpeakFrom, ivSpeakTo, ivStopFrom, ivStopTo, llSpeak,
          lottieLoading, lottieSpeakFrom, lottieSpeakTo, binding_rlAds, binding_tbMain,
          tvFromLanguage, tvLangFrom, tvLangTo, tvTo, tvToLanguage);
    }
    // getResourceName turns the saved id into its full package:type/name form; for example, a
    // missing tvTo gives a name ending in id/tvTo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
