/*
 * Binds fragment_saved_list. Its only inflate overload takes a parent, and bind finds the
 * emptyView include and the rvSaved list below the root frame. LayoutRecyclerEmptyviewBinding.bind
 * wraps the include and takes the found view itself as the empty layout's LinearLayout root. A
 * missing view throws a NullPointerException naming its resource.
 */
package com.evmerel.imagevoicetranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.module.databinding.LayoutRecyclerEmptyviewBinding;
import com.common.module.view.CustomRecyclerView;
import com.evmerel.imagevoicetranslator.R;

/**
 * Holds the views of fragment_saved_list, the page layout shared by the three saved-translation
 * fragments: the list and the view shown when it is empty.
 */
public final class FragmentSavedListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Wraps the include. Its getRoot() and llEmptyViewMain are the same LinearLayout, found here by
   * the include's id.
   */
  @NonNull
  public final LayoutRecyclerEmptyviewBinding emptyView;

  @NonNull
  public final CustomRecyclerView rvSaved;

  private FragmentSavedListBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutRecyclerEmptyviewBinding emptyView, @NonNull CustomRecyclerView rvSaved) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rvSaved = rvSaved;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only LayoutParams here; the root is added to it only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_saved_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // If the include's root is not a LinearLayout, the cast inside
      // LayoutRecyclerEmptyviewBinding.bind throws ClassCastException before rvSaved is looked up.
      LayoutRecyclerEmptyviewBinding binding_emptyView = LayoutRecyclerEmptyviewBinding.bind(emptyView);

      id = R.id.rvSaved;
      CustomRecyclerView rvSaved = ViewBindings.findChildViewById(rootView, id);
      if (rvSaved == null) {
        break missingId;
      }

      return new FragmentSavedListBinding((FrameLayout) rootView, binding_emptyView, rvSaved);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
