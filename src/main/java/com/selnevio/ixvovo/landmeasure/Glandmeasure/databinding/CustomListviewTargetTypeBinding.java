/*
 * Binds the custom_listview_target_type layout: it finds borderLL, imageIV, itemRL and nameTV
 * under a LinearLayout root and keeps them as final fields. inflate builds the view tree and
 * passes it to bind. bind checks the ids in a fixed order and stops with a NullPointerException on
 * the first id that is absent, so every field of a returned object is set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class CustomListviewTargetTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout borderLL;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final RelativeLayout itemRL;

  @NonNull
  public final TextView nameTV;

  /**
   * Reached only from bind, which has already resolved all four children.
   */
  private CustomListviewTargetTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout borderLL, @NonNull ImageView imageIV, @NonNull RelativeLayout itemRL,
      @NonNull TextView nameTV) {
    this.rootView = rootView;
    this.borderLL = borderLL;
    this.imageIV = imageIV;
    this.itemRL = itemRL;
    this.nameTV = nameTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewTargetTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewTargetTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_listview_target_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewTargetTypeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order borderLL, imageIV, itemRL, nameTV. The first one that returns null
    // jumps past the return, and id keeps the value that failed.
    missingId: {
      id = R.id.borderLL;
      LinearLayout borderLL = ViewBindings.findChildViewById(rootView, id);
      if (borderLL == null) {
        break missingId;
      }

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

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new CustomListviewTargetTypeBinding((LinearLayout) rootView, borderLL, imageIV, itemRL,
          nameTV);
    }
    // getResourceName turns the failing int id into its readable resource name, so the error
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
