/*
 * Wraps the views of the content_data_detail_bottom_sheet_project layout, whose root is a
 * NestedScrollView, in one object with a typed, non-null field for each view with an id. Callers
 * get an instance from inflate, which builds the view tree and hands it to bind, or call bind
 * directly on a tree they already have. bind looks up every child by id in a fixed order and stops
 * at the first one that is missing, throwing an exception that names its id. The private
 * constructor only stores the views it is given, so every instance that exists has all of its
 * fields set.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Instances are immutable holders: all view fields are final and public, and the only way to get
 * one is through bind, so each field refers to a view inside the tree returned by getRoot.
 */
public final class ContentDataDetailBottomSheetProjectBinding implements ViewBinding {
  /**
   * Same object as the public detailBSh field; kept separately so getRoot can return it under the
   * ViewBinding contract.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The field name keeps the id's leading capital, matching R.id.DetailLL in bind.
   */
  @NonNull
  public final LinearLayout DetailLL;

  /**
   * The field name is camel case while the layout id is ad_frame; bind maps one to the other.
   */
  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final LinearLayout areaSelectDetailRL;

  @NonNull
  public final TextView areaSizeDetailTV;

  @NonNull
  public final CardView calCubicDetailCV;

  @NonNull
  public final CardView calTreeDetailCV;

  @NonNull
  public final CardView calculatorDetailCV;

  @NonNull
  public final LinearLayout closeDetailBottomLL;

  @NonNull
  public final TextView codeTV;

  @NonNull
  public final TextView createDateBottomTV;

  @NonNull
  public final TextView descTV;

  /**
   * Not a child at all: bind casts the root view itself into this field, so detailBSh == getRoot()
   * on every instance.
   */
  @NonNull
  public final NestedScrollView detailBSh;

  @NonNull
  public final CardView elevationDetailCV;

  @NonNull
  public final CardView exportKMLDetailCV;

  @NonNull
  public final CardView exportPDFDetailCV;

  @NonNull
  public final CardView exportXLSDetailCV;

  @NonNull
  public final RecyclerView extendedDataRCV;

  @NonNull
  public final TextView groupNameTV;

  @NonNull
  public final ImageView iconGroupIV;

  @NonNull
  public final CardView infoDetailCV;

  @NonNull
  public final TextView latLngTV;

  @NonNull
  public final CardView layoutAdsNativeCV;

  @NonNull
  public final LinearLayout layoutAreaCalDetailLL;

  @NonNull
  public final LinearLayout layoutAreaSizeBottomLL;

  @NonNull
  public final CardView layoutExtendedDataCV;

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
  public final LinearLayout menuMoreLL;

  @NonNull
  public final RelativeLayout moreNoteActivityRL;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final RecyclerView noteRCV;

  @NonNull
  public final CardView previewMapDetailCV;

  @NonNull
  public final CardView publishDetailCV;

  @NonNull
  public final CardView searchDirectionDetailCV;

  @NonNull
  public final CardView sharedDataDetailCV;

  /**
   * A material TabLayout rather than a framework widget; bind's lookup will fail on the assignment
   * if the view under R.id.tabTL is of another class.
   */
  @NonNull
  public final TabLayout tabTL;

  @NonNull
  public final LinearLayout viewNoFindLL;

