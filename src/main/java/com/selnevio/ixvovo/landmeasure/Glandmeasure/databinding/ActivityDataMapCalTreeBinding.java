/*
 * Binds a map screen's layout, rooted in a CoordinatorLayout, to two RelativeLayout containers, a
 * MapView and a nested binding for an included layout. inflate builds
 * R.layout.activity_data_map_cal_tree and passes the root to bind. bind finds each view by ID,
 * binds the included view through that layout's own binding class, and only then constructs this
 * object.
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

public final class ActivityDataMapCalTreeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout backRL;

  /**
   * Holds a binding object rather than a View, so the included layout's children are reached
   * through contentData's own fields.
   */
  @NonNull
  public final ContentDataDetailViewCalTreeBottomSheetBinding contentData;

  @NonNull
  public final RelativeLayout layoutCapRL;

  @NonNull
  public final MapView mapView;

  private ActivityDataMapCalTreeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout backRL,
      @NonNull ContentDataDetailViewCalTreeBottomSheetBinding contentData,
      @NonNull RelativeLayout layoutCapRL, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.backRL = backRL;
    this.contentData = contentData;
    this.layoutCapRL = layoutCapRL;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataMapCalTreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, since parent.addView is called on it.
   */
  @NonNull
  public static ActivityDataMapCalTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's CoordinatorLayout root, which
    // bind then casts.
    View root = inflater.inflate(R.layout.activity_data_map_cal_tree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataMapCalTreeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.backRL;
      RelativeLayout backRL = ViewBindings.findChildViewById(rootView, id);
      if (backRL == null) {
        break missingId;
      }

      id = R.id.contentData;
      // Typed as plain View because only its presence is checked here. The included layout's inner
      // views are left to its binding class.
      View contentData = ViewBindings.findChildViewById(rootView, id);
      if (contentData == null) {
        break missingId;
      }
      // Runs before layoutCapRL and mapView are looked up, so anything this nested bind throws
      // reaches the caller directly and bypasses this method's missing-ID message.
      ContentDataDetailViewCalTreeBottomSheetBinding binding_contentData = ContentDataDetailViewCalTreeBottomSheetBinding.bind(contentData);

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

      return new ActivityDataMapCalTreeBinding((CoordinatorLayout) rootView, backRL,
          binding_contentData, layoutCapRL, mapView);
    }
    // id names the lookup that returned null, since each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
