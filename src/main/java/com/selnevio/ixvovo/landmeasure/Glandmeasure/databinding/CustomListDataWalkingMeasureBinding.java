/*
 * Wraps the custom_list_data_walking_measure layout, a LinearLayout root holding two TextViews, a
 * CardView and an inner LinearLayout, behind final fields that list code can use directly. An
 * instance is created through inflate, which calls bind, or through bind on an existing root. bind
 * checks the four ids in order and stops at the first one not found, throwing with its resource
 * name, so a returned binding has no null fields.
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

public final class CustomListDataWalkingMeasureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView coordinateTV;

  @NonNull
  public final TextView heightTV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Private; bind is the single place that calls it, after every view is confirmed present.
   */
  private CustomListDataWalkingMeasureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView coordinateTV, @NonNull TextView heightTV, @NonNull CardView itemCV,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.coordinateTV = coordinateTV;
    this.heightTV = heightTV;
    this.itemCV = itemCV;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListDataWalkingMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListDataWalkingMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated item root is returned; the parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.custom_list_data_walking_measure, parent, false);
    if (attachToParent) {
      // Manual attach; parent must not be null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListDataWalkingMeasureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If coordinateTV and heightTV are found but itemCV is not, id stays R.id.itemCV and
    // linearLayout is never searched.
    missingId: {
      id = R.id.coordinateTV;
      TextView coordinateTV = ViewBindings.findChildViewById(rootView, id);
      if (coordinateTV == null) {
        break missingId;
      }

      id = R.id.heightTV;
      TextView heightTV = ViewBindings.findChildViewById(rootView, id);
      if (heightTV == null) {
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

      // Requires the passed root to be a LinearLayout; any other type throws ClassCastException
      // here.
      return new CustomListDataWalkingMeasureBinding((LinearLayout) rootView, coordinateTV,
          heightTV, itemCV, linearLayout);
    }
    // Reached only through a break, when id names a child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
