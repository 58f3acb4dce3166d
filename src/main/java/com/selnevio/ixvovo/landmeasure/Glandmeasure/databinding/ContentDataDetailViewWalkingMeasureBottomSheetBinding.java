/*
 * Binds the walking-measure bottom-sheet layout to twenty-three public final view fields, one of
 * which is the root itself. Both inflate overloads lead to bind, which finds twenty-two children
 * by id under the root, casts the root for the remaining field, and passes everything to the
 * private constructor. The root has to be a NestedScrollView. If any listed id is absent, an
 * exception naming the first absent one is thrown, and no binding object exists.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.github.mikephil.charting.charts.LineChart;

public final class ContentDataDetailViewWalkingMeasureBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as detailBSh, since bind hands the root in for both
   * parameters.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView accuracyCurrentTV;

  @NonNull
  public final TextView bearingsCurrentTV;

  @NonNull
  public final TextView countMeasureTV;

  /**
   * Filled by casting the root, not by an id lookup, so this view cannot cause the missing-view
   * error.
   */
  @NonNull
  public final NestedScrollView detailBSh;

  @NonNull
  public final RelativeLayout doneRL;

  @NonNull
  public final TextView elevationMaxTV;

  @NonNull
  public final TextView elevationMeanTV;

  @NonNull
  public final TextView elevationMinTV;

  @NonNull
  public final LineChart elevationPlotLC;

  @NonNull
  public final TextView heightCurrentTV;

  @NonNull
  public final TextView latLngCurrentTV;

  @NonNull
  public final LinearLayout layoutValueElevationLL;

  @NonNull
  public final RecyclerView measureRCV;

  @NonNull
  public final ImageView playPauseIV;

  @NonNull
  public final RelativeLayout playPauseRL;

  @NonNull
  public final TextView precisionCurrentTV;

  @NonNull
  public final RelativeLayout redoRL;

  @NonNull
  public final TextView satelliteCountTV;

  @NonNull
  public final RelativeLayout settingsRL;

  @NonNull
  public final TextView speedCurrentTV;

  @NonNull
  public final TextView titleGPSTV;

  @NonNull
  public final RelativeLayout undoRL;

  @NonNull
  public final TextView usedInFixCountTV;

  /**
   * Private, so the only path to an instance is bind, which has already checked every argument for
   * null.
   */
  private ContentDataDetailViewWalkingMeasureBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView accuracyCurrentTV, @NonNull TextView bearingsCurrentTV,
      @NonNull TextView countMeasureTV, @NonNull NestedScrollView detailBSh,
      @NonNull RelativeLayout doneRL, @NonNull TextView elevationMaxTV,
      @NonNull TextView elevationMeanTV, @NonNull TextView elevationMinTV,
      @NonNull LineChart elevationPlotLC, @NonNull TextView heightCurrentTV,
      @NonNull TextView latLngCurrentTV, @NonNull LinearLayout layoutValueElevationLL,
      @NonNull RecyclerView measureRCV, @NonNull ImageView playPauseIV,
      @NonNull RelativeLayout playPauseRL, @NonNull TextView precisionCurrentTV,
      @NonNull RelativeLayout redoRL, @NonNull TextView satelliteCountTV,
      @NonNull RelativeLayout settingsRL, @NonNull TextView speedCurrentTV,
      @NonNull TextView titleGPSTV, @NonNull RelativeLayout undoRL,
      @NonNull TextView usedInFixCountTV) {
    this.rootView = rootView;
    this.accuracyCurrentTV = accuracyCurrentTV;
    this.bearingsCurrentTV = bearingsCurrentTV;
    this.countMeasureTV = countMeasureTV;
    this.detailBSh = detailBSh;
    this.doneRL = doneRL;
    this.elevationMaxTV = elevationMaxTV;
    this.elevationMeanTV = elevationMeanTV;
    this.elevationMinTV = elevationMinTV;
    this.elevationPlotLC = elevationPlotLC;
    this.heightCurrentTV = heightCurrentTV;
    this.latLngCurrentTV = latLngCurrentTV;
    this.layoutValueElevationLL = layoutValueElevationLL;
    this.measureRCV = measureRCV;
    this.playPauseIV = playPauseIV;
    this.playPauseRL = playPauseRL;
    this.precisionCurrentTV = precisionCurrentTV;
    this.redoRL = redoRL;
    this.satelliteCountTV = satelliteCountTV;
    this.settingsRL = settingsRL;
    this.speedCurrentTV = speedCurrentTV;
    this.titleGPSTV = titleGPSTV;
    this.undoRL = undoRL;
    this.usedInFixCountTV = usedInFixCountTV;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no container layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ContentDataDetailViewWalkingMeasureBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDataDetailViewWalkingMeasureBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout root itself. A given parent still
    // supplies layout params, and attaching is handled manually below.
    View root = inflater.inflate(R.layout.content_data_detail_view_walking_measure_bottom_sheet, parent, false);
    // Requesting attachment with a null parent makes addView throw a NullPointerException, so a
    // true flag needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is added, so a missing child throws while the root already sits in
    // the parent.
    return bind(root);
  }

  /**
   * Works on any tree built from this layout. Each lookup takes the first match among the root's
   * children in child order, so if ids are duplicated, the earliest match is the view that gets
   * bound.
   */
  @NonNull
  public static ContentDataDetailViewWalkingMeasureBottomSheetBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child for the error message.
    int id;
    missingId: {
      // Lookups run in field order. If accuracyCurrentTV and usedInFixCountTV were both missing,
      // the error would name only accuracyCurrentTV.
      id = R.id.accuracyCurrentTV;
      TextView accuracyCurrentTV = ViewBindings.findChildViewById(rootView, id);
      if (accuracyCurrentTV == null) {
        break missingId;
      }

      id = R.id.bearingsCurrentTV;
      TextView bearingsCurrentTV = ViewBindings.findChildViewById(rootView, id);
      if (bearingsCurrentTV == null) {
        break missingId;
      }

      id = R.id.countMeasureTV;
      TextView countMeasureTV = ViewBindings.findChildViewById(rootView, id);
      if (countMeasureTV == null) {
        break missingId;
      }

      // Here the root cast comes after three lookups. If one of those three ids is missing, the
      // missing-view exception is thrown even when the root has the wrong type. If all three are
      // found, a wrong root type throws ClassCastException at this line.
      NestedScrollView detailBSh = (NestedScrollView) rootView;

      id = R.id.doneRL;
      RelativeLayout doneRL = ViewBindings.findChildViewById(rootView, id);
      if (doneRL == null) {
        break missingId;
      }

      id = R.id.elevationMaxTV;
      TextView elevationMaxTV = ViewBindings.findChildViewById(rootView, id);
      if (elevationMaxTV == null) {
        break missingId;
      }

      id = R.id.elevationMeanTV;
      TextView elevationMeanTV = ViewBindings.findChildViewById(rootView, id);
      if (elevationMeanTV == null) {
        break missingId;
      }

      id = R.id.elevationMinTV;
      TextView elevationMinTV = ViewBindings.findChildViewById(rootView, id);
      if (elevationMinTV == null) {
        break missingId;
      }

      id = R.id.elevationPlotLC;
      LineChart elevationPlotLC = ViewBindings.findChildViewById(rootView, id);
      if (elevationPlotLC == null) {
        break missingId;
      }

      id = R.id.heightCurrentTV;
      TextView heightCurrentTV = ViewBindings.findChildViewById(rootView, id);
      if (heightCurrentTV == null) {
        break missingId;
      }

      id = R.id.latLngCurrentTV;
      TextView latLngCurrentTV = ViewBindings.findChildViewById(rootView, id);
      if (latLngCurrentTV == null) {
        break missingId;
      }

      id = R.id.layoutValueElevationLL;
      LinearLayout layoutValueElevationLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutValueElevationLL == null) {
        break missingId;
      }

      id = R.id.measureRCV;
      RecyclerView measureRCV = ViewBindings.findChildViewById(rootView, id);
      if (measureRCV == null) {
        break missingId;
      }

      id = R.id.playPauseIV;
      ImageView playPauseIV = ViewBindings.findChildViewById(rootView, id);
      if (playPauseIV == null) {
        break missingId;
      }

      id = R.id.playPauseRL;
      RelativeLayout playPauseRL = ViewBindings.findChildViewById(rootView, id);
      if (playPauseRL == null) {
        break missingId;
      }

      id = R.id.precisionCurrentTV;
      TextView precisionCurrentTV = ViewBindings.findChildViewById(rootView, id);
      if (precisionCurrentTV == null) {
        break missingId;
      }

      id = R.id.redoRL;
      RelativeLayout redoRL = ViewBindings.findChildViewById(rootView, id);
      if (redoRL == null) {
        break missingId;
      }

      id = R.id.satelliteCountTV;
      TextView satelliteCountTV = ViewBindings.findChildViewById(rootView, id);
      if (satelliteCountTV == null) {
        break missingId;
      }

      id = R.id.settingsRL;
      RelativeLayout settingsRL = ViewBindings.findChildViewById(rootView, id);
      if (settingsRL == null) {
        break missingId;
      }

      id = R.id.speedCurrentTV;
      TextView speedCurrentTV = ViewBindings.findChildViewById(rootView, id);
      if (speedCurrentTV == null) {
        break missingId;
      }

      id = R.id.titleGPSTV;
      TextView titleGPSTV = ViewBindings.findChildViewById(rootView, id);
      if (titleGPSTV == null) {
        break missingId;
      }

      id = R.id.undoRL;
      RelativeLayout undoRL = ViewBindings.findChildViewById(rootView, id);
      if (undoRL == null) {
        break missingId;
      }

      id = R.id.usedInFixCountTV;
      TextView usedInFixCountTV = ViewBindings.findChildViewById(rootView, id);
      if (usedInFixCountTV == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. The root is cast again for the
      // rootView parameter and passed a second time as detailBSh.
      return new ContentDataDetailViewWalkingMeasureBottomSheetBinding((NestedScrollView) rootView,
          accuracyCurrentTV, bearingsCurrentTV, countMeasureTV, detailBSh, doneRL, elevationMaxTV,
          elevationMeanTV, elevationMinTV, elevationPlotLC, heightCurrentTV, latLngCurrentTV,
          layoutValueElevationLL, measureRCV, playPauseIV, playPauseRL, precisionCurrentTV, redoRL,
          satelliteCountTV, settingsRL, speedCurrentTV, titleGPSTV, undoRL, usedInFixCountTV);
    }
    // id holds the first id whose lookup failed. getResourceName converts it to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller never holds a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
