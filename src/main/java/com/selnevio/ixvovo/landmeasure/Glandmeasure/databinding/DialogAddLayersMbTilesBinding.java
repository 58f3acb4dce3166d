/*
 * Binds the dialog_add_layers_mb_tiles layout, whose LinearLayout root holds four RelativeLayout
 * views (closeRL, confirmLayersRL, importFileRL, layoutNoFindRL), an image, a RecyclerView, a
 * count label and a select-all CheckBox. inflate parses the layout and delegates to bind, which
 * walks the eight required IDs in field order. Nothing here sets listeners, adapters or
 * visibility; callers do that through the public final fields after construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogAddLayersMbTilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout closeRL;

  @NonNull
  public final RelativeLayout confirmLayersRL;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final RelativeLayout importFileRL;

  /**
   * Only the reference is held; this class attaches no adapter, so the list stays empty until the
   * caller sets one.
   */
  @NonNull
  public final RecyclerView layersRCV;

  @NonNull
  public final RelativeLayout layoutNoFindRL;

  @NonNull
  public final TextView listCountTV;

  @NonNull
  public final CheckBox selectAllCB;

  private DialogAddLayersMbTilesBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout closeRL, @NonNull RelativeLayout confirmLayersRL,
      @NonNull ImageView imageIV, @NonNull RelativeLayout importFileRL,
      @NonNull RecyclerView layersRCV, @NonNull RelativeLayout layoutNoFindRL,
      @NonNull TextView listCountTV, @NonNull CheckBox selectAllCB) {
    this.rootView = rootView;
    this.closeRL = closeRL;
    this.confirmLayersRL = confirmLayersRL;
    this.imageIV = imageIV;
    this.importFileRL = importFileRL;
    this.layersRCV = layersRCV;
    this.layoutNoFindRL = layoutNoFindRL;
    this.listCountTV = listCountTV;
    this.selectAllCB = selectAllCB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout instance that bind was given and cast; the narrowed return
    // type spares callers a cast.
    return rootView;
  }

  @NonNull
  public static DialogAddLayersMbTilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddLayersMbTilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_width and layout_height be read against it even when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_add_layers_mb_tiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddLayersMbTilesBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing ID is reported.
    int id;
    // Each lookup uses ViewBindings.findChildViewById, which searches below rootView; a null
    // result breaks out of this block instead of returning.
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

      id = R.id.importFileRL;
      RelativeLayout importFileRL = ViewBindings.findChildViewById(rootView, id);
      if (importFileRL == null) {
        break missingId;
      }

      id = R.id.layersRCV;
      RecyclerView layersRCV = ViewBindings.findChildViewById(rootView, id);
      if (layersRCV == null) {
        break missingId;
      }

      id = R.id.layoutNoFindRL;
      RelativeLayout layoutNoFindRL = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoFindRL == null) {
        break missingId;
      }

      id = R.id.listCountTV;
      TextView listCountTV = ViewBindings.findChildViewById(rootView, id);
      if (listCountTV == null) {
        break missingId;
      }

      id = R.id.selectAllCB;
      CheckBox selectAllCB = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCB == null) {
        break missingId;
      }

      // All eight lookups succeeded here, so every constructor argument is non-null; only the root
      // cast can still fail, with ClassCastException, if the layout root is not a LinearLayout.
      return new DialogAddLayersMbTilesBinding((LinearLayout) rootView, closeRL, confirmLayersRL,
          imageIV, importFileRL, layersRCV, layoutNoFindRL, listCountTV, selectAllCB);
    }
    // Runs only after a break; for example, a layout lacking listCountTV but having all earlier
    // views reports listCountTV, even if selectAllCB is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
