/*
 * Binds the dialog_add_layers_recommend layout: a LinearLayout root with six Chip views, two
 * RelativeLayout controls, an image, a RecyclerView, two LinearLayout containers (layoutLayersLL
 * and loadingLL) and a ProgressBar. Callers obtain it through inflate or bind and then drive the
 * dialog only through the public final fields. The class holds references and keeps no state of
 * its own. bind checks all thirteen IDs in alphabetical field order, and a single absent view
 * aborts construction with a NullPointerException.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.chip.Chip;

public final class DialogAddLayersRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six Chip fields are looked up one by one; this class attaches no grouping or checked-state
   * logic to them, so any grouping lives in the layout or the caller.
   */
  @NonNull
  public final Chip agricultureCh;

  @NonNull
  public final Chip allCh;

  @NonNull
  public final Chip boundaryCh;

  @NonNull
  public final RelativeLayout closeRL;

  @NonNull
  public final RelativeLayout confirmLayersRL;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final RecyclerView layersRCV;

  /**
   * layoutLayersLL and loadingLL are separate containers, and both are required at bind time;
   * which one is shown is not decided here.
   */
  @NonNull
  public final LinearLayout layoutLayersLL;

  @NonNull
  public final LinearLayout loadingLL;

  @NonNull
  public final Chip naturalDisasterCh;

  @NonNull
  public final Chip otherCh;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final Chip weatherCh;

  private DialogAddLayersRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull Chip agricultureCh, @NonNull Chip allCh, @NonNull Chip boundaryCh,
      @NonNull RelativeLayout closeRL, @NonNull RelativeLayout confirmLayersRL,
      @NonNull ImageView imageIV, @NonNull RecyclerView layersRCV,
      @NonNull LinearLayout layoutLayersLL, @NonNull LinearLayout loadingLL,
      @NonNull Chip naturalDisasterCh, @NonNull Chip otherCh, @NonNull ProgressBar progressBar2,
      @NonNull Chip weatherCh) {
    this.rootView = rootView;
    this.agricultureCh = agricultureCh;
    this.allCh = allCh;
    this.boundaryCh = boundaryCh;
    this.closeRL = closeRL;
    this.confirmLayersRL = confirmLayersRL;
    this.imageIV = imageIV;
    this.layersRCV = layersRCV;
    this.layoutLayersLL = layoutLayersLL;
    this.loadingLL = loadingLL;
    this.naturalDisasterCh = naturalDisasterCh;
    this.otherCh = otherCh;
    this.progressBar2 = progressBar2;
    this.weatherCh = weatherCh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddLayersRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no parent and its XML layout parameters
    // are dropped until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddLayersRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is fixed here so that inflate returns the layout root itself; the parent argument is
    // only consulted for layout parameters.
    View root = inflater.inflate(R.layout.dialog_add_layers_recommend, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddLayersRecommendBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.agricultureCh;
      Chip agricultureCh = ViewBindings.findChildViewById(rootView, id);
      if (agricultureCh == null) {
        break missingId;
      }

      id = R.id.allCh;
      Chip allCh = ViewBindings.findChildViewById(rootView, id);
      if (allCh == null) {
        break missingId;
      }

      id = R.id.boundaryCh;
      Chip boundaryCh = ViewBindings.findChildViewById(rootView, id);
      if (boundaryCh == null) {
        break missingId;
      }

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

      id = R.id.loadingLL;
      LinearLayout loadingLL = ViewBindings.findChildViewById(rootView, id);
      if (loadingLL == null) {
        break missingId;
      }

      id = R.id.naturalDisasterCh;
      Chip naturalDisasterCh = ViewBindings.findChildViewById(rootView, id);
      if (naturalDisasterCh == null) {
        break missingId;
      }

      id = R.id.otherCh;
      Chip otherCh = ViewBindings.findChildViewById(rootView, id);
      if (otherCh == null) {
        break missingId;
      }

      // progressBar2 is required like the others, so removing it from the layout makes every bind
      // call throw.
      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.weatherCh;
      Chip weatherCh = ViewBindings.findChildViewById(rootView, id);
      if (weatherCh == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameter list; several arguments
      // share the Chip type, so a swap would compile yet wire the wrong chip to a field.
      return new DialogAddLayersRecommendBinding((LinearLayout) rootView, agricultureCh, allCh,
          boundaryCh, closeRL, confirmLayersRL, imageIV, layersRCV, layoutLayersLL, loadingLL,
          naturalDisasterCh, otherCh, progressBar2, weatherCh);
    }
    // id is the last value assigned before the break; if agricultureCh alone is missing, the
    // message names agricultureCh and no later lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
