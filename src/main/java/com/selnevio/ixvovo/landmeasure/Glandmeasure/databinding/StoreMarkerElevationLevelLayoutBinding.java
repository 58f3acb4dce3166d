/*
 * Binds the store_marker_elevation_level_layout resource to typed fields: the root LinearLayout,
 * an elevation text view and a marker child. Both inflate overloads inflate the view and then hand
 * it to bind, so every binding goes through the same check of required children. That check fails
 * with a NullPointerException that names the first id it could not find.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class StoreMarkerElevationLevelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView elevationTV;

  /**
   * Same object as rootView, because bind fills this field with the cast root rather than with a
   * looked-up child.
   */
  @NonNull
  public final LinearLayout layoutStoreMarker;

  @NonNull
  public final LinearLayout markerImage;

  private StoreMarkerElevationLevelLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView elevationTV, @NonNull LinearLayout layoutStoreMarker,
      @NonNull LinearLayout markerImage) {
    this.rootView = rootView;
    this.elevationTV = elevationTV;
    this.layoutStoreMarker = layoutStoreMarker;
    this.markerImage = markerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreMarkerElevationLevelLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreMarkerElevationLevelLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout parameters; addView
    // below does the attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.store_marker_elevation_level_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreMarkerElevationLevelLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its id.
    int id;
    missingId: {
      id = R.id.elevationTV;
      TextView elevationTV = ViewBindings.findChildViewById(rootView, id);
      if (elevationTV == null) {
        break missingId;
      }

      // The root itself fills this field, so a root that is not a LinearLayout throws
      // ClassCastException here instead of a missing-id error.
      LinearLayout layoutStoreMarker = (LinearLayout) rootView;

      id = R.id.marker_image;
      LinearLayout markerImage = ViewBindings.findChildViewById(rootView, id);
      if (markerImage == null) {
        break missingId;
      }

      return new StoreMarkerElevationLevelLayoutBinding((LinearLayout) rootView, elevationTV,
          layoutStoreMarker, markerImage);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
