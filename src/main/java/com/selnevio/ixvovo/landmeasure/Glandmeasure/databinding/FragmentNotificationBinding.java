/*
 * Binds the fragment_notification layout, rooted at a CoordinatorLayout, to nine typed child
 * views, among them a LottieAnimationView, a RecyclerView, a ProgressBar and a SwipeRefreshLayout.
 * inflate creates the tree from the layout and passes its root to bind. bind checks the nine ids
 * in a fixed order and constructs the binding only when all of them are present; otherwise it
 * throws, naming the first missing id. Fields are final and set once, so a built binding never
 * holds a null view.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public final class FragmentNotificationBinding implements ViewBinding {
  /**
   * The view bind received, returned by getRoot; all nine child fields are found beneath it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The field name is camelCase, but the id it comes from is R.id.animation_view.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RelativeLayout deleteRL;

  @NonNull
  public final RelativeLayout initLoadingLL;

  @NonNull
  public final LinearLayout layoutLoginLL;

  @NonNull
  public final LinearLayout layoutNotificationLL;

  @NonNull
  public final LinearLayout noFindImageLL;

  @NonNull
  public final RecyclerView notifyRCV;

  /**
   * Found by R.id.progressBar, the same id name FragmentMenuMapBinding uses; each binding searches
   * only under its own root, so the two lookups do not interfere.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Private, so a binding is made only by bind, after all nine lookups return non-null views.
   */
  private FragmentNotificationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull RelativeLayout deleteRL,
      @NonNull RelativeLayout initLoadingLL, @NonNull LinearLayout layoutLoginLL,
      @NonNull LinearLayout layoutNotificationLL, @NonNull LinearLayout noFindImageLL,
      @NonNull RecyclerView notifyRCV, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.deleteRL = deleteRL;
    this.initLoadingLL = initLoadingLL;
    this.layoutLoginLL = layoutLoginLL;
    this.layoutNotificationLL = layoutNotificationLL;
    this.noFindImageLL = noFindImageLL;
    this.notifyRCV = notifyRCV;
    this.progressBar = progressBar;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects;
    // attaching is done by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id kept for the error message.
    int id;
    missingId: {
      // First in the lookup order, so when it is absent the message reports animation_view even if
      // other views are missing too.
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.deleteRL;
      RelativeLayout deleteRL = ViewBindings.findChildViewById(rootView, id);
      if (deleteRL == null) {
        break missingId;
      }

      id = R.id.initLoadingLL;
      RelativeLayout initLoadingLL = ViewBindings.findChildViewById(rootView, id);
      if (initLoadingLL == null) {
        break missingId;
      }

      id = R.id.layoutLoginLL;
      LinearLayout layoutLoginLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginLL == null) {
        break missingId;
      }

      id = R.id.layoutNotificationLL;
      LinearLayout layoutNotificationLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotificationLL == null) {
        break missingId;
      }

      id = R.id.noFindImageLL;
      LinearLayout noFindImageLL = ViewBindings.findChildViewById(rootView, id);
      if (noFindImageLL == null) {
        break missingId;
      }

      id = R.id.notifyRCV;
      RecyclerView notifyRCV = ViewBindings.findChildViewById(rootView, id);
      if (notifyRCV == null) {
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

      // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout, even
      // after every child was found.
      return new FragmentNotificationBinding((CoordinatorLayout) rootView, animationView, deleteRL,
          initLoadingLL, layoutLoginLL, layoutNotificationLL, noFindImageLL, notifyRCV, progressBar,
          swipeContainer);
    }
    // id still holds the constant from the failed lookup; for example, a layout lacking notifyRCV
    // gives a message ending in id/notifyRCV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
