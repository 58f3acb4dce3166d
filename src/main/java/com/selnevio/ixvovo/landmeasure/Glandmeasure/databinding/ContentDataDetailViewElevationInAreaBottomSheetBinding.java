/*
 * Gives typed access to the views of the in-area elevation bottom sheet layout, either by
 * inflating it or by binding an existing tree. inflate creates the tree and passes it to bind.
 * bind looks up nine children by id in a fixed order, stops at the first missing one and throws
 * with its resource name; otherwise every field is non-null. The root must be a NestedScrollView
 * and serves as both rootView and detailBSh. Unlike the elevation sheet binding above, it has no
 * chart and no radio group: only min, mean and max text views, three layouts, a progress bar and a
 * reload button.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ContentDataDetailViewElevationInAreaBottomSheetBinding implements ViewBinding {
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

  @NonNull
  public final RelativeLayout layoutLoadingLL;

  @NonNull
  public final RelativeLayout layoutNoFindLL;

  @NonNull
  public final LinearLayout layoutValueElevationLL;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final Button reloadBtn;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private ContentDataDetailViewElevationInAreaBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView detailBSh, @NonNull LinearLayout detailLL,
      @NonNull TextView elevationMaxTV, @NonNull TextView elevationMeanTV,
      @NonNull TextView elevationMinTV, @NonNull RelativeLayout layoutLoadingLL,
      @NonNull RelativeLayout layoutNoFindLL, @NonNull LinearLayout layoutValueElevationLL,
      @NonNull ProgressBar progressBar3, @NonNull Button reloadBtn) {
    this.rootView = rootView;
    this.detailBSh = detailBSh;
    this.detailLL = detailLL;
    this.elevationMaxTV = elevationMaxTV;
    this.elevationMeanTV = elevationMeanTV;
    this.elevationMinTV = elevationMinTV;
    this.layoutLoadingLL = layoutLoadingLL;
    this.layoutNoFindLL = layoutNoFindLL;
    this.layoutValueElevationLL = layoutValueElevationLL;
    this.progressBar3 = progressBar3;
    this.reloadBtn = reloadBtn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's XML layout params are not applied and nothing is
   * attached.
   */
  @NonNull
  public static ContentDataDetailViewElevationInAreaBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so layout params are generated, and attach is always false.
   * addView then attaches when attachToParent is true, which requires a non-null parent or a
   * NullPointerException is thrown.
   */
  @NonNull
  public static ContentDataDetailViewElevationInAreaBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_data_detail_view_elevation_in_area_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to NestedScrollView before any lookup, so a root of another type throws
   * ClassCastException before any missing-view check.
   */
  @NonNull
  public static ContentDataDetailViewElevationInAreaBottomSheetBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      NestedScrollView detailBSh = (NestedScrollView) rootView;

      // Assigning id before each lookup keeps the failing id available after the break. Because of
      // the fixed order, only the first missing view is reported.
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

      id = R.id.reloadBtn;
      Button reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      // The root is passed twice, as the private rootView and as the public detailBSh.
      return new ContentDataDetailViewElevationInAreaBottomSheetBinding(
          (NestedScrollView) rootView, detailBSh, detailLL, elevationMaxTV, elevationMeanTV,
          elevationMinTV, layoutLoadingLL, layoutNoFindLL, layoutValueElevationLL, progressBar3,
          reloadBtn);
    }
    // getResourceName turns the integer id into a readable package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
