/*
 * Wraps the activity_recommend_use layout so callers reach its root LinearLayout and three child
 * views through final fields instead of repeated lookups. Both inflate overloads build the view
 * tree and hand it to bind, which finds each required child by id and only then calls the private
 * constructor. An instance therefore exists only when all three views were found. A missing view
 * instead ends bind with a NullPointerException that names that view's resource.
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

public final class ActivityRecommendUseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final LinearLayout layoutLoadingLL;

  @NonNull
  public final RecyclerView recommendRCV;

  private ActivityRecommendUseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backLL,
      @NonNull LinearLayout layoutLoadingLL, @NonNull RecyclerView recommendRCV) {
    this.rootView = rootView;
    this.backLL = backLL;
    this.layoutLoadingLL = layoutLoadingLL;
    this.recommendRCV = recommendRCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but the attach flag is
    // always false here; attaching happens through the explicit addView below, and only when
    // requested.
    View root = inflater.inflate(R.layout.activity_recommend_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendUseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break out of this block leaves id at the first
    // view that was not found. For example, with backLL present and layoutLoadingLL absent, the
    // message names layoutLoadingLL and recommendRCV is never searched.
    missingId: {
      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.layoutLoadingLL;
      LinearLayout layoutLoadingLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingLL == null) {
        break missingId;
      }

      id = R.id.recommendRCV;
      RecyclerView recommendRCV = ViewBindings.findChildViewById(rootView, id);
      if (recommendRCV == null) {
        break missingId;
      }

      return new ActivityRecommendUseBinding((LinearLayout) rootView, backLL, layoutLoadingLL,
          recommendRCV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
