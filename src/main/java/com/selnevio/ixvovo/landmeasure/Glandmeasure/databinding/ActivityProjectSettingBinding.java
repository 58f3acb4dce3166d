/*
 * Binds the ten required views of the project setting layout to public final fields, including an
 * AdView, a Lottie animation, a SwipeRefreshLayout and a NestedScrollView. inflate builds the tree
 * from activity_project_setting and passes the root to bind, which searches for each id in a fixed
 * order. Only after every search returns a view does bind construct the binding. The first failure
 * ends in a NullPointerException naming that id, so no field of a returned binding is null.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.ads.AdView;

public final class ActivityProjectSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field keeps the capital L of its layout id R.id.LayoutAdsRL.
   */
  @NonNull
  public final RelativeLayout LayoutAdsRL;

  /**
   * An AdView from the Google Mobile Ads library; this class only holds the reference and loads
   * nothing.
   */
  @NonNull
  public final AdView adBottomView;

  @NonNull
  public final LinearLayout addMemberLL;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final CardView backCV;

  @NonNull
  public final RelativeLayout initLoadingLL;

  @NonNull
  public final LinearLayout noFindImageLL;

  @NonNull
  public final NestedScrollView scrollNSV;

  /**
   * Holds the SwipeRefreshLayout; no refresh listener is set in this class.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView titleTV;

  /**
   * Receives the ten views in the same order bind finds them.
   */
  private ActivityProjectSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout LayoutAdsRL, @NonNull AdView adBottomView,
      @NonNull LinearLayout addMemberLL, @NonNull LottieAnimationView animationView,
      @NonNull CardView backCV, @NonNull RelativeLayout initLoadingLL,
      @NonNull LinearLayout noFindImageLL, @NonNull NestedScrollView scrollNSV,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.LayoutAdsRL = LayoutAdsRL;
    this.adBottomView = adBottomView;
    this.addMemberLL = addMemberLL;
    this.animationView = animationView;
    this.backCV = backCV;
    this.initLoadingLL = initLoadingLL;
    this.noFindImageLL = noFindImageLL;
    this.scrollNSV = scrollNSV;
    this.swipeContainer = swipeContainer;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProjectSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the root detached and without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProjectSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; the explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_project_setting, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProjectSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    missingId: {
      // LayoutAdsRL is checked first, so if it is absent it is reported ahead of any other missing
      // view.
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

      id = R.id.addMemberLL;
      LinearLayout addMemberLL = ViewBindings.findChildViewById(rootView, id);
      if (addMemberLL == null) {
        break missingId;
      }

      // The layout id is animation_view, while the field is animationView.
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.backCV;
      CardView backCV = ViewBindings.findChildViewById(rootView, id);
      if (backCV == null) {
        break missingId;
      }

      id = R.id.initLoadingLL;
      RelativeLayout initLoadingLL = ViewBindings.findChildViewById(rootView, id);
      if (initLoadingLL == null) {
        break missingId;
      }

      id = R.id.noFindImageLL;
      LinearLayout noFindImageLL = ViewBindings.findChildViewById(rootView, id);
      if (noFindImageLL == null) {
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

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // Reached only when all ten lookups found their view; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new ActivityProjectSettingBinding((LinearLayout) rootView, LayoutAdsRL, adBottomView,
          addMemberLL, animationView, backCV, initLoadingLL, noFindImageLL, scrollNSV,
          swipeContainer, titleTV);
    }
    // If only titleTV were absent, id would end as R.id.titleTV and the message would end in
    // id/titleTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
