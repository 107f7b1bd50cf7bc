/*
 * Binds activity_camera's views to typed fields for the camera screen. Both inflate overloads end
 * in bind. bind looks up each required view below the root in a fixed order and wraps the tbOthers
 * include in its own ToolbarActionsBinding. Only when all ten lookups succeed does it build the
 * binding. The first missing view stops the search and is reported by resource name in a
 * NullPointerException, so a renamed or removed id in the layout fails here rather than later in
 * the screen.
 */
package com.evmerel.imagevoicetranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding.ToolbarActionsBinding;
import com.evmerel.imagevoicetranslator.R;

/**
 * Binding for the camera screen (activity_camera): preview, language cards, capture, flash and
 * gallery buttons, the capturing overlay and the shared toolbar include.
 */
public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final CardView cvFrom;

  @NonNull
  public final CardView cvTo;

  @NonNull
  public final AppCompatImageView ivCameraCapture;

  @NonNull
  public final AppCompatImageView ivCameraFlash;

  @NonNull
  public final AppCompatImageView ivCameraGallery;

  @NonNull
  public final LinearLayout llCapturing;

  /**
   * Holds the include's own binding rather than a View; the include's views are reached through
   * this field.
   */
  @NonNull
  public final ToolbarActionsBinding toolbar;

  @NonNull
  public final AppCompatTextView tvFrom;

  @NonNull
  public final AppCompatTextView tvTo;

  private ActivityCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull PreviewView cameraPreview, @NonNull CardView cvFrom, @NonNull CardView cvTo,
      @NonNull AppCompatImageView ivCameraCapture, @NonNull AppCompatImageView ivCameraFlash,
      @NonNull AppCompatImageView ivCameraGallery, @NonNull LinearLayout llCapturing,
      @NonNull ToolbarActionsBinding toolbar, @NonNull AppCompatTextView tvFrom,
      @NonNull AppCompatTextView tvTo) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.cvFrom = cvFrom;
    this.cvTo = cvTo;
    this.ivCameraCapture = ivCameraCapture;
    this.ivCameraFlash = ivCameraFlash;
    this.ivCameraGallery = ivCameraGallery;
    this.llCapturing = llCapturing;
    this.toolbar = toolbar;
    this.tvFrom = tvFrom;
    this.tvTo = tvTo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // A shorthand for a layout with no parent, so the root gets no LayoutParams until something
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build LayoutParams that fit that parent,
    // while the step below does the adding. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labelled block. id still holds the id that failed, and
    // the code after the block turns it into a name.
    missingId: {
      id = R.id.cameraPreview;
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root itself.
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.cvFrom;
      CardView cvFrom = ViewBindings.findChildViewById(rootView, id);
      if (cvFrom == null) {
        break missingId;
      }

      id = R.id.cvTo;
      CardView cvTo = ViewBindings.findChildViewById(rootView, id);
      if (cvTo == null) {
        break missingId;
      }

      id = R.id.ivCameraCapture;
      AppCompatImageView ivCameraCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraCapture == null) {
        break missingId;
      }

      id = R.id.ivCameraFlash;
      AppCompatImageView ivCameraFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraFlash == null) {
        break missingId;
      }

      id = R.id.ivCameraGallery;
      AppCompatImageView ivCameraGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraGallery == null) {
        break missingId;
      }

      id = R.id.llCapturing;
      LinearLayout llCapturing = ViewBindings.findChildViewById(rootView, id);
      if (llCapturing == null) {
        break missingId;
      }

      id = R.id.tbOthers;
      // Looked up by the include's id, tbOthers, which does not match the toolbar field's name.
      View tbOthers = ViewBindings.findChildViewById(rootView, id);
      if (tbOthers == null) {
        break missingId;
      }
      ToolbarActionsBinding toolbar = ToolbarActionsBinding.bind(tbOthers);

      id = R.id.tvFrom;
      AppCompatTextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvTo;
      AppCompatTextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCameraBinding((RelativeLayout) rootView, cameraPreview, cvFrom, cvTo,
          ivCameraCapture, ivCameraFlash, ivCameraGallery, llCapturing, toolbar, tvFrom, tvTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
