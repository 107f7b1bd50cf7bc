/*
 * Inflates or wraps the activity_save_image_translation layout and gives typed access to its ad
 * include, toolbar include, TabLayout and ViewPager2 as final fields. Both inflate overloads
 * funnel into bind. bind looks each required child up under the root in a fixed order and then
 * either builds the holder through the private constructor or throws on the first id it cannot
 * find. Included layouts are wrapped in their own binding types as soon as they are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.evmerel.imagevoicetranslator.R;

public final class SaveImageTranslationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleRelativeBinding rlAds;

  @NonNull
  public final ToolbarSelectionBinding othersBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vpTranslation;

  private SaveImageTranslationBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleRelativeBinding rlAds, @NonNull ToolbarSelectionBinding tbOthers,
      @NonNull TabLayout tlTranslation, @NonNull ViewPager2 vpTranslation) {
    this.rootView = rootView;
    this.rlAds = rlAds;
    this.othersBar = tbOthers;
    this.tabLayout = tlTranslation;
    this.vpTranslation = vpTranslation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveImageTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveImageTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params for the root, but attaching is
    // left to the explicit addView below, so bind always receives the inflated root itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_save_image_translation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveImageTranslationBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below
    int id;
    // Every failed lookup breaks out of this labeled block to the throw after it. Success returns
    // from inside the block, so the code past it only runs when a required view is missing.
    missingId: {
      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      SimpleRelativeBinding binding_rlAds = SimpleRelativeBinding.bind(rlAds);

      id = R.id.tbOthers;
      View tbOthers = ViewBindings.findChildViewById(rootView, id);
      if (tbOthers == null) {
        break missingId;
      }
      ToolbarSelectionBinding binding_tbOthers = ToolbarSelectionBinding.bind(tbOthers);

      id = R.id.tlTranslation;
      TabLayout tlTranslation = ViewBindings.findChildViewById(rootView, id);
      if (tlTranslation == null) {
        break missingId;
      }

      id = R.id.vpTranslation;
      ViewPager2 vpTranslation = ViewBindings.findChildViewById(rootView, id);
      if (vpTranslation == null) {
        break missingId;
      }

      return new SaveImageTranslationBinding((RelativeLayout) rootView, binding_rlAds,
          binding_tbOthers, tlTranslation, vpTranslation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
