/*
 * Binds the store_marker_view_infowindow_layout resource to typed fields: the root LinearLayout
 * and six text views for geohash, latitude, longitude, x, y and zone. Both inflate overloads
 * inflate the view, attach it only on request, and delegate to bind. bind looks up each child in a
 * fixed order, casts the root partway through, and builds the binding only if every lookup
 * succeeds. Otherwise it throws a NullPointerException that names the first missing id.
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

public final class StoreMarkerViewInfowindowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView geohashTV;

  @NonNull
  public final TextView latTV;

  /**
   * Same object as rootView; bind fills it with the root, not with a looked-up child.
   */
  @NonNull
  public final LinearLayout layoutStoreMarker;

  @NonNull
  public final TextView lngTV;

  @NonNull
  public final TextView xTV;

  @NonNull
  public final TextView yTV;

  @NonNull
  public final TextView zoneTV;

  private StoreMarkerViewInfowindowLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView geohashTV, @NonNull TextView latTV, @NonNull LinearLayout layoutStoreMarker,
      @NonNull TextView lngTV, @NonNull TextView xTV, @NonNull TextView yTV,
      @NonNull TextView zoneTV) {
    this.rootView = rootView;
    this.geohashTV = geohashTV;
    this.latTV = latTV;
    this.layoutStoreMarker = layoutStoreMarker;
    this.lngTV = lngTV;
    this.xTV = xTV;
    this.yTV = yTV;
    this.zoneTV = zoneTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreMarkerViewInfowindowLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the root then has no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreMarkerViewInfowindowLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attachToParent true then adds the view through parent, which
    // must not be null in that case.
    View root = inflater.inflate(R.layout.store_marker_view_infowindow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreMarkerViewInfowindowLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its id.
    int id;
    missingId: {
      // Six lookups run in this order; if latTV and zoneTV are both missing, the message names
      // latTV alone, because the block is left at the first null.
      id = R.id.geohashTV;
      TextView geohashTV = ViewBindings.findChildViewById(rootView, id);
      if (geohashTV == null) {
        break missingId;
      }

      id = R.id.latTV;
      TextView latTV = ViewBindings.findChildViewById(rootView, id);
      if (latTV == null) {
        break missingId;
      }

      // The cast sits between the latTV and lngTV lookups, so a root of another type fails with
      // ClassCastException only after geohashTV and latTV are found.
      LinearLayout layoutStoreMarker = (LinearLayout) rootView;

      id = R.id.lngTV;
      TextView lngTV = ViewBindings.findChildViewById(rootView, id);
      if (lngTV == null) {
        break missingId;
      }

      id = R.id.xTV;
      TextView xTV = ViewBindings.findChildViewById(rootView, id);
      if (xTV == null) {
        break missingId;
      }

      id = R.id.yTV;
      TextView yTV = ViewBindings.findChildViewById(rootView, id);
      if (yTV == null) {
        break missingId;
      }

      id = R.id.zoneTV;
      TextView zoneTV = ViewBindings.findChildViewById(rootView, id);
      if (zoneTV == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layoutStoreMarker.
      return new StoreMarkerViewInfowindowLayoutBinding((LinearLayout) rootView, geohashTV, latTV,
          layoutStoreMarker, lngTV, xTV, yTV, zoneTV);
    }
    // id holds the id of the lookup that failed, and getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
