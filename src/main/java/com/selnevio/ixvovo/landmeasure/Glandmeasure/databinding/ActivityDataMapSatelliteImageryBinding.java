/*
 * Holds typed references to the views of the activity_data_map_satellite_imagery layout, whose
 * root is a CoordinatorLayout, and a nested binding for one content view. Inflating goes through
 * bind, which finds backRL, then contentData, then the remaining views by id, and throws a
 * NullPointerException naming the first id it cannot find. The contentData view is not stored
 * itself: ContentDataDetailViewSatelliteImageryBottomSheetBinding.bind wraps it, and that wrapper
 * becomes the field.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;

public final class ActivityDataMapSatelliteImageryBinding implements ViewBinding {
  /**
   * bind casts the given view to CoordinatorLayout, so the root of the layout must be of that
   * type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout backRL;

  /**
   * Stores the nested binding object rather than the View found under R.id.contentData.
   */
  @NonNull
  public final ContentDataDetailViewSatelliteImageryBottomSheetBinding contentData;

  @NonNull
  public final TextView layerNameTV;

  @NonNull
  public final LinearLayout layerSelectRL;

  @NonNull
  public final RelativeLayout layoutCapRL;

  @NonNull
  public final MapView mapView;

  private ActivityDataMapSatelliteImageryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout backRL,
      @NonNull ContentDataDetailViewSatelliteImageryBottomSheetBinding contentData,
      @NonNull TextView layerNameTV, @NonNull LinearLayout layerSelectRL,
      @NonNull RelativeLayout layoutCapRL, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.backRL = backRL;
    this.contentData = contentData;
    this.layerNameTV = layerNameTV;
    this.layerSelectRL = layerSelectRL;
    this.layoutCapRL = layoutCapRL;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataMapSatelliteImageryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataMapSatelliteImageryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_data_map_satellite_imagery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataMapSatelliteImageryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.backRL;
      RelativeLayout backRL = ViewBindings.findChildViewById(rootView, id);
      if (backRL == null) {
        break missingId;
      }

      id = R.id.contentData;
      // Fetched as a plain View because only its presence is checked here; the typed wrapping is
      // left to the nested class.
      View contentData = ViewBindings.findChildViewById(rootView, id);
      if (contentData == null) {
        break missingId;
      }
      // Built right away, before layerNameTV and the later ids are looked up, so whatever the
      // nested bind does with this view happens first.
      ContentDataDetailViewSatelliteImageryBottomSheetBinding binding_contentData = ContentDataDetailViewSatelliteImageryBottomSheetBinding.bind(contentData);

      id = R.id.layerNameTV;
      TextView layerNameTV = ViewBindings.findChildViewById(rootView, id);
      if (layerNameTV == null) {
        break missingId;
      }

      id = R.id.layerSelectRL;
      LinearLayout layerSelectRL = ViewBindings.findChildViewById(rootView, id);
      if (layerSelectRL == null) {
        break missingId;
      }

      id = R.id.layoutCapRL;
      RelativeLayout layoutCapRL = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapRL == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw contentData view, into the constructor.
      return new ActivityDataMapSatelliteImageryBinding((CoordinatorLayout) rootView, backRL,
          binding_contentData, layerNameTV, layerSelectRL, layoutCapRL, mapView);
    }
    // Example: with backRL found and contentData missing, the message ends in id/contentData and
    // the nested binding is never created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
