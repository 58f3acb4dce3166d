/*
 * Gives typed access to the two LinearLayouts and ten CheckBoxes of the
 * activity_data_export_geo_json layout. The two inflate methods build the view tree and pass it to
 * bind; callers may also call bind directly on a tree they already have. bind looks up each view
 * by id in alphabetical order of field name and either returns an instance holding all of them or
 * throws on the first one it cannot find. Every field is final, so an instance is tied to that one
 * view tree and holds no other state.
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

public final class ActivityDataExportGeoJsonBinding implements ViewBinding {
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
   * Private, so instances come only from bind, which has already rejected null for every argument.
   */
  private ActivityDataExportGeoJsonBinding(@NonNull LinearLayout rootView,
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
  public static ActivityDataExportGeoJsonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataExportGeoJsonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attachToRoot is
    // forced false so the view is added at most once, just below.
    View root = inflater.inflate(R.layout.activity_data_export_geo_json, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here, so null is allowed only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataExportGeoJsonBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still set to that lookup's id, and
    // success returns from inside the block. Because lookups run in name order, when several views
    // are missing the alphabetically first one is reported; for example, with only showLabelCodeCB
    // missing, five lookups pass and the last five are never tried.
    missingId: {
      id = R.id.backLL;
      // The generic result is inferred as LinearLayout, so a view with this id but another class
      // throws ClassCastException rather than yielding null.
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

      // This cast requires the layout's root itself to be a LinearLayout; otherwise
      // ClassCastException is thrown after every lookup has passed.
      return new ActivityDataExportGeoJsonBinding((LinearLayout) rootView, backLL, exportLL,
          showExtendedDataCB, showLabelAreaSizeCB, showLabelCodeCB, showLabelCreateDateCB,
          showLabelDescCB, showLabelGroupCB, showLabelLengthSizeCB, showLabelLocationCB,
          showLabelTitleCB, showLogoCB);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like id/showLabelCodeCB.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
