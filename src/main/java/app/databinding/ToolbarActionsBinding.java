/*
 * Binds a toolbar layout with back, rotate-or-share and save controls and a title. bind checks the
 * children in order, takes the Toolbar from the root itself, and either constructs the binding or
 * throws with the resource name of the first missing ID; callers must inflate the layout
 * themselves.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.imagevoicetranslator.R;

public final class ToolbarActionsBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivRotateOrShare;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  /**
   * Constructor parameter names differ from the public field names and are matched by position;
   * for example, backImage becomes ivBack and saveText becomes tvSave.
   */
  private ToolbarActionsBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView backImage,
      @NonNull AppCompatImageView rotateOrShareImage, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView saveText, @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.ivBack = backImage;
    this.ivRotateOrShare = rotateOrShareImage;
    this.toolbar = toolbar;
    this.tvSave = saveText;
    this.tvToolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarActionsBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up is kept so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.ivRotateOrShare;
      AppCompatImageView rotateOrShareImage = ViewBindings.findChildViewById(rootView, id);
      if (rotateOrShareImage == null) {
        break missingId;
      }

      // Only the root is cast, since child lookups skip the root. This throws ClassCastException
      // if the root is not a Toolbar, and it leaves toolbar and rootView as the same object.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tvSave;
      AppCompatTextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      // The title ID is taken from a second R class, while the other three come from this
      // package's R.
      id = com.module.R.id.tvToolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarActionsBinding((Toolbar) rootView, backImage, rotateOrShareImage, toolbar,
          saveText, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
