/*
 * Binds the ImageView and RelativeLayout of the custom_list_image layout, under a LinearLayout
 * root, to final fields. inflate creates the layout and calls bind; bind can also wrap a root
 * created elsewhere. Both ids are checked in order, and the first one missing stops binding with
 * an exception naming it.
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

public final class CustomListImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final RelativeLayout itemRL;

  /**
   * Private, so bind's null checks always run before an instance exists.
   */
  private CustomListImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageIV,
      @NonNull RelativeLayout itemRL) {
    this.rootView = rootView;
    this.imageIV = imageIV;
    this.itemRL = itemRL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the returned view is the item root.
    View root = inflater.inflate(R.layout.custom_list_image, parent, false);
    if (attachToParent) {
      // A non-null parent is required on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If imageIV is missing, id is left at R.id.imageIV and itemRL is never searched; if only
    // itemRL is missing, id is R.id.itemRL.
    missingId: {
      id = R.id.imageIV;
      ImageView imageIV = ViewBindings.findChildViewById(rootView, id);
      if (imageIV == null) {
        break missingId;
      }

      id = R.id.itemRL;
      RelativeLayout itemRL = ViewBindings.findChildViewById(rootView, id);
      if (itemRL == null) {
        break missingId;
      }

      // Both views were found; the root must be a LinearLayout for the cast to succeed.
      return new CustomListImageBinding((LinearLayout) rootView, imageIV, itemRL);
    }
    // Names the missing id in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
