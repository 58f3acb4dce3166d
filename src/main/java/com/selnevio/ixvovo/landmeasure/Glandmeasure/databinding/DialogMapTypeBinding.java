/*
 * Gives typed access to the views of the dialog_map_type layout: two RelativeLayouts, one
 * ImageView and three RecyclerViews under a LinearLayout root. Both inflate overloads build the
 * view tree and pass its root to bind, which can also be called directly on a tree inflated
 * elsewhere. bind resolves every child id before constructing anything, so a returned object
 * always has all six fields set. A layout lacking any of them fails at once with a
 * NullPointerException naming that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogMapTypeBinding implements ViewBinding {
  /**
   * Kept private and handed out only by getRoot; bind casts the inflated root to LinearLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addLayerRL;

  @NonNull
  public final RelativeLayout closeRL;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final RecyclerView layersRCV;

  @NonNull
  public final RecyclerView mapBaseLayersRCV;

  @NonNull
  public final RecyclerView mapHistoryLayersRCV;

  /**
   * Private so that bind, which has already found each view, is the only way to build an instance.
   */
  private DialogMapTypeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addLayerRL, @NonNull RelativeLayout closeRL,
      @NonNull ImageView imageIV, @NonNull RecyclerView layersRCV,
      @NonNull RecyclerView mapBaseLayersRCV, @NonNull RecyclerView mapHistoryLayersRCV) {
    this.rootView = rootView;
    this.addLayerRL = addLayerRL;
    this.closeRL = closeRL;
    this.imageIV = imageIV;
    this.layersRCV = layersRCV;
    this.mapBaseLayersRCV = mapBaseLayersRCV;
    this.mapHistoryLayersRCV = mapHistoryLayersRCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no LayoutParams from a container and is left
   * unattached.
   */
  @NonNull
  public static DialogMapTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done by hand below, so the parent is used only to build the
    // root's LayoutParams and the view is added once.
    View root = inflater.inflate(R.layout.dialog_map_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addLayerRL;
      RelativeLayout addLayerRL = ViewBindings.findChildViewById(rootView, id);
      if (addLayerRL == null) {
        break missingId;
      }

      id = R.id.closeRL;
      RelativeLayout closeRL = ViewBindings.findChildViewById(rootView, id);
      if (closeRL == null) {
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

      id = R.id.mapBaseLayersRCV;
      RecyclerView mapBaseLayersRCV = ViewBindings.findChildViewById(rootView, id);
      if (mapBaseLayersRCV == null) {
        break missingId;
      }

      id = R.id.mapHistoryLayersRCV;
      RecyclerView mapHistoryLayersRCV = ViewBindings.findChildViewById(rootView, id);
      if (mapHistoryLayersRCV == null) {
        break missingId;
      }

      return new DialogMapTypeBinding((LinearLayout) rootView, addLayerRL, closeRL, imageIV,
          layersRCV, mapBaseLayersRCV, mapHistoryLayersRCV);
    }
    // Converts the int id into its full resource name, such as one ending in :id/layersRCV, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
