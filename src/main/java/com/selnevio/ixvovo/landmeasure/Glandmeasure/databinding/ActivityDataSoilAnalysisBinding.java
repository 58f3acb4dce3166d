/*
 * Wraps the activity_data_soil_analysis layout, whose root is a LinearLayout, exposing its twenty
 * required children as typed final fields. inflate builds the tree without attaching, adds it to
 * the parent only on request, and passes the root to bind. bind resolves the children in a fixed
 * order and throws a NullPointerException naming the first id it cannot find, so a returned
 * instance never holds a null view. Unlike the map binding, every child here is a direct view with
 * no nested binding.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

/**
 * Built only through bind; fields are final and set once in the private constructor.
 */
public final class ActivityDataSoilAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLL;

  /**
   * Typed as plain View, so lookups for this and the other bar views accept any view class with
   * that id.
   */
  @NonNull
  public final View clayBarView;

  @NonNull
  public final TextView coordinateTV;

  @NonNull
  public final TextView failTV;

  @NonNull
  public final LinearLayout layoutFailLL;

  @NonNull
  public final LinearLayout layoutLoadingLL;

  @NonNull
  public final NestedScrollView layoutResultNSV;

  @NonNull
  public final TextView placeNameTV;

  @NonNull
  public final LinearLayout propertiesListLL;

  @NonNull
  public final LinearLayout recommendationListLL;

  @NonNull
  public final Button retryBtn;

  @NonNull
  public final View sandBarView;

  @NonNull
  public final View siltBarView;

  @NonNull
  public final TextView sourceTV;

  @NonNull
  public final LinearLayout summaryGridLL;

  @NonNull
  public final LinearLayout textureBarLL;

  @NonNull
  public final CardView textureCV;

  @NonNull
  public final TextView textureLabelTV;

  @NonNull
  public final LinearLayout textureLegendLL;

  @NonNull
  public final TextView titleTV;

  /**
   * Private, so only bind calls it, after each argument has passed its null check.
   */
  private ActivityDataSoilAnalysisBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backLL, @NonNull View clayBarView, @NonNull TextView coordinateTV,
      @NonNull TextView failTV, @NonNull LinearLayout layoutFailLL,
      @NonNull LinearLayout layoutLoadingLL, @NonNull NestedScrollView layoutResultNSV,
      @NonNull TextView placeNameTV, @NonNull LinearLayout propertiesListLL,
      @NonNull LinearLayout recommendationListLL, @NonNull Button retryBtn,
      @NonNull View sandBarView, @NonNull View siltBarView, @NonNull TextView sourceTV,
      @NonNull LinearLayout summaryGridLL, @NonNull LinearLayout textureBarLL,
      @NonNull CardView textureCV, @NonNull TextView textureLabelTV,
      @NonNull LinearLayout textureLegendLL, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.backLL = backLL;
    this.clayBarView = clayBarView;
    this.coordinateTV = coordinateTV;
    this.failTV = failTV;
    this.layoutFailLL = layoutFailLL;
    this.layoutLoadingLL = layoutLoadingLL;
    this.layoutResultNSV = layoutResultNSV;
    this.placeNameTV = placeNameTV;
    this.propertiesListLL = propertiesListLL;
    this.recommendationListLL = recommendationListLL;
    this.retryBtn = retryBtn;
    this.sandBarView = sandBarView;
    this.siltBarView = siltBarView;
    this.sourceTV = sourceTV;
    this.summaryGridLL = summaryGridLL;
    this.textureBarLL = textureBarLL;
    this.textureCV = textureCV;
    this.textureLabelTV = textureLabelTV;
    this.textureLegendLL = textureLegendLL;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static ActivityDataSoilAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root element's layout_* attributes are not applied, which
    // fits a root handed directly to an activity.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataSoilAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, since attaching there would make it
    // return the parent; the parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_data_soil_analysis, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataSoilAnalysisBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the view that is missing.
    int id;
    // A failed lookup breaks out of this block to the throw below, with id left on the view that
    // was missing; for example, a layout without retryBtn fails with retryBtn's name after the
    // eleven earlier lookups succeeded.
    missingId: {
      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.clayBarView;
      View clayBarView = ViewBindings.findChildViewById(rootView, id);
      if (clayBarView == null) {
        break missingId;
      }

      id = R.id.coordinateTV;
      TextView coordinateTV = ViewBindings.findChildViewById(rootView, id);
      if (coordinateTV == null) {
        break missingId;
      }

      id = R.id.failTV;
      TextView failTV = ViewBindings.findChildViewById(rootView, id);
      if (failTV == null) {
        break missingId;
      }

      id = R.id.layoutFailLL;
      LinearLayout layoutFailLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutFailLL == null) {
        break missingId;
      }

      id = R.id.layoutLoadingLL;
      LinearLayout layoutLoadingLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingLL == null) {
        break missingId;
      }

      id = R.id.layoutResultNSV;
      NestedScrollView layoutResultNSV = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultNSV == null) {
        break missingId;
      }

      id = R.id.placeNameTV;
      TextView placeNameTV = ViewBindings.findChildViewById(rootView, id);
      if (placeNameTV == null) {
        break missingId;
      }

      id = R.id.propertiesListLL;
      LinearLayout propertiesListLL = ViewBindings.findChildViewById(rootView, id);
      if (propertiesListLL == null) {
        break missingId;
      }

      id = R.id.recommendationListLL;
      LinearLayout recommendationListLL = ViewBindings.findChildViewById(rootView, id);
      if (recommendationListLL == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      Button retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.sandBarView;
      View sandBarView = ViewBindings.findChildViewById(rootView, id);
      if (sandBarView == null) {
        break missingId;
      }

      id = R.id.siltBarView;
      View siltBarView = ViewBindings.findChildViewById(rootView, id);
      if (siltBarView == null) {
        break missingId;
      }

      id = R.id.sourceTV;
      TextView sourceTV = ViewBindings.findChildViewById(rootView, id);
      if (sourceTV == null) {
        break missingId;
      }

      id = R.id.summaryGridLL;
      LinearLayout summaryGridLL = ViewBindings.findChildViewById(rootView, id);
      if (summaryGridLL == null) {
        break missingId;
      }

      id = R.id.textureBarLL;
      LinearLayout textureBarLL = ViewBindings.findChildViewById(rootView, id);
      if (textureBarLL == null) {
        break missingId;
      }

      id = R.id.textureCV;
      CardView textureCV = ViewBindings.findChildViewById(rootView, id);
      if (textureCV == null) {
        break missingId;
      }

      id = R.id.textureLabelTV;
      TextView textureLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (textureLabelTV == null) {
        break missingId;
      }

      id = R.id.textureLegendLL;
      LinearLayout textureLegendLL = ViewBindings.findChildViewById(rootView, id);
      if (textureLegendLL == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a LinearLayout; any other root type throws
      // ClassCastException after all lookups succeed.
      return new ActivityDataSoilAnalysisBinding((LinearLayout) rootView, backLL, clayBarView,
          coordinateTV, failTV, layoutFailLL, layoutLoadingLL, layoutResultNSV, placeNameTV,
          propertiesListLL, recommendationListLL, retryBtn, sandBarView, siltBarView, sourceTV,
          summaryGridLL, textureBarLL, textureCV, textureLabelTV, textureLegendLL, titleTV);
    }
    // Turns the numeric id into its package:type/entry name for the message; getResourceName
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers catching other exception
    // types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
