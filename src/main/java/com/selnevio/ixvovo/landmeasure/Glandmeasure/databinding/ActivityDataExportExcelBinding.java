/*
 * Binds the activity_data_export_excel layout, whose root is a LinearLayout, to typed references.
 * The layout holds 2 LinearLayouts and 15 CheckBoxes. inflate builds the tree and passes its root
 * to bind, which looks each child up by R.id in field order. Only when all 17 lookups succeed does
 * bind call the private constructor. Otherwise bind throws a NullPointerException naming the first
 * ID that came back null.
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

public final class ActivityDataExportExcelBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast to LinearLayout. A root of any other type throws
   * ClassCastException once every child lookup has passed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are final and filled only by the constructor. bind proves each one non-null
   * first, so code holding a binding never needs a null check on them.
   */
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
  public final CheckBox showLabelCoordinateGEOCB;

  @NonNull
  public final CheckBox showLabelCoordinateMGRSCB;

  @NonNull
  public final CheckBox showLabelCoordinateUTMCB;

  @NonNull
  public final CheckBox showLabelCreateDateCB;

  @NonNull
  public final CheckBox showLabelDescCB;

  @NonNull
  public final CheckBox showLabelGroupCB;

  @NonNull
  public final CheckBox showLabelLatLngCB;

  @NonNull
  public final CheckBox showLabelLengthSizeCB;

  @NonNull
  public final CheckBox showLabelLocationCB;

  @NonNull
  public final CheckBox showLabelTitleCB;

  @NonNull
  public final CheckBox showLabelUTMCB;

  @NonNull
  public final CheckBox showLogoCB;

  /**
   * The 17 view parameters mirror the field order and the lookup order in bind. Because most share
   * the CheckBox type, an argument placed out of order would compile but bind the wrong checkbox
   * to a field.
   */
  private ActivityDataExportExcelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backLL, @NonNull LinearLayout exportLL,
      @NonNull CheckBox showExtendedDataCB, @NonNull CheckBox showLabelAreaSizeCB,
      @NonNull CheckBox showLabelCodeCB, @NonNull CheckBox showLabelCoordinateGEOCB,
      @NonNull CheckBox showLabelCoordinateMGRSCB, @NonNull CheckBox showLabelCoordinateUTMCB,
      @NonNull CheckBox showLabelCreateDateCB, @NonNull CheckBox showLabelDescCB,
      @NonNull CheckBox showLabelGroupCB, @NonNull CheckBox showLabelLatLngCB,
      @NonNull CheckBox showLabelLengthSizeCB, @NonNull CheckBox showLabelLocationCB,
      @NonNull CheckBox showLabelTitleCB, @NonNull CheckBox showLabelUTMCB,
      @NonNull CheckBox showLogoCB) {
    this.rootView = rootView;
    this.backLL = backLL;
    this.exportLL = exportLL;
    this.showExtendedDataCB = showExtendedDataCB;
    this.showLabelAreaSizeCB = showLabelAreaSizeCB;
    this.showLabelCodeCB = showLabelCodeCB;
    this.showLabelCoordinateGEOCB = showLabelCoordinateGEOCB;
    this.showLabelCoordinateMGRSCB = showLabelCoordinateMGRSCB;
    this.showLabelCoordinateUTMCB = showLabelCoordinateUTMCB;
    this.showLabelCreateDateCB = showLabelCreateDateCB;
    this.showLabelDescCB = showLabelDescCB;
    this.showLabelGroupCB = showLabelGroupCB;
    this.showLabelLatLngCB = showLabelLatLngCB;
    this.showLabelLengthSizeCB = showLabelLengthSizeCB;
    this.showLabelLocationCB = showLabelLocationCB;
    this.showLabelTitleCB = showLabelTitleCB;
    this.showLabelUTMCB = showLabelUTMCB;
    this.showLogoCB = showLogoCB;
  }

  /**
   * The return type narrows ViewBinding's View to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false. Without a parent, LayoutInflater drops the layout
   * params declared on the XML root.
   */
  @NonNull
  public static ActivityDataExportExcelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataExportExcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the call returns the layout root rather than the parent. bind
    // needs that root.
    View root = inflater.inflate(R.layout.activity_data_export_excel, parent, false);
    // Attaching requires a non-null parent. Here addView runs before bind, so a lookup failure
    // leaves the root already added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only beneath rootView. The IDs must belong to descendants, not to
   * the root itself.
   */
  @NonNull
  public static ActivityDataExportExcelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out so the first missing view ID can be reported.
    int id;
    // The only way out of this block without returning is a break. That break sends control to the
    // error path with id still holding the failed ID.
    missingId: {
      // Assigned before the lookup so that id names this view if it is absent. For example, a
      // missing exportLL leaves id equal to R.id.exportLL.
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

      id = R.id.showLabelCoordinateGEOCB;
      CheckBox showLabelCoordinateGEOCB = ViewBindings.findChildViewById(rootView, id);
      if (showLabelCoordinateGEOCB == null) {
        break missingId;
      }

      id = R.id.showLabelCoordinateMGRSCB;
      CheckBox showLabelCoordinateMGRSCB = ViewBindings.findChildViewById(rootView, id);
      if (showLabelCoordinateMGRSCB == null) {
        break missingId;
      }

      id = R.id.showLabelCoordinateUTMCB;
      CheckBox showLabelCoordinateUTMCB = ViewBindings.findChildViewById(rootView, id);
      if (showLabelCoordinateUTMCB == null) {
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

      id = R.id.showLabelLatLngCB;
      CheckBox showLabelLatLngCB = ViewBindings.findChildViewById(rootView, id);
      if (showLabelLatLngCB == null) {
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

      id = R.id.showLabelUTMCB;
      CheckBox showLabelUTMCB = ViewBindings.findChildViewById(rootView, id);
      if (showLabelUTMCB == null) {
        break missingId;
      }

      // This is the final lookup. Because each block breaks on its own null, only the first absent
      // ID in this order appears in the exception, even if several are missing.
      id = R.id.showLogoCB;
      CheckBox showLogoCB = ViewBindings.findChildViewById(rootView, id);
      if (showLogoCB == null) {
        break missingId;
      }

      // Reached only after all 17 lookups returned views. Argument order here must match the
      // constructor's parameter order exactly.
      return new ActivityDataExportExcelBinding((LinearLayout) rootView, backLL, exportLL,
          showExtendedDataCB, showLabelAreaSizeCB, showLabelCodeCB, showLabelCoordinateGEOCB,
          showLabelCoordinateMGRSCB, showLabelCoordinateUTMCB, showLabelCreateDateCB,
          showLabelDescCB, showLabelGroupCB, showLabelLatLngCB, showLabelLengthSizeCB,
          showLabelLocationCB, showLabelTitleCB, showLabelUTMCB, showLogoCB);
    }
    // Looks up the resource name of the failed ID for a readable message. getResourceName throws
    // Resources.NotFoundException instead if the ID is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
