/*
 * Holds typed references to the views of the dialog_add_layers_xyz_tiles layout, whose root is a
 * LinearLayout with two RelativeLayouts, an ImageView and two EditTexts below it. Both inflate
 * overloads build the layout without attaching it and hand the root to bind. bind looks up each
 * required child by id and throws if one is absent. Otherwise it passes them all to the private
 * constructor, so every public field is set and non-null once an instance exists.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogAddLayersXyzTilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout closeRL;

  @NonNull
  public final RelativeLayout confirmLayersRL;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final EditText nameEdt;

  @NonNull
  public final EditText urlEdt;

  private DialogAddLayersXyzTilesBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout closeRL, @NonNull RelativeLayout confirmLayersRL,
      @NonNull ImageView imageIV, @NonNull EditText nameEdt, @NonNull EditText urlEdt) {
    this.rootView = rootView;
    this.closeRL = closeRL;
    this.confirmLayersRL = confirmLayersRL;
    this.imageIV = imageIV;
    this.nameEdt = nameEdt;
    this.urlEdt = urlEdt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddLayersXyzTilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root has no parent and no layout params
    // taken from one; the caller places it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddLayersXyzTilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params for the root.
    // Attaching is left to the addView below, so bind receives the same root either way.
    View root = inflater.inflate(R.layout.dialog_add_layers_xyz_tiles, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddLayersXyzTilesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first view
    // not found. The order below decides which id is reported when several are missing.
    missingId: {
      id = R.id.closeRL;
      RelativeLayout closeRL = ViewBindings.findChildViewById(rootView, id);
      if (closeRL == null) {
        break missingId;
      }

      id = R.id.confirmLayersRL;
      RelativeLayout confirmLayersRL = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayersRL == null) {
        break missingId;
      }

      id = R.id.imageIV;
      ImageView imageIV = ViewBindings.findChildViewById(rootView, id);
      if (imageIV == null) {
        break missingId;
      }

      id = R.id.nameEdt;
      EditText nameEdt = ViewBindings.findChildViewById(rootView, id);
      if (nameEdt == null) {
        break missingId;
      }

      id = R.id.urlEdt;
      EditText urlEdt = ViewBindings.findChildViewById(rootView, id);
      if (urlEdt == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogAddLayersXyzTilesBinding((LinearLayout) rootView, closeRL, confirmLayersRL,
          imageIV, nameEdt, urlEdt);
    }
    // Reached only through a break. getResourceName turns the int id into its package:id/name
    // form, so a missing urlEdt gives a message ending in id/urlEdt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
