/*
 * Wraps the activity_data_map_view_social layout so callers reach each of its required child views
 * through a typed final field instead of repeated lookups. Control enters through either inflate
 * overload or directly through bind: inflate builds the view tree unattached, optionally adds it
 * to the parent, then hands the root to bind. bind looks up each child by id in a fixed order and
 * stops at the first absent one with a NullPointerException naming that id, so a returned instance
 * has every field set. The contentData child is stored as its own nested binding, not as a raw
 * view.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Instances exist only when bind succeeds, and no field is reassigned after construction.
 */
public final class ActivityDataMapViewSocialBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as the layout's
   * CoordinatorLayout root.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addLandMeasureFAB;

  @NonNull
  public final Chip allCh;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final Chip buyAndSellCh;

  @NonNull
  public final FloatingActionButton compassFAB;

  /**
   * Holds the binding for the included bottom-sheet layout, so its inner views are reached as
   * contentData.someField rather than as children of this root.
   */
  @NonNull
  public final ContentDataDetailViewBottomSheetBinding contentData;

  @NonNull
  public final RelativeLayout imageCompassMapRL;

  @NonNull
  public final CardView layoutTopicCV;

  @NonNull
  public final HorizontalScrollView layoutTopicHSV;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final Chip marketCh;

  @NonNull
  public final ImageView menuFilterIV;

  @NonNull
  public final LinearLayout menuFilterLL;

  @NonNull
  public final AppBarLayout myAppbarContainer;

  @NonNull
  public final ExtendedFloatingActionButton myLocationFAB;

  @NonNull
  public final Chip newsCh;

  @NonNull
  public final Chip otherCh;

  @NonNull
  public final Chip questionCh;

  @NonNull
  public final RelativeLayout selectDateRangeRL;

  @NonNull
  public final TextView selectDateRangeTV;

  @NonNull
  public final RelativeLayout selectTopicsRL;

  @NonNull
  public final Chip shareCh;

  @NonNull
  public final FloatingActionButton typeMapFAB;

  /**
   * Private, so bind is the only way in; bind has already null-checked every argument before
   * calling it.
   */
  private ActivityDataMapViewSocialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExtendedFloatingActionButton addLandMeasureFAB, @NonNull Chip allCh,
      @NonNull LinearLayout backLL, @NonNull Chip buyAndSellCh,
      @NonNull FloatingActionButton compassFAB,
      @NonNull ContentDataDetailViewBottomSheetBinding contentData,
      @NonNull RelativeLayout imageCompassMapRL, @NonNull CardView layoutTopicCV,
      @NonNull HorizontalScrollView layoutTopicHSV, @NonNull MapView mapView, @NonNull Chip marketCh,
      @NonNull ImageView menuFilterIV, @NonNull LinearLayout menuFilterLL,
      @NonNull AppBarLayout myAppbarContainer,
      @NonNull ExtendedFloatingActionButton myLocationFAB, @NonNull Chip newsCh,
      @NonNull Chip otherCh, @NonNull Chip questionCh, @NonNull RelativeLayout selectDateRangeRL,
      @NonNull TextView selectDateRangeTV, @NonNull RelativeLayout selectTopicsRL,
      @NonNull Chip shareCh, @NonNull FloatingActionButton typeMapFAB) {
    this.rootView = rootView;
    this.addLandMeasureFAB = addLandMeasureFAB;
    this.allCh = allCh;
    this.backLL = backLL;
    this.buyAndSellCh = buyAndSellCh;
    this.compassFAB = compassFAB;
    this.contentData = contentData;
    this.imageCompassMapRL = imageCompassMapRL;
    this.layoutTopicCV = layoutTopicCV;
    this.layoutTopicHSV = layoutTopicHSV;
    this.mapView = mapView;
    this.marketCh = marketCh;
    this.menuFilterIV = menuFilterIV;
    this.menuFilterLL = menuFilterLL;
    this.myAppbarContainer = myAppbarContainer;
    this.myLocationFAB = myLocationFAB;
    this.newsCh = newsCh;
    this.otherCh = otherCh;
    this.questionCh = questionCh;
    this.selectDateRangeRL = selectDateRangeRL;
    this.selectDateRangeTV = selectDateRangeTV;
    this.selectTopicsRL = selectTopicsRL;
    this.shareCh = shareCh;
    this.typeMapFAB = typeMapFAB;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same object that was passed to bind, cast to CoordinatorLayout there.
    return rootView;
  }

  @NonNull
  public static ActivityDataMapViewSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root element's layout_* attributes, so this
    // overload suits a root given straight to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataMapViewSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // instead of the layout root; the parent still supplies layout params here.
    View root = inflater.inflate(R.layout.activity_data_map_view_social, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataMapViewSocialBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the view that is missing.
    int id;
    // Every break below skips the return and lands on the throw after the block. For example, if
    // allCh is absent, id still holds R.id.allCh at the break, the message names allCh, and no
    // later view is looked up.
    missingId: {
      id = R.id.addLandMeasureFAB;
      ExtendedFloatingActionButton addLandMeasureFAB = ViewBindings.findChildViewById(rootView, id);
      if (addLandMeasureFAB == null) {
        break missingId;
      }

      id = R.id.allCh;
      Chip allCh = ViewBindings.findChildViewById(rootView, id);
      if (allCh == null) {
        break missingId;
      }

      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.buyAndSellCh;
      Chip buyAndSellCh = ViewBindings.findChildViewById(rootView, id);
      if (buyAndSellCh == null) {
        break missingId;
      }

      id = R.id.compassFAB;
      FloatingActionButton compassFAB = ViewBindings.findChildViewById(rootView, id);
      if (compassFAB == null) {
        break missingId;
      }

      id = R.id.contentData;
      // Looked up as a plain View because it is the root of an included layout, which is then
      // handed to the nested binding's own bind.
      View contentData = ViewBindings.findChildViewById(rootView, id);
      if (contentData == null) {
        break missingId;
      }
      ContentDataDetailViewBottomSheetBinding binding_contentData = ContentDataDetailViewBottomSheetBinding.bind(contentData);

      id = R.id.imageCompassMapRL;
      RelativeLayout imageCompassMapRL = ViewBindings.findChildViewById(rootView, id);
      if (imageCompassMapRL == null) {
        break missingId;
      }

      id = R.id.layoutTopicCV;
      CardView layoutTopicCV = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopicCV == null) {
        break missingId;
      }

      id = R.id.layoutTopicHSV;
      HorizontalScrollView layoutTopicHSV = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopicHSV == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.marketCh;
      Chip marketCh = ViewBindings.findChildViewById(rootView, id);
      if (marketCh == null) {
        break missingId;
      }

      id = R.id.menuFilterIV;
      ImageView menuFilterIV = ViewBindings.findChildViewById(rootView, id);
      if (menuFilterIV == null) {
        break missingId;
      }

      id = R.id.menuFilterLL;
      LinearLayout menuFilterLL = ViewBindings.findChildViewById(rootView, id);
      if (menuFilterLL == null) {
        break missingId;
      }

      // The field name is the camel-case form of this snake-case id.
      id = R.id.my_appbar_container;
      AppBarLayout myAppbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (myAppbarContainer == null) {
        break missingId;
      }

      id = R.id.myLocationFAB;
      ExtendedFloatingActionButton myLocationFAB = ViewBindings.findChildViewById(rootView, id);
      if (myLocationFAB == null) {
        break missingId;
      }

      id = R.id.newsCh;
      Chip newsCh = ViewBindings.findChildViewById(rootView, id);
      if (newsCh == null) {
        break missingId;
      }

      id = R.id.otherCh;
      Chip otherCh = ViewBindings.findChildViewById(rootView, id);
      if (otherCh == null) {
        break missingId;
      }

      id = R.id.questionCh;
      Chip questionCh = ViewBindings.findChildViewById(rootView, id);
      if (questionCh == null) {
        break missingId;
      }

      id = R.id.selectDateRangeRL;
      RelativeLayout selectDateRangeRL = ViewBindings.findChildViewById(rootView, id);
      if (selectDateRangeRL == null) {
        break missingId;
      }

      id = R.id.selectDateRangeTV;
      TextView selectDateRangeTV = ViewBindings.findChildViewById(rootView, id);
      if (selectDateRangeTV == null) {
        break missingId;
      }

      id = R.id.selectTopicsRL;
      RelativeLayout selectTopicsRL = ViewBindings.findChildViewById(rootView, id);
      if (selectTopicsRL == null) {
        break missingId;
      }

      id = R.id.shareCh;
      Chip shareCh = ViewBindings.findChildViewById(rootView, id);
      if (shareCh == null) {
        break missingId;
      }

      id = R.id.typeMapFAB;
      FloatingActionButton typeMapFAB = ViewBindings.findChildViewById(rootView, id);
      if (typeMapFAB == null) {
        break missingId;
      }

      // The cast requires the given root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here even after all children were found.
      return new ActivityDataMapViewSocialBinding((CoordinatorLayout) rootView,
          addLandMeasureFAB, allCh, backLL, buyAndSellCh, compassFAB, binding_contentData,
          imageCompassMapRL, layoutTopicCV, layoutTopicHSV, mapView, marketCh, menuFilterIV,
          menuFilterLL, myAppbarContainer, myLocationFAB, newsCh, otherCh, questionCh,
          selectDateRangeRL, selectDateRangeTV, selectTopicsRL, shareCh, typeMapFAB);
    }
    // getResourceName gives the full package:type/entry form of the id, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
