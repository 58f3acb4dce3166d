/*
 * Holds typed references to the views of the activity_data_map_image_custom layout, whose root is
 * a CoordinatorLayout. Either inflate overload inflates that layout and hands the root to bind.
 * bind looks up eighteen child views by id, in the same order as the fields, and stops at the
 * first one it cannot find. On success the private constructor sets every field once, and callers
 * then read the views directly from the public final fields.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;

public final class ActivityDataMapImageCustomBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the passed view to CoordinatorLayout, so a
   * root of another type fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout backRL;

  @NonNull
  public final RelativeLayout changeImageRL;

  @NonNull
  public final NestedScrollView detailBSh;

  @NonNull
  public final RelativeLayout doneRL;

  @NonNull
  public final RelativeLayout imageCompassMapRL;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final RelativeLayout layoutCapRL;

  /**
   * A MapView must receive its owner's lifecycle calls such as onCreate and onResume; this class
   * only stores the reference and forwards none of them.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RelativeLayout moveRL;

  @NonNull
  public final RelativeLayout radianMinusRL;

  @NonNull
  public final RelativeLayout radianPlusRL;

  @NonNull
  public final SeekBar radianSB;

  @NonNull
  public final TextView radianTV;

  @NonNull
  public final RelativeLayout stepImageRL;

  @NonNull
  public final RelativeLayout transparentPercentMinusRL;

  @NonNull
  public final RelativeLayout transparentPercentPlusRL;

  @NonNull
  public final SeekBar transparentPercentSB;

  @NonNull
  public final TextView transparentPercentTV;

  /**
   * Private, so instances come only from bind, which passes views already checked for null; the
   * parameter order must match the argument order in bind's return statement, since views of the
   * same type would otherwise be swapped without any error.
   */
  private ActivityDataMapImageCustomBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout backRL, @NonNull RelativeLayout changeImageRL,
      @NonNull NestedScrollView detailBSh, @NonNull RelativeLayout doneRL,
      @NonNull RelativeLayout imageCompassMapRL, @NonNull ImageView imageIV,
      @NonNull RelativeLayout layoutCapRL, @NonNull MapView mapView,
      @NonNull RelativeLayout moveRL, @NonNull RelativeLayout radianMinusRL,
      @NonNull RelativeLayout radianPlusRL, @NonNull SeekBar radianSB, @NonNull TextView radianTV,
      @NonNull RelativeLayout stepImageRL, @NonNull RelativeLayout transparentPercentMinusRL,
      @NonNull RelativeLayout transparentPercentPlusRL, @NonNull SeekBar transparentPercentSB,
      @NonNull TextView transparentPercentTV) {
    this.rootView = rootView;
    this.backRL = backRL;
    this.changeImageRL = changeImageRL;
    this.detailBSh = detailBSh;
    this.doneRL = doneRL;
    this.imageCompassMapRL = imageCompassMapRL;
    this.imageIV = imageIV;
    this.layoutCapRL = layoutCapRL;
    this.mapView = mapView;
    this.moveRL = moveRL;
    this.radianMinusRL = radianMinusRL;
    this.radianPlusRL = radianPlusRL;
    this.radianSB = radianSB;
    this.radianTV = radianTV;
    this.stepImageRL = stepImageRL;
    this.transparentPercentMinusRL = transparentPercentMinusRL;
    this.transparentPercentPlusRL = transparentPercentPlusRL;
    this.transparentPercentSB = transparentPercentSB;
    this.transparentPercentTV = transparentPercentTV;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataMapImageCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root's layout_ attributes get no parent to build
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataMapImageCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params are built for it; attaching is left false
    // here and done by hand below.
    View root = inflater.inflate(R.layout.activity_data_map_image_custom, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDataMapImageCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups run in field order, and once one fails, the views after it are never searched.
    missingId: {
      // id is reassigned before each lookup so that, at a break, it still holds the id of the view
      // just searched.
      id = R.id.backRL;
      RelativeLayout backRL = ViewBindings.findChildViewById(rootView, id);
      if (backRL == null) {
        break missingId;
      }

      id = R.id.changeImageRL;
      RelativeLayout changeImageRL = ViewBindings.findChildViewById(rootView, id);
      if (changeImageRL == null) {
        break missingId;
      }

      id = R.id.detailBSh;
      NestedScrollView detailBSh = ViewBindings.findChildViewById(rootView, id);
      if (detailBSh == null) {
        break missingId;
      }

      id = R.id.doneRL;
      RelativeLayout doneRL = ViewBindings.findChildViewById(rootView, id);
      if (doneRL == null) {
        break missingId;
      }

      id = R.id.imageCompassMapRL;
      RelativeLayout imageCompassMapRL = ViewBindings.findChildViewById(rootView, id);
      if (imageCompassMapRL == null) {
        break missingId;
      }

      id = R.id.imageIV;
      ImageView imageIV = ViewBindings.findChildViewById(rootView, id);
      if (imageIV == null) {
        break missingId;
      }

      id = R.id.layoutCapRL;
      RelativeLayout layoutCapRL = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapRL == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.moveRL;
      RelativeLayout moveRL = ViewBindings.findChildViewById(rootView, id);
      if (moveRL == null) {
        break missingId;
      }

      id = R.id.radianMinusRL;
      RelativeLayout radianMinusRL = ViewBindings.findChildViewById(rootView, id);
      if (radianMinusRL == null) {
        break missingId;
      }

      id = R.id.radianPlusRL;
      RelativeLayout radianPlusRL = ViewBindings.findChildViewById(rootView, id);
      if (radianPlusRL == null) {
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

      id = R.id.stepImageRL;
      RelativeLayout stepImageRL = ViewBindings.findChildViewById(rootView, id);
      if (stepImageRL == null) {
        break missingId;
      }

      id = R.id.transparentPercentMinusRL;
      RelativeLayout transparentPercentMinusRL = ViewBindings.findChildViewById(rootView, id);
      if (transparentPercentMinusRL == null) {
        break missingId;
      }

      id = R.id.transparentPercentPlusRL;
      RelativeLayout transparentPercentPlusRL = ViewBindings.findChildViewById(rootView, id);
      if (transparentPercentPlusRL == null) {
        break missingId;
      }

      id = R.id.transparentPercentSB;
      SeekBar transparentPercentSB = ViewBindings.findChildViewById(rootView, id);
      if (transparentPercentSB == null) {
        break missingId;
      }

      id = R.id.transparentPercentTV;
      TextView transparentPercentTV = ViewBindings.findChildViewById(rootView, id);
      if (transparentPercentTV == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded.
      return new ActivityDataMapImageCustomBinding((CoordinatorLayout) rootView, backRL,
          changeImageRL, detailBSh, doneRL, imageCompassMapRL, imageIV, layoutCapRL, mapView,
          moveRL, radianMinusRL, radianPlusRL, radianSB, radianTV, stepImageRL,
          transparentPercentMinusRL, transparentPercentPlusRL, transparentPercentSB,
          transparentPercentTV);
    }
    // Example: if backRL and changeImageRL are found but detailBSh is not, id holds R.id.detailBSh
    // and getResourceName returns its full name in package:type/entry form, ending in
    // id/detailBSh.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the resource name varies, so every missing-view failure here has the same message
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
