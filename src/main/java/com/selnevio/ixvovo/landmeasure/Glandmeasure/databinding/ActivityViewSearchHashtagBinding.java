/*
 * Gives typed access to the views of the hashtag search screen. Both inflate overloads build the
 * tree from R.layout.activity_view_search_hashtag and pass its root to bind. bind looks up ten
 * required child views by id and hands them, with the root, to the private constructor. If any
 * view is absent, bind throws a NullPointerException instead of returning, so every binding that
 * exists holds all ten views. The fields are final and set once, so each binding stays tied to the
 * one inflated tree it was built from.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityViewSearchHashtagBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RelativeLayout backRL;

  @NonNull
  public final TextView hashtagNameTV;

  @NonNull
  public final TextView hashtagSearchNameTV;

  @NonNull
  public final AppBarLayout myAppbarContainer;

  @NonNull
  public final LinearLayout noFindImageLL;

  @NonNull
  public final RecyclerView postRCV;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout searchLL;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Private, so instances come only from bind after all ten lookups have succeeded; it stores the
   * references without checking them again.
   */
  private ActivityViewSearchHashtagBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull RelativeLayout backRL,
      @NonNull TextView hashtagNameTV, @NonNull TextView hashtagSearchNameTV,
      @NonNull AppBarLayout myAppbarContainer, @NonNull LinearLayout noFindImageLL,
      @NonNull RecyclerView postRCV, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout searchLL, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.backRL = backRL;
    this.hashtagNameTV = hashtagNameTV;
    this.hashtagSearchNameTV = hashtagSearchNameTV;
    this.myAppbarContainer = myAppbarContainer;
    this.noFindImageLL = noFindImageLL;
    this.postRCV = postRCV;
    this.progressBar = progressBar;
    this.searchLL = searchLL;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewSearchHashtagBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a container; use
    // the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewSearchHashtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false even when attachToParent is true. The parent only lets the inflater
    // build layout params, and the root is added by hand below. With attach set, inflate would
    // return the parent, but bind needs the inflated root.
    View root = inflater.inflate(R.layout.activity_view_search_hashtag, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; if parent is null at that point, this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewSearchHashtagBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.animation_view;
      // The lookups run in a fixed order, so when several views are absent the error names the
      // earliest. For example, with both animation_view and postRCV gone, the message reports
      // animation_view.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.backRL;
      RelativeLayout backRL = ViewBindings.findChildViewById(rootView, id);
      if (backRL == null) {
        break missingId;
      }

      id = R.id.hashtagNameTV;
      TextView hashtagNameTV = ViewBindings.findChildViewById(rootView, id);
      if (hashtagNameTV == null) {
        break missingId;
      }

      id = R.id.hashtagSearchNameTV;
      TextView hashtagSearchNameTV = ViewBindings.findChildViewById(rootView, id);
      if (hashtagSearchNameTV == null) {
        break missingId;
      }

      id = R.id.my_appbar_container;
      AppBarLayout myAppbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (myAppbarContainer == null) {
        break missingId;
      }

      id = R.id.noFindImageLL;
      LinearLayout noFindImageLL = ViewBindings.findChildViewById(rootView, id);
      if (noFindImageLL == null) {
        break missingId;
      }

      id = R.id.postRCV;
      RecyclerView postRCV = ViewBindings.findChildViewById(rootView, id);
      if (postRCV == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchLL;
      LinearLayout searchLL = ViewBindings.findChildViewById(rootView, id);
      if (searchLL == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if the root
      // is not a CoordinatorLayout.
      return new ActivityViewSearchHashtagBinding((CoordinatorLayout) rootView, animationView,
          backRL, hashtagNameTV, hashtagSearchNameTV, myAppbarContainer, noFindImageLL, postRCV,
          progressBar, searchLL, swipeContainer);
    }
    // Runs only after a break. id still holds the value of the failed lookup, and getResourceName
    // turns it into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
