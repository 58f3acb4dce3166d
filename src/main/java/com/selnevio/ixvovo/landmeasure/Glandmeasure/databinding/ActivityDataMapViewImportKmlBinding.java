/*
 * Binds the views of the activity_data_map_view_import_kml layout to typed final fields, with a
 * DrawerLayout as root. Inflating goes through the inflate overloads into bind, which searches for
 * each required child id in turn, hands the two included layouts to their own binding classes, and
 * builds the instance through the private constructor only when nothing is missing. The first
 * absent view stops bind with a NullPointerException naming its id, and because nothing is cached,
 * every bind call performs each lookup again.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityDataMapViewImportKmlBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addLandMeasureFAB;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final FloatingActionButton compassFAB;

  @NonNull
  public final ContentDataDetailViewKmlBottomSheetBinding contentData;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final RelativeLayout imageCompassMapRL;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ExtendedFloatingActionButton myLocationFAB;

  @NonNull
  public final ContentDataNavigationKmlListBinding navView;

  @NonNull
  public final TextView placemarksSizeTV;

  @NonNull
  public final ExtendedFloatingActionButton saveLandMeasureFAB;

  @NonNull
  public final FloatingActionButton typeMapFAB;

  @NonNull
  public final RelativeLayout viewDataListRL;

  private ActivityDataMapViewImportKmlBinding(@NonNull DrawerLayout rootView,
      @NonNull ExtendedFloatingActionButton addLandMeasureFAB, @NonNull LinearLayout backLL,
      @NonNull FloatingActionButton compassFAB,
      @NonNull ContentDataDetailViewKmlBottomSheetBinding contentData,
      @NonNull DrawerLayout drawer, @NonNull RelativeLayout imageCompassMapRL,
      @NonNull MapView mapView, @NonNull ExtendedFloatingActionButton myLocationFAB,
      @NonNull ContentDataNavigationKmlListBinding navView, @NonNull TextView placemarksSizeTV,
      @NonNull ExtendedFloatingActionButton saveLandMeasureFAB,
      @NonNull FloatingActionButton typeMapFAB, @NonNull RelativeLayout viewDataListRL) {
    this.rootView = rootView;
    this.addLandMeasureFAB = addLandMeasureFAB;
    this.backLL = backLL;
    this.compassFAB = compassFAB;
    this.contentData = contentData;
    this.drawer = drawer;
    this.imageCompassMapRL = imageCompassMapRL;
    this.mapView = mapView;
    this.myLocationFAB = myLocationFAB;
    this.navView = navView;
    this.placemarksSizeTV = placemarksSizeTV;
    this.saveLandMeasureFAB = saveLandMeasureFAB;
    this.typeMapFAB = typeMapFAB;
    this.viewDataListRL = viewDataListRL;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataMapViewImportKmlBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataMapViewImportKmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false gives the root layout params from parent;
    // attachment is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_data_map_view_import_kml, parent, false);
    // Requires a non-null parent when true, since addView is invoked on parent with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataMapViewImportKmlBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // Each lookup sets id before searching, so after a break the value left in id belongs to the
    // first view not found in this order.
    missingId: {
      id = R.id.addLandMeasureFAB;
      // A null result from findChildViewById means no descendant carries the id and sends control
      // to the error path.
      ExtendedFloatingActionButton addLandMeasureFAB = ViewBindings.findChildViewById(rootView, id);
      if (addLandMeasureFAB == null) {
        break missingId;
      }

      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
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
      // The nested bind runs only after the contentData view exists and resolves the included
      // layout's children from it.
      ContentDataDetailViewKmlBottomSheetBinding binding_contentData = ContentDataDetailViewKmlBottomSheetBinding.bind(contentData);

      // Here the root itself is the drawer, so no lookup can fail; a root that is not a
      // DrawerLayout throws ClassCastException at this cast instead.
      DrawerLayout drawer = (DrawerLayout) rootView;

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

      id = R.id.nav_view;
      View nav_view = ViewBindings.findChildViewById(rootView, id);
      if (nav_view == null) {
        break missingId;
      }
      ContentDataNavigationKmlListBinding binding_navView = ContentDataNavigationKmlListBinding.bind(nav_view);

      id = R.id.placemarksSizeTV;
      TextView placemarksSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (placemarksSizeTV == null) {
        break missingId;
      }

      id = R.id.saveLandMeasureFAB;
      ExtendedFloatingActionButton saveLandMeasureFAB = ViewBindings.findChildViewById(rootView, id);
      if (saveLandMeasureFAB == null) {
        break missingId;
      }

      id = R.id.typeMapFAB;
      FloatingActionButton typeMapFAB = ViewBindings.findChildViewById(rootView, id);
      if (typeMapFAB == null) {
        break missingId;
      }

      id = R.id.viewDataListRL;
      RelativeLayout viewDataListRL = ViewBindings.findChildViewById(rootView, id);
      if (viewDataListRL == null) {
        break missingId;
      }

      // Reached only when all twelve views were found; the same root object fills both rootView
      // and drawer.
      return new ActivityDataMapViewImportKmlBinding((DrawerLayout) rootView, addLandMeasureFAB,
          backLL, compassFAB, binding_contentData, drawer, imageCompassMapRL, mapView, myLocationFAB,
          binding_navView, placemarksSizeTV, saveLandMeasureFAB, typeMapFAB, viewDataListRL);
    }
    // getResourceName maps the numeric id back to its package:id/name form, so a missing mapView
    // yields Missing required view with ID: <package>:id/mapView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
