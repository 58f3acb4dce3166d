/*
 * Binds the store_marker_circle_layout tree: a LinearLayout root with a TextView, NumberTV, and an
 * ImageView, markerImage. inflate creates the tree and delegates to bind. bind looks up NumberTV,
 * casts the root for layoutStoreMarker, then looks up marker_image, in that order. If either
 * lookup fails, bind throws a NullPointerException naming the first missing ID. getRoot and
 * layoutStoreMarker are the same object.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class StoreMarkerCircleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView NumberTV;

  /**
   * Holds the root itself; bind passes rootView for both this field and rootView.
   */
  @NonNull
  public final LinearLayout layoutStoreMarker;

  @NonNull
  public final ImageView markerImage;

  private StoreMarkerCircleLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView NumberTV,
      @NonNull LinearLayout layoutStoreMarker, @NonNull ImageView markerImage) {
    this.rootView = rootView;
    this.NumberTV = NumberTV;
    this.layoutStoreMarker = layoutStoreMarker;
    this.markerImage = markerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreMarkerCircleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the caller must place the root in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreMarkerCircleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_marker_circle_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreMarkerCircleLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Searched first. If NumberTV is missing, the break fires with id at R.id.NumberTV, and
      // marker_image is never looked up.
      id = R.id.NumberTV;
      TextView NumberTV = ViewBindings.findChildViewById(rootView, id);
      if (NumberTV == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after NumberTV has been found.
      LinearLayout layoutStoreMarker = (LinearLayout) rootView;

      // Reassigning id before this lookup makes the error name the right view: if NumberTV is
      // found but marker_image is not, id equals R.id.marker_image at the break.
      id = R.id.marker_image;
      ImageView markerImage = ViewBindings.findChildViewById(rootView, id);
      if (markerImage == null) {
        break missingId;
      }

      return new StoreMarkerCircleLayoutBinding((LinearLayout) rootView, NumberTV,
          layoutStoreMarker, markerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
