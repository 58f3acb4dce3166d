/*
 * Provides typed handles to the custom_list_offline_maps row: its LinearLayout root, a CardView, a
 * RelativeLayout moreMenuRL and two TextViews. Callers either inflate a fresh row, which also
 * binds it, or bind a view inflated elsewhere; both end in the same four checks.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class CustomListOfflineMapsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailTV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final RelativeLayout moreMenuRL;

  @NonNull
  public final TextView nameTV;

  private CustomListOfflineMapsBinding(@NonNull LinearLayout rootView, @NonNull TextView detailTV,
      @NonNull CardView itemCV, @NonNull RelativeLayout moreMenuRL, @NonNull TextView nameTV) {
    this.rootView = rootView;
    this.detailTV = detailTV;
    this.itemCV = itemCV;
    this.moreMenuRL = moreMenuRL;
    this.nameTV = nameTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListOfflineMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListOfflineMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Building with the parent but not attaching gives the root parent-compatible layout params
    // while keeping the row's own root as the return value.
    View root = inflater.inflate(R.layout.custom_list_offline_maps, parent, false);
    // Attaching after inflation requires parent to be non-null; a null parent here throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListOfflineMapsBinding bind(@NonNull View rootView) {
    int id;
    // Checks run detailTV, itemCV, moreMenuRL, nameTV; id keeps the last assigned value, so a
    // missing moreMenuRL is reported even if nameTV is missing too.
    missingId: {
      id = R.id.detailTV;
      TextView detailTV = ViewBindings.findChildViewById(rootView, id);
      if (detailTV == null) {
        break missingId;
      }

      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      id = R.id.moreMenuRL;
      RelativeLayout moreMenuRL = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuRL == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      // Casting the root is the last step, so a wrong root type surfaces as ClassCastException
      // only when every child exists.
      return new CustomListOfflineMapsBinding((LinearLayout) rootView, detailTV, itemCV, moreMenuRL,
          nameTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