  /**
   * Private so instances can only come from bind, which checks each argument for null first; the
   * argument order here must match the order bind passes them in.
   */
  private ContentDataDetailBottomSheetProjectBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout DetailLL, @NonNull FrameLayout adFrame,
      @NonNull LinearLayout areaSelectDetailRL, @NonNull TextView areaSizeDetailTV,
      @NonNull CardView calCubicDetailCV, @NonNull CardView calTreeDetailCV,
      @NonNull CardView calculatorDetailCV, @NonNull LinearLayout closeDetailBottomLL,
      @NonNull TextView codeTV, @NonNull TextView createDateBottomTV, @NonNull TextView descTV,
      @NonNull NestedScrollView detailBSh, @NonNull CardView elevationDetailCV,
      @NonNull CardView exportKMLDetailCV, @NonNull CardView exportPDFDetailCV,
      @NonNull CardView exportXLSDetailCV, @NonNull RecyclerView extendedDataRCV,
      @NonNull TextView groupNameTV, @NonNull ImageView iconGroupIV,
      @NonNull CardView infoDetailCV, @NonNull TextView latLngTV,
      @NonNull CardView layoutAdsNativeCV, @NonNull LinearLayout layoutAreaCalDetailLL,
      @NonNull LinearLayout layoutAreaSizeBottomLL, @NonNull CardView layoutExtendedDataCV,
      @NonNull LinearLayout layoutGEOLL, @NonNull LinearLayout layoutLengthCalDetailLL,
      @NonNull LinearLayout layoutLocationLL, @NonNull TextView lengthDetailTV,
      @NonNull LinearLayout lengthSelectDetailRL, @NonNull TextView locationTV,
      @NonNull LinearLayout menuMoreLL, @NonNull RelativeLayout moreNoteActivityRL,
      @NonNull TextView nameTV, @NonNull RecyclerView noteRCV, @NonNull CardView previewMapDetailCV,
      @NonNull CardView publishDetailCV, @NonNull CardView searchDirectionDetailCV,
      @NonNull CardView sharedDataDetailCV, @NonNull TabLayout tabTL,
      @NonNull LinearLayout viewNoFindLL) {
    // Plain field assignments with no checks or copies; the non-null guarantee rests entirely on
    // bind.
    this.rootView = rootView;
    this.DetailLL = DetailLL;
    this.adFrame = adFrame;
    this.areaSelectDetailRL = areaSelectDetailRL;
    this.areaSizeDetailTV = areaSizeDetailTV;
    this.calCubicDetailCV = calCubicDetailCV;
    this.calTreeDetailCV = calTreeDetailCV;
    this.calculatorDetailCV = calculatorDetailCV;
    this.closeDetailBottomLL = closeDetailBottomLL;
    this.codeTV = codeTV;
    this.createDateBottomTV = createDateBottomTV;
    this.descTV = descTV;
    this.detailBSh = detailBSh;
    this.elevationDetailCV = elevationDetailCV;
    this.exportKMLDetailCV = exportKMLDetailCV;
    this.exportPDFDetailCV = exportPDFDetailCV;
    this.exportXLSDetailCV = exportXLSDetailCV;
    this.extendedDataRCV = extendedDataRCV;
    this.groupNameTV = groupNameTV;
    this.iconGroupIV = iconGroupIV;
    this.infoDetailCV = infoDetailCV;
    this.latLngTV = latLngTV;
    this.layoutAdsNativeCV = layoutAdsNativeCV;
    this.layoutAreaCalDetailLL = layoutAreaCalDetailLL;
    this.layoutAreaSizeBottomLL = layoutAreaSizeBottomLL;
    this.layoutExtendedDataCV = layoutExtendedDataCV;
    this.layoutGEOLL = layoutGEOLL;
    this.layoutLengthCalDetailLL = layoutLengthCalDetailLL;
    this.layoutLocationLL = layoutLocationLL;
    this.lengthDetailTV = lengthDetailTV;
    this.lengthSelectDetailRL = lengthSelectDetailRL;
    this.locationTV = locationTV;
    this.menuMoreLL = menuMoreLL;
    this.moreNoteActivityRL = moreNoteActivityRL;
    this.nameTV = nameTV;
    this.noteRCV = noteRCV;
    this.previewMapDetailCV = previewMapDetailCV;
    this.publishDetailCV = publishDetailCV;
    this.searchDirectionDetailCV = searchDirectionDetailCV;
    this.sharedDataDetailCV = sharedDataDetailCV;
    this.tabTL = tabTL;
    this.viewNoFindLL = viewNoFindLL;
  }

  /**
   * Returns the NestedScrollView root, the view a caller attaches or shows, rather than any inner
   * layout.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it to a window or view itself.
   */
  @NonNull
  public static ContentDataDetailBottomSheetProjectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, which also keeps the addView branch in
    // the three-argument overload from running on a null parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, then binds it; parent may be null only when
   * attachToParent is false, since the attach step calls addView on it.
   */
  @NonNull
  public static ContentDataDetailBottomSheetProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false even when a parent is given, so the parent only
    // supplies layout params here and the returned View is the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.content_data_detail_bottom_sheet_project, parent, false);
    // Attaching by hand after inflation keeps root pointing at the NestedScrollView, which bind
    // needs for its cast.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing view raises its exception with the root
    // already in the parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, including one inflated elsewhere; rootView must
   * be a NestedScrollView or the cast to detailBSh throws ClassCastException.
   */
  @NonNull
  public static ContentDataDetailBottomSheetProjectBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    // A labeled block: each failed lookup leaves id set to the view just tried and breaks here,
    // skipping the return so control falls to the throw below.
    missingId: {
      // The order of these lookups decides which id is reported: if both DetailLL and ad_frame are
      // absent, only DetailLL's id appears in the message.
      id = R.id.DetailLL;
      // findChildViewById is generic, so its result is cast to LinearLayout on assignment; a view
      // of another class under this id throws ClassCastException rather than reaching the null
      // check.
      LinearLayout DetailLL = ViewBindings.findChildViewById(rootView, id);
      if (DetailLL == null) {
        break missingId;
      }

      // Resource ids and field names differ only here; the error message uses the resource name,
      // so it would read ad_frame, not adFrame.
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

      id = R.id.calCubicDetailCV;
      CardView calCubicDetailCV = ViewBindings.findChildViewById(rootView, id);
      if (calCubicDetailCV == null) {
        break missingId;
      }

      id = R.id.calTreeDetailCV;
      CardView calTreeDetailCV = ViewBindings.findChildViewById(rootView, id);
      if (calTreeDetailCV == null) {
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

      id = R.id.codeTV;
      TextView codeTV = ViewBindings.findChildViewById(rootView, id);
      if (codeTV == null) {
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

      // No lookup and no null check: the root stands in for detailBSh, so rootView's own class is
      // checked only at this point, after the first eleven child lookups have already succeeded.
      NestedScrollView detailBSh = (NestedScrollView) rootView;

      id = R.id.elevationDetailCV;
      CardView elevationDetailCV = ViewBindings.findChildViewById(rootView, id);
      if (elevationDetailCV == null) {
        break missingId;
      }

      id = R.id.exportKMLDetailCV;
      CardView exportKMLDetailCV = ViewBindings.findChildViewById(rootView, id);
      if (exportKMLDetailCV == null) {
        break missingId;
      }

      id = R.id.exportPDFDetailCV;
      CardView exportPDFDetailCV = ViewBindings.findChildViewById(rootView, id);
      if (exportPDFDetailCV == null) {
        break missingId;
      }

      id = R.id.exportXLSDetailCV;
      CardView exportXLSDetailCV = ViewBindings.findChildViewById(rootView, id);
      if (exportXLSDetailCV == null) {
        break missingId;
      }

      id = R.id.extendedDataRCV;
      RecyclerView extendedDataRCV = ViewBindings.findChildViewById(rootView, id);
      if (extendedDataRCV == null) {
        break missingId;
      }

      id = R.id.groupNameTV;
      TextView groupNameTV = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTV == null) {
        break missingId;
      }

      id = R.id.iconGroupIV;
      ImageView iconGroupIV = ViewBindings.findChildViewById(rootView, id);
      if (iconGroupIV == null) {
        break missingId;
      }

      id = R.id.infoDetailCV;
      CardView infoDetailCV = ViewBindings.findChildViewById(rootView, id);
      if (infoDetailCV == null) {
        break missingId;
      }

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

      id = R.id.layoutExtendedDataCV;
      CardView layoutExtendedDataCV = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtendedDataCV == null) {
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

      id = R.id.menuMoreLL;
      LinearLayout menuMoreLL = ViewBindings.findChildViewById(rootView, id);
      if (menuMoreLL == null) {
        break missingId;
      }

      id = R.id.moreNoteActivityRL;
      RelativeLayout moreNoteActivityRL = ViewBindings.findChildViewById(rootView, id);
      if (moreNoteActivityRL == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.noteRCV;
      RecyclerView noteRCV = ViewBindings.findChildViewById(rootView, id);
      if (noteRCV == null) {
        break missingId;
      }

      id = R.id.previewMapDetailCV;
      CardView previewMapDetailCV = ViewBindings.findChildViewById(rootView, id);
      if (previewMapDetailCV == null) {
        break missingId;
      }

      id = R.id.publishDetailCV;
      CardView publishDetailCV = ViewBindings.findChildViewById(rootView, id);
      if (publishDetailCV == null) {
        break missingId;
      }

      id = R.id.searchDirectionDetailCV;
      CardView searchDirectionDetailCV = ViewBindings.findChildViewById(rootView, id);
      if (searchDirectionDetailCV == null) {
        break missingId;
      }

      id = R.id.sharedDataDetailCV;
      CardView sharedDataDetailCV = ViewBindings.findChildViewById(rootView, id);
      if (sharedDataDetailCV == null) {
        break missingId;
      }

      // Same lookup pattern with a material TabLayout as the target type.
      id = R.id.tabTL;
      TabLayout tabTL = ViewBindings.findChildViewById(rootView, id);
      if (tabTL == null) {
        break missingId;
      }

      // Last check; reaching past it means every looked-up view was found and the constructor
      // below receives no null.
      id = R.id.viewNoFindLL;
      LinearLayout viewNoFindLL = ViewBindings.findChildViewById(rootView, id);
      if (viewNoFindLL == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as detailBSh, so both fields hold the
      // same object.
      return new ContentDataDetailBottomSheetProjectBinding((NestedScrollView) rootView, DetailLL,
          adFrame, areaSelectDetailRL, areaSizeDetailTV, calCubicDetailCV, calTreeDetailCV,
          calculatorDetailCV, closeDetailBottomLL, codeTV, createDateBottomTV, descTV,
          detailBSh, elevationDetailCV, exportKMLDetailCV, exportPDFDetailCV,
          exportXLSDetailCV, extendedDataRCV, groupNameTV, iconGroupIV, infoDetailCV,
          latLngTV, layoutAdsNativeCV, layoutAreaCalDetailLL, layoutAreaSizeBottomLL,
          layoutExtendedDataCV, layoutGEOLL, layoutLengthCalDetailLL, layoutLocationLL,
          lengthDetailTV, lengthSelectDetailRL, locationTV, menuMoreLL, moreNoteActivityRL,
          nameTV, noteRCV, previewMapDetailCV, publishDetailCV, searchDirectionDetailCV,
          sharedDataDetailCV, tabTL, viewNoFindLL);
    }
    // Turns the int id left by the last failed lookup into its full resource name, of the form
    // package:id/entry, for example ending in id/ad_frame when adFrame was the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers see the same exception type as if a null view had
    // been dereferenced, but with the missing id named in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
