/*
 * Binds the activity_compass layout: a LinearLayout root and thirteen required descendants,
 * including a Google Maps MapView, Material floating action buttons, and text and image views. The
 * inflate overloads create the tree and hand it to bind, which resolves every id in a fixed order
 * and builds the holder only when all are found. Holding the MapView reference here does not drive
 * the map; the owner of the binding still has to forward lifecycle calls to mapView for it to
 * render.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityCompassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backRL;

  @NonNull
  public final LinearLayout backgroundLL;

  @NonNull
  public final FloatingActionButton changeCompassFAB;

  @NonNull
  public final FloatingActionButton compassFAB;

  @NonNull
  public final TextView coordinateGEOTV;

  @NonNull
  public final TextView directionNameTV;

  @NonNull
  public final TextView headingTV;

  @NonNull
  public final ImageView imageCompassIV;

  @NonNull
  public final LinearLayout layoutAdsBannerLL;

  @NonNull
  public final MapView mapView;

  /**
   * Unlike the other three buttons, this one is an ExtendedFloatingActionButton, so the layout
   * must declare that class or a subclass under this id for bind to succeed.
   */
  @NonNull
  public final ExtendedFloatingActionButton myLocationFAB;

  @NonNull
  public final FloatingActionButton typeMapFAB;

  @NonNull
  public final FloatingActionButton viewMapFAB;

  private ActivityCompassBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout backRL,
      @NonNull LinearLayout backgroundLL, @NonNull FloatingActionButton changeCompassFAB,
      @NonNull FloatingActionButton compassFAB, @NonNull TextView coordinateGEOTV,
      @NonNull TextView directionNameTV, @NonNull TextView headingTV,
      @NonNull ImageView imageCompassIV, @NonNull LinearLayout layoutAdsBannerLL,
      @NonNull MapView mapView, @NonNull ExtendedFloatingActionButton myLocationFAB,
      @NonNull FloatingActionButton typeMapFAB, @NonNull FloatingActionButton viewMapFAB) {
    this.rootView = rootView;
    this.backRL = backRL;
    this.backgroundLL = backgroundLL;
    this.changeCompassFAB = changeCompassFAB;
    this.compassFAB = compassFAB;
    this.coordinateGEOTV = coordinateGEOTV;
    this.directionNameTV = directionNameTV;
    this.headingTV = headingTV;
    this.imageCompassIV = imageCompassIV;
    this.layoutAdsBannerLL = layoutAdsBannerLL;
    this.mapView = mapView;
    this.myLocationFAB = myLocationFAB;
    this.typeMapFAB = typeMapFAB;
    this.viewMapFAB = viewMapFAB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Adding happens separately so that bind receives
    // the layout root, not the parent. Passing true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.activity_compass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompassBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming the view that failed.
    // The checks run in field order from backRL to viewMapFAB. For example, if the layout lacked
    // both mapView and typeMapFAB, the break fires at mapView, the tenth check, and the message
    // names only mapView.
    missingId: {
      id = R.id.backRL;
      RelativeLayout backRL = ViewBindings.findChildViewById(rootView, id);
      if (backRL == null) {
        break missingId;
      }

      id = R.id.backgroundLL;
      LinearLayout backgroundLL = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLL == null) {
        break missingId;
      }

      id = R.id.changeCompassFAB;
      FloatingActionButton changeCompassFAB = ViewBindings.findChildViewById(rootView, id);
      if (changeCompassFAB == null) {
        break missingId;
      }

      id = R.id.compassFAB;
      FloatingActionButton compassFAB = ViewBindings.findChildViewById(rootView, id);
      if (compassFAB == null) {
        break missingId;
      }

      id = R.id.coordinateGEOTV;
      TextView coordinateGEOTV = ViewBindings.findChildViewById(rootView, id);
      if (coordinateGEOTV == null) {
        break missingId;
      }

      id = R.id.directionNameTV;
      TextView directionNameTV = ViewBindings.findChildViewById(rootView, id);
      if (directionNameTV == null) {
        break missingId;
      }

      id = R.id.headingTV;
      TextView headingTV = ViewBindings.findChildViewById(rootView, id);
      if (headingTV == null) {
        break missingId;
      }

      id = R.id.imageCompassIV;
      ImageView imageCompassIV = ViewBindings.findChildViewById(rootView, id);
      if (imageCompassIV == null) {
        break missingId;
      }

      id = R.id.layoutAdsBannerLL;
      LinearLayout layoutAdsBannerLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsBannerLL == null) {
        break missingId;
      }

      id = R.id.mapView;
      // findChildViewById returns its result typed by the assignment. A view with this id that is
      // not a MapView therefore throws ClassCastException here instead of taking the null path.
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

      id = R.id.viewMapFAB;
      FloatingActionButton viewMapFAB = ViewBindings.findChildViewById(rootView, id);
      if (viewMapFAB == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root class throws
      // ClassCastException, and it does so only after all thirteen lookups succeed.
      return new ActivityCompassBinding((LinearLayout) rootView, backRL, backgroundLL,
          changeCompassFAB, compassFAB, coordinateGEOTV, directionNameTV, headingTV, imageCompassIV,
          layoutAdsBannerLL, mapView, myLocationFAB, typeMapFAB, viewMapFAB);
    }
    // Converts the numeric id to its full resource name for the message. The error is raised as a
    // NullPointerException even though its cause is an absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
