/*
 * Exposes the views of the activity_main layout as typed fields, with an AdvanceDrawerLayout as
 * the root and a NavigationView among its descendants. inflate builds the tree and passes the root
 * to bind; bind checks each required child in turn, turns the rlAds and tbMain containers into
 * nested bindings, and only then calls the private constructor. If any child is absent bind
 * throws, so every field of a returned instance is set. The root object is held twice, as rootView
 * and as the public drawer field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.evmerel.imagevoicetranslator.R;
import com.evmerel.imagevoicetranslator.utils.views.AdvanceDrawerLayout;

public final class MainActivityBinding implements ViewBinding {
  /**
   * Same object as drawer; getRoot returns it with its AdvanceDrawerLayout type, so callers need
   * no cast.
   */
  @NonNull
  private final AdvanceDrawerLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Named mainEditLayout here but taken from R.id.clMainEdit; buyAdFreeNavText and
   * userConsentNavText are renamed the same way from tvBuyAdFreeNav and tvUserConsentNav.
   */
  @NonNull
  public final ConstraintLayout mainEditLayout;

  @NonNull
  public final AppCompatImageView ivCamera;

  @NonNull
  public final AppCompatImageView ivFileTop;

  @NonNull
  public final AppCompatImageView ivTranTop;

  @NonNull
  public final AppCompatImageView ivVoiTraTop;

  @NonNull
  public final ConstraintLayout llTextTranslator;

  @NonNull
  public final ConstraintLayout llVoiceTranslator;

  /**
   * Not found by id: bind sets it by casting the root itself, so anything done through drawer acts
   * on the root view.
   */
  @NonNull
  public final AdvanceDrawerLayout drawer;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final SimpleRelativeBinding adsBinding;

  /**
   * Binding made by CardToolbarBinding.bind from the view whose id is R.id.tbMain in com.module.R,
   * not in this package's R.
   */
  @NonNull
  public final CardToolbarBinding mainToolbarBinding;

  @NonNull
  public final AppCompatTextView buyAdFreeNavText;

  @NonNull
  public final AppCompatTextView tvCheckUpdateNav;

  @NonNull
  public final AppCompatTextView tvLicenceCreditsNav;

  @NonNull
  public final AppCompatTextView tvPrivacyPolicyNav;

  @NonNull
  public final AppCompatTextView tvRateUsNav;

  @NonNull
  public final AppCompatTextView tvShareAppNav;

  @NonNull
  public final AppCompatTextView tvTransBottom;

  @NonNull
  public final AppCompatTextView userConsentNavText;

  @NonNull
  public final AppCompatTextView tvVoiBottom;

  @NonNull
  public final AppCompatImageView ivHome;

  @NonNull
  public final ConstraintLayout llMyTranslation;

  @NonNull
  public final AppCompatTextView tvFileBot;

  @NonNull
  public final AppCompatTextView tvTop;

  @NonNull
  public final AppCompatImageView ivBoy;

  /**
   * Held as a plain View, so any view class under R.id.view is accepted without a cast failure.
   */
  @NonNull
  public final View view;

  /**
   * Only bind calls this, with every argument already checked for null. drawer and rootView
   * receive the same object, and because arguments are positional and many share a type, swapping
   * two ConstraintLayout or text view arguments compiles but binds the wrong views.
   */
  private MainActivityBinding(@NonNull AdvanceDrawerLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout clMainEdit,
      @NonNull AppCompatImageView ivCamera, @NonNull AppCompatImageView ivFileTop,
      @NonNull AppCompatImageView ivTranTop, @NonNull AppCompatImageView ivVoiTraTop,
      @NonNull ConstraintLayout llTextTranslator, @NonNull ConstraintLayout llVoiceTranslator,
      @NonNull AdvanceDrawerLayout drawer, @NonNull NavigationView navView,
      @NonNull SimpleRelativeBinding adsBinding,
      @NonNull CardToolbarBinding mainToolbarBinding,
      @NonNull AppCompatTextView tvBuyAdFreeNav, @NonNull AppCompatTextView tvCheckUpdateNav,
      @NonNull AppCompatTextView tvLicenceCreditsNav,
      @NonNull AppCompatTextView tvPrivacyPolicyNav, @NonNull AppCompatTextView tvRateUsNav,
      @NonNull AppCompatTextView tvShareAppNav, @NonNull AppCompatTextView tvTransBottom,
      @NonNull AppCompatTextView tvUserConsentNav, @NonNull AppCompatTextView tvVoiBottom,
      @NonNull AppCompatImageView ivHome, @NonNull ConstraintLayout llMyTranslation,
      @NonNull AppCompatTextView tvFileBot, @NonNull AppCompatTextView tvTop,
      @NonNull AppCompatImageView ivBoy, @NonNull View view) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.mainEditLayout = clMainEdit;
    this.ivCamera = ivCamera;
    this.ivFileTop = ivFileTop;
    this.ivTranTop = ivTranTop;
    this.ivVoiTraTop = ivVoiTraTop;
    this.llTextTranslator = llTextTranslator;
    this.llVoiceTranslator = llVoiceTranslator;
    this.drawer = drawer;
    this.navView = navView;
    this.adsBinding = adsBinding;
    this.mainToolbarBinding = mainToolbarBinding;
    this.buyAdFreeNavText = tvBuyAdFreeNav;
    this.tvCheckUpdateNav = tvCheckUpdateNav;
    this.tvLicenceCreditsNav = tvLicenceCreditsNav;
    this.tvPrivacyPolicyNav = tvPrivacyPolicyNav;
    this.tvRateUsNav = tvRateUsNav;
    this.tvShareAppNav = tvShareAppNav;
    this.tvTransBottom = tvTransBottom;
    this.userConsentNavText = tvUserConsentNav;
    this.tvVoiBottom = tvVoiBottom;
    this.ivHome = ivHome;
    this.llMyTranslation = llMyTranslation;
    this.tvFileBot = tvFileBot;
    this.tvTop = tvTop;
    this.ivBoy = ivBoy;
    this.view = view;
  }

  @Override
  @NonNull
  public AdvanceDrawerLayout getRoot() {
    // The object returned here is the one a caller attaches; all other public view fields lie
    // inside it.
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout parameters for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; parent only supplies layout parameters, and
    // addView attaches below when asked. parent must not be null if attachToParent is true, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind runs after attaching, a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed check breaks out of this block with id still holding the id that was searched
    // for, and the code after the block reads it. If clMain is present but clMainEdit is not, id
    // equals R.id.clMainEdit on exit and no later lookup runs.
    missingId: {
      id = R.id.clMain;
      // findChildViewById searches below the root and gives null when the id is absent; a view of
      // another class under the id makes the assignment throw ClassCastException instead.
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.clMainEdit;
      ConstraintLayout clMainEdit = ViewBindings.findChildViewById(rootView, id);
      if (clMainEdit == null) {
        break missingId;
      }

      // This cast comes before most lookups, so a root that is not an AdvanceDrawerLayout throws
      // ClassCastException once clMain and clMainEdit are found, before ivBoy and the rest are
      // checked.
      AdvanceDrawerLayout drawer = (AdvanceDrawerLayout) rootView;

      id = R.id.ivBoy;
      AppCompatImageView ivBoy = ViewBindings.findChildViewById(rootView, id);
      if (ivBoy == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      AppCompatImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivFileTop;
      AppCompatImageView ivFileTop = ViewBindings.findChildViewById(rootView, id);
      if (ivFileTop == null) {
        break missingId;
      }

      id = R.id.ivHome;
      AppCompatImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ivTranTop;
      AppCompatImageView ivTranTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTranTop == null) {
        break missingId;
      }

      id = R.id.ivVoiTraTop;
      AppCompatImageView ivVoiTraTop = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiTraTop == null) {
        break missingId;
      }

      id = R.id.llMyTranslation;
      ConstraintLayout llMyTranslation = ViewBindings.findChildViewById(rootView, id);
      if (llMyTranslation == null) {
        break missingId;
      }

      id = R.id.llTextTranslator;
      ConstraintLayout llTextTranslator = ViewBindings.findChildViewById(rootView, id);
      if (llTextTranslator == null) {
        break missingId;
      }

      id = R.id.llVoiceTranslator;
      ConstraintLayout llVoiceTranslator = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceTranslator == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.rlAds;
      // The container's presence is checked before SimpleRelativeBinding.bind sees it, so its
      // absence is reported under rlAds rather than from inside the nested bind.
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      SimpleRelativeBinding adsBinding = SimpleRelativeBinding.bind(rlAds);

      // The id comes from com.module.R, yet a missing toolbar still leaves through the same break
      // and is named by getResourceName below.
      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      // Runs only after tbMain is known to exist, like the ads binding above.
      CardToolbarBinding mainToolbarBinding = CardToolbarBinding.bind(tbMain);

      id = R.id.tvBuyAdFreeNav;
      AppCompatTextView tvBuyAdFreeNav = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyAdFreeNav == null) {
        break missingId;
      }

      id = R.id.tvCheckUpdateNav;
      AppCompatTextView tvCheckUpdateNav = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckUpdateNav == null) {
        break missingId;
      }

      id = R.id.tvFileBot;
      AppCompatTextView tvFileBot = ViewBindings.findChildViewById(rootView, id);
      if (tvFileBot == null) {
        break missingId;
      }

      id = R.id.tvLicenceCreditsNav;
      AppCompatTextView tvLicenceCreditsNav = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenceCreditsNav == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicyNav;
      AppCompatTextView tvPrivacyPolicyNav = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicyNav == null) {
        break missingId;
      }

      id = R.id.tvRateUsNav;
      AppCompatTextView tvRateUsNav = ViewBindings.findChildViewById(rootView, id);
      if (tvRateUsNav == null) {
        break missingId;
      }

      id = R.id.tvShareAppNav;
      AppCompatTextView tvShareAppNav = ViewBindings.findChildViewById(rootView, id);
      if (tvShareAppNav == null) {
        break missingId;
      }

      id = R.id.tvTop;
      AppCompatTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.tvTransBottom;
      AppCompatTextView tvTransBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvTransBottom == null) {
        break missingId;
      }

      id = R.id.tvUserConsentNav;
      AppCompatTextView tvUserConsentNav = ViewBindings.findChildViewById(rootView, id);
      if (tvUserConsentNav == null) {
        break missingId;
      }

      id = R.id.tvVoiBottom;
      AppCompatTextView tvVoiBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiBottom == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView is cast again for the first argument while drawer, from the earlier cast, is
      // passed as well, so both fields refer to one object.
      return new MainActivityBinding((AdvanceDrawerLayout) rootView, clMain, clMainEdit, ivCamera,
          ivFileTop, ivTranTop, ivVoiTraTop, llTextTranslator, llVoiceTranslator, drawer, navView,
          adsBinding, mainToolbarBinding, tvBuyAdFreeNav, tvCheckUpdateNav, tvLicenceCreditsNav,
          tvPrivacyPolicyNav, tvRateUsNav, tvShareAppNav, tvTransBottom, tvUserConsentNav,
          tvVoiBottom, ivHome, llMyTranslation, tvFileBot, tvTop, ivBoy, view);
    }
    // getResourceName renders the id as package:type/entry; in the clMainEdit example the message
    // ends in id/clMainEdit.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here stops bind at the first gap, so no instance is returned with a field missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
