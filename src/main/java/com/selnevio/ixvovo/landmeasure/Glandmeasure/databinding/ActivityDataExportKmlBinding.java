/*
 * Gives typed access to the activity_data_export_kml layout, using the same twelve views and field
 * names as the GeoJSON export binding: a back and an export LinearLayout plus ten CheckBoxes.
 * Callers either inflate through one of the inflate methods, which always end in bind, or call
 * bind on an existing tree. bind resolves the views by id in alphabetical order and builds an
 * instance only when all twelve are present. Because the views sit in public final fields, callers
 * read and change their state directly through this object.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ActivityDataExportKmlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final LinearLayout exportLL;

  @NonNull
  public final CheckBox showExtendedDataCB;

  @NonNull
  public final CheckBox showLabelAreaSizeCB;

  @NonNull
  public final CheckBox showLabelCodeCB;

  @NonNull
  public final CheckBox showLabelCreateDateCB;

  @NonNull
  public final CheckBox showLabelDescCB;

  @NonNull
  public final CheckBox showLabelGroupCB;

  @NonNull
  public final CheckBox showLabelLengthSizeCB;

  @NonNull
  public final CheckBox showLabelLocationCB;

  @NonNull
  public final CheckBox showLabelTitleCB;

  @NonNull
  public final CheckBox showLogoCB;

  /**
   * Reachable only through bind, which guarantees none of the arguments is null.
   */
  private ActivityDataExportKmlBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backLL, @NonNull LinearLayout exportLL,
      @NonNull CheckBox showExtendedDataCB, @NonNull CheckBox showLabelAreaSizeCB,
      @NonNull CheckBox showLabelCodeCB, @NonNull CheckBox showLabelCreateDateCB,
      @NonNull CheckBox showLabelDescCB, @NonNull CheckBox showLabelGroupCB,
      @NonNull CheckBox showLabelLengthSizeCB, @NonNull CheckBox showLabelLocationCB,
      @NonNull CheckBox showLabelTitleCB, @NonNull CheckBox showLogoCB) {
    this.rootView = rootView;
    this.backLL = backLL;
    this.exportLL = exportLL;
    this.showExtendedDataCB = showExtendedDataCB;
    this.showLabelAreaSizeCB = showLabelAreaSizeCB;
    this.showLabelCodeCB = showLabelCodeCB;
    this.showLabelCreateDateCB = showLabelCreateDateCB;
    this.showLabelDescCB = showLabelDescCB;
    this.showLabelGroupCB = showLabelGroupCB;
    this.showLabelLengthSizeCB = showLabelLengthSizeCB;
    this.showLabelLocationCB = showLabelLocationCB;
    this.showLabelTitleCB = showLabelTitleCB;
    this.showLogoCB = showLogoCB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataExportKmlBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params, and the caller is then
    // responsible for placing getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataExportKmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent here only shapes the root's layout params, and the explicit addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.activity_data_export_kml, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataExportKmlBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The first null lookup jumps past the return to the throw below, and id then holds the
    // failing resource. For instance, if backLL exists but exportLL does not, id equals
    // R.id.exportLL and none of the CheckBoxes is looked up.
    missingId: {
      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.exportLL;
      LinearLayout exportLL = ViewBindings.findChildViewById(rootView, id);
      if (exportLL == null) {
        break missingId;
      }

      id = R.id.showExtendedDataCB;
      // A view with this id that is not a CheckBox or subclass fails the inferred cast with
      // ClassCastException.
      CheckBox showExtendedDataCB = ViewBindings.findChildViewById(rootView, id);
      if (showExtendedDataCB == null) {
        break missingId;
      }

      id = R.id.showLabelAreaSizeCB;
      CheckBox showLabelAreaSizeCB = ViewBindings.findChildViewById(rootView, id);
      if (showLabelAreaSizeCB == null) {
        break missingId;
      }

      id = R.id.showLabelCodeCB;
      CheckBox showLabelCodeCB = ViewBindings.findChildViewById(rootView, id);
      if (showLabelCodeCB == null) {
        break missingId;
      }

      id = R.id.showLabelCreateDateCB;
      CheckBox showLabelCreateDateCB = ViewBindings.findChildViewById(rootView, id);
      if (showLabelCreateDateCB == null) {
        break missingId;
      }

      id = R.id.showLabelDescCB;
      CheckBox showLabelDescCB = ViewBindings.findChildViewById(rootView, id);
      if (showLabelDescCB == null) {
        break missingId;
      }

      id = R.id.showLabelGroupCB;
      CheckBox showLabelGroupCB = ViewBindings.findChildViewById(rootView, id);
      if (showLabelGroupCB == null) {
        break missingId;
      }

      id = R.id.showLabelLengthSizeCB;
      CheckBox showLabelLengthSizeCB = ViewBindings.findChildViewById(rootView, id);
      if (showLabelLengthSizeCB == null) {
        break missingId;
      }

      id = R.id.showLabelLocationCB;
      CheckBox showLabelLocationCB = ViewBindings.findChildViewById(rootView, id);
      if (showLabelLocationCB == null) {
        break missingId;
      }

      id = R.id.showLabelTitleCB;
      CheckBox showLabelTitleCB = ViewBindings.findChildViewById(rootView, id);
      if (showLabelTitleCB == null) {
        break missingId;
      }

      id = R.id.showLogoCB;
      CheckBox showLogoCB = ViewBindings.findChildViewById(rootView, id);
      if (showLogoCB == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a LinearLayout, and getRoot later returns this
      // same object.
      return new ActivityDataExportKmlBinding((LinearLayout) rootView, backLL, exportLL,
          showExtendedDataCB, showLabelAreaSizeCB, showLabelCodeCB, showLabelCreateDateCB,
          showLabelDescCB, showLabelGroupCB, showLabelLengthSizeCB, showLabelLocationCB,
          showLabelTitleCB, showLogoCB);
    }
    // The thrown NullPointerException names the resource in package:id/entry form so a layout and
    // binding mismatch can be traced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
