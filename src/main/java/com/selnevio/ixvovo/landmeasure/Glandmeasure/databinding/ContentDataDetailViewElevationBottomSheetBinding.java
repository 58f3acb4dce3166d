/*
 * Inflates or wraps the elevation detail bottom sheet layout and holds typed references to its
 * views, so callers reach them through fields instead of repeated lookups. Both inflate overloads
 * end in bind. bind resolves each required child by id in a fixed order and throws on the first
 * one that is absent, so every field of a returned instance is non-null. The root must be a
 * NestedScrollView and is stored twice, as rootView and as detailBSh. Besides the min, mean and
 * max text views, it holds a LineChart from the MPAndroidChart library, a radio group with two
 * radio buttons, a progress bar, a reload button and several layouts.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.github.mikephil.charting.charts.LineChart;

public final class ContentDataDetailViewElevationBottomSheetBinding implements ViewBinding {
  /**
   * Same object as detailBSh; getRoot returns it.
   */
  @NonNull
  private final NestedScrollView rootView;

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

  /**
   * bind only finds this chart; it sets no data, axes or styling on it.
   */
  @NonNull
  public final LineChart elevationPlotLC;

  @NonNull
  public final RelativeLayout layoutLoadingLL;

  @NonNull
  public final RelativeLayout layoutNoFindLL;

  @NonNull
  public final LinearLayout layoutValueElevationLL;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final RadioButton r1;

  @NonNull
  public final RadioButton r2;

  @NonNull
  public final Button reloadBtn;

  /**
   * Looked up separately from r1 and r2, so bind does not check that those buttons sit inside this
   * group.
   */
  @NonNull
  public final RadioGroup showTypeRG;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ContentDataDetailViewElevationBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView detailBSh, @NonNull LinearLayout detailLL,
      @NonNull TextView elevationMaxTV, @NonNull TextView elevationMeanTV,
      @NonNull TextView elevationMinTV, @NonNull LineChart elevationPlotLC,
      @NonNull RelativeLayout layoutLoadingLL, @NonNull RelativeLayout layoutNoFindLL,
      @NonNull LinearLayout layoutValueElevationLL, @NonNull ProgressBar progressBar3,
      @NonNull RadioButton r1, @NonNull RadioButton r2, @NonNull Button reloadBtn,
      @NonNull RadioGroup showTypeRG) {
    this.rootView = rootView;
    this.detailBSh = detailBSh;
    this.detailLL = detailLL;
    this.elevationMaxTV = elevationMaxTV;
    this.elevationMeanTV = elevationMeanTV;
    this.elevationMinTV = elevationMinTV;
    this.elevationPlotLC = elevationPlotLC;
    this.layoutLoadingLL = layoutLoadingLL;
    this.layoutNoFindLL = layoutNoFindLL;
    this.layoutValueElevationLL = layoutValueElevationLL;
    this.progressBar3 = progressBar3;
    this.r1 = r1;
    this.r2 = r2;
    this.reloadBtn = reloadBtn;
    this.showTypeRG = showTypeRG;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ContentDataDetailViewElevationBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only so that layout params are generated for it, and attach is always
   * false. Attaching happens afterwards through addView when attachToParent is true, and then
   * parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ContentDataDetailViewElevationBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_data_detail_view_elevation_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere. The root is cast to NestedScrollView first, so a
   * root of any other type throws ClassCastException before any child is looked up.
   */
  @NonNull
  public static ContentDataDetailViewElevationBottomSheetBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      NestedScrollView detailBSh = (NestedScrollView) rootView;

      // id is set before each lookup, so after a break it still names the view that failed.
      // Lookups run in this order: if detailLL and reloadBtn are both missing, only detailLL is
      // reported.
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

      id = R.id.elevationPlotLC;
      LineChart elevationPlotLC = ViewBindings.findChildViewById(rootView, id);
      if (elevationPlotLC == null) {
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

      id = R.id.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.r1;
      RadioButton r1 = ViewBindings.findChildViewById(rootView, id);
      if (r1 == null) {
        break missingId;
      }

      id = R.id.r2;
      RadioButton r2 = ViewBindings.findChildViewById(rootView, id);
      if (r2 == null) {
        break missingId;
      }

      id = R.id.reloadBtn;
      Button reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.showTypeRG;
      RadioGroup showTypeRG = ViewBindings.findChildViewById(rootView, id);
      if (showTypeRG == null) {
        break missingId;
      }

      // The root is passed twice, once as the private rootView behind getRoot and once as the
      // public detailBSh.
      return new ContentDataDetailViewElevationBottomSheetBinding((NestedScrollView) rootView,
          detailBSh, detailLL, elevationMaxTV, elevationMeanTV, elevationMinTV, elevationPlotLC,
          layoutLoadingLL, layoutNoFindLL, layoutValueElevationLL, progressBar3, r1, r2, reloadBtn,
          showTypeRG);
    }
    // getResourceName yields a readable name of the form package:id/entry, so the message names
    // the missing id instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so it propagates to whoever called bind or either inflate
    // overload without being declared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
