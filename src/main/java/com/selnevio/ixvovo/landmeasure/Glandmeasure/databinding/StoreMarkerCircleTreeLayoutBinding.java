/*
 * Binds the store_marker_circle_tree_layout tree, a LinearLayout root with one ImageView exposed
 * as markerImage. inflate creates the tree, optionally attaches it, and calls bind. bind casts the
 * root, looks up marker_image by ID and returns the holder. If the image is absent, bind throws a
 * NullPointerException carrying its resource name. layoutStoreMarker is the root itself.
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

public final class StoreMarkerCircleTreeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same reference as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout layoutStoreMarker;

  @NonNull
  public final ImageView markerImage;

  private StoreMarkerCircleTreeLayoutBinding(@NonNull LinearLayout rootView,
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
  public static StoreMarkerCircleTreeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreMarkerCircleTreeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_marker_circle_tree_layout, parent, false);
    if (attachToParent) {
      // parent must not be null here; this branch runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreMarkerCircleTreeLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    LinearLayout layoutStoreMarker = (LinearLayout) rootView;

    // The cast above runs before this point, so a root of the wrong type fails with
    // ClassCastException before any lookup.
    int id;
    missingId: {
      // If marker_image is not found, the break keeps id at R.id.marker_image, and the throw after
      // the block reports that name.
      id = R.id.marker_image;
      ImageView markerImage = ViewBindings.findChildViewById(rootView, id);
      if (markerImage == null) {
        break missingId;
      }

      return new StoreMarkerCircleTreeLayoutBinding((LinearLayout) rootView, layoutStoreMarker,
          markerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
