/*
 * Exposes the activity_reward_key layout as typed fields: a LinearLayout root, a
 * LottieAnimationView, two LinearLayouts and two TextViews. Both inflate overloads inflate that
 * layout and delegate to bind, which resolves the five children one by one and calls the private
 * constructor only after every lookup has succeeded. The first absent child makes bind throw a
 * NullPointerException naming its resource, and the lookups after it never run. The fields are
 * final and set once, so a binding keeps referring to the same views for its whole life.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ActivityRewardKeyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final TextView keyAmountTV;

  @NonNull
  public final LinearLayout viewAdsLL;

  @NonNull
  public final TextView viewAdsTV;

  private ActivityRewardKeyBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout backLL,
      @NonNull TextView keyAmountTV, @NonNull LinearLayout viewAdsLL, @NonNull TextView viewAdsTV) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.backLL = backLL;
    this.keyAmountTV = keyAmountTV;
    this.viewAdsLL = viewAdsLL;
    this.viewAdsTV = viewAdsTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reward_key, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardKeyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in the order animation_view, backLL, keyAmountTV, viewAdsLL, viewAdsTV.
      // When more than one view is absent, only the first in this order is reported. The resource
      // id animation_view differs in spelling from the field animationView.
      id = R.id.animation_view;
      // findChildViewById is generic, so its result goes into the LottieAnimationView variable
      // with no explicit cast. A view with this id but of another class would throw
      // ClassCastException here rather than take the missing-id path.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.keyAmountTV;
      TextView keyAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (keyAmountTV == null) {
        break missingId;
      }

      id = R.id.viewAdsLL;
      LinearLayout viewAdsLL = ViewBindings.findChildViewById(rootView, id);
      if (viewAdsLL == null) {
        break missingId;
      }

      id = R.id.viewAdsTV;
      TextView viewAdsTV = ViewBindings.findChildViewById(rootView, id);
      if (viewAdsTV == null) {
        break missingId;
      }

      return new ActivityRewardKeyBinding((LinearLayout) rootView, animationView, backLL,
          keyAmountTV, viewAdsLL, viewAdsTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
