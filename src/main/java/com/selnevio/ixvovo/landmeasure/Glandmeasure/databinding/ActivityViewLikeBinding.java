/*
 * Looks up ten child views of the activity_view_like layout by id and keeps each one as a final
 * field beside the RelativeLayout root. Callers either inflate the layout through one of the
 * inflate overloads or pass an already inflated root to bind. Both paths end in bind, the only
 * place an instance is built. bind checks every id in a fixed order and throws as soon as one view
 * is absent, so a returned binding never holds a null field.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.ads.AdView;

public final class ActivityViewLikeBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to RelativeLayout, so a layout whose top element is
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout LayoutAdsRL;

  @NonNull
  public final AdView adBottomView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final LinearLayout likeCountLL;

  @NonNull
  public final TextView likeCountTV;

  @NonNull
  public final RecyclerView likeRCV;

  @NonNull
  public final LinearLayout noFindImageLL;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Private so that instances come only from bind, after every view has been found; the parameters
   * follow the same order as bind's lookups.
   */
  private ActivityViewLikeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout LayoutAdsRL, @NonNull AdView adBottomView,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout backLL,
      @NonNull LinearLayout likeCountLL, @NonNull TextView likeCountTV,
      @NonNull RecyclerView likeRCV, @NonNull LinearLayout noFindImageLL,
      @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.LayoutAdsRL = LayoutAdsRL;
    this.adBottomView = adBottomView;
    this.animationView = animationView;
    this.backLL = backLL;
    this.likeCountLL = likeCountLL;
    this.likeCountTV = likeCountTV;
    this.likeRCV = likeRCV;
    this.noFindImageLL = noFindImageLL;
    this.progressBar = progressBar;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes that depend on a parent are not
    // applied and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the layout's own root rather
    // than the parent, which is what bind needs. The parent is still passed so that the root's
    // layout params are generated from it.
    View root = inflater.inflate(R.layout.activity_view_like, parent, false);
    // Attaching is done by hand afterwards, which keeps the view handed to bind the layout root in
    // both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewLikeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in the constructor's parameter order; when several views are missing, only the
      // first one in this order is reported.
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

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.likeCountLL;
      LinearLayout likeCountLL = ViewBindings.findChildViewById(rootView, id);
      if (likeCountLL == null) {
        break missingId;
      }

      id = R.id.likeCountTV;
      TextView likeCountTV = ViewBindings.findChildViewById(rootView, id);
      if (likeCountTV == null) {
        break missingId;
      }

      id = R.id.likeRCV;
      RecyclerView likeRCV = ViewBindings.findChildViewById(rootView, id);
      if (likeRCV == null) {
        break missingId;
      }

      id = R.id.noFindImageLL;
      LinearLayout noFindImageLL = ViewBindings.findChildViewById(rootView, id);
      if (noFindImageLL == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new ActivityViewLikeBinding((RelativeLayout) rootView, LayoutAdsRL, adBottomView,
          animationView, backLL, likeCountLL, likeCountTV, likeRCV, noFindImageLL, progressBar,
          swipeContainer);
    }
    // Turns the numeric id into its package:type/entry name; for example, a layout lacking likeRCV
    // yields a message ending in :id/likeRCV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
