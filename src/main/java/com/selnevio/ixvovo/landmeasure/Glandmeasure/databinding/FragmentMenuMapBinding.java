/*
 * Binds the fragment_menu_map layout to typed fields: inflate builds the view tree and hands its
 * root to bind, which looks up twenty-one child ids in a fixed order and either builds the binding
 * or throws. Twenty of those fields hold views directly, and contentData holds a nested binding
 * made from the view under R.id.contentData. Every field is final and set once in the private
 * constructor, so a binding exists only when every required view was found. The layout's root must
 * be a CoordinatorLayout, because bind casts it to one.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentMenuMapBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as the value getRoot returns; every other field is found
   * somewhere beneath it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout LayoutMapLL;

  @NonNull
  public final CardView RainViewLayoutCV;

  @NonNull
  public final ExtendedFloatingActionButton addLandMeasureFAB;

  @NonNull
  public final FloatingActionButton compassFAB;

  /**
   * This is a nested binding, not a raw view. The view found under R.id.contentData is passed to
   * ContentDataDetailBottomSheetProjectBinding.bind, and its children are reached through this
   * object.
   */
  @NonNull
  public final ContentDataDetailBottomSheetProjectBinding contentData;

  @NonNull
  public final LinearLayout filterLL;

  @NonNull
  public final RelativeLayout groupRL;

  @NonNull
  public final TextView groupTV;

  @NonNull
  public final RelativeLayout imageCompassMapRL;

  @NonNull
  public final LinearLayout layoutAdsBannerLL;

  @NonNull
  public final LinearLayout layoutEditAlertLL;

  @NonNull
  public final RelativeLayout layoutLoadingRL;

  @NonNull
  public final TextView loadingPercentTV;

  /**
   * A Maps SDK MapView needs the hosting fragment's lifecycle calls, such as onCreate and
   * onResume, forwarded by the caller; this binding only locates it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RelativeLayout markTypeRL;

  @NonNull
  public final TextView markTypeTV;

  @NonNull
  public final ExtendedFloatingActionButton myLocationFAB;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout searchLL;

  @NonNull
  public final FloatingActionButton typeMapFAB;

  @NonNull
  public final CardView viewFilterCV;

  /**
   * Private, so instances come only from bind, which passes each argument only after checking that
   * it is non-null.
   */
  private FragmentMenuMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout LayoutMapLL, @NonNull CardView RainViewLayoutCV,
      @NonNull ExtendedFloatingActionButton addLandMeasureFAB,
      @NonNull FloatingActionButton compassFAB,
      @NonNull ContentDataDetailBottomSheetProjectBinding contentData,
      @NonNull LinearLayout filterLL, @NonNull RelativeLayout groupRL, @NonNull TextView groupTV,
      @NonNull RelativeLayout imageCompassMapRL, @NonNull LinearLayout layoutAdsBannerLL,
      @NonNull LinearLayout layoutEditAlertLL, @NonNull RelativeLayout layoutLoadingRL,
      @NonNull TextView loadingPercentTV, @NonNull MapView mapView,
      @NonNull RelativeLayout markTypeRL, @NonNull TextView markTypeTV,
      @NonNull ExtendedFloatingActionButton myLocationFAB, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout searchLL, @NonNull FloatingActionButton typeMapFAB,
      @NonNull CardView viewFilterCV) {
    this.rootView = rootView;
    this.LayoutMapLL = LayoutMapLL;
    this.RainViewLayoutCV = RainViewLayoutCV;
    this.addLandMeasureFAB = addLandMeasureFAB;
    this.compassFAB = compassFAB;
    this.contentData = contentData;
    this.filterLL = filterLL;
    this.groupRL = groupRL;
    this.groupTV = groupTV;
    this.imageCompassMapRL = imageCompassMapRL;
    this.layoutAdsBannerLL = layoutAdsBannerLL;
    this.layoutEditAlertLL = layoutEditAlertLL;
    this.layoutLoadingRL = layoutLoadingRL;
    this.loadingPercentTV = loadingPercentTV;
    this.mapView = mapView;
    this.markTypeRL = markTypeRL;
    this.markTypeTV = markTypeTV;
    this.myLocationFAB = myLocationFAB;
    this.progressBar = progressBar;
    this.searchLL = searchLL;
    this.typeMapFAB = typeMapFAB;
    this.viewFilterCV = viewFilterCV;
  }

  /**
   * Returns the same view that bind received, typed as CoordinatorLayout rather than plain View.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left
   * unattached.
   */
  @NonNull
  public static FragmentMenuMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // stays false so the inflater returns the layout's own root rather than the parent; attaching
    // is done by addView below.
    View root = inflater.inflate(R.layout.fragment_menu_map, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuMapBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so if both compassFAB and mapView were absent, id would hold
      // R.id.compassFAB at the break and only that name would be reported.
      id = R.id.LayoutMapLL;
      // findChildViewById searches below rootView and returns null when the id is absent, which is
      // the case each break tests for.
      LinearLayout LayoutMapLL = ViewBindings.findChildViewById(rootView, id);
      if (LayoutMapLL == null) {
        break missingId;
      }

      id = R.id.RainViewLayoutCV;
      CardView RainViewLayoutCV = ViewBindings.findChildViewById(rootView, id);
      if (RainViewLayoutCV == null) {
        break missingId;
      }

      id = R.id.addLandMeasureFAB;
      ExtendedFloatingActionButton addLandMeasureFAB = ViewBindings.findChildViewById(rootView, id);
      if (addLandMeasureFAB == null) {
        break missingId;
      }

      id = R.id.compassFAB;
      FloatingActionButton compassFAB = ViewBindings.findChildViewById(rootView, id);
      if (compassFAB == null) {
        break missingId;
      }

      id = R.id.contentData;
      // Fetched as a plain View because the nested binding, not this class, handles that subtree's
      // concrete types.
      View contentData = ViewBindings.findChildViewById(rootView, id);
      if (contentData == null) {
        break missingId;
      }
      // This nested bind runs before filterLL and the later ids are checked, so whatever it does
      // with the contentData subtree happens first; its result is what the contentData field
      // stores.
      ContentDataDetailBottomSheetProjectBinding binding_contentData = ContentDataDetailBottomSheetProjectBinding.bind(contentData);

      id = R.id.filterLL;
      LinearLayout filterLL = ViewBindings.findChildViewById(rootView, id);
      if (filterLL == null) {
        break missingId;
      }

      id = R.id.groupRL;
      RelativeLayout groupRL = ViewBindings.findChildViewById(rootView, id);
      if (groupRL == null) {
        break missingId;
      }

      id = R.id.groupTV;
      TextView groupTV = ViewBindings.findChildViewById(rootView, id);
      if (groupTV == null) {
        break missingId;
      }

      id = R.id.imageCompassMapRL;
      RelativeLayout imageCompassMapRL = ViewBindings.findChildViewById(rootView, id);
      if (imageCompassMapRL == null) {
        break missingId;
      }

      id = R.id.layoutAdsBannerLL;
      LinearLayout layoutAdsBannerLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsBannerLL == null) {
        break missingId;
      }

      id = R.id.layoutEditAlertLL;
      LinearLayout layoutEditAlertLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditAlertLL == null) {
        break missingId;
      }

      id = R.id.layoutLoadingRL;
      RelativeLayout layoutLoadingRL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingRL == null) {
        break missingId;
      }

      id = R.id.loadingPercentTV;
      TextView loadingPercentTV = ViewBindings.findChildViewById(rootView, id);
      if (loadingPercentTV == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.markTypeRL;
      RelativeLayout markTypeRL = ViewBindings.findChildViewById(rootView, id);
      if (markTypeRL == null) {
        break missingId;
      }

      id = R.id.markTypeTV;
      TextView markTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (markTypeTV == null) {
        break missingId;
      }

      id = R.id.myLocationFAB;
      ExtendedFloatingActionButton myLocationFAB = ViewBindings.findChildViewById(rootView, id);
      if (myLocationFAB == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchLL;
      LinearLayout searchLL = ViewBindings.findChildViewById(rootView, id);
      if (searchLL == null) {
        break missingId;
      }

      id = R.id.typeMapFAB;
      FloatingActionButton typeMapFAB = ViewBindings.findChildViewById(rootView, id);
      if (typeMapFAB == null) {
        break missingId;
      }

      id = R.id.viewFilterCV;
      CardView viewFilterCV = ViewBindings.findChildViewById(rootView, id);
      if (viewFilterCV == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here, after all the lookups have succeeded.
      return new FragmentMenuMapBinding((CoordinatorLayout) rootView, LayoutMapLL, RainViewLayoutCV,
          addLandMeasureFAB, compassFAB, binding_contentData, filterLL, groupRL, groupTV,
          imageCompassMapRL, layoutAdsBannerLL, layoutEditAlertLL, layoutLoadingRL, loadingPercentTV,
          mapView, markTypeRL, markTypeTV, myLocationFAB, progressBar, searchLL, typeMapFAB,
          viewFilterCV);
    }
    // Reached only through a break, with id set to a value from R.id, so getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of bind and inflate are not forced to handle
    // it; with compassFAB missing, the message ends in a name of the form package:id/compassFAB.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
