/*
 * Binds the store_marker_my_location_layout resource to typed fields: the root LinearLayout,
 * accuracy and height text views, an accuracy row layout and a marker image. Both inflate
 * overloads inflate without attaching, add the view to the parent only on request, and pass the
 * root to bind. bind resolves every required child in a fixed order and throws a
 * NullPointerException naming the first one not found. The private constructor sets the public
 * final fields once, and callers then reach the views through them.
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

public final class StoreMarkerMyLocationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accuracyTV;

  @NonNull
  public final TextView heightTV;

  @NonNull
  public final LinearLayout layoutAccuracyLL;

  /**
   * Same object as rootView; bind assigns the cast root here and does not look up a child.
   */
  @NonNull
  public final LinearLayout layoutStoreMarker;

  @NonNull
  public final ImageView markerImage;

  private StoreMarkerMyLocationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accuracyTV, @NonNull TextView heightTV,
      @NonNull LinearLayout layoutAccuracyLL, @NonNull LinearLayout layoutStoreMarker,
      @NonNull ImageView markerImage) {
    this.rootView = rootView;
    this.accuracyTV = accuracyTV;
    this.heightTV = heightTV;
    this.layoutAccuracyLL = layoutAccuracyLL;
    this.layoutStoreMarker = layoutStoreMarker;
    this.markerImage = markerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreMarkerMyLocationLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreMarkerMyLocationLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens in the next step, which requires parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.store_marker_my_location_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreMarkerMyLocationLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its id.
    int id;
    missingId: {
      // Lookups run in the order accuracyTV, heightTV, layoutAccuracyLL, marker_image; if heightTV
      // and marker_image are both absent, only heightTV is reported, because the block is left at
      // the first failure.
      id = R.id.accuracyTV;
      TextView accuracyTV = ViewBindings.findChildViewById(rootView, id);
      if (accuracyTV == null) {
        break missingId;
      }

      id = R.id.heightTV;
      TextView heightTV = ViewBindings.findChildViewById(rootView, id);
      if (heightTV == null) {
        break missingId;
      }

      id = R.id.layoutAccuracyLL;
      LinearLayout layoutAccuracyLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccuracyLL == null) {
        break missingId;
      }

      // The cast comes after three successful lookups, so a root of another type surfaces as
      // ClassCastException only once those children are found.
      LinearLayout layoutStoreMarker = (LinearLayout) rootView;

      id = R.id.marker_image;
      ImageView markerImage = ViewBindings.findChildViewById(rootView, id);
      if (markerImage == null) {
        break missingId;
      }

      return new StoreMarkerMyLocationLayoutBinding((LinearLayout) rootView, accuracyTV, heightTV,
          layoutAccuracyLL, layoutStoreMarker, markerImage);
    }
    // Turns the numeric id into its resource name, so the message names the layout child rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
