/*
 * Binds activity_crop_image for the crop screen. inflate builds the layout and calls bind, which
 * finds the CropImageView and then the tbOthers include, wrapping the include in a
 * ToolbarActionsBinding. If either view is absent, the resource name of the first one missing goes
 * into a NullPointerException.
 */
package com.evmerel.imagevoicetranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding.ToolbarActionsBinding;
import com.canhub.cropper.CropImageView;
import com.evmerel.imagevoicetranslator.R;

/**
 * Binding for the crop screen (activity_crop_image): the crop view and the shared toolbar include.
 */
public final class ActivityCropImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ToolbarActionsBinding toolbar;

  private ActivityCropImageBinding(@NonNull RelativeLayout rootView,
      @NonNull CropImageView cropImageView, @NonNull ToolbarActionsBinding toolbar) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only LayoutParams here. The root is added to it only when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropImageBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported when several are missing: the crop view is
    // checked before the toolbar.
    missingId: {
      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.tbOthers;
      View tbOthers = ViewBindings.findChildViewById(rootView, id);
      if (tbOthers == null) {
        break missingId;
      }
      ToolbarActionsBinding toolbar = ToolbarActionsBinding.bind(tbOthers);

      // Reached only once both lookups succeed; the cast needs the layout's root to be a
      // RelativeLayout.
      return new ActivityCropImageBinding((RelativeLayout) rootView, cropImageView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
