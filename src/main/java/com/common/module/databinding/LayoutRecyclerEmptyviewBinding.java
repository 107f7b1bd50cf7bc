package com.common.module.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the layout_recycler_emptyview layout: its root LinearLayout is the empty view that
 * CustomRecyclerView shows while its list is empty. The include's id replaces the root's own id,
 * so the root is taken as it is rather than looked up.
 */
public final class LayoutRecyclerEmptyviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmptyViewMain;

  private LayoutRecyclerEmptyviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEmptyViewMain) {
    this.rootView = rootView;
    this.llEmptyViewMain = llEmptyViewMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecyclerEmptyviewBinding bind(@NonNull View rootView) {
    // Java callers can still pass null despite @NonNull, so this is checked here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is used directly, so one that is not a LinearLayout throws ClassCastException here.
    LinearLayout llEmptyViewMain = (LinearLayout) rootView;
    // Root and llEmptyViewMain are the same view.
    return new LayoutRecyclerEmptyviewBinding(llEmptyViewMain, llEmptyViewMain);
  }
}
