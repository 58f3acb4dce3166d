/*
 * Wraps one inflated bottom-sheet layout and exposes twenty-one public view fields, one of them
 * the root itself, so callers reach each view without repeated lookups. Both inflate overloads end
 * in bind, which resolves every child by id under the root and hands them all to the private
 * constructor at once. The root must be a NestedScrollView and every listed id must exist below
 * it, or bind throws before any binding object is built. All fields are final, so an instance
 * stays tied to the view tree it was built from.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.github.mikephil.charting.charts.LineChart;

public final class ContentDataDetailViewSatelliteImageryBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as detailBSh, because bind passes the root for
   * both.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Not found by id: bind casts the root itself to fill this field, so it can never trigger the
   * missing-view error.
   */
  @NonNull
  public final NestedScrollView detailBSh;

  @NonNull
  public final LinearLayout detailLL;

  @NonNull
  public final TextView elevationMaxTV;

  @NonNull
  public final TextView elevationMeanTV;

  @NonNull
  public final TextView elevationMinTV;

  @NonNull
  public final LineChart historicalPlotLC;

  @NonNull
  public final RecyclerView historySatelliteRCV;

  @NonNull
  public final CardView layoutHistorySatelliteDataCV;

  @NonNull
  public final RelativeLayout layoutLoadingLL;

  @NonNull
  public final RelativeLayout layoutNoFindLL;

  @NonNull
  public final LinearLayout layoutValueElevationLL;

  @NonNull
  public final LinearLayout ndviChartLL;

  @NonNull
  public final TextView ndviDescTV;

  @NonNull
  public final LinearLayout ndviLegendLL;

  @NonNull
  public final TextView ndviSampleTV;

  @NonNull
  public final ProgressBar ndviScorePB;

  @NonNull
  public final TextView ndviSourceTV;

  @NonNull
  public final TextView ndviStatusTV;

  @NonNull
  public final LinearLayout ndviValueSummaryLL;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final Button reloadBtn;

  /**
   * Private so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private ContentDataDetailViewSatelliteImageryBottomSheetBinding(
      @NonNull NestedScrollView rootView, @NonNull NestedScrollView detailBSh,
      @NonNull LinearLayout detailLL, @NonNull TextView elevationMaxTV,
      @NonNull TextView elevationMeanTV, @NonNull TextView elevationMinTV,
      @NonNull LineChart historicalPlotLC, @NonNull RecyclerView historySatelliteRCV,
      @NonNull CardView layoutHistorySatelliteDataCV, @NonNull RelativeLayout layoutLoadingLL,
      @NonNull RelativeLayout layoutNoFindLL, @NonNull LinearLayout layoutValueElevationLL,
      @NonNull LinearLayout ndviChartLL, @NonNull TextView ndviDescTV,
      @NonNull LinearLayout ndviLegendLL, @NonNull TextView ndviSampleTV,
      @NonNull ProgressBar ndviScorePB, @NonNull TextView ndviSourceTV,
      @NonNull TextView ndviStatusTV, @NonNull LinearLayout ndviValueSummaryLL,
      @NonNull ProgressBar progressBar3, @NonNull Button reloadBtn) {
    this.rootView = rootView;
    this.detailBSh = detailBSh;
    this.detailLL = detailLL;
    this.elevationMaxTV = elevationMaxTV;
    this.elevationMeanTV = elevationMeanTV;
    this.elevationMinTV = elevationMinTV;
    this.historicalPlotLC = historicalPlotLC;
    this.historySatelliteRCV = historySatelliteRCV;
    this.layoutHistorySatelliteDataCV = layoutHistorySatelliteDataCV;
    this.layoutLoadingLL = layoutLoadingLL;
    this.layoutNoFindLL = layoutNoFindLL;
    this.layoutValueElevationLL = layoutValueElevationLL;
    this.ndviChartLL = ndviChartLL;
    this.ndviDescTV = ndviDescTV;
    this.ndviLegendLL = ndviLegendLL;
    this.ndviSampleTV = ndviSampleTV;
    this.ndviScorePB = ndviScorePB;
    this.ndviSourceTV = ndviSourceTV;
    this.ndviStatusTV = ndviStatusTV;
    this.ndviValueSummaryLL = ndviValueSummaryLL;
    this.progressBar3 = progressBar3;
    this.reloadBtn = reloadBtn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ContentDataDetailViewSatelliteImageryBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDataDetailViewSatelliteImageryBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater returns the layout root rather than the
    // parent. The parent still supplies layout params, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.content_data_detail_view_satellite_imagery_bottom_sheet, parent, false);
    // A true flag requires a non-null parent, or the addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing, the exception is thrown while the
    // root is already inside the parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere from the same layout. Each lookup searches the root's
   * children in order and takes the first match, so with duplicate ids the earliest view in child
   * order is bound.
   */
  @NonNull
  public static ContentDataDetailViewSatelliteImageryBottomSheetBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-view message.
      NestedScrollView detailBSh = (NestedScrollView) rootView;

      // Ids are checked in a fixed order. If both detailLL and reloadBtn were missing, only
      // detailLL's name would appear in the error, because the block is left at the first failure.
      id = R.id.detailLL;
      LinearLayout detailLL = ViewBindings.findChildViewById(rootView, id);
      if (detailLL == null) {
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

      id = R.id.historicalPlotLC;
      LineChart historicalPlotLC = ViewBindings.findChildViewById(rootView, id);
      if (historicalPlotLC == null) {
        break missingId;
      }

      id = R.id.historySatelliteRCV;
      RecyclerView historySatelliteRCV = ViewBindings.findChildViewById(rootView, id);
      if (historySatelliteRCV == null) {
        break missingId;
      }

      id = R.id.layoutHistorySatelliteDataCV;
      CardView layoutHistorySatelliteDataCV = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistorySatelliteDataCV == null) {
        break missingId;
      }

      id = R.id.layoutLoadingLL;
      RelativeLayout layoutLoadingLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingLL == null) {
        break missingId;
      }

      id = R.id.layoutNoFindLL;
      RelativeLayout layoutNoFindLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoFindLL == null) {
        break missingId;
      }

      id = R.id.layoutValueElevationLL;
      LinearLayout layoutValueElevationLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutValueElevationLL == null) {
        break missingId;
      }

      id = R.id.ndviChartLL;
      LinearLayout ndviChartLL = ViewBindings.findChildViewById(rootView, id);
      if (ndviChartLL == null) {
        break missingId;
      }

      id = R.id.ndviDescTV;
      TextView ndviDescTV = ViewBindings.findChildViewById(rootView, id);
      if (ndviDescTV == null) {
        break missingId;
      }

      id = R.id.ndviLegendLL;
      LinearLayout ndviLegendLL = ViewBindings.findChildViewById(rootView, id);
      if (ndviLegendLL == null) {
        break missingId;
      }

      id = R.id.ndviSampleTV;
      TextView ndviSampleTV = ViewBindings.findChildViewById(rootView, id);
      if (ndviSampleTV == null) {
        break missingId;
      }

      id = R.id.ndviScorePB;
      ProgressBar ndviScorePB = ViewBindings.findChildViewById(rootView, id);
      if (ndviScorePB == null) {
        break missingId;
      }

      id = R.id.ndviSourceTV;
      TextView ndviSourceTV = ViewBindings.findChildViewById(rootView, id);
      if (ndviSourceTV == null) {
        break missingId;
      }

      id = R.id.ndviStatusTV;
      TextView ndviStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (ndviStatusTV == null) {
        break missingId;
      }

      id = R.id.ndviValueSummaryLL;
      LinearLayout ndviValueSummaryLL = ViewBindings.findChildViewById(rootView, id);
      if (ndviValueSummaryLL == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.reloadBtn;
      Button reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned views. The root is passed twice, once as
      // rootView and once as detailBSh.
      return new ContentDataDetailViewSatelliteImageryBottomSheetBinding((NestedScrollView) rootView,
          detailBSh, detailLL, elevationMaxTV, elevationMeanTV, elevationMinTV, historicalPlotLC,
          historySatelliteRCV, layoutHistorySatelliteDataCV, layoutLoadingLL, layoutNoFindLL,
          layoutValueElevationLL, ndviChartLL, ndviDescTV, ndviLegendLL, ndviSampleTV, ndviScorePB,
          ndviSourceTV, ndviStatusTV, ndviValueSummaryLL, progressBar3, reloadBtn);
    }
    // id still holds the first id whose lookup failed. getResourceName turns it into the
    // package-qualified form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
