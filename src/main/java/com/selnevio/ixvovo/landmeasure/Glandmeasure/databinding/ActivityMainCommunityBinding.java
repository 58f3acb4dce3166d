/*
 * Binds the activity_main_community layout, whose root is a LinearLayout, to nineteen typed view
 * fields. The inflate overloads build the tree from R.layout.activity_main_community and hand its
 * root to bind. bind looks up each id in a fixed order and stops at the first absent one, throwing
 * a NullPointerException with that id's resource name. Only when every view is found does it call
 * the private constructor, so all fields are final and non-null afterwards, and getRoot returns
 * the root LinearLayout.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.ads.AdView;

public final class ActivityMainCommunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.Content_frame. The field name does not match the id, so search layouts for
   * the id, not for this name.
   */
  @NonNull
  public final FrameLayout ContentFrame;

  @NonNull
  public final RelativeLayout LayoutAdsRL;

  /**
   * Declared as the Google Mobile Ads AdView, so the view with id adBottomView must be that class
   * or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AdView adBottomView;

  @NonNull
  public final ImageView bgProfile;

  @NonNull
  public final RelativeLayout layoutNotificationCountRL;

  @NonNull
  public final RelativeLayout menuAddRL;

  /**
   * Each IV and RL field with the same prefix is looked up by its own id, and bind never checks
   * that one sits inside the other.
   */
  @NonNull
  public final ImageView menuHomeIV;

  @NonNull
  public final RelativeLayout menuHomeRL;

  @NonNull
  public final ImageView menuJobsIV;

  @NonNull
  public final RelativeLayout menuJobsRL;

  @NonNull
  public final ImageView menuMarketIV;

  @NonNull
  public final RelativeLayout menuMarketRL;

  @NonNull
  public final ImageView menuNewsIV;

  @NonNull
  public final RelativeLayout menuNewsRL;

  @NonNull
  public final ImageView menuNotifyIV;

  @NonNull
  public final RelativeLayout menuNotifyRL;

  @NonNull
  public final RelativeLayout menuProfileRL;

  /**
   * Bound separately from layoutNotificationCountRL, so code that shows or hides one does not
   * touch the other.
   */
  @NonNull
  public final TextView notificationCountTV;

  @NonNull
  public final ImageView profileIV;

  /**
   * Only bind calls this, after it has checked every argument for null. Many parameters share a
   * type, so a swapped argument in the call from bind would still compile, and the order there
   * must match this list.
   */
  private ActivityMainCommunityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ContentFrame, @NonNull RelativeLayout LayoutAdsRL,
      @NonNull AdView adBottomView, @NonNull ImageView bgProfile,
      @NonNull RelativeLayout layoutNotificationCountRL, @NonNull RelativeLayout menuAddRL,
      @NonNull ImageView menuHomeIV, @NonNull RelativeLayout menuHomeRL,
      @NonNull ImageView menuJobsIV, @NonNull RelativeLayout menuJobsRL,
      @NonNull ImageView menuMarketIV, @NonNull RelativeLayout menuMarketRL,
      @NonNull ImageView menuNewsIV, @NonNull RelativeLayout menuNewsRL,
      @NonNull ImageView menuNotifyIV, @NonNull RelativeLayout menuNotifyRL,
      @NonNull RelativeLayout menuProfileRL, @NonNull TextView notificationCountTV,
      @NonNull ImageView profileIV) {
    this.rootView = rootView;
    this.ContentFrame = ContentFrame;
    this.LayoutAdsRL = LayoutAdsRL;
    this.adBottomView = adBottomView;
    this.bgProfile = bgProfile;
    this.layoutNotificationCountRL = layoutNotificationCountRL;
    this.menuAddRL = menuAddRL;
    this.menuHomeIV = menuHomeIV;
    this.menuHomeRL = menuHomeRL;
    this.menuJobsIV = menuJobsIV;
    this.menuJobsRL = menuJobsRL;
    this.menuMarketIV = menuMarketIV;
    this.menuMarketRL = menuMarketRL;
    this.menuNewsIV = menuNewsIV;
    this.menuNewsRL = menuNewsRL;
    this.menuNotifyIV = menuNotifyIV;
    this.menuNotifyRL = menuNotifyRL;
    this.menuProfileRL = menuProfileRL;
    this.notificationCountTV = notificationCountTV;
    this.profileIV = profileIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root keeps no container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the root view, not the parent, comes back for bind. The
    // parent is used only for layout params unless attachToParent is true, and then it must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_main_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainCommunityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Each break leaves this block with id still set to the view that was not found, and skips the
    // constructor call.
    missingId: {
      id = R.id.Content_frame;
      // The lookup result is assigned to the declared type, so a view of another class under this
      // id throws ClassCastException here rather than yielding null.
      FrameLayout ContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (ContentFrame == null) {
        break missingId;
      }

      // The lookups follow the field order. Changing that order only changes which id is reported
      // when several are missing.
      id = R.id.LayoutAdsRL;
      RelativeLayout LayoutAdsRL = ViewBindings.findChildViewById(rootView, id);
      if (LayoutAdsRL == null) {
        break missingId;
      }

      id = R.id.adBottomView;
      AdView adBottomView = ViewBindings.findChildViewById(rootView, id);
      if (adBottomView == null) {
        break missingId;
      }

      id = R.id.bgProfile;
      ImageView bgProfile = ViewBindings.findChildViewById(rootView, id);
      if (bgProfile == null) {
        break missingId;
      }

      id = R.id.layoutNotificationCountRL;
      RelativeLayout layoutNotificationCountRL = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotificationCountRL == null) {
        break missingId;
      }

      id = R.id.menuAddRL;
      RelativeLayout menuAddRL = ViewBindings.findChildViewById(rootView, id);
      if (menuAddRL == null) {
        break missingId;
      }

      id = R.id.menuHomeIV;
      ImageView menuHomeIV = ViewBindings.findChildViewById(rootView, id);
      if (menuHomeIV == null) {
        break missingId;
      }

      id = R.id.menuHomeRL;
      RelativeLayout menuHomeRL = ViewBindings.findChildViewById(rootView, id);
      if (menuHomeRL == null) {
        break missingId;
      }

      id = R.id.menuJobsIV;
      ImageView menuJobsIV = ViewBindings.findChildViewById(rootView, id);
      if (menuJobsIV == null) {
        break missingId;
      }

      id = R.id.menuJobsRL;
      RelativeLayout menuJobsRL = ViewBindings.findChildViewById(rootView, id);
      if (menuJobsRL == null) {
        break missingId;
      }

      id = R.id.menuMarketIV;
      ImageView menuMarketIV = ViewBindings.findChildViewById(rootView, id);
      if (menuMarketIV == null) {
        break missingId;
      }

      id = R.id.menuMarketRL;
      RelativeLayout menuMarketRL = ViewBindings.findChildViewById(rootView, id);
      if (menuMarketRL == null) {
        break missingId;
      }

      id = R.id.menuNewsIV;
      ImageView menuNewsIV = ViewBindings.findChildViewById(rootView, id);
      if (menuNewsIV == null) {
        break missingId;
      }

      id = R.id.menuNewsRL;
      RelativeLayout menuNewsRL = ViewBindings.findChildViewById(rootView, id);
      if (menuNewsRL == null) {
        break missingId;
      }

      id = R.id.menuNotifyIV;
      ImageView menuNotifyIV = ViewBindings.findChildViewById(rootView, id);
      if (menuNotifyIV == null) {
        break missingId;
      }

      id = R.id.menuNotifyRL;
      RelativeLayout menuNotifyRL = ViewBindings.findChildViewById(rootView, id);
      if (menuNotifyRL == null) {
        break missingId;
      }

      id = R.id.menuProfileRL;
      RelativeLayout menuProfileRL = ViewBindings.findChildViewById(rootView, id);
      if (menuProfileRL == null) {
        break missingId;
      }

      id = R.id.notificationCountTV;
      TextView notificationCountTV = ViewBindings.findChildViewById(rootView, id);
      if (notificationCountTV == null) {
        break missingId;
      }

      id = R.id.profileIV;
      ImageView profileIV = ViewBindings.findChildViewById(rootView, id);
      if (profileIV == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's root is a LinearLayout.
      return new ActivityMainCommunityBinding((LinearLayout) rootView, ContentFrame, LayoutAdsRL,
          adBottomView, bgProfile, layoutNotificationCountRL, menuAddRL, menuHomeIV, menuHomeRL,
          menuJobsIV, menuJobsRL, menuMarketIV, menuMarketRL, menuNewsIV, menuNewsRL, menuNotifyIV,
          menuNotifyRL, menuProfileRL, notificationCountTV, profileIV);
    }
    // For example, if Content_frame through menuAddRL are found but menuHomeIV is not, id still
    // holds R.id.menuHomeIV, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This is unchecked, so both inflate overloads pass it to their callers unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
