/*
 * Wraps the activity_select_language layout in a holder whose final fields give typed access to a
 * search field, two empty-view includes, a progress bar, an ad include, two CustomRecyclerView
 * lists, a toolbar include and two text views. Callers either inflate through one of the two
 * inflate overloads or call bind on an existing root. Every path ends in bind, which resolves the
 * ten ids in declaration order and throws a NullPointerException naming the first absent one. The
 * private constructor only stores what bind has already checked.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.module.databinding.LayoutRecyclerEmptyviewBinding;
import com.common.module.view.CustomRecyclerView;
import com.evmerel.imagevoicetranslator.R;

public final class SelectLanguageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final LayoutRecyclerEmptyviewBinding emptyViewHistory;

  @NonNull
  public final LayoutRecyclerEmptyviewBinding emptyViewHistory1;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final SimpleRelativeBinding rlAds;

  @NonNull
  public final CustomRecyclerView rvAllLanguage;

  @NonNull
  public final CustomRecyclerView rvDownloadedLanguage;

  @NonNull
  public final ToolbarActionsBinding othersBar;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  /**
   * Several parameter names differ from the fields they fill (edtSearch to searchEditText,
   * tbOthers to othersBar). The mapping is purely positional, so the argument order in bind must
   * match this signature.
   */
  private SelectLanguageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText edtSearch,
      @NonNull LayoutRecyclerEmptyviewBinding emptyViewHistory,
      @NonNull LayoutRecyclerEmptyviewBinding emptyViewHistory1, @NonNull ProgressBar pbDownload,
      @NonNull SimpleRelativeBinding rlAds, @NonNull CustomRecyclerView rvAllLanguage,
      @NonNull CustomRecyclerView rvDownloadedLanguage, @NonNull ToolbarActionsBinding tbOthers,
      @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2) {
    this.rootView = rootView;
    this.searchEditText = edtSearch;
    this.emptyViewHistory = emptyViewHistory;
    this.emptyViewHistory1 = emptyViewHistory1;
    this.pbDownload = pbDownload;
    this.rlAds = rlAds;
    this.rvAllLanguage = rvAllLanguage;
    this.rvDownloadedLanguage = rvDownloadedLanguage;
    this.othersBar = tbOthers;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without layout params from any container, and the
    // caller places getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView below rather than by the inflater, so the value
    // handed to bind is always the layout's own root view.
    View root = inflater.inflate(R.layout.activity_select_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectLanguageBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below
    int id;
    missingId: {
      id = R.id.edtSearch;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.emptyViewHistory;
      View emptyViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewHistory == null) {
        break missingId;
      }
      // Both empty-view includes share the LayoutRecyclerEmptyviewBinding type but are bound from
      // distinct ids, giving two independent holders.
      LayoutRecyclerEmptyviewBinding binding_emptyViewHistory = LayoutRecyclerEmptyviewBinding.bind(emptyViewHistory);

      id = R.id.emptyViewHistory1;
      View emptyViewHistory1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewHistory1 == null) {
        break missingId;
      }
      LayoutRecyclerEmptyviewBinding binding_emptyViewHistory1 = LayoutRecyclerEmptyviewBinding.bind(emptyViewHistory1);

      id = R.id.pbDownload;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      SimpleRelativeBinding binding_rlAds = SimpleRelativeBinding.bind(rlAds);

      id = R.id.rvAllLanguage;
      CustomRecyclerView rvAllLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvAllLanguage == null) {
        break missingId;
      }

      id = R.id.rvDownloadedLanguage;
      CustomRecyclerView rvDownloadedLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvDownloadedLanguage == null) {
        break missingId;
      }

      id = R.id.tbOthers;
      View tbOthers = ViewBindings.findChildViewById(rootView, id);
      if (tbOthers == null) {
        break missingId;
      }
      ToolbarActionsBinding binding_tbOthers = ToolbarActionsBinding.bind(tbOthers);

      id = R.id.tv1;
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Any other root type would raise
      // ClassCastException here, after all ten child lookups have passed.
      return new SelectLanguageBinding((RelativeLayout) rootView, edtSearch, binding_emptyViewHistory,
          binding_emptyViewHistory1, pbDownload, binding_rlAds, rvAllLanguage, rvDownloadedLanguage,
          binding_tbOthers, tv1, tv2);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the missing view. For example, if only the tv2 lookup fails, the message ends with the tv2
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
