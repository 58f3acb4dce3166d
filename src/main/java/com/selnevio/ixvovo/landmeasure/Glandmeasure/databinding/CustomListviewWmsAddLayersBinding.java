/*
 * Holds the six required views of the custom_listview_wms_add_layers layout, which hangs from a
 * LinearLayout root, so callers can fill one row without searching the tree each time. inflate
 * creates the tree and delegates to bind, while bind alone can also wrap a root that has already
 * been inflated. bind searches for descTV, itemCV, menuRL, nameTV, selectCB and userIV in that
 * order and throws as soon as one of them is missing, so any returned binding has all six fields
 * set.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class CustomListviewWmsAddLayersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final RelativeLayout menuRL;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final CheckBox selectCB;

  @NonNull
  public final ImageView userIV;

  /**
   * Private; only bind builds instances, and only after all six lookups have succeeded.
   */
  private CustomListviewWmsAddLayersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descTV, @NonNull CardView itemCV, @NonNull RelativeLayout menuRL,
      @NonNull TextView nameTV, @NonNull CheckBox selectCB, @NonNull ImageView userIV) {
    this.rootView = rootView;
    this.descTV = descTV;
    this.itemCV = itemCV;
    this.menuRL = menuRL;
    this.nameTV = nameTV;
    this.selectCB = selectCB;
    this.userIV = userIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewWmsAddLayersBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and carries no parent layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewWmsAddLayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only for layout params, with attach set to false; the
    // conditional addView below does the attaching, and a null parent there would throw.
    View root = inflater.inflate(R.layout.custom_listview_wms_add_layers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewWmsAddLayersBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the error path below. id is overwritten before every search, so
    // after a break it still holds the id of the view that was missing. Later lookups are skipped,
    // so only the first missing view is reported.
    missingId: {
      id = R.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      id = R.id.menuRL;
      RelativeLayout menuRL = ViewBindings.findChildViewById(rootView, id);
      if (menuRL == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.selectCB;
      CheckBox selectCB = ViewBindings.findChildViewById(rootView, id);
      if (selectCB == null) {
        break missingId;
      }

      id = R.id.userIV;
      ImageView userIV = ViewBindings.findChildViewById(rootView, id);
      if (userIV == null) {
        break missingId;
      }

      // All six children were found; the root is cast to LinearLayout, and a root of any other
      // type throws ClassCastException here.
      return new CustomListviewWmsAddLayersBinding((LinearLayout) rootView, descTV, itemCV, menuRL,
          nameTV, selectCB, userIV);
    }
    // Example: if the first four lookups succeed and selectCB is missing, id is R.id.selectCB,
    // userIV is never searched, and the message names selectCB.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
