/*
 * Binds the views of the activity_camera_glandmeasure_x layout, which holds a camera PreviewView
 * and an optional accuracy text, to typed final fields. Both inflate overloads build the tree and
 * pass its root to bind. bind fetches accuracyTV without checking it, then looks up every other
 * view by id in a fixed order, and builds the binding only when all required ones are present. A
 * missing required view or a root that is not a LinearLayout throws, so callers never receive a
 * partial binding. getRoot returns that root.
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
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;

/**
 * Holds one reference per view found by bind. Instances come only from bind, since the constructor
 * is private, and each field is assigned once.
 */
public final class ActivityCameraGlandmeasureXBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot with the narrower LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only field that may be null. bind stores whatever its lookup returns without a
   * check, so code that writes to this view must test it first.
   */
  @Nullable
  public final TextView accuracyTV;

  @NonNull
  public final RelativeLayout backRL;

  @NonNull
  public final RelativeLayout changeCameraRL;

  @NonNull
  public final TextView coordinateGEOTV;

  @NonNull
  public final TextView descriptionTV;

  @NonNull
  public final TextView directionNameTV;

  @NonNull
  public final TextView elevationTV;

  @NonNull
  public final ImageView flashIV;

  @NonNull
  public final RelativeLayout flashRL;

  @NonNull
  public final TextView headingTV;

  @NonNull
  public final ImageView imageCompassIV;

  @NonNull
  public final ImageView imageLastIV;

  @NonNull
  public final RelativeLayout imageLastRL;

  @NonNull
  public final LinearLayout layoutCompassLL;

  @NonNull
  public final RelativeLayout layoutCompassSymbolRL;

  @NonNull
  public final LinearLayout layoutDateTimeLL;

  @NonNull
  public final LinearLayout layoutLocationLL;

  @NonNull
  public final LinearLayout layoutWeatherLL;

  @NonNull
  public final TextView locationNameTV;

  @NonNull
  public final LinearLayout logoAppLL;

  @NonNull
  public final CardView mapCV;

  /**
   * This field only refers to the map. The MapView still needs its owner to forward lifecycle
   * calls before it renders anything.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final RelativeLayout screenSnapRL;

  @NonNull
  public final RelativeLayout settingRL;

  @NonNull
  public final RelativeLayout snapshotRL;

  @NonNull
  public final TextView tempTV;

  @NonNull
  public final TextView timestampTV;

  /**
   * CameraX PreviewView that shows the camera stream. It is required, so a layout without it makes
   * bind throw rather than return a binding.
   */
  @NonNull
  public final PreviewView viewFinder;

  @NonNull
  public final ImageView weatherImageIV;

  /**
   * Only bind calls this, after every required argument has been found. accuracyTV is the one
   * argument that may arrive as null.
   */
  private ActivityCameraGlandmeasureXBinding(@NonNull LinearLayout rootView,
      @Nullable TextView accuracyTV, @NonNull RelativeLayout backRL,
      @NonNull RelativeLayout changeCameraRL, @NonNull TextView coordinateGEOTV,
      @NonNull TextView descriptionTV, @NonNull TextView directionNameTV,
      @NonNull TextView elevationTV, @NonNull ImageView flashIV, @NonNull RelativeLayout flashRL,
      @NonNull TextView headingTV, @NonNull ImageView imageCompassIV,
      @NonNull ImageView imageLastIV, @NonNull RelativeLayout imageLastRL,
      @NonNull LinearLayout layoutCompassLL, @NonNull RelativeLayout layoutCompassSymbolRL,
      @NonNull LinearLayout layoutDateTimeLL, @NonNull LinearLayout layoutLocationLL,
      @NonNull LinearLayout layoutWeatherLL, @NonNull TextView locationNameTV,
      @NonNull LinearLayout logoAppLL, @NonNull CardView mapCV, @NonNull MapView mapView,
      @NonNull TextView nameTV, @NonNull RelativeLayout screenSnapRL,
      @NonNull RelativeLayout settingRL, @NonNull RelativeLayout snapshotRL,
      @NonNull TextView tempTV, @NonNull TextView timestampTV, @NonNull PreviewView viewFinder,
      @NonNull ImageView weatherImageIV) {
    this.rootView = rootView;
    this.accuracyTV = accuracyTV;
    this.backRL = backRL;
    this.changeCameraRL = changeCameraRL;
    this.coordinateGEOTV = coordinateGEOTV;
    this.descriptionTV = descriptionTV;
    this.directionNameTV = directionNameTV;
    this.elevationTV = elevationTV;
    this.flashIV = flashIV;
    this.flashRL = flashRL;
    this.headingTV = headingTV;
    this.imageCompassIV = imageCompassIV;
    this.imageLastIV = imageLastIV;
    this.imageLastRL = imageLastRL;
    this.layoutCompassLL = layoutCompassLL;
    this.layoutCompassSymbolRL = layoutCompassSymbolRL;
    this.layoutDateTimeLL = layoutDateTimeLL;
    this.layoutLocationLL = layoutLocationLL;
    this.layoutWeatherLL = layoutWeatherLL;
    this.locationNameTV = locationNameTV;
    this.logoAppLL = logoAppLL;
    this.mapCV = mapCV;
    this.mapView = mapView;
    this.nameTV = nameTV;
    this.screenSnapRL = screenSnapRL;
    this.settingRL = settingRL;
    this.snapshotRL = snapshotRL;
    this.tempTV = tempTV;
    this.timestampTV = timestampTV;
    this.viewFinder = viewFinder;
    this.weatherImageIV = weatherImageIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root gets no container layout params and must
   * be attached by the caller.
   */
  @NonNull
  public static ActivityCameraGlandmeasureXBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so it can build matching layout params. attachToRoot
   * is always false, so the returned view is the layout root that bind expects.
   */
  @NonNull
  public static ActivityCameraGlandmeasureXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera_glandmeasure_x, parent, false);
    // Attachment happens by hand after inflation. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that contains the required ids. It returns a complete binding or
   * throws, and it never returns null.
   */
  @NonNull
  public static ActivityCameraGlandmeasureXBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    // accuracyTV is optional and may be null.
    int id;
    // A break leaves this block and skips the constructor. Execution then reaches the throw below
    // with id holding the failing view's id.
    missingId: {
      // This lookup passes the id directly and leaves the id variable unassigned. A missing
      // accuracyTV therefore can never be reported, and the required checks begin at backRL.
      TextView accuracyTV = ViewBindings.findChildViewById(rootView, R.id.accuracyTV);

      // Each required lookup first stores its id, so a break reports the right view. If backRL is
      // absent, the very first check breaks with id equal to R.id.backRL.
      id = R.id.backRL;
      RelativeLayout backRL = ViewBindings.findChildViewById(rootView, id);
      if (backRL == null) {
        break missingId;
      }

      id = R.id.changeCameraRL;
      RelativeLayout changeCameraRL = ViewBindings.findChildViewById(rootView, id);
      if (changeCameraRL == null) {
        break missingId;
      }

      id = R.id.coordinateGEOTV;
      TextView coordinateGEOTV = ViewBindings.findChildViewById(rootView, id);
      if (coordinateGEOTV == null) {
        break missingId;
      }

      id = R.id.descriptionTV;
      TextView descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.directionNameTV;
      TextView directionNameTV = ViewBindings.findChildViewById(rootView, id);
      if (directionNameTV == null) {
        break missingId;
      }

      id = R.id.elevationTV;
      TextView elevationTV = ViewBindings.findChildViewById(rootView, id);
      if (elevationTV == null) {
        break missingId;
      }

      id = R.id.flashIV;
      ImageView flashIV = ViewBindings.findChildViewById(rootView, id);
      if (flashIV == null) {
        break missingId;
      }

      id = R.id.flashRL;
      RelativeLayout flashRL = ViewBindings.findChildViewById(rootView, id);
      if (flashRL == null) {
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

      id = R.id.imageLastIV;
      ImageView imageLastIV = ViewBindings.findChildViewById(rootView, id);
      if (imageLastIV == null) {
        break missingId;
      }

      id = R.id.imageLastRL;
      RelativeLayout imageLastRL = ViewBindings.findChildViewById(rootView, id);
      if (imageLastRL == null) {
        break missingId;
      }

      id = R.id.layoutCompassLL;
      LinearLayout layoutCompassLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompassLL == null) {
        break missingId;
      }

      id = R.id.layoutCompassSymbolRL;
      RelativeLayout layoutCompassSymbolRL = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompassSymbolRL == null) {
        break missingId;
      }

      id = R.id.layoutDateTimeLL;
      LinearLayout layoutDateTimeLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateTimeLL == null) {
        break missingId;
      }

      id = R.id.layoutLocationLL;
      LinearLayout layoutLocationLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationLL == null) {
        break missingId;
      }

      id = R.id.layoutWeatherLL;
      LinearLayout layoutWeatherLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeatherLL == null) {
        break missingId;
      }

      id = R.id.locationNameTV;
      TextView locationNameTV = ViewBindings.findChildViewById(rootView, id);
      if (locationNameTV == null) {
        break missingId;
      }

      id = R.id.logoAppLL;
      LinearLayout logoAppLL = ViewBindings.findChildViewById(rootView, id);
      if (logoAppLL == null) {
        break missingId;
      }

      id = R.id.mapCV;
      CardView mapCV = ViewBindings.findChildViewById(rootView, id);
      if (mapCV == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.screenSnapRL;
      RelativeLayout screenSnapRL = ViewBindings.findChildViewById(rootView, id);
      if (screenSnapRL == null) {
        break missingId;
      }

      id = R.id.settingRL;
      RelativeLayout settingRL = ViewBindings.findChildViewById(rootView, id);
      if (settingRL == null) {
        break missingId;
      }

      id = R.id.snapshotRL;
      RelativeLayout snapshotRL = ViewBindings.findChildViewById(rootView, id);
      if (snapshotRL == null) {
        break missingId;
      }

      id = R.id.tempTV;
      TextView tempTV = ViewBindings.findChildViewById(rootView, id);
      if (tempTV == null) {
        break missingId;
      }

      id = R.id.timestampTV;
      TextView timestampTV = ViewBindings.findChildViewById(rootView, id);
      if (timestampTV == null) {
        break missingId;
      }

      // viewFinder is checked second to last, and only the earliest missing view in this order is
      // reported. With both viewFinder and weatherImageIV absent, the message names viewFinder.
      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      id = R.id.weatherImageIV;
      ImageView weatherImageIV = ViewBindings.findChildViewById(rootView, id);
      if (weatherImageIV == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Otherwise ClassCastException is
      // thrown here even though every lookup passed.
      return new ActivityCameraGlandmeasureXBinding((LinearLayout) rootView, accuracyTV, backRL,
          changeCameraRL, coordinateGEOTV, descriptionTV, directionNameTV, elevationTV, flashIV,
          flashRL, headingTV, imageCompassIV, imageLastIV, imageLastRL, layoutCompassLL,
          layoutCompassSymbolRL, layoutDateTimeLL, layoutLocationLL, layoutWeatherLL, locationNameTV,
          logoAppLL, mapCV, mapView, nameTV, screenSnapRL, settingRL, snapshotRL, tempTV,
          timestampTV, viewFinder, weatherImageIV);
    }
    // getResourceName returns the package:type/entry form. A missing viewFinder, for example,
    // yields a name ending in ":id/viewFinder".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with a null required field. Only
    // accuracyTV can be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
