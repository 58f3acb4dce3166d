/*
 * Binds the views of the content_data_detail_view_cal_tree_bottom_sheet layout, including its text
 * inputs, seek bar and progress views, to typed final fields. The inflate overloads inflate that
 * layout and hand the root to bind. bind resolves each required child by id in a fixed order and
 * throws an exception naming the first one missing. Otherwise it builds the binding through the
 * private constructor. The root must be a NestedScrollView and serves as both rootView and
 * detailBSh.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ContentDataDetailViewCalTreeBottomSheetBinding implements ViewBinding {
  /**
   * Root of the inflated layout; detailBSh holds this same object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout areaFullSelectDetailRL;

  @NonNull
  public final TextView areaFullSizeDetailTV;

  @NonNull
  public final LinearLayout areaSelectDetailRL;

  @NonNull
  public final TextView areaSizeDetailTV;

  @NonNull
  public final LinearLayout calLL;

  @NonNull
  public final NestedScrollView detailBSh;

  @NonNull
  public final LinearLayout detailLL;

  @NonNull
  public final EditText heightEdt;

  /**
   * Typed as RelativeLayout, so the layout's view with this id must be a RelativeLayout or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout layoutLoadingLL;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final SeekBar radianSB;

  @NonNull
  public final TextView radianTV;

  @NonNull
  public final TextView treeNumberTV;

  @NonNull
  public final EditText widthEdt;

  @NonNull
  public final EditText widthInsideEdt;

  /**
   * Called only from bind, once all lookups have succeeded. Several parameters share the EditText,
   * TextView or LinearLayout types, so the argument order in bind must follow this list, or views
   * end up in the wrong fields without a compile error.
   */
  private ContentDataDetailViewCalTreeBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout areaFullSelectDetailRL, @NonNull TextView areaFullSizeDetailTV,
      @NonNull LinearLayout areaSelectDetailRL, @NonNull TextView areaSizeDetailTV,
      @NonNull LinearLayout calLL, @NonNull NestedScrollView detailBSh,
      @NonNull LinearLayout detailLL, @NonNull EditText heightEdt,
      @NonNull RelativeLayout layoutLoadingLL, @NonNull ProgressBar progressBar3,
      @NonNull SeekBar radianSB, @NonNull TextView radianTV, @NonNull TextView treeNumberTV,
      @NonNull EditText widthEdt, @NonNull EditText widthInsideEdt) {
    this.rootView = rootView;
    this.areaFullSelectDetailRL = areaFullSelectDetailRL;
    this.areaFullSizeDetailTV = areaFullSizeDetailTV;
    this.areaSelectDetailRL = areaSelectDetailRL;
    this.areaSizeDetailTV = areaSizeDetailTV;
    this.calLL = calLL;
    this.detailBSh = detailBSh;
    this.detailLL = detailLL;
    this.heightEdt = heightEdt;
    this.layoutLoadingLL = layoutLoadingLL;
    this.progressBar3 = progressBar3;
    this.radianSB = radianSB;
    this.radianTV = radianTV;
    this.treeNumberTV = treeNumberTV;
    this.widthEdt = widthEdt;
    this.widthInsideEdt = widthInsideEdt;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDataDetailViewCalTreeBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only for layout params and attaches afterwards by hand, so
   * attachToParent true needs a non-null parent. The binding always wraps the layout root, never
   * the parent.
   */
  @NonNull
  public static ContentDataDetailViewCalTreeBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_data_detail_view_cal_tree_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each null lookup breaks out of the labeled block with id still set to the view that failed,
   * skipping the return; a full pass returns the binding. The lookup order decides which id is
   * reported when several are missing: with both heightEdt and widthEdt absent, heightEdt is
   * named.
   */
  @NonNull
  public static ContentDataDetailViewCalTreeBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.areaFullSelectDetailRL;
      LinearLayout areaFullSelectDetailRL = ViewBindings.findChildViewById(rootView, id);
      if (areaFullSelectDetailRL == null) {
        break missingId;
      }

      id = R.id.areaFullSizeDetailTV;
      TextView areaFullSizeDetailTV = ViewBindings.findChildViewById(rootView, id);
      if (areaFullSizeDetailTV == null) {
        break missingId;
      }

      id = R.id.areaSelectDetailRL;
      LinearLayout areaSelectDetailRL = ViewBindings.findChildViewById(rootView, id);
      if (areaSelectDetailRL == null) {
        break missingId;
      }

      id = R.id.areaSizeDetailTV;
      TextView areaSizeDetailTV = ViewBindings.findChildViewById(rootView, id);
      if (areaSizeDetailTV == null) {
        break missingId;
      }

      id = R.id.calLL;
      LinearLayout calLL = ViewBindings.findChildViewById(rootView, id);
      if (calLL == null) {
        break missingId;
      }

      // The root is cast instead of looked up; a root that is not a NestedScrollView throws
      // ClassCastException here, after the five lookups above succeed.
      NestedScrollView detailBSh = (NestedScrollView) rootView;

      id = R.id.detailLL;
      LinearLayout detailLL = ViewBindings.findChildViewById(rootView, id);
      if (detailLL == null) {
        break missingId;
      }

      id = R.id.heightEdt;
      EditText heightEdt = ViewBindings.findChildViewById(rootView, id);
      if (heightEdt == null) {
        break missingId;
      }

      id = R.id.layoutLoadingLL;
      RelativeLayout layoutLoadingLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingLL == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.radianSB;
      SeekBar radianSB = ViewBindings.findChildViewById(rootView, id);
      if (radianSB == null) {
        break missingId;
      }

      id = R.id.radianTV;
      TextView radianTV = ViewBindings.findChildViewById(rootView, id);
      if (radianTV == null) {
        break missingId;
      }

      id = R.id.treeNumberTV;
      TextView treeNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (treeNumberTV == null) {
        break missingId;
      }

      id = R.id.widthEdt;
      EditText widthEdt = ViewBindings.findChildViewById(rootView, id);
      if (widthEdt == null) {
        break missingId;
      }

      id = R.id.widthInsideEdt;
      EditText widthInsideEdt = ViewBindings.findChildViewById(rootView, id);
      if (widthInsideEdt == null) {
        break missingId;
      }

      return new ContentDataDetailViewCalTreeBottomSheetBinding((NestedScrollView) rootView,
          areaFullSelectDetailRL, areaFullSizeDetailTV, areaSelectDetailRL, areaSizeDetailTV,
          calLL, detailBSh, detailLL, heightEdt, layoutLoadingLL, progressBar3, radianSB, radianTV,
          treeNumberTV, widthEdt, widthInsideEdt);
    }
    // Runs only after a break, so id names the first missing view; its resource name is appended
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
