/*
 * Holds typed references to the views of the fragment_menu_data_group layout: an
 * ExtendedFloatingActionButton, a LottieAnimationView, a RecyclerView and two LinearLayouts under
 * a LinearLayout root. Callers either inflate the layout, which then calls bind, or pass an
 * already inflated root straight to bind. bind looks up each child by ID in a fixed order and
 * builds the object only when all five are found; otherwise it throws, naming the first ID that
 * was missing.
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

import com.airbnb.lottie.LottieAnimationView;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class FragmentMenuDataGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addGroupFAB;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RecyclerView groupRCV;

  @NonNull
  public final LinearLayout layoutAdsBannerLL;

  @NonNull
  public final LinearLayout noValueLL;

  private FragmentMenuDataGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ExtendedFloatingActionButton addGroupFAB,
      @NonNull LottieAnimationView animationView, @NonNull RecyclerView groupRCV,
      @NonNull LinearLayout layoutAdsBannerLL, @NonNull LinearLayout noValueLL) {
    this.rootView = rootView;
    this.addGroupFAB = addGroupFAB;
    this.animationView = animationView;
    this.groupRCV = groupRCV;
    this.layoutAdsBannerLL = layoutAdsBannerLL;
    this.noValueLL = noValueLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuDataGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's XML layout params
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuDataGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so layout params come from it, but attaching is left to the next
    // step.
    View root = inflater.inflate(R.layout.fragment_menu_data_group, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuDataGroupBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with id holding that view's ID.
    int id;
    // For example, if the button and animation view are found but groupRCV is not, id holds
    // R.id.groupRCV when the block is left.
    missingId: {
      id = R.id.addGroupFAB;
      ExtendedFloatingActionButton addGroupFAB = ViewBindings.findChildViewById(rootView, id);
      if (addGroupFAB == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.groupRCV;
      RecyclerView groupRCV = ViewBindings.findChildViewById(rootView, id);
      if (groupRCV == null) {
        break missingId;
      }

      id = R.id.layoutAdsBannerLL;
      LinearLayout layoutAdsBannerLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsBannerLL == null) {
        break missingId;
      }

      id = R.id.noValueLL;
      LinearLayout noValueLL = ViewBindings.findChildViewById(rootView, id);
      if (noValueLL == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentMenuDataGroupBinding((LinearLayout) rootView, addGroupFAB, animationView,
          groupRCV, layoutAdsBannerLL, noValueLL);
    }
    // Reached only through a break, so id is always a real, missing view ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
