/*
 * Binds the exit-dialog layout. inflate turns the layout into views and hands the root to bind,
 * which looks up the two buttons and two text views by ID and wraps them with the LinearLayout
 * root. Callers read the public fields after one of the static factories returns.
 */
package com.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.R;

/** View binding for the activity_exit layout. */
public final class ActivityExitBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatButton btnNo;

  public final AppCompatButton btnYes;

  public final AppCompatTextView tvMessage;

  public final AppCompatTextView tvTitle;

  private ActivityExitBinding(LinearLayout rootView, AppCompatButton btnNo,
      AppCompatButton btnYes, AppCompatTextView tvMessage,
      AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityExitBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityExitBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so layout params come from parent while the add is
    // done explicitly; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityExitBinding bind(View rootView) {
    int id;
    // Each lookup sets id before its check, so on the first null the break leaves id naming that
    // view and the exception reports its resource name; the lookups run in the order shown.
    missingId: {
      id = R.id.btnNo;
      AppCompatButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      AppCompatButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast expects the layout's top view to be a LinearLayout.
      return new ActivityExitBinding((LinearLayout) rootView, btnNo, btnYes, tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
