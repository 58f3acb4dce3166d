/*
 * Binds the KML detail bottom sheet layout to typed fields: several text views, area and length
 * layouts, three card views, a frame for ad content and a RecyclerView. inflate builds the tree
 * from the layout resource and hands it to bind. bind looks up 21 children in field order, casts
 * the root to NestedScrollView partway through, and throws with the resource name of the first
 * child it cannot find. A returned instance therefore has all 22 public fields non-null. bind
 * itself sets no text, listener or adapter on any of these views.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ContentDataDetailViewKmlBottomSheetBinding implements ViewBinding {
  /**
   * Same object as detailBSh; getRoot returns it.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The capital D is part of the name. It is bound to R.id.DetailLL, not to the detailLL id used
   * by the elevation sheets.
   */
  @NonNull
  public final LinearLayout DetailLL;

  /**
   * Bound to R.id.ad_frame; the field name is the camel-case form of that snake-case id.
   */
  @NonNull
  public final FrameLayout adFrame;

  /**
   * Typed as LinearLayout, as is lengthSelectDetailRL. findChildViewById casts to the declared
   * type, so the view with this id must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout areaSelectDetailRL;

  @NonNull
  public final TextView areaSizeDetailTV;

  @NonNull
  public final CardView calculatorDetailCV;

  @NonNull
  public final LinearLayout closeDetailBottomLL;

  @NonNull
  public final TextView createDateBottomTV;

  @NonNull
  public final TextView descTV;

  /**
   * Not looked up by id: bind casts the root itself into this field.
   */
  @NonNull
  public final NestedScrollView detailBSh;

  @NonNull
  public final TextView latLngTV;

  @NonNull
  public final CardView layoutAdsNativeCV;

  @NonNull
  public final LinearLayout layoutAreaCalDetailLL;

  @NonNull
  public final LinearLayout layoutAreaSizeBottomLL;

  @NonNull
  public final LinearLayout layoutGEOLL;

  @NonNull
  public final LinearLayout layoutLengthCalDetailLL;

  @NonNull
  public final LinearLayout layoutLocationLL;

  @NonNull
  public final TextView lengthDetailTV;

  @NonNull
  public final LinearLayout lengthSelectDetailRL;

  @NonNull
  public final TextView locationTV;

  @NonNull
  public final TextView nameTV;

  /**
   * bind gives this list no adapter, and it shows no items until the caller sets one.
   */
  @NonNull
  public final RecyclerView propertiesRCV;

  @NonNull
  public final CardView searchDirectionDetailCV;

  /**
   * Private, so instances come only from bind, after all 21 looked-up children have passed their
   * null checks.
   */
  private ContentDataDetailViewKmlBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout DetailLL, @NonNull FrameLayout adFrame,
      @NonNull LinearLayout areaSelectDetailRL, @NonNull TextView areaSizeDetailTV,
      @NonNull CardView calculatorDetailCV, @NonNull LinearLayout closeDetailBottomLL,
      @NonNull TextView createDateBottomTV, @NonNull TextView descTV,
      @NonNull NestedScrollView detailBSh, @NonNull TextView latLngTV,
      @NonNull CardView layoutAdsNativeCV, @NonNull LinearLayout layoutAreaCalDetailLL,
      @NonNull LinearLayout layoutAreaSizeBottomLL, @NonNull LinearLayout layoutGEOLL,
      @NonNull LinearLayout layoutLengthCalDetailLL, @NonNull LinearLayout layoutLocationLL,
      @NonNull TextView lengthDetailTV, @NonNull LinearLayout lengthSelectDetailRL,
      @NonNull TextView locationTV, @NonNull TextView nameTV, @NonNull RecyclerView propertiesRCV,
      @NonNull CardView searchDirectionDetailCV) {
    this.rootView = rootView;
    this.DetailLL = DetailLL;
    this.adFrame = adFrame;
    this.areaSelectDetailRL = areaSelectDetailRL;
    this.areaSizeDetailTV = areaSizeDetailTV;
    this.calculatorDetailCV = calculatorDetailCV;
    this.closeDetailBottomLL = closeDetailBottomLL;
    this.createDateBottomTV = createDateBottomTV;
    this.descTV = descTV;
    this.detailBSh = detailBSh;
    this.latLngTV = latLngTV;
    this.layoutAdsNativeCV = layoutAdsNativeCV;
    this.layoutAreaCalDetailLL = layoutAreaCalDetailLL;
    this.layoutAreaSizeBottomLL = layoutAreaSizeBottomLL;
    this.layoutGEOLL = layoutGEOLL;
    this.layoutLengthCalDetailLL = layoutLengthCalDetailLL;
    this.layoutLocationLL = layoutLocationLL;
    this.lengthDetailTV = lengthDetailTV;
    this.lengthSelectDetailRL = lengthSelectDetailRL;
    this.locationTV = locationTV;
    this.nameTV = nameTV;
    this.propertiesRCV = propertiesRCV;
    this.searchDirectionDetailCV = searchDirectionDetailCV;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's XML layout params are ignored and nothing is
   * attached.
   */
  @NonNull
  public static ContentDataDetailViewKmlBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attach false and uses parent only to generate layout
   * params. When attachToParent is true, addView attaches the root, and a null parent then throws
   * NullPointerException.
   */
  @NonNull
  public static ContentDataDetailViewKmlBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_data_detail_view_kml_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere too, as long as the root is a NestedScrollView and all 21
   * ids exist somewhere beneath it.
   */
  @NonNull
  public static ContentDataDetailViewKmlBottomSheetBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it holds the id that failed. With
      // several views missing, only the first in this order is reported, here DetailLL.
      id = R.id.DetailLL;
      LinearLayout DetailLL = ViewBindings.findChildViewById(rootView, id);
      if (DetailLL == null) {
        break missingId;
      }

      // The only snake-case id in this method; its field is adFrame.
      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.areaSelectDetailRL;
      LinearLayout areaSelectDetailRL = ViewBindings.findChildViewById(rootView, id);
      if (areaSelectDetailRL == null) {
        break missingId;
      }

      id = R.id.areaSizeDetailTV;
      TextView areaSizeDetailTV = ViewBindings.findChildViewById(rootView, id);
      if (areaSizeDetailTV == null) {
        break missingId;
      }

      id = R.id.calculatorDetailCV;
      CardView calculatorDetailCV = ViewBindings.findChildViewById(rootView, id);
      if (calculatorDetailCV == null) {
        break missingId;
      }

      id = R.id.closeDetailBottomLL;
      LinearLayout closeDetailBottomLL = ViewBindings.findChildViewById(rootView, id);
      if (closeDetailBottomLL == null) {
        break missingId;
      }

      id = R.id.createDateBottomTV;
      TextView createDateBottomTV = ViewBindings.findChildViewById(rootView, id);
      if (createDateBottomTV == null) {
        break missingId;
      }

      id = R.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      // The root cast comes after eight lookups. If the root has the wrong type and one of those
      // eight children is also missing, the missing-view exception is thrown first. Otherwise the
      // cast throws ClassCastException before latLngTV is looked up.
      NestedScrollView detailBSh = (NestedScrollView) rootView;

      id = R.id.latLngTV;
      TextView latLngTV = ViewBindings.findChildViewById(rootView, id);
      if (latLngTV == null) {
        break missingId;
      }

      id = R.id.layoutAdsNativeCV;
      CardView layoutAdsNativeCV = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsNativeCV == null) {
        break missingId;
      }

      id = R.id.layoutAreaCalDetailLL;
      LinearLayout layoutAreaCalDetailLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAreaCalDetailLL == null) {
        break missingId;
      }

      id = R.id.layoutAreaSizeBottomLL;
      LinearLayout layoutAreaSizeBottomLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAreaSizeBottomLL == null) {
        break missingId;
      }

      id = R.id.layoutGEOLL;
      LinearLayout layoutGEOLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutGEOLL == null) {
        break missingId;
      }

      id = R.id.layoutLengthCalDetailLL;
      LinearLayout layoutLengthCalDetailLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLengthCalDetailLL == null) {
        break missingId;
      }

      id = R.id.layoutLocationLL;
      LinearLayout layoutLocationLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationLL == null) {
        break missingId;
      }

      id = R.id.lengthDetailTV;
      TextView lengthDetailTV = ViewBindings.findChildViewById(rootView, id);
      if (lengthDetailTV == null) {
        break missingId;
      }

      id = R.id.lengthSelectDetailRL;
      LinearLayout lengthSelectDetailRL = ViewBindings.findChildViewById(rootView, id);
      if (lengthSelectDetailRL == null) {
        break missingId;
      }

      id = R.id.locationTV;
      TextView locationTV = ViewBindings.findChildViewById(rootView, id);
      if (locationTV == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      // Only finding the view happens here; no layout manager or adapter is attached.
      id = R.id.propertiesRCV;
      RecyclerView propertiesRCV = ViewBindings.findChildViewById(rootView, id);
      if (propertiesRCV == null) {
        break missingId;
      }

      id = R.id.searchDirectionDetailCV;
      CardView searchDirectionDetailCV = ViewBindings.findChildViewById(rootView, id);
      if (searchDirectionDetailCV == null) {
        break missingId;
      }

      // The root is passed twice, as rootView for getRoot and as the public detailBSh cast at the
      // midpoint.
      return new ContentDataDetailViewKmlBottomSheetBinding((NestedScrollView) rootView, DetailLL,
          adFrame, areaSelectDetailRL, areaSizeDetailTV, calculatorDetailCV, closeDetailBottomLL,
          createDateBottomTV, descTV, detailBSh, latLngTV, layoutAdsNativeCV, layoutAreaCalDetailLL,
          layoutAreaSizeBottomLL, layoutGEOLL, layoutLengthCalDetailLL, layoutLocationLL,
          lengthDetailTV, lengthSelectDetailRL, locationTV, nameTV, propertiesRCV,
          searchDirectionDetailCV);
    }
    // getResourceName returns the full package:id/entry name. For example, a missing ad_frame is
    // reported by that entry name rather than by its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
