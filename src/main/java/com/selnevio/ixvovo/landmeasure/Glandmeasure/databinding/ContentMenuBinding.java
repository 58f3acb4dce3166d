/*
 * Holds typed references to the views of the content_menu layout, so callers can reach them
 * without looking each one up again. Both inflate methods build the view tree from
 * R.layout.content_menu and hand its root to bind. bind finds each required child by id and stops
 * at the first one it cannot find; if all are found, it passes them to the private constructor.
 * The finished object exposes the root through getRoot and each child as a public final field, all
 * fixed at construction. Callers can either inflate a fresh tree or bind to a tree that already
 * exists.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.button.MaterialButton;

/**
 * Immutable after construction: every reference is assigned once in the constructor, and none can
 * be null, because bind throws instead of constructing when any lookup fails.
 */
public final class ContentMenuBinding implements ViewBinding {
  /**
   * The top-level LinearLayout of the layout; it is kept private and exposed only through getRoot,
   * as the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView backupRecoveryCV;

  @NonNull
  public final RelativeLayout bgLoginRL;

  @NonNull
  public final RelativeLayout bgProfileRL;

  @NonNull
  public final LinearLayout communityLL;

  @NonNull
  public final CardView contactUsCV;

  /**
   * Text and count fields are only located here; the binding sets no text, so their contents are
   * whatever the layout declares until a caller changes them.
   */
  @NonNull
  public final TextView coordinateCountTV;

  @NonNull
  public final TextView emailTV;

  @NonNull
  public final CardView faqCV;

  @NonNull
  public final CardView gmapsCV;

  @NonNull
  public final CardView groupCV;

  @NonNull
  public final TextView groupCountTV;

  @NonNull
  public final ImageView imageHeadIV;

  @NonNull
  public final ImageView imageHeadLoginIV;

  @NonNull
  public final ImageView imageHeadProfileIV;

  @NonNull
  public final RelativeLayout layoutFeatureNewRL;

  @NonNull
  public final RelativeLayout layoutLoginRL;

  @NonNull
  public final RelativeLayout layoutProfileLoadingRL;

  @NonNull
  public final RelativeLayout layoutProfileRL;

  @NonNull
  public final CardView listDataCV;

  @NonNull
  public final MaterialButton logoutMB;

  @NonNull
  public final CardView offlineMapsCV;

  @NonNull
  public final CardView ourAppsCV;

  @NonNull
  public final TextView profileNameTV;

  @NonNull
  public final LinearLayout projectLL;

  @NonNull
  public final CardView recommendUseCV;

  @NonNull
  public final CardView settingCV;

  @NonNull
  public final LinearLayout toolsLL;

  @NonNull
  public final ImageView userIV;

  @NonNull
  public final CardView versionPremiumCV;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found under the root; the parameters follow the same alphabetical order as the fields.
   */
  private ContentMenuBinding(@NonNull LinearLayout rootView,
      @NonNull CardView backupRecoveryCV, @NonNull RelativeLayout bgLoginRL,
      @NonNull RelativeLayout bgProfileRL, @NonNull LinearLayout communityLL,
      @NonNull CardView contactUsCV, @NonNull TextView coordinateCountTV,
      @NonNull TextView emailTV, @NonNull CardView faqCV, @NonNull CardView gmapsCV,
      @NonNull CardView groupCV, @NonNull TextView groupCountTV, @NonNull ImageView imageHeadIV,
      @NonNull ImageView imageHeadLoginIV, @NonNull ImageView imageHeadProfileIV,
      @NonNull RelativeLayout layoutFeatureNewRL, @NonNull RelativeLayout layoutLoginRL,
      @NonNull RelativeLayout layoutProfileLoadingRL, @NonNull RelativeLayout layoutProfileRL,
      @NonNull CardView listDataCV, @NonNull MaterialButton logoutMB,
      @NonNull CardView offlineMapsCV, @NonNull CardView ourAppsCV,
      @NonNull TextView profileNameTV, @NonNull LinearLayout projectLL,
      @NonNull CardView recommendUseCV, @NonNull CardView settingCV, @NonNull LinearLayout toolsLL,
      @NonNull ImageView userIV, @NonNull CardView versionPremiumCV) {
    this.rootView = rootView;
    this.backupRecoveryCV = backupRecoveryCV;
    this.bgLoginRL = bgLoginRL;
    this.bgProfileRL = bgProfileRL;
    this.communityLL = communityLL;
    this.contactUsCV = contactUsCV;
    this.coordinateCountTV = coordinateCountTV;
    this.emailTV = emailTV;
    this.faqCV = faqCV;
    this.gmapsCV = gmapsCV;
    this.groupCV = groupCV;
    this.groupCountTV = groupCountTV;
    this.imageHeadIV = imageHeadIV;
    this.imageHeadLoginIV = imageHeadLoginIV;
    this.imageHeadProfileIV = imageHeadProfileIV;
    this.layoutFeatureNewRL = layoutFeatureNewRL;
    this.layoutLoginRL = layoutLoginRL;
    this.layoutProfileLoadingRL = layoutProfileLoadingRL;
    this.layoutProfileRL = layoutProfileRL;
    this.listDataCV = listDataCV;
    this.logoutMB = logoutMB;
    this.offlineMapsCV = offlineMapsCV;
    this.ourAppsCV = ourAppsCV;
    this.profileNameTV = profileNameTV;
    this.projectLL = projectLL;
    this.recommendUseCV = recommendUseCV;
    this.settingCV = settingCV;
    this.toolsLL = toolsLL;
    this.userIV = userIV;
    this.versionPremiumCV = versionPremiumCV;
  }

