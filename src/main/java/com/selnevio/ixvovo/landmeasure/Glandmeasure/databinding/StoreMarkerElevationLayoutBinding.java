/*
 * Binds the store_marker_elevation_layout tree, whose LinearLayout root holds a TextView,
 * elevationTV, and a child LinearLayout found under the marker_image ID. inflate builds the tree
 * and calls bind. bind looks up elevationTV, casts the root as layoutStoreMarker, then looks up
 * marker_image. It throws a NullPointerException naming the first ID that is not found. The root
 * is reachable through both getRoot and layoutStoreMarker.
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

public final class StoreMarkerElevationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView elevationTV;

  @NonNull
  public final LinearLayout layoutStoreMarker;

  /**
   * Typed as LinearLayout, not ImageView, so the view stored under marker_image in this layout
   * must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout markerImage;

  private StoreMarkerElevationLayoutBinding(@NonNull LinearLayout rootView,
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
  public static StoreMarkerElevationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreMarkerElevationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_marker_elevation_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreMarkerElevationLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Looked up first; if elevationTV is missing, the break fires with id at R.id.elevationTV
      // and the marker lookup never runs.
      id = R.id.elevationTV;
      TextView elevationTV = ViewBindings.findChildViewById(rootView, id);
      if (elevationTV == null) {
        break missingId;
      }

      // The cast runs only after elevationTV is found, so a root that is not a LinearLayout throws
      // ClassCastException at this step.
      LinearLayout layoutStoreMarker = (LinearLayout) rootView;

      id = R.id.marker_image;
      // The found view is assigned as a LinearLayout. If elevationTV was found but this ID is
      // absent, id equals R.id.marker_image when control reaches the throw.
      LinearLayout markerImage = ViewBindings.findChildViewById(rootView, id);
      if (markerImage == null) {
        break missingId;
      }

      return new StoreMarkerElevationLayoutBinding((LinearLayout) rootView, elevationTV,
          layoutStoreMarker, markerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
