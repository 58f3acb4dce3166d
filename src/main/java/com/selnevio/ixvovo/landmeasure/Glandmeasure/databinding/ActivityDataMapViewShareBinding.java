/*
 * Binds the views of the activity_data_map_view_share layout, whose root is a CoordinatorLayout,
 * to typed final fields. The inflate overloads inflate that layout and pass its root to bind. bind
 * looks up eight required children in a fixed order, wraps the included contentData layout in its
 * own binding, and creates the instance only when all eight are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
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
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityDataMapViewShareBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addLandMeasureFAB;

  @NonNull
  public final RelativeLayout backRL;

  @NonNull
  public final FloatingActionButton compassFAB;

  @NonNull
  public final ContentDataDetailViewBottomSheetBinding contentData;

  @NonNull
  public final RelativeLayout imageCompassMapRL;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ExtendedFloatingActionButton myLocationFAB;

  @NonNull
  public final FloatingActionButton typeMapFAB;

  private ActivityDataMapViewShareBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExtendedFloatingActionButton addLandMeasureFAB, @NonNull RelativeLayout backRL,
      @NonNull FloatingActionButton compassFAB, @NonNull ContentDataDetailViewBottomSheetBinding contentData,
      @NonNull RelativeLayout imageCompassMapRL, @NonNull MapView mapView,
      @NonNull ExtendedFloatingActionButton myLocationFAB, @NonNull FloatingActionButton typeMapFAB) {
    this.rootView = rootView;
    this.addLandMeasureFAB = addLandMeasureFAB;
    this.backRL = backRL;
    this.compassFAB = compassFAB;
    this.contentData = contentData;
    this.imageCompassMapRL = imageCompassMapRL;
    this.mapView = mapView;
    this.myLocationFAB = myLocationFAB;
    this.typeMapFAB = typeMapFAB;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataMapViewShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataMapViewShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, while attachment is decided only by the
    // addView below.
    View root = inflater.inflate(R.layout.activity_data_map_view_share, parent, false);
    // true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataMapViewShareBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // Lookups run in declaration order, so with backRL and typeMapFAB both missing, id still holds
    // R.id.backRL when the block is left.
    missingId: {
      id = R.id.addLandMeasureFAB;
      ExtendedFloatingActionButton addLandMeasureFAB = ViewBindings.findChildViewById(rootView, id);
      if (addLandMeasureFAB == null) {
        break missingId;
      }

      id = R.id.backRL;
      RelativeLayout backRL = ViewBindings.findChildViewById(rootView, id);
      if (backRL == null) {
        break missingId;
      }

      id = R.id.compassFAB;
      FloatingActionButton compassFAB = ViewBindings.findChildViewById(rootView, id);
      if (compassFAB == null) {
        break missingId;
      }

      id = R.id.contentData;
      View contentData = ViewBindings.findChildViewById(rootView, id);
      if (contentData == null) {
        break missingId;
      }
      // Built only after the contentData view is found; the nested bind resolves that layout's
      // children from it.
      ContentDataDetailViewBottomSheetBinding binding_contentData = ContentDataDetailViewBottomSheetBinding.bind(contentData);

      id = R.id.imageCompassMapRL;
      RelativeLayout imageCompassMapRL = ViewBindings.findChildViewById(rootView, id);
      if (imageCompassMapRL == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.myLocationFAB;
      ExtendedFloatingActionButton myLocationFAB = ViewBindings.findChildViewById(rootView, id);
      if (myLocationFAB == null) {
        break missingId;
      }

      id = R.id.typeMapFAB;
      FloatingActionButton typeMapFAB = ViewBindings.findChildViewById(rootView, id);
      if (typeMapFAB == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups succeed, so a root of another type
      // fails with ClassCastException instead of the missing-view error.
      return new ActivityDataMapViewShareBinding((CoordinatorLayout) rootView, addLandMeasureFAB,
          backRL, compassFAB, binding_contentData, imageCompassMapRL, mapView, myLocationFAB,
          typeMapFAB);
    }
    // getResourceName turns the int id into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
