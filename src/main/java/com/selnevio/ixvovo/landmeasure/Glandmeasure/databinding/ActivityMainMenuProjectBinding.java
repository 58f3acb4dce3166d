/*
 * Binds the activity_main_menu_project layout, whose root is a LinearLayout, to seventeen typed
 * view fields. Either inflate overload creates the tree and passes the root to bind. bind fetches
 * each view by id in a fixed sequence, and the first absent id aborts it with a
 * NullPointerException naming that id. Only a complete set of lookups reaches the private
 * constructor, so every field is final and non-null afterwards.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.ads.AdView;

public final class ActivityMainMenuProjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout LayoutAdsRL;

  /**
   * The view with id adBottomView must be a Google Mobile Ads AdView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AdView adBottomView;

  /**
   * Declared as LinearLayout, so the view with id addProjectCV must be a LinearLayout or subclass,
   * whatever its name suggests.
   */
  @NonNull
  public final LinearLayout addProjectCV;

  /**
   * Filled from R.id.animation_view, whose name differs from this field.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RelativeLayout backRL;

  @NonNull
  public final ImageView bgProfile;

  /**
   * Declared as RelativeLayout, so the view with id initLoadingLL must be a RelativeLayout or
   * subclass.
   */
  @NonNull
  public final RelativeLayout initLoadingLL;

  @NonNull
  public final RelativeLayout layoutNotificationCountRL;

  @NonNull
  public final ImageView menuNotifyIV;

  @NonNull
  public final RelativeLayout menuNotifyRL;

  @NonNull
  public final RelativeLayout menuProfileRL;

  @NonNull
  public final LinearLayout noFindImageLL;

  @NonNull
  public final TextView notificationCountTV;

  /**
   * projectRCV, scrollNSV and swipeContainer are each found by their own id, and bind does not
   * check how they nest.
   */
  @NonNull
  public final RecyclerView projectRCV;

  @NonNull
  public final NestedScrollView scrollNSV;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final ImageView userIV;

  /**
   * Only bind calls this, and it supplies non-null views. Several parameters share a type, so the
   * argument order in bind must match this list, because a swap would still compile.
   */
  private ActivityMainMenuProjectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout LayoutAdsRL, @NonNull AdView adBottomView,
      @NonNull LinearLayout addProjectCV, @NonNull LottieAnimationView animationView,
      @NonNull RelativeLayout backRL, @NonNull ImageView bgProfile,
      @NonNull RelativeLayout initLoadingLL, @NonNull RelativeLayout layoutNotificationCountRL,
      @NonNull ImageView menuNotifyIV, @NonNull RelativeLayout menuNotifyRL,
      @NonNull RelativeLayout menuProfileRL, @NonNull LinearLayout noFindImageLL,
      @NonNull TextView notificationCountTV, @NonNull RecyclerView projectRCV,
      @NonNull NestedScrollView scrollNSV, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull ImageView userIV) {
    this.rootView = rootView;
    this.LayoutAdsRL = LayoutAdsRL;
    this.adBottomView = adBottomView;
    this.addProjectCV = addProjectCV;
    this.animationView = animationView;
    this.backRL = backRL;
    this.bgProfile = bgProfile;
    this.initLoadingLL = initLoadingLL;
    this.layoutNotificationCountRL = layoutNotificationCountRL;
    this.menuNotifyIV = menuNotifyIV;
    this.menuNotifyRL = menuNotifyRL;
    this.menuProfileRL = menuProfileRL;
    this.noFindImageLL = noFindImageLL;
    this.notificationCountTV = notificationCountTV;
    this.projectRCV = projectRCV;
    this.scrollNSV = scrollNSV;
    this.swipeContainer = swipeContainer;
    this.userIV = userIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainMenuProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root gets no container layout params and is added to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainMenuProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that the returned view is the layout root bind expects.
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_main_menu_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainMenuProjectBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // A break ends this block with id naming the view that was not found, so the constructor is
    // never reached with a null.
    missingId: {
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

      id = R.id.addProjectCV;
      LinearLayout addProjectCV = ViewBindings.findChildViewById(rootView, id);
      if (addProjectCV == null) {
        break missingId;
      }

      id = R.id.animation_view;
      // A view of a different class under animation_view throws ClassCastException at this
      // assignment instead of returning null.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.backRL;
      RelativeLayout backRL = ViewBindings.findChildViewById(rootView, id);
      if (backRL == null) {
        break missingId;
      }

      id = R.id.bgProfile;
      ImageView bgProfile = ViewBindings.findChildViewById(rootView, id);
      if (bgProfile == null) {
        break missingId;
      }

      id = R.id.initLoadingLL;
      RelativeLayout initLoadingLL = ViewBindings.findChildViewById(rootView, id);
      if (initLoadingLL == null) {
        break missingId;
      }

      id = R.id.layoutNotificationCountRL;
      RelativeLayout layoutNotificationCountRL = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotificationCountRL == null) {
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

      id = R.id.noFindImageLL;
      LinearLayout noFindImageLL = ViewBindings.findChildViewById(rootView, id);
      if (noFindImageLL == null) {
        break missingId;
      }

      id = R.id.notificationCountTV;
      TextView notificationCountTV = ViewBindings.findChildViewById(rootView, id);
      if (notificationCountTV == null) {
        break missingId;
      }

      // Lookups run in field order. If several views are absent, only the first in this order is
      // reported.
      id = R.id.projectRCV;
      RecyclerView projectRCV = ViewBindings.findChildViewById(rootView, id);
      if (projectRCV == null) {
        break missingId;
      }

      id = R.id.scrollNSV;
      NestedScrollView scrollNSV = ViewBindings.findChildViewById(rootView, id);
      if (scrollNSV == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.userIV;
      ImageView userIV = ViewBindings.findChildViewById(rootView, id);
      if (userIV == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMainMenuProjectBinding((LinearLayout) rootView, LayoutAdsRL, adBottomView,
          addProjectCV, animationView, backRL, bgProfile, initLoadingLL, layoutNotificationCountRL,
          menuNotifyIV, menuNotifyRL, menuProfileRL, noFindImageLL, notificationCountTV,
          projectRCV, scrollNSV, swipeContainer, userIV);
    }
    // For example, if every lookup up to noFindImageLL succeeds but notificationCountTV is absent,
    // the message names R.id.notificationCountTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
