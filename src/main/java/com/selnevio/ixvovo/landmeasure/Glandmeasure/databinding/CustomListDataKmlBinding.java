/*
 * Binds the six views of the custom_list_data_kml layout, which has a LinearLayout root, to final
 * fields that include a CheckBox and a MapView, so an item can be read and updated through direct
 * references. The inflate overloads create the layout and hand it to bind, and bind can also take
 * a root inflated elsewhere. Lookups run in a fixed order, and the first missing one ends binding
 * with an exception naming that id, so an existing instance never holds a null view.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;

public final class CustomListDataKmlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox isSelectCB;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final TextView valueTV;

  /**
   * Private, so the only way to get an instance is through bind's checked lookups.
   */
  private CustomListDataKmlBinding(@NonNull LinearLayout rootView, @NonNull CheckBox isSelectCB,
      @NonNull CardView itemCV, @NonNull LinearLayout linearLayout, @NonNull MapView mapView,
      @NonNull TextView nameTV, @NonNull TextView valueTV) {
    this.rootView = rootView;
    this.isSelectCB = isSelectCB;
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
  public static CustomListDataKmlBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there are no parent layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListDataKmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent here only supplies layout params.
    View root = inflater.inflate(R.layout.custom_list_data_kml, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListDataKmlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With isSelectCB present and itemCV absent, id holds R.id.itemCV at the break, so only that
    // view is reported and the remaining four are not searched.
    missingId: {
      id = R.id.isSelectCB;
      CheckBox isSelectCB = ViewBindings.findChildViewById(rootView, id);
      if (isSelectCB == null) {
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

      // All six children were found; the root must itself be a LinearLayout or this cast fails.
      return new CustomListDataKmlBinding((LinearLayout) rootView, isSelectCB, itemCV, linearLayout,
          mapView, nameTV, valueTV);
    }
    // Converts the id that caused the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
