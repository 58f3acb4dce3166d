/*
 * Binds the store_marker_circle_center_layout tree, whose LinearLayout root holds an ImageView
 * exposed as markerImage. inflate creates the tree and calls bind, which also accepts a view
 * inflated elsewhere. bind casts the root first, then looks up marker_image, and throws a
 * NullPointerException naming that ID if it is absent. layoutStoreMarker and getRoot share one
 * object.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class StoreMarkerCircleCenterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout layoutStoreMarker;

  @NonNull
  public final ImageView markerImage;

  private StoreMarkerCircleCenterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutStoreMarker, @NonNull ImageView markerImage) {
    this.rootView = rootView;
    this.layoutStoreMarker = layoutStoreMarker;
    this.markerImage = markerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreMarkerCircleCenterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so no parent layout params are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreMarkerCircleCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_marker_circle_center_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreMarkerCircleCenterLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    LinearLayout layoutStoreMarker = (LinearLayout) rootView;

    // The root is cast before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before marker_image is searched.
    int id;
    missingId: {
      // marker_image is the only child searched for; if it is absent, the break leaves id at
      // R.id.marker_image and the throw reports that name.
      id = R.id.marker_image;
      ImageView markerImage = ViewBindings.findChildViewById(rootView, id);
      if (markerImage == null) {
        break missingId;
      }

      return new StoreMarkerCircleCenterLayoutBinding((LinearLayout) rootView, layoutStoreMarker,
          markerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
