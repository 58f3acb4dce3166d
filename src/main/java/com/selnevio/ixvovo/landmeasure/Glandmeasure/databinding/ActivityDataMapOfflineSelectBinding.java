/*
 * Holds typed references to the views of the activity_data_map_offline_select layout, whose root
 * is a LinearLayout. The inflate overloads build that layout and pass its root to bind, which
 * finds four child views by id in order and throws on the first one that is absent. Otherwise the
 * private constructor stores the views in final fields that callers read directly.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;

public final class ActivityDataMapOfflineSelectBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the root of that layout must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backRL;

  @NonNull
  public final LinearLayout downloadLL;

  @NonNull
  public final RelativeLayout layoutCapRL;

  @NonNull
  public final MapView mapView;

  private ActivityDataMapOfflineSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backRL, @NonNull LinearLayout downloadLL,
      @NonNull RelativeLayout layoutCapRL, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.backRL = backRL;
    this.downloadLL = downloadLL;
    this.layoutCapRL = layoutCapRL;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataMapOfflineSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataMapOfflineSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true, parent must not be
    // null, since the view is added to it by hand before bind checks its children.
    View root = inflater.inflate(R.layout.activity_data_map_offline_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataMapOfflineSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The order is backRL, downloadLL, layoutCapRL, mapView; for example, with downloadLL absent
    // the message ends in id/downloadLL, and layoutCapRL and mapView are never looked up.
    missingId: {
      id = R.id.backRL;
      RelativeLayout backRL = ViewBindings.findChildViewById(rootView, id);
      if (backRL == null) {
        break missingId;
      }

      id = R.id.downloadLL;
      LinearLayout downloadLL = ViewBindings.findChildViewById(rootView, id);
      if (downloadLL == null) {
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

      return new ActivityDataMapOfflineSelectBinding((LinearLayout) rootView, backRL, downloadLL,
          layoutCapRL, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
