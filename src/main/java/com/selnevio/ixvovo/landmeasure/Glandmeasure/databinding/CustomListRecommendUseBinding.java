/*
 * Exposes the custom_list_recommend_use layout as typed fields: a LinearLayout root, a CardView,
 * an inner LinearLayout, a YouTubePlayerView and two TextViews. The inflate overloads only create
 * the view tree. bind does the lookups and returns a holder only when all five children are
 * present, otherwise throwing with the missing view's resource name.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class CustomListRecommendUseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * A player view from the androidyoutubeplayer library; this class only holds the reference and
   * sets up nothing on it.
   */
  @NonNull
  public final YouTubePlayerView recommendYPV;

  @NonNull
  public final TextView titleTV;

  private CustomListRecommendUseBinding(@NonNull LinearLayout rootView, @NonNull TextView descTV,
      @NonNull CardView itemCV, @NonNull LinearLayout linearLayout,
      @NonNull YouTubePlayerView recommendYPV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.descTV = descTV;
    this.itemCV = itemCV;
    this.linearLayout = linearLayout;
    this.recommendYPV = recommendYPV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListRecommendUseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root receives no parent-derived layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListRecommendUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_list_recommend_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListRecommendUseBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup is preceded by assigning id, which lets the shared error path below report
    // exactly which view failed; for instance, a missing recommendYPV after descTV, itemCV and
    // linearLayout resolve yields its name.
    missingId: {
      id = R.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.recommendYPV;
      // The generic findChildViewById takes YouTubePlayerView from the variable type; a view with
      // this ID of another class would throw ClassCastException.
      YouTubePlayerView recommendYPV = ViewBindings.findChildViewById(rootView, id);
      if (recommendYPV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new CustomListRecommendUseBinding((LinearLayout) rootView, descTV, itemCV, linearLayout,
          recommendYPV, titleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
