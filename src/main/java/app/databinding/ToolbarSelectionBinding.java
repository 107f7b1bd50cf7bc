/*
 * Binds a selection-mode toolbar holding back, delete-all and select-all icons, an end container
 * and a title. bind resolves the four children before the title and casts the root to obtain the
 * Toolbar. It throws with the first missing ID's resource name if any lookup returns null. There
 * is no inflate, so callers bind a root inflated elsewhere.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.imagevoicetranslator.R;

public final class ToolbarSelectionBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDeleteAll;

  @NonNull
  public final AppCompatImageView ivSelectAll;

  @NonNull
  public final LinearLayout endLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Parameters map by position onto fields with different names; for example, toolbarTitle maps
   * onto tvTitle.
   */
  private ToolbarSelectionBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView backImage,
      @NonNull AppCompatImageView deleteAllImage, @NonNull AppCompatImageView selectAllImage,
      @NonNull LinearLayout endLayout, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.ivBack = backImage;
    this.ivDeleteAll = deleteAllImage;
    this.ivSelectAll = selectAllImage;
    this.endLayout = endLayout;
    this.toolbar = toolbar;
    this.tvTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSelectionBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up is kept so a missing one can be reported.
    int id;
    // The labelled block lets any null lookup skip straight to the throw, keeping id at the
    // failing ID.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.ivDeleteAll;
      AppCompatImageView deleteAllImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllImage == null) {
        break missingId;
      }

      id = R.id.ivSelectAll;
      AppCompatImageView selectAllImage = ViewBindings.findChildViewById(rootView, id);
      if (selectAllImage == null) {
        break missingId;
      }

      id = R.id.llEnd;
      LinearLayout endLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a Toolbar throws
      // ClassCastException here, only after the first four children were found.
      Toolbar toolbar = (Toolbar) rootView;

      // tvToolbarTitle resolves from a second R class, as in the other toolbar bindings.
      id = com.module.R.id.tvToolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarSelectionBinding((Toolbar) rootView, backImage, deleteAllImage,
          selectAllImage, endLayout, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
