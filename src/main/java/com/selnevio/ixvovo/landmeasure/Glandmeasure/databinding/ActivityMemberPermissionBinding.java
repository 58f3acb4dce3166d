/*
 * Binds the member-permission screen's layout to typed view references. inflate builds the view
 * tree from R.layout.activity_member_permission and hands it to bind, which looks up eleven child
 * views by ID and returns one holder whose root must be a LinearLayout. Callers may also pass an
 * already inflated tree straight to bind. The holder has no state beyond the final references set
 * once in the private constructor, so a layout change that drops or renames one of these IDs makes
 * bind throw at runtime.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.ads.AdView;

public final class ActivityMemberPermissionBinding implements ViewBinding {
  /**
   * The top-level view passed to bind, kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout LayoutAdsRL;

  @NonNull
  public final AdView adBottomView;

  @NonNull
  public final LinearLayout addMemberLL;

  /**
   * Filled from the view whose ID is R.id.animation_view, so the field name and the resource name
   * differ.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final CardView backCV;

  @NonNull
  public final RelativeLayout initLoadingLL;

  @NonNull
  public final RecyclerView memberRCV;

  @NonNull
  public final LinearLayout noFindImageLL;

  @NonNull
  public final NestedScrollView scrollNSV;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView titleTV;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each field is non-null for
   * the holder's lifetime.
   */
  private ActivityMemberPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout LayoutAdsRL, @NonNull AdView adBottomView,
      @NonNull LinearLayout addMemberLL, @NonNull LottieAnimationView animationView,
      @NonNull CardView backCV, @NonNull RelativeLayout initLoadingLL,
      @NonNull RecyclerView memberRCV, @NonNull LinearLayout noFindImageLL,
      @NonNull NestedScrollView scrollNSV, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.LayoutAdsRL = LayoutAdsRL;
    this.adBottomView = adBottomView;
    this.addMemberLL = addMemberLL;
    this.animationView = animationView;
    this.backCV = backCV;
    this.initLoadingLL = initLoadingLL;
    this.memberRCV = memberRCV;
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

  /**
   * Inflates with no parent, so nothing is attached and the root's own layout attributes are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityMemberPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so the parent only supplies layout
    // parameters during inflation and the inflater returns the layout's own root.
    View root = inflater.inflate(R.layout.activity_member_permission, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated activity_member_permission tree. Lookups run in field order and stop at
   * the first missing ID.
   */
  @NonNull
  public static ActivityMemberPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the exception,
    // with id still set to the lookup that failed.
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

      id = R.id.addMemberLL;
      LinearLayout addMemberLL = ViewBindings.findChildViewById(rootView, id);
      if (addMemberLL == null) {
        break missingId;
      }

      // Example: if LayoutAdsRL, adBottomView and addMemberLL are found but this lookup returns
      // null, id still equals R.id.animation_view, so the thrown message names that resource and
      // the later IDs are never checked.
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

      id = R.id.memberRCV;
      RecyclerView memberRCV = ViewBindings.findChildViewById(rootView, id);
      if (memberRCV == null) {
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

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityMemberPermissionBinding((LinearLayout) rootView, LayoutAdsRL, adBottomView,
          addMemberLL, animationView, backCV, initLoadingLL, memberRCV, noFindImageLL, scrollNSV,
          swipeContainer, titleTV);
    }
    // Turns the numeric ID into its full resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
