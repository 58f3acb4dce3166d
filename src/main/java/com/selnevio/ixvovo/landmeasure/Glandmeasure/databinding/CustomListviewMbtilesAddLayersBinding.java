/*
 * Binds one list row holding a card, two text views, an image, a checkbox and a relative layout,
 * and exposes each of them as a non-null public field. A caller either inflates the row through an
 * inflate overload or passes an existing row view to bind, and both paths meet in bind. bind looks
 * up the six children in a fixed order and stops at the first one that is absent, reporting it by
 * resource name. getRoot gives back the outer LinearLayout that the list shows.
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

public final class CustomListviewMbtilesAddLayersBinding implements ViewBinding {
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
   * Reachable only from bind, so every argument has already been checked for null.
   */
  private CustomListviewMbtilesAddLayersBinding(@NonNull LinearLayout rootView,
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
  public static CustomListviewMbtilesAddLayersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, which suits callers that attach the row
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewMbtilesAddLayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the following branch attaches only on request, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.custom_listview_mbtiles_add_layers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewMbtilesAddLayersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id first, so after a break id names the view that was not found;
    // leaving the block normally is impossible because its last statement returns.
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
      // The lookups run in the field order shown, so if both selectCB and userIV are absent, only
      // selectCB is reported.
      CheckBox selectCB = ViewBindings.findChildViewById(rootView, id);
      if (selectCB == null) {
        break missingId;
      }

      id = R.id.userIV;
      ImageView userIV = ViewBindings.findChildViewById(rootView, id);
      if (userIV == null) {
        break missingId;
      }

      // Throws ClassCastException when the root view passed in is not a LinearLayout.
      return new CustomListviewMbtilesAddLayersBinding((LinearLayout) rootView, descTV, itemCV,
          menuRL, nameTV, selectCB, userIV);
    }
    // The name comes from the resources of rootView, so the message shows a readable id rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
