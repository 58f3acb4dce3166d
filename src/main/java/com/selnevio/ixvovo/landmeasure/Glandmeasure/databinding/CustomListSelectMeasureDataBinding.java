/*
 * Binds the custom_list_select_measure_data layout with eight children: five TextViews, a
 * CardView, an inner LinearLayout and a Google Maps MapView. inflate builds the tree and passes it
 * to bind. bind walks the eight IDs in a fixed order and builds the holder only when all resolve,
 * so each public field is non-null for the holder's lifetime. A missing ID or a root that is not a
 * LinearLayout makes bind throw.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;

public final class CustomListSelectMeasureDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView codeTV;

  @NonNull
  public final TextView createDateTV;

  @NonNull
  public final TextView groupNameTV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Holds the Google Maps MapView from the layout; this class only looks it up and performs no map
   * setup.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final TextView valueTV;

  /**
   * Takes the eight children in the same order bind finds them; private so callers go through
   * bind.
   */
  private CustomListSelectMeasureDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView codeTV, @NonNull TextView createDateTV, @NonNull TextView groupNameTV,
      @NonNull CardView itemCV, @NonNull LinearLayout linearLayout, @NonNull MapView mapView,
      @NonNull TextView nameTV, @NonNull TextView valueTV) {
    this.rootView = rootView;
    this.codeTV = codeTV;
    this.createDateTV = createDateTV;
    this.groupNameTV = groupNameTV;
    this.itemCV = itemCV;
    this.linearLayout = linearLayout;
    this.mapView = mapView;
    this.nameTV = nameTV;
    this.valueTV = valueTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListSelectMeasureDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListSelectMeasureDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching is deferred to addView so bind always
    // receives this layout's root.
    View root = inflater.inflate(R.layout.custom_list_select_measure_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListSelectMeasureDataBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before each of the eight lookups; after a break it names the first view not
    // found, e.g. with codeTV through linearLayout present and mapView absent, the message names
    // mapView.
    missingId: {
      id = R.id.codeTV;
      TextView codeTV = ViewBindings.findChildViewById(rootView, id);
      if (codeTV == null) {
        break missingId;
      }

      id = R.id.createDateTV;
      TextView createDateTV = ViewBindings.findChildViewById(rootView, id);
      if (createDateTV == null) {
        break missingId;
      }

      id = R.id.groupNameTV;
      TextView groupNameTV = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTV == null) {
        break missingId;
      }

      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mapView;
      // The assignment fixes the expected type; if a view with this ID exists but is not a
      // MapView, a ClassCastException is thrown here rather than the missing-view error.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.valueTV;
      TextView valueTV = ViewBindings.findChildViewById(rootView, id);
      if (valueTV == null) {
        break missingId;
      }

      return new CustomListSelectMeasureDataBinding((LinearLayout) rootView, codeTV, createDateTV,
          groupNameTV, itemCV, linearLayout, mapView, nameTV, valueTV);
    }
    // Only reached through break, so id is always one of the eight IDs above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
