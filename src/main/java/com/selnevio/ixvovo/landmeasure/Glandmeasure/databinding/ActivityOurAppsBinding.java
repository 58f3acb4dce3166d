/*
 * Binds R.layout.activity_our_apps to three typed child views: a RecyclerView, a LinearLayout and
 * a MaterialToolbar. Either inflate overload feeds the inflated root to bind. bind returns the
 * holder only if every ID is found and otherwise throws, naming the first missing one.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityOurAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView appsRecyclerView;

  @NonNull
  public final LinearLayout layoutAdsBannerLL;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityOurAppsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView appsRecyclerView, @NonNull LinearLayout layoutAdsBannerLL,
      @NonNull MaterialToolbar toolbar) {
    // Runs only after bind has checked all three views, so none is null.
    this.rootView = rootView;
    this.appsRecyclerView = appsRecyclerView;
    this.layoutAdsBannerLL = layoutAdsBannerLL;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOurAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOurAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind receives it and not the parent. addView below
    // attaches it when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_our_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOurAppsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup leaves this block early with id at the failing ID; if only toolbar is missing,
    // the message names R.id.toolbar.
    missingId: {
      id = R.id.appsRecyclerView;
      RecyclerView appsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (appsRecyclerView == null) {
        break missingId;
      }

      id = R.id.layoutAdsBannerLL;
      LinearLayout layoutAdsBannerLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsBannerLL == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the layout's root is a LinearLayout.
      return new ActivityOurAppsBinding((LinearLayout) rootView, appsRecyclerView,
          layoutAdsBannerLL, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
