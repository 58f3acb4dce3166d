/*
 * Binds the views of the content_data_detail_view_bottom_sheet layout to typed final fields, so
 * callers reach them without their own id lookups. Either inflate overload inflates the layout and
 * passes its root to bind. bind looks up each required child by id, stops at the first one not
 * found and throws an exception naming it. Otherwise it builds the binding through the private
 * constructor. The root must be a NestedScrollView; it is held both as rootView, which getRoot
 * returns, and as the public detailBSh field.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper;

public final class ContentDataDetailViewBottomSheetBinding implements ViewBinding {
  /**
   * The inflated layout root; detailBSh points to the same object, because bind passes the cast
   * rootView for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout DetailLL;

  /**
   * Looked up through R.id.ad_frame, whose resource name differs from the field name; renaming
   * that id in the layout means changing the lookup in bind by hand.
   */
  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final LinearLayout areaSelectDetailRL;

  @NonNull
  public final TextView areaSizeDetailTV;

  @NonNull
  public final CardView calculatorDetailCV;

  @NonNull
  public final LinearLayout closeDetailBottomLL;

  @NonNull
  public final TextView coordinateDetailTV;

  @NonNull
  public final LinearLayout coordinateSelectDetailRL;

  @NonNull
  public final TextView coordinateTitleTV;

  @NonNull
  public final TextView createDateBottomTV;

  /**
   * Typed as SmartTextViewHelper, so the layout's view with id descTV must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SmartTextViewHelper descTV;

  /**
   * Same object as rootView, exposed publicly so callers can treat the whole scroll container as
   * the sheet content; it is not a separate child looked up by id.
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
  public final LinearLayout layoutGEODetailLL;

  @NonNull
  public final LinearLayout layoutGEOLL;

  @NonNull
  public final LinearLayout layoutImageLL;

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
  public final SmartTextViewHelper nameTV;

  @NonNull
  public final RecyclerView postImageRCV;

  @NonNull
  public final CardView searchDirectionDetailCV;

  @NonNull
  public final ImageView symbolIV;

  private ContentDataDetailViewBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout DetailLL, @NonNull FrameLayout adFrame,
      @NonNull LinearLayout areaSelectDetailRL, @NonNull TextView areaSizeDetailTV,
      @NonNull CardView calculatorDetailCV, @NonNull LinearLayout closeDetailBottomLL,
      @NonNull TextView coordinateDetailTV, @NonNull LinearLayout coordinateSelectDetailRL,
      @NonNull TextView coordinateTitleTV, @NonNull TextView createDateBottomTV,
      @NonNull SmartTextViewHelper descTV, @NonNull NestedScrollView detailBSh,
      @NonNull TextView latLngTV, @NonNull CardView layoutAdsNativeCV,
      @NonNull LinearLayout layoutAreaCalDetailLL, @NonNull LinearLayout layoutAreaSizeBottomLL,
      @NonNull LinearLayout layoutGEODetailLL, @NonNull LinearLayout layoutGEOLL,
      @NonNull LinearLayout layoutImageLL, @NonNull LinearLayout layoutLengthCalDetailLL,
      @NonNull LinearLayout layoutLocationLL, @NonNull TextView lengthDetailTV,
      @NonNull LinearLayout lengthSelectDetailRL, @NonNull TextView locationTV,
      @NonNull SmartTextViewHelper nameTV, @NonNull RecyclerView postImageRCV,
      @NonNull CardView searchDirectionDetailCV, @NonNull ImageView symbolIV) {
    this.rootView = rootView;
    this.DetailLL = DetailLL;
    this.adFrame = adFrame;
    this.areaSelectDetailRL = areaSelectDetailRL;
    this.areaSizeDetailTV = areaSizeDetailTV;
    this.calculatorDetailCV = calculatorDetailCV;
    this.closeDetailBottomLL = closeDetailBottomLL;
    this.coordinateDetailTV = coordinateDetailTV;
    this.coordinateSelectDetailRL = coordinateSelectDetailRL;
    this.coordinateTitleTV = coordinateTitleTV;
    this.createDateBottomTV = createDateBottomTV;
    this.descTV = descTV;
    this.detailBSh = detailBSh;
    this.latLngTV = latLngTV;
    this.layoutAdsNativeCV = layoutAdsNativeCV;
    this.layoutAreaCalDetailLL = layoutAreaCalDetailLL;
    this.layoutAreaSizeBottomLL = layoutAreaSizeBottomLL;
    this.layoutGEODetailLL = layoutGEODetailLL;
    this.layoutGEOLL = layoutGEOLL;
    this.layoutImageLL = layoutImageLL;
    this.layoutLengthCalDetailLL = layoutLengthCalDetailLL;
    this.layoutLocationLL = layoutLocationLL;
    this.lengthDetailTV = lengthDetailTV;
    this.lengthSelectDetailRL = lengthSelectDetailRL;
    this.locationTV = locationTV;
    this.nameTV = nameTV;
    this.postImageRCV = postImageRCV;
    this.searchDirectionDetailCV = searchDirectionDetailCV;
    this.symbolIV = symbolIV;
  }

  /**
   * Returns the NestedScrollView root rather than a plain View, so callers can add it to a
   * container or use its scrolling methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching; the root then gets no layout params from a parent
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ContentDataDetailViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDataDetailViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the inflater returns
    // the layout root itself, not the parent. A given parent is still used to create the root's
    // layout params.
    View root = inflater.inflate(R.layout.content_data_detail_view_bottom_sheet, parent, false);
    // Attaching is done here by hand, which needs a non-null parent; true with a null parent
    // throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required views in a fixed order and exits the labeled block at the first lookup that
   * returns null, leaving id set to that view's id. Only when every lookup succeeds does it reach
   * the return inside the block. For example, if latLngTV were absent, the ids before it would be
   * found, id would hold R.id.latLngTV, and the exception message would carry its resource name.
   */
  @NonNull
  public static ContentDataDetailViewBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.DetailLL;
      LinearLayout DetailLL = ViewBindings.findChildViewById(rootView, id);
      if (DetailLL == null) {
        break missingId;
      }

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

      id = R.id.coordinateDetailTV;
      TextView coordinateDetailTV = ViewBindings.findChildViewById(rootView, id);
      if (coordinateDetailTV == null) {
        break missingId;
      }

      id = R.id.coordinateSelectDetailRL;
      LinearLayout coordinateSelectDetailRL = ViewBindings.findChildViewById(rootView, id);
      if (coordinateSelectDetailRL == null) {
        break missingId;
      }

      id = R.id.coordinateTitleTV;
      TextView coordinateTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (coordinateTitleTV == null) {
        break missingId;
      }

      id = R.id.createDateBottomTV;
      TextView createDateBottomTV = ViewBindings.findChildViewById(rootView, id);
      if (createDateBottomTV == null) {
        break missingId;
      }

      id = R.id.descTV;
      SmartTextViewHelper descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      // The root is the sheet container itself, so it is cast instead of looked up. A root that is
      // not a NestedScrollView throws ClassCastException here, but only after the eleven lookups
      // above succeed.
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

      id = R.id.layoutGEODetailLL;
      LinearLayout layoutGEODetailLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutGEODetailLL == null) {
        break missingId;
      }

      id = R.id.layoutGEOLL;
      LinearLayout layoutGEOLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutGEOLL == null) {
        break missingId;
      }

      id = R.id.layoutImageLL;
      LinearLayout layoutImageLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageLL == null) {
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
      SmartTextViewHelper nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.postImageRCV;
      RecyclerView postImageRCV = ViewBindings.findChildViewById(rootView, id);
      if (postImageRCV == null) {
        break missingId;
      }

      id = R.id.searchDirectionDetailCV;
      CardView searchDirectionDetailCV = ViewBindings.findChildViewById(rootView, id);
      if (searchDirectionDetailCV == null) {
        break missingId;
      }

      id = R.id.symbolIV;
      ImageView symbolIV = ViewBindings.findChildViewById(rootView, id);
      if (symbolIV == null) {
        break missingId;
      }

      return new ContentDataDetailViewBottomSheetBinding((NestedScrollView) rootView, DetailLL,
          adFrame, areaSelectDetailRL, areaSizeDetailTV, calculatorDetailCV, closeDetailBottomLL,
          coordinateDetailTV, coordinateSelectDetailRL, coordinateTitleTV, createDateBottomTV,
          descTV, detailBSh, latLngTV, layoutAdsNativeCV, layoutAreaCalDetailLL,
          layoutAreaSizeBottomLL, layoutGEODetailLL, layoutGEOLL, layoutImageLL,
          layoutLengthCalDetailLL, layoutLocationLL, lengthDetailTV, lengthSelectDetailRL,
          locationTV, nameTV, postImageRCV, searchDirectionDetailCV, symbolIV);
    }
    // Reached only through a break, so id holds the first missing view's id; getResourceName turns
    // it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any required view ends in this exception, so callers never get a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