  /**
   * Returns the narrowed LinearLayout type rather than View, so callers can use layout-specific
   * methods without a cast; it is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the inflater has no container to build LayoutParams from, so the layout_
   * attributes on the layout's root element are not applied to the returned root.
   */
  @NonNull
  public static ContentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so that the inflater returns the layout's own root rather than
    // the parent; a given parent is still used to generate matching LayoutParams for that root.
    View root = inflater.inflate(R.layout.content_menu, parent, false);
    // Attachment is done by hand afterwards so that bind still receives the inflated root; with
    // attachToParent true, the parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the inflated layout lacks any of the required ids, bind throws here, so the caller never
    // receives a partial binding.
    return bind(root);
  }

  /**
   * Works on any view whose subtree matches content_menu, including one not created by inflate.
   * Each lookup searches only the descendants of rootView. The lookups run in field order, so when
   * several views are absent the error names the first one; for example, if faqCV and userIV are
   * both missing, the message reports faqCV.
   */
  @NonNull
  public static ContentMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Each id is assigned before its lookup rather than after, so that on a break the variable
    // holds exactly the id that failed.
    missingId: {
      id = R.id.backupRecoveryCV;
      CardView backupRecoveryCV = ViewBindings.findChildViewById(rootView, id);
      if (backupRecoveryCV == null) {
        break missingId;
      }

      id = R.id.bgLoginRL;
      RelativeLayout bgLoginRL = ViewBindings.findChildViewById(rootView, id);
      if (bgLoginRL == null) {
        break missingId;
      }

      id = R.id.bgProfileRL;
      RelativeLayout bgProfileRL = ViewBindings.findChildViewById(rootView, id);
      if (bgProfileRL == null) {
        break missingId;
      }

      id = R.id.communityLL;
      LinearLayout communityLL = ViewBindings.findChildViewById(rootView, id);
      if (communityLL == null) {
        break missingId;
      }

      id = R.id.contactUsCV;
      CardView contactUsCV = ViewBindings.findChildViewById(rootView, id);
      if (contactUsCV == null) {
        break missingId;
      }

      id = R.id.coordinateCountTV;
      TextView coordinateCountTV = ViewBindings.findChildViewById(rootView, id);
      if (coordinateCountTV == null) {
        break missingId;
      }

      id = R.id.emailTV;
      TextView emailTV = ViewBindings.findChildViewById(rootView, id);
      if (emailTV == null) {
        break missingId;
      }

      id = R.id.faqCV;
      CardView faqCV = ViewBindings.findChildViewById(rootView, id);
      if (faqCV == null) {
        break missingId;
      }

      id = R.id.gmapsCV;
      CardView gmapsCV = ViewBindings.findChildViewById(rootView, id);
      if (gmapsCV == null) {
        break missingId;
      }

      id = R.id.groupCV;
      CardView groupCV = ViewBindings.findChildViewById(rootView, id);
      if (groupCV == null) {
        break missingId;
      }

      id = R.id.groupCountTV;
      TextView groupCountTV = ViewBindings.findChildViewById(rootView, id);
      if (groupCountTV == null) {
        break missingId;
      }

      id = R.id.imageHeadIV;
      ImageView imageHeadIV = ViewBindings.findChildViewById(rootView, id);
      if (imageHeadIV == null) {
        break missingId;
      }

      id = R.id.imageHeadLoginIV;
      ImageView imageHeadLoginIV = ViewBindings.findChildViewById(rootView, id);
      if (imageHeadLoginIV == null) {
        break missingId;
      }

      id = R.id.imageHeadProfileIV;
      ImageView imageHeadProfileIV = ViewBindings.findChildViewById(rootView, id);
      if (imageHeadProfileIV == null) {
        break missingId;
      }

      id = R.id.layoutFeatureNewRL;
      RelativeLayout layoutFeatureNewRL = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeatureNewRL == null) {
        break missingId;
      }

      id = R.id.layoutLoginRL;
      RelativeLayout layoutLoginRL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginRL == null) {
        break missingId;
      }

      id = R.id.layoutProfileLoadingRL;
      RelativeLayout layoutProfileLoadingRL = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileLoadingRL == null) {
        break missingId;
      }

      id = R.id.layoutProfileRL;
      RelativeLayout layoutProfileRL = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileRL == null) {
        break missingId;
      }

      id = R.id.listDataCV;
      CardView listDataCV = ViewBindings.findChildViewById(rootView, id);
      if (listDataCV == null) {
        break missingId;
      }

      id = R.id.logoutMB;
      MaterialButton logoutMB = ViewBindings.findChildViewById(rootView, id);
      if (logoutMB == null) {
        break missingId;
      }

      id = R.id.offlineMapsCV;
      CardView offlineMapsCV = ViewBindings.findChildViewById(rootView, id);
      if (offlineMapsCV == null) {
        break missingId;
      }

      id = R.id.ourAppsCV;
      CardView ourAppsCV = ViewBindings.findChildViewById(rootView, id);
      if (ourAppsCV == null) {
        break missingId;
      }

      id = R.id.profileNameTV;
      TextView profileNameTV = ViewBindings.findChildViewById(rootView, id);
      if (profileNameTV == null) {
        break missingId;
      }

      id = R.id.projectLL;
      LinearLayout projectLL = ViewBindings.findChildViewById(rootView, id);
      if (projectLL == null) {
        break missingId;
      }

      id = R.id.recommendUseCV;
      CardView recommendUseCV = ViewBindings.findChildViewById(rootView, id);
      if (recommendUseCV == null) {
        break missingId;
      }

      id = R.id.settingCV;
      CardView settingCV = ViewBindings.findChildViewById(rootView, id);
      if (settingCV == null) {
        break missingId;
      }

      id = R.id.toolsLL;
      LinearLayout toolsLL = ViewBindings.findChildViewById(rootView, id);
      if (toolsLL == null) {
        break missingId;
      }

      id = R.id.userIV;
      ImageView userIV = ViewBindings.findChildViewById(rootView, id);
      if (userIV == null) {
        break missingId;
      }

      id = R.id.versionPremiumCV;
      CardView versionPremiumCV = ViewBindings.findChildViewById(rootView, id);
      if (versionPremiumCV == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a LinearLayout fails here with
      // ClassCastException, and only after every child lookup has succeeded.
      return new ContentMenuBinding((LinearLayout) rootView, backupRecoveryCV, bgLoginRL,
          bgProfileRL, communityLL, contactUsCV, coordinateCountTV, emailTV, faqCV, gmapsCV,
          groupCV, groupCountTV, imageHeadIV, imageHeadLoginIV, imageHeadProfileIV,
          layoutFeatureNewRL, layoutLoginRL, layoutProfileLoadingRL, layoutProfileRL, listDataCV,
          logoutMB, offlineMapsCV, ourAppsCV, profileNameTV, projectLL, recommendUseCV, settingCV,
          toolsLL, userIV, versionPremiumCV);
    }
    // getResourceName gives the package-qualified entry name in the form package:id/entry, so the
    // message names the missing view rather than printing its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here keeps the @NonNull promise of the fields: no binding exists with
    // a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
