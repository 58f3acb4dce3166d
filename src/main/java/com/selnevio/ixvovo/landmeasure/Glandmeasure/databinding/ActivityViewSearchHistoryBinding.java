/*
 * Gives typed access to the views of the search history screen. The inflate overloads build the
 * tree from R.layout.activity_view_search_history and pass its root to bind. bind looks up
 * thirteen required child views by id and gives them, with the root, to the private constructor. A
 * single missing view makes bind throw a NullPointerException that names it, so no binding is ever
 * built with part of its views. The references are final, so each binding object serves the one
 * view tree it was made from and must be recreated if the layout is inflated again.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public final class ActivityViewSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RelativeLayout backRL;

  @NonNull
  public final RelativeLayout clearHistoryRL;

  @NonNull
  public final LinearLayout layoutSearchHistoryLL;

  @NonNull
  public final LinearLayout layoutSearchingLL;

  @NonNull
  public final AppBarLayout myAppbarContainer;

  @NonNull
  public final LinearLayout noFindImageLL;

  @NonNull
  public final ImageView removeTextIV;

  @NonNull
  public final EditText searchEdt;

  @NonNull
  public final RecyclerView searchHistoryRCV;

  @NonNull
  public final LinearLayout searchLL;

  @NonNull
  public final RecyclerView searchingRCV;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Private, so the only path to an instance is bind, and only after every lookup succeeded. The
   * constructor copies the references and does no checks of its own.
   */
  private ActivityViewSearchHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull RelativeLayout backRL,
      @NonNull RelativeLayout clearHistoryRL, @NonNull LinearLayout layoutSearchHistoryLL,
      @NonNull LinearLayout layoutSearchingLL, @NonNull AppBarLayout myAppbarContainer,
      @NonNull LinearLayout noFindImageLL, @NonNull ImageView removeTextIV,
      @NonNull EditText searchEdt, @NonNull RecyclerView searchHistoryRCV,
      @NonNull LinearLayout searchLL, @NonNull RecyclerView searchingRCV,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.backRL = backRL;
    this.clearHistoryRL = clearHistoryRL;
    this.layoutSearchHistoryLL = layoutSearchHistoryLL;
    this.layoutSearchingLL = layoutSearchingLL;
    this.myAppbarContainer = myAppbarContainer;
    this.noFindImageLL = noFindImageLL;
    this.removeTextIV = removeTextIV;
    this.searchEdt = searchEdt;
    this.searchHistoryRCV = searchHistoryRCV;
    this.searchLL = searchLL;
    this.searchingRCV = searchingRCV;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no layout params from a container.
    // Callers that know the parent should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here whatever attachToParent says. The parent is used only to size layout
    // params, and attaching happens by hand on the next lines. This keeps root as the inflated
    // layout rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_view_search_history, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true; a null parent at this point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewSearchHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.animation_view;
      // Lookups run in declaration order, and the first failure ends the block. If, for example,
      // searchEdt and swipeContainer are both absent but all earlier views exist, the error names
      // searchEdt.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.backRL;
      RelativeLayout backRL = ViewBindings.findChildViewById(rootView, id);
      if (backRL == null) {
        break missingId;
      }

      id = R.id.clearHistoryRL;
      RelativeLayout clearHistoryRL = ViewBindings.findChildViewById(rootView, id);
      if (clearHistoryRL == null) {
        break missingId;
      }

      id = R.id.layoutSearchHistoryLL;
      LinearLayout layoutSearchHistoryLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchHistoryLL == null) {
        break missingId;
      }

      id = R.id.layoutSearchingLL;
      LinearLayout layoutSearchingLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchingLL == null) {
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

      id = R.id.removeTextIV;
      ImageView removeTextIV = ViewBindings.findChildViewById(rootView, id);
      if (removeTextIV == null) {
        break missingId;
      }

      id = R.id.searchEdt;
      // Typed as EditText, so a view of an incompatible class under this id fails with a
      // ClassCastException on assignment rather than being reported as missing.
      EditText searchEdt = ViewBindings.findChildViewById(rootView, id);
      if (searchEdt == null) {
        break missingId;
      }

      id = R.id.searchHistoryRCV;
      RecyclerView searchHistoryRCV = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryRCV == null) {
        break missingId;
      }

      id = R.id.searchLL;
      LinearLayout searchLL = ViewBindings.findChildViewById(rootView, id);
      if (searchLL == null) {
        break missingId;
      }

      id = R.id.searchingRCV;
      RecyclerView searchingRCV = ViewBindings.findChildViewById(rootView, id);
      if (searchingRCV == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found. A root that is not a CoordinatorLayout
      // still fails here with ClassCastException.
      return new ActivityViewSearchHistoryBinding((CoordinatorLayout) rootView, animationView,
          backRL, clearHistoryRL, layoutSearchHistoryLL, layoutSearchingLL, myAppbarContainer,
          noFindImageLL, removeTextIV, searchEdt, searchHistoryRCV, searchLL, searchingRCV,
          swipeContainer);
    }
    // Runs only after a break, with id left holding the value that was not found. getResourceName
    // turns it into a package:id/name string so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
