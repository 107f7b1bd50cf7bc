/*
 * Binds activity_demo, the notice screen's layout, to typed fields: a logo image and four text
 * views. inflate creates the layout, adds it to a parent if asked, and passes it to bind. bind
 * checks the five views in order and returns a binding only if all are present. Otherwise it
 * throws a NullPointerException naming the first view that is missing.
 */
package com.evmerel.imagevoicetranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.imagevoicetranslator.R;

/** View binding for activity_demo, the server notice screen (DemoActivity). */
public final class ActivityDemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvButtonPrefix;

  @NonNull
  public final AppCompatTextView tvNavigate;

  @NonNull
  public final AppCompatTextView tvSkip;

  private ActivityDemoBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivLogo,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvButtonPrefix,
      @NonNull AppCompatTextView tvNavigate, @NonNull AppCompatTextView tvSkip) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvDescription = tvDescription;
    this.tvButtonPrefix = tvButtonPrefix;
    this.tvNavigate = tvNavigate;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflater gives the root no LayoutParams. setContentView supplies
    // match-parent ones itself when the root becomes an activity's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so a parent must be passed whenever
    // attaching is asked for.
    View root = inflater.inflate(R.layout.activity_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDemoBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it names the view that was not found. For
    // example, if tvNavigate is absent, tvSkip is never looked up and the message names
    // tvNavigate.
    int id;
    missingId: {
      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvButtonPrefix;
      AppCompatTextView tvButtonPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonPrefix == null) {
        break missingId;
      }

      id = R.id.tvNavigate;
      AppCompatTextView tvNavigate = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigate == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type in the layout throws
      // ClassCastException instead of the missing-view error.
      return new ActivityDemoBinding((LinearLayout) rootView, ivLogo, tvDescription,
          tvButtonPrefix, tvNavigate, tvSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
