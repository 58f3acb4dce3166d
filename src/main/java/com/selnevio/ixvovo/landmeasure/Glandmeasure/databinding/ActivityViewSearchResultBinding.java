/*
 * Gives typed access to the views of the search result screen. The inflate overloads create the
 * tree from R.layout.activity_view_search_result and pass its root to bind. bind resolves nine
 * required views by id, then calls the private constructor. If any view cannot be found, bind
 * throws a NullPointerException naming that id, so a binding never exists with a view missing. All
 * references are final and fixed to the one tree the binding was built from.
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

public final class ActivityViewSearchResultBinding implements ViewBinding {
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
  public final RecyclerView postRCV;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout searchLL;

  @NonNull
  public final TextView searchNameTV;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Private, so construction happens only inside bind after all nine lookups have succeeded;
   * nothing is rechecked here.
   */
  private ActivityViewSearchResultBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull RelativeLayout backRL,
      @NonNull AppBarLayout myAppbarContainer, @NonNull LinearLayout noFindImageLL,
      @NonNull RecyclerView postRCV, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout searchLL, @NonNull TextView searchNameTV,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.backRL = backRL;
    this.myAppbarContainer = myAppbarContainer;
    this.noFindImageLL = noFindImageLL;
    this.postRCV = postRCV;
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
  public static ActivityViewSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root lacks container layout params; use the
    // three-argument overload when a parent is available.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false. The parent only supplies layout params, and attaching is done by
    // hand below, so bind always gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_view_search_result, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; a null parent at this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewSearchResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.animation_view;
      // The checks run in a fixed order and end at the first miss. For example, with progressBar
      // and swipeContainer both absent, the message names progressBar.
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

      // Reached only after all nine views were found. A non-CoordinatorLayout root still fails
      // here with ClassCastException.
      return new ActivityViewSearchResultBinding((CoordinatorLayout) rootView, animationView,
          backRL, myAppbarContainer, noFindImageLL, postRCV, progressBar, searchLL, searchNameTV,
          swipeContainer);
    }
    // Reached only after a break, with id holding the value that was not found. getResourceName
    // gives its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
