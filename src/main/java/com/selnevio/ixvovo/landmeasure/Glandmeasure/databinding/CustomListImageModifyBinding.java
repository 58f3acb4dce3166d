/*
 * Gives typed access to the ImageView and the RelativeLayout named removeRL in the
 * custom_list_image_modify layout, whose root is a LinearLayout. Either inflate the layout through
 * inflate, which calls bind, or call bind on an existing root. bind looks up imageIV and then
 * removeRL, throwing at the first one not found, so a returned instance holds both views.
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

public final class CustomListImageModifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final RelativeLayout removeRL;

  /**
   * Private; created only by bind after both lookups succeed.
   */
  private CustomListImageModifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageIV,
      @NonNull RelativeLayout removeRL) {
    this.rootView = rootView;
    this.imageIV = imageIV;
    this.removeRL = removeRL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListImageModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListImageModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; nothing is attached by the inflater.
    View root = inflater.inflate(R.layout.custom_list_image_modify, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListImageModifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The break carries out whichever id was being searched: R.id.imageIV when the image is
    // absent, otherwise R.id.removeRL when only the remove container is absent.
    missingId: {
      id = R.id.imageIV;
      ImageView imageIV = ViewBindings.findChildViewById(rootView, id);
      if (imageIV == null) {
        break missingId;
      }

      id = R.id.removeRL;
      RelativeLayout removeRL = ViewBindings.findChildViewById(rootView, id);
      if (removeRL == null) {
        break missingId;
      }

      // Casting the root requires it to be a LinearLayout; any other type throws.
      return new CustomListImageModifyBinding((LinearLayout) rootView, imageIV, removeRL);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
