package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the views of R.layout.activity_walking_measure: the map, the draft distance and bearing
 * labels, the unit selectors and the included detail bottom sheet (contentData).
 */
public final class ActivityWalkingMeasureBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout areaSelectRL;

  @NonNull
  public final TextView areaSizeTV;

  @NonNull
  public final RelativeLayout backRL;

  @NonNull
  public final ContentDataDetailViewWalkingMeasureBottomSheetBinding contentData;

  @NonNull
  public final TextView degreeDraft1TV;

  @NonNull
  public final TextView degreeDraft2TV;

  @NonNull
  public final TextView distanceDraft1TV;

  @NonNull
  public final TextView distanceDraft2TV;

  @NonNull
  public final RelativeLayout imageCompassMapRL;

  @NonNull
  public final LinearLayout lengthSelectRL;

  @NonNull
  public final TextView lengthTV;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final FloatingActionButton typeMapFAB;

  @NonNull
  public final RelativeLayout viewDegreeDraft1RL;

  @NonNull
  public final RelativeLayout viewDegreeDraft2RL;

  @NonNull
  public final LinearLayout viewDistanceDraft1LL;

  @NonNull
  public final LinearLayout viewDistanceDraft2LL;

  private ActivityWalkingMeasureBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout areaSelectRL,
      @NonNull TextView areaSizeTV,
      @NonNull RelativeLayout backRL,
      @NonNull ContentDataDetailViewWalkingMeasureBottomSheetBinding contentData,
      @NonNull TextView degreeDraft1TV,
      @NonNull TextView degreeDraft2TV,
      @NonNull TextView distanceDraft1TV,
      @NonNull TextView distanceDraft2TV,
      @NonNull RelativeLayout imageCompassMapRL,
      @NonNull LinearLayout lengthSelectRL,
      @NonNull TextView lengthTV,
      @NonNull MapView mapView,
      @NonNull FloatingActionButton typeMapFAB,
      @NonNull RelativeLayout viewDegreeDraft1RL,
      @NonNull RelativeLayout viewDegreeDraft2RL,
      @NonNull LinearLayout viewDistanceDraft1LL,
      @NonNull LinearLayout viewDistanceDraft2LL) {
    this.rootView = rootView;
    this.areaSelectRL = areaSelectRL;
    this.areaSizeTV = areaSizeTV;
    this.backRL = backRL;
    this.contentData = contentData;
    this.degreeDraft1TV = degreeDraft1TV;
    this.degreeDraft2TV = degreeDraft2TV;
    this.distanceDraft1TV = distanceDraft1TV;
    this.distanceDraft2TV = distanceDraft2TV;
    this.imageCompassMapRL = imageCompassMapRL;
    this.lengthSelectRL = lengthSelectRL;
    this.lengthTV = lengthTV;
    this.mapView = mapView;
    this.typeMapFAB = typeMapFAB;
    this.viewDegreeDraft1RL = viewDegreeDraft1RL;
    this.viewDegreeDraft2RL = viewDegreeDraft2RL;
    this.viewDistanceDraft1LL = viewDistanceDraft1LL;
    this.viewDistanceDraft2LL = viewDistanceDraft2LL;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkingMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalkingMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_walking_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalkingMeasureBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.areaSelectRL;
      LinearLayout areaSelectRL = ViewBindings.findChildViewById(rootView, id);
      if (areaSelectRL == null) {
        break missingId;
      }

      id = R.id.areaSizeTV;
      TextView areaSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (areaSizeTV == null) {
        break missingId;
      }

      id = R.id.backRL;
      RelativeLayout backRL = ViewBindings.findChildViewById(rootView, id);
      if (backRL == null) {
        break missingId;
      }

      id = R.id.contentData;
      View contentData = ViewBindings.findChildViewById(rootView, id);
      if (contentData == null) {
        break missingId;
      }
      ContentDataDetailViewWalkingMeasureBottomSheetBinding binding_contentData = ContentDataDetailViewWalkingMeasureBottomSheetBinding.bind(contentData);

      id = R.id.degreeDraft1TV;
      TextView degreeDraft1TV = ViewBindings.findChildViewById(rootView, id);
      if (degreeDraft1TV == null) {
        break missingId;
      }

      id = R.id.degreeDraft2TV;
      TextView degreeDraft2TV = ViewBindings.findChildViewById(rootView, id);
      if (degreeDraft2TV == null) {
        break missingId;
      }

      id = R.id.distanceDraft1TV;
      TextView distanceDraft1TV = ViewBindings.findChildViewById(rootView, id);
      if (distanceDraft1TV == null) {
        break missingId;
      }

      id = R.id.distanceDraft2TV;
      TextView distanceDraft2TV = ViewBindings.findChildViewById(rootView, id);
      if (distanceDraft2TV == null) {
        break missingId;
      }

      id = R.id.imageCompassMapRL;
      RelativeLayout imageCompassMapRL = ViewBindings.findChildViewById(rootView, id);
      if (imageCompassMapRL == null) {
        break missingId;
      }

      id = R.id.lengthSelectRL;
      LinearLayout lengthSelectRL = ViewBindings.findChildViewById(rootView, id);
      if (lengthSelectRL == null) {
        break missingId;
      }

      id = R.id.lengthTV;
      TextView lengthTV = ViewBindings.findChildViewById(rootView, id);
      if (lengthTV == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.typeMapFAB;
      FloatingActionButton typeMapFAB = ViewBindings.findChildViewById(rootView, id);
      if (typeMapFAB == null) {
        break missingId;
      }

      id = R.id.viewDegreeDraft1RL;
      RelativeLayout viewDegreeDraft1RL = ViewBindings.findChildViewById(rootView, id);
      if (viewDegreeDraft1RL == null) {
        break missingId;
      }

      id = R.id.viewDegreeDraft2RL;
      RelativeLayout viewDegreeDraft2RL = ViewBindings.findChildViewById(rootView, id);
      if (viewDegreeDraft2RL == null) {
        break missingId;
      }

      id = R.id.viewDistanceDraft1LL;
      LinearLayout viewDistanceDraft1LL = ViewBindings.findChildViewById(rootView, id);
      if (viewDistanceDraft1LL == null) {
        break missingId;
      }

      id = R.id.viewDistanceDraft2LL;
      LinearLayout viewDistanceDraft2LL = ViewBindings.findChildViewById(rootView, id);
      if (viewDistanceDraft2LL == null) {
        break missingId;
      }

      return new ActivityWalkingMeasureBinding((CoordinatorLayout) rootView, areaSelectRL, areaSizeTV, backRL, binding_contentData, degreeDraft1TV, degreeDraft2TV, distanceDraft1TV, distanceDraft2TV, imageCompassMapRL, lengthSelectRL, lengthTV, mapView, typeMapFAB, viewDegreeDraft1RL, viewDegreeDraft2RL, viewDistanceDraft1LL, viewDistanceDraft2LL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
