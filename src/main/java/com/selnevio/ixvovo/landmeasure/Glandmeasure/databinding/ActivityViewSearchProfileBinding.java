/*
 * Gives typed access to the views of the profile search screen. The inflate overloads build
 * R.layout.activity_view_search_profile and pass its root to bind. bind looks up nine required
 * views by id before calling the private constructor. Any view that cannot be found stops bind
 * with a NullPointerException naming its id, so a returned binding always has all nine views.
 * Fields are final, binding one object to one inflated tree.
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

public final class ActivityViewSearchProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RelativeLayout backRL;

  @NonNull
  public final AppBarLayout myAppbarContainer;

  @NonNull
  public final LinearLayout noFindImageLL;

  @NonNull
  public final RecyclerView profileRCV;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout searchLL;

  @NonNull
  public final TextView searchNameTV;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Private, so instances come only from bind after all lookups have passed; the constructor does
   * no further checks.
   */
  private ActivityViewSearchProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull RelativeLayout backRL,
      @NonNull AppBarLayout myAppbarContainer, @NonNull LinearLayout noFindImageLL,
      @NonNull RecyclerView profileRCV, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout searchLL, @NonNull TextView searchNameTV,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.backRL = backRL;
    this.myAppbarContainer = myAppbarContainer;
    this.noFindImageLL = noFindImageLL;
    this.profileRCV = profileRCV;
    this.progressBar = progressBar;
    this.searchLL = searchLL;
    this.searchNameTV = searchNameTV;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewSearchProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no container layout params; pass the parent
    // through the other overload when one exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewSearchProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false. The parent is used only to build layout params, and the
    // root is added manually below so that bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_view_search_profile, parent, false);
    if (attachToParent) {
      // Only runs with attachToParent true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewSearchProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.animation_view;
      // Lookups follow a fixed order and stop at the first miss. For example, if both backRL and
      // searchNameTV are absent, the message names backRL.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.backRL;
      RelativeLayout backRL = ViewBindings.findChildViewById(rootView, id);
      if (backRL == null) {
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

      id = R.id.profileRCV;
      RecyclerView profileRCV = ViewBindings.findChildViewById(rootView, id);
      if (profileRCV == null) {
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

      id = R.id.searchNameTV;
      TextView searchNameTV = ViewBindings.findChildViewById(rootView, id);
      if (searchNameTV == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Reached only when all nine views were found. The cast throws ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new ActivityViewSearchProfileBinding((CoordinatorLayout) rootView, animationView,
          backRL, myAppbarContainer, noFindImageLL, profileRCV, progressBar, searchLL, searchNameTV,
          swipeContainer);
    }
    // Runs only after a break, using the id of the failed lookup. getResourceName turns it into a
    // package:id/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
