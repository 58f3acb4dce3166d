/*
 * Binds a map screen's layout, rooted in a CoordinatorLayout, to three required views: two
 * RelativeLayout containers and a MapView. inflate builds R.layout.activity_data_map_contour_line
 * and hands its root to bind. bind checks the views in order and builds the binding only if all
 * three are found, so every field of a returned instance is non-null.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;

public final class ActivityDataMapContourLineBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout backRL;

  @NonNull
  public final RelativeLayout layoutCapRL;

  @NonNull
  public final MapView mapView;

  /**
   * Private, so bind is its only caller and supplies views already checked for null.
   */
  private ActivityDataMapContourLineBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout backRL, @NonNull RelativeLayout layoutCapRL,
      @NonNull MapView mapView) {
    this.rootView = rootView;
    this.backRL = backRL;
    this.layoutCapRL = layoutCapRL;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataMapContourLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataMapContourLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root. With attachToParent
    // true it is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_data_map_contour_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataMapContourLineBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID kept for the error message.
    int id;
    // Checks backRL, then layoutCapRL, then mapView, and reports only the first one missing.
    missingId: {
      id = R.id.backRL;
      RelativeLayout backRL = ViewBindings.findChildViewById(rootView, id);
      if (backRL == null) {
        break missingId;
      }

      id = R.id.layoutCapRL;
      RelativeLayout layoutCapRL = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapRL == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; otherwise
      // ClassCastException is thrown.
      return new ActivityDataMapContourLineBinding((CoordinatorLayout) rootView, backRL,
          layoutCapRL, mapView);
    }
    // getResourceName turns the failed ID into package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
