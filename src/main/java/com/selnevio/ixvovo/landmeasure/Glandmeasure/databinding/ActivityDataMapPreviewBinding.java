/*
 * Holds typed references to the views of the activity_data_map_preview layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which looks up seventeen child views by id, in
 * the same order as the fields, and throws a NullPointerException naming the first missing one.
 * Three of the views are Material ExtendedFloatingActionButtons and one is a Google Maps MapView;
 * the rest are plain layouts and text views. All fields are final and set once by the private
 * constructor, so each instance stays tied to one inflated view tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ActivityDataMapPreviewBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot; bind casts it to LinearLayout, so a root of a different type
   * fails with a ClassCastException after all the lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addLayerEFA;

  @NonNull
  public final LinearLayout areaSizeLL;

  @NonNull
  public final TextView areaSizeTV;

  @NonNull
  public final RelativeLayout backRL;

  @NonNull
  public final LinearLayout descLL;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final TextView latLngTV;

  @NonNull
  public final RelativeLayout layoutCapRL;

  @NonNull
  public final LinearLayout lengthLL;

  @NonNull
  public final TextView lengthTV;

  @NonNull
  public final LinearLayout locationLL;

  @NonNull
  public final TextView locationTV;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ExtendedFloatingActionButton previewImageEFA;

  @NonNull
  public final ExtendedFloatingActionButton settingEFA;

  @NonNull
  public final LinearLayout titleLL;

  @NonNull
  public final TextView titleTV;

  /**
   * Takes the root and the seventeen views in field order; bind passes them by position, so
   * reordering one list without the other would silently swap views of the same type, for example
   * two of the TextViews.
   */
  private ActivityDataMapPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ExtendedFloatingActionButton addLayerEFA, @NonNull LinearLayout areaSizeLL,
      @NonNull TextView areaSizeTV, @NonNull RelativeLayout backRL, @NonNull LinearLayout descLL,
      @NonNull TextView descTV, @NonNull TextView latLngTV, @NonNull RelativeLayout layoutCapRL,
      @NonNull LinearLayout lengthLL, @NonNull TextView lengthTV, @NonNull LinearLayout locationLL,
      @NonNull TextView locationTV, @NonNull MapView mapView,
      @NonNull ExtendedFloatingActionButton previewImageEFA,
      @NonNull ExtendedFloatingActionButton settingEFA, @NonNull LinearLayout titleLL,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.addLayerEFA = addLayerEFA;
    this.areaSizeLL = areaSizeLL;
    this.areaSizeTV = areaSizeTV;
    this.backRL = backRL;
    this.descLL = descLL;
    this.descTV = descTV;
    this.latLngTV = latLngTV;
    this.layoutCapRL = layoutCapRL;
    this.lengthLL = lengthLL;
    this.lengthTV = lengthTV;
    this.locationLL = locationLL;
    this.locationTV = locationTV;
    this.mapView = mapView;
    this.previewImageEFA = previewImageEFA;
    this.settingEFA = settingEFA;
    this.titleLL = titleLL;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataMapPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so layout_ attributes on the root have no parent
    // to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataMapPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflation never attaches on its own; attachToParent is handled by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_data_map_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataMapPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step sets id, looks up the view and breaks on null; since the steps follow field order,
    // the first missing view in that order is the one reported.
    missingId: {
      id = R.id.addLayerEFA;
      // findChildViewById returns a generic View type, so a view of another class under this id
      // fails with a ClassCastException at this assignment, not with the missing-view message.
      ExtendedFloatingActionButton addLayerEFA = ViewBindings.findChildViewById(rootView, id);
      if (addLayerEFA == null) {
        break missingId;
      }

      id = R.id.areaSizeLL;
      LinearLayout areaSizeLL = ViewBindings.findChildViewById(rootView, id);
      if (areaSizeLL == null) {
        break missingId;
      }

      id = R.id.areaSizeTV;
      TextView areaSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (areaSizeTV == null) {
        break missingId;
      }

      id = R.id.backRL;
      RelativeLayout backRL = ViewBindings.findChildViewById(rootView, id);
      if (backRL == null) {
        break missingId;
      }

      id = R.id.descLL;
      LinearLayout descLL = ViewBindings.findChildViewById(rootView, id);
      if (descLL == null) {
        break missingId;
      }

      id = R.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.latLngTV;
      TextView latLngTV = ViewBindings.findChildViewById(rootView, id);
      if (latLngTV == null) {
        break missingId;
      }

      id = R.id.layoutCapRL;
      RelativeLayout layoutCapRL = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapRL == null) {
        break missingId;
      }

      id = R.id.lengthLL;
      LinearLayout lengthLL = ViewBindings.findChildViewById(rootView, id);
      if (lengthLL == null) {
        break missingId;
      }

      id = R.id.lengthTV;
      TextView lengthTV = ViewBindings.findChildViewById(rootView, id);
      if (lengthTV == null) {
        break missingId;
      }

      id = R.id.locationLL;
      LinearLayout locationLL = ViewBindings.findChildViewById(rootView, id);
      if (locationLL == null) {
        break missingId;
      }

      id = R.id.locationTV;
      TextView locationTV = ViewBindings.findChildViewById(rootView, id);
      if (locationTV == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.previewImageEFA;
      ExtendedFloatingActionButton previewImageEFA = ViewBindings.findChildViewById(rootView, id);
      if (previewImageEFA == null) {
        break missingId;
      }

      id = R.id.settingEFA;
      ExtendedFloatingActionButton settingEFA = ViewBindings.findChildViewById(rootView, id);
      if (settingEFA == null) {
        break missingId;
      }

      id = R.id.titleLL;
      LinearLayout titleLL = ViewBindings.findChildViewById(rootView, id);
      if (titleLL == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // Reached only after all seventeen views were found.
      return new ActivityDataMapPreviewBinding((LinearLayout) rootView, addLayerEFA, areaSizeLL,
          areaSizeTV, backRL, descLL, descTV, latLngTV, layoutCapRL, lengthLL, lengthTV, locationLL,
          locationTV, mapView, previewImageEFA, settingEFA, titleLL, titleTV);
    }
    // Example: if titleLL is absent, every earlier lookup succeeds, id ends as R.id.titleLL and
    // the message ends in id/titleLL; titleTV is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
