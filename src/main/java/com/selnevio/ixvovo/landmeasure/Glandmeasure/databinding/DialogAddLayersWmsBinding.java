/*
 * Binds the dialog_add_layers_wms layout: its LinearLayout root, three RelativeLayout controls
 * (closeRL, confirmLayersRL, getLayersRL), an image, a RecyclerView, the layoutLayersLL container,
 * a select-all CheckBox, two TextViews and the urlEdt EditText. inflate builds the tree, and bind
 * resolves all ten child IDs, refusing to build the holder if any is absent. The class keeps no
 * state beyond these final references, so reading urlEdt or filling layersRCV is left to the
 * caller.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogAddLayersWmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout closeRL;

  @NonNull
  public final RelativeLayout confirmLayersRL;

  /**
   * getLayersRL is a third RelativeLayout control besides closeRL and confirmLayersRL; no click
   * handling is set on any of them here.
   */
  @NonNull
  public final RelativeLayout getLayersRL;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final RecyclerView layersRCV;

  @NonNull
  public final LinearLayout layoutLayersLL;

  @NonNull
  public final CheckBox selectAllCB;

  @NonNull
  public final TextView serviceDesTV;

  @NonNull
  public final TextView serviceTitleTV;

  /**
   * urlEdt is only an EditText reference; its content is not read, checked or trimmed anywhere in
   * this class.
   */
  @NonNull
  public final EditText urlEdt;

  private DialogAddLayersWmsBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout closeRL,
      @NonNull RelativeLayout confirmLayersRL, @NonNull RelativeLayout getLayersRL,
      @NonNull ImageView imageIV, @NonNull RecyclerView layersRCV,
      @NonNull LinearLayout layoutLayersLL, @NonNull CheckBox selectAllCB,
      @NonNull TextView serviceDesTV, @NonNull TextView serviceTitleTV, @NonNull EditText urlEdt) {
    this.rootView = rootView;
    this.closeRL = closeRL;
    this.confirmLayersRL = confirmLayersRL;
    this.getLayersRL = getLayersRL;
    this.imageIV = imageIV;
    this.layersRCV = layersRCV;
    this.layoutLayersLL = layoutLayersLL;
    this.selectAllCB = selectAllCB;
    this.serviceDesTV = serviceDesTV;
    this.serviceTitleTV = serviceTitleTV;
    this.urlEdt = urlEdt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind received, which is the view a caller must place on screen itself
    // when inflate was not told to attach.
    return rootView;
  }

  @NonNull
  public static DialogAddLayersWmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the caller is then responsible for placing
    // getRoot() in a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddLayersWmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false to the inflater, so the returned View is the layout root and not parent;
    // attaching happens just below, and only when requested.
    View root = inflater.inflate(R.layout.dialog_add_layers_wms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddLayersWmsBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing ID is reported.
    int id;
    // Each step stores the ID in id before the lookup, which lets the code after the block name
    // the view that failed.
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

      id = R.id.getLayersRL;
      RelativeLayout getLayersRL = ViewBindings.findChildViewById(rootView, id);
      if (getLayersRL == null) {
        break missingId;
      }

      id = R.id.imageIV;
      ImageView imageIV = ViewBindings.findChildViewById(rootView, id);
      if (imageIV == null) {
        break missingId;
      }

      id = R.id.layersRCV;
      RecyclerView layersRCV = ViewBindings.findChildViewById(rootView, id);
      if (layersRCV == null) {
        break missingId;
      }

      id = R.id.layoutLayersLL;
      LinearLayout layoutLayersLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLayersLL == null) {
        break missingId;
      }

      id = R.id.selectAllCB;
      CheckBox selectAllCB = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCB == null) {
        break missingId;
      }

      id = R.id.serviceDesTV;
      TextView serviceDesTV = ViewBindings.findChildViewById(rootView, id);
      if (serviceDesTV == null) {
        break missingId;
      }

      id = R.id.serviceTitleTV;
      TextView serviceTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitleTV == null) {
        break missingId;
      }

      id = R.id.urlEdt;
      EditText urlEdt = ViewBindings.findChildViewById(rootView, id);
      if (urlEdt == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the arguments follow the constructor's
      // order, and several TextView and RelativeLayout arguments share types, so a reordering
      // would still compile.
      return new DialogAddLayersWmsBinding((LinearLayout) rootView, closeRL, confirmLayersRL,
          getLayersRL, imageIV, layersRCV, layoutLayersLL, selectAllCB, serviceDesTV,
          serviceTitleTV, urlEdt);
    }
    // getResourceName converts the int ID to a resource name for the message; for instance, a
    // layout without urlEdt reports urlEdt when all nine earlier views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
