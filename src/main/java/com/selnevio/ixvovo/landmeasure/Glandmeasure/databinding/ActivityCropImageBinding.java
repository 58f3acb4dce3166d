/*
 * Binds the seven child views of the activity_crop_image layout, among them a CropImageView from
 * the simplecropview library, to public final fields. inflate builds the view tree, optionally
 * adds it to a parent, and passes it to bind. bind resolves each id in declaration order and
 * builds the binding only if every view was found. Otherwise it throws a NullPointerException that
 * names the first missing id. getRoot returns the LinearLayout at the top of the tree.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.isseiaoki.simplecropview.CropImageView;

public final class ActivityCropImageBinding implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot; bind's cast means the layout's top element
   * must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout closeRL;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageView cropTypeIV;

  @NonNull
  public final LinearLayout cropTypeLL;

  @NonNull
  public final LinearLayout rotateClockLeftLL;

  @NonNull
  public final LinearLayout rotateClockRightLL;

  @NonNull
  public final LinearLayout selectLL;

  private ActivityCropImageBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout closeRL,
      @NonNull CropImageView cropImageView, @NonNull ImageView cropTypeIV,
      @NonNull LinearLayout cropTypeLL, @NonNull LinearLayout rotateClockLeftLL,
      @NonNull LinearLayout rotateClockRightLL, @NonNull LinearLayout selectLL) {
    this.rootView = rootView;
    this.closeRL = closeRL;
    this.cropImageView = cropImageView;
    this.cropTypeIV = cropTypeIV;
    this.cropTypeLL = cropTypeLL;
    this.rotateClockLeftLL = rotateClockLeftLL;
    this.rotateClockRightLL = rotateClockRightLL;
    this.selectLL = selectLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater never attaches; the parent only supplies
    // layout params, and when attachToParent is true the addView below does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropImageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // id is assigned before each lookup so that a break leaves it holding the id of the view
      // that was not found, for example R.id.cropImageView when the crop view is missing.
      id = R.id.closeRL;
      RelativeLayout closeRL = ViewBindings.findChildViewById(rootView, id);
      if (closeRL == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      // The generic lookup casts to CropImageView, so a view with this id but of another class
      // raises ClassCastException here rather than breaking out.
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.cropTypeIV;
      ImageView cropTypeIV = ViewBindings.findChildViewById(rootView, id);
      if (cropTypeIV == null) {
        break missingId;
      }

      id = R.id.cropTypeLL;
      LinearLayout cropTypeLL = ViewBindings.findChildViewById(rootView, id);
      if (cropTypeLL == null) {
        break missingId;
      }

      id = R.id.rotateClockLeftLL;
      LinearLayout rotateClockLeftLL = ViewBindings.findChildViewById(rootView, id);
      if (rotateClockLeftLL == null) {
        break missingId;
      }

      id = R.id.rotateClockRightLL;
      LinearLayout rotateClockRightLL = ViewBindings.findChildViewById(rootView, id);
      if (rotateClockRightLL == null) {
        break missingId;
      }

      id = R.id.selectLL;
      LinearLayout selectLL = ViewBindings.findChildViewById(rootView, id);
      if (selectLL == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityCropImageBinding((LinearLayout) rootView, closeRL, cropImageView,
          cropTypeIV, cropTypeLL, rotateClockLeftLL, rotateClockRightLL, selectLL);
    }
    // Reached only through a break; the id left in id is turned into its resource name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
