/*
 * Wraps the view tree of the content_data_detail_bottom_sheet layout in one object that holds a
 * typed reference to each view the screen code needs. The two inflate overloads build the tree
 * from the layout resource and then pass it to bind. bind finds every child by its R.id in a fixed
 * order and creates the binding through the private constructor. The root is a NestedScrollView
 * and is reachable both through getRoot and through the detailBSh field. Binding fails fast: the
 * first id that is not found stops the lookups and raises an exception naming that id, so a caller
 * never receives a partly filled binding.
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
 * Implements ViewBinding so that generic code can reach the root through getRoot. All view
 * references are final and are set once in the constructor, so a binding stays tied to the tree it
 * was built from, and a new tree needs a new call to bind or inflate.
 */
public final class ContentDataDetailBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the same object as detailBSh, because bind passes
   * the cast root for both constructor parameters.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The public fields below can be marked non-null because bind constructs the binding only after
   * every lookup has returned a view.
   */
  @NonNull
  public final LinearLayout DetailLL;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final LinearLayout areaSelectDetailRL;

  @NonNull
  public final TextView areaSizeDetailTV;

  @NonNull
  public final LinearLayout closeDetailBottomLL;

  @NonNull
  public final TextView codeTV;

  @NonNull
  public final TextView coordinateDetailTV;

  @NonNull
  public final LinearLayout coordinateSelectDetailRL;

  @NonNull
  public final TextView coordinateTitleTV;

  @NonNull
  public final TextView createDateBottomTV;

  @NonNull
  public final TextView descTV;

  /**
   * Not looked up by id. bind fills it with the root view itself, so it refers to the same
   * NestedScrollView as rootView and getRoot.
   */
  @NonNull
  public final NestedScrollView detailBSh;

  @NonNull
  public final RecyclerView extendedDataRCV;

  @NonNull
  public final TextView geohashTV;

  @NonNull
  public final TextView groupNameTV;

  @NonNull
  public final ImageView iconGroupIV;

  @NonNull
  public final TextView latLngDMSTV;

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
  public final LinearLayout layoutGEODMSLL;

  @NonNull
  public final LinearLayout layoutGEODetailLL;

  @NonNull
  public final LinearLayout layoutGEOLL;

  @NonNull
  public final LinearLayout layoutGeohashLL;

  @NonNull
  public final LinearLayout layoutLengthCalDetailLL;

  @NonNull
  public final LinearLayout layoutLocationLL;

  @NonNull
  public final LinearLayout layoutMGRSLL;

  @NonNull
  public final LinearLayout layoutMenuLL;

  @NonNull
  public final LinearLayout layoutMenuServiceLL;

  @NonNull
  public final LinearLayout layoutPlusCodesLL;

  @NonNull
  public final LinearLayout layoutUTMLL;

  @NonNull
  public final TextView lengthDetailTV;

  @NonNull
  public final LinearLayout lengthSelectDetailRL;

  @NonNull
  public final TextView locationTV;

  @NonNull
  public final LinearLayout menuMoreLL;

  /**
   * menuRCV, menuServiceRCV, noteRCV and extendedDataRCV are bound here only as RecyclerView
   * references. This class sets no adapter or layout manager on them, so that setup is left to the
   * caller.
   */
  @NonNull
  public final RecyclerView menuRCV;

  @NonNull
  public final RecyclerView menuServiceRCV;

  @NonNull
  public final TextView mgrsTV;

  @NonNull
  public final RelativeLayout moreNoteActivityRL;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final RecyclerView noteRCV;

  @NonNull
  public final TextView plusCodesTV;

  @NonNull
  public final ImageView symbolIV;

  @NonNull
  public final TabLayout tabTL;

  @NonNull
  public final TextView utmTV;

  @NonNull
  public final LinearLayout viewNoFindLL;

  /**
   * Private so that instances come only from bind, which guarantees that every argument is
   * non-null. The parameters follow the field order and are stored one to one, with no checks or
   * copying here.
   */
  private ContentDataDetailBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout DetailLL, @NonNull FrameLayout adFrame,
      @NonNull LinearLayout areaSelectDetailRL, @NonNull TextView areaSizeDetailTV,
      @NonNull LinearLayout closeDetailBottomLL, @NonNull TextView codeTV,
      @NonNull TextView coordinateDetailTV, @NonNull LinearLayout coordinateSelectDetailRL,
      @NonNull TextView coordinateTitleTV, @NonNull TextView createDateBottomTV,
      @NonNull TextView descTV, @NonNull NestedScrollView detailBSh,
      @NonNull RecyclerView extendedDataRCV, @NonNull TextView geohashTV,
      @NonNull TextView groupNameTV, @NonNull ImageView iconGroupIV, @NonNull TextView latLngDMSTV,
      @NonNull TextView latLngTV, @NonNull CardView layoutAdsNativeCV,
      @NonNull LinearLayout layoutAreaCalDetailLL, @NonNull LinearLayout layoutAreaSizeBottomLL,
      @NonNull CardView layoutExtendedDataCV, @NonNull LinearLayout layoutGEODMSLL,
      @NonNull LinearLayout layoutGEODetailLL, @NonNull LinearLayout layoutGEOLL,
      @NonNull LinearLayout layoutGeohashLL, @NonNull LinearLayout layoutLengthCalDetailLL,
      @NonNull LinearLayout layoutLocationLL, @NonNull LinearLayout layoutMGRSLL,
      @NonNull LinearLayout layoutMenuLL, @NonNull LinearLayout layoutMenuServiceLL,
      @NonNull LinearLayout layoutPlusCodesLL, @NonNull LinearLayout layoutUTMLL,
      @NonNull TextView lengthDetailTV, @NonNull LinearLayout lengthSelectDetailRL,
      @NonNull TextView locationTV, @NonNull LinearLayout menuMoreLL, @NonNull RecyclerView menuRCV,
      @NonNull RecyclerView menuServiceRCV, @NonNull TextView mgrsTV,
      @NonNull RelativeLayout moreNoteActivityRL, @NonNull TextView nameTV,
      @NonNull RecyclerView noteRCV, @NonNull TextView plusCodesTV, @NonNull ImageView symbolIV,
      @NonNull TabLayout tabTL, @NonNull TextView utmTV, @NonNull LinearLayout viewNoFindLL) {
    this.rootView = rootView;
    this.DetailLL = DetailLL;
    this.adFrame = adFrame;
    this.areaSelectDetailRL = areaSelectDetailRL;
    this.areaSizeDetailTV = areaSizeDetailTV;
    this.closeDetailBottomLL = closeDetailBottomLL;
    this.codeTV = codeTV;
    this.coordinateDetailTV = coordinateDetailTV;
    this.coordinateSelectDetailRL = coordinateSelectDetailRL;
    this.coordinateTitleTV = coordinateTitleTV;
    this.createDateBottomTV = createDateBottomTV;
    this.descTV = descTV;
    this.detailBSh = detailBSh;
    this.extendedDataRCV = extendedDataRCV;
    this.geohashTV = geohashTV;
    this.groupNameTV = groupNameTV;
    this.iconGroupIV = iconGroupIV;
    this.latLngDMSTV = latLngDMSTV;
    this.latLngTV = latLngTV;
    this.layoutAdsNativeCV = layoutAdsNativeCV;
    this.layoutAreaCalDetailLL = layoutAreaCalDetailLL;
    this.layoutAreaSizeBottomLL = layoutAreaSizeBottomLL;
    this.layoutExtendedDataCV = layoutExtendedDataCV;
    this.layoutGEODMSLL = layoutGEODMSLL;
    this.layoutGEODetailLL = layoutGEODetailLL;
    this.layoutGEOLL = layoutGEOLL;
    this.layoutGeohashLL = layoutGeohashLL;
    this.layoutLengthCalDetailLL = layoutLengthCalDetailLL;
    this.layoutLocationLL = layoutLocationLL;
    this.layoutMGRSLL = layoutMGRSLL;
    this.layoutMenuLL = layoutMenuLL;
    this.layoutMenuServiceLL = layoutMenuServiceLL;
    this.layoutPlusCodesLL = layoutPlusCodesLL;
    this.layoutUTMLL = layoutUTMLL;
    this.lengthDetailTV = lengthDetailTV;
    this.lengthSelectDetailRL = lengthSelectDetailRL;
    this.locationTV = locationTV;
    this.menuMoreLL = menuMoreLL;
    this.menuRCV = menuRCV;
    this.menuServiceRCV = menuServiceRCV;
    this.mgrsTV = mgrsTV;
    this.moreNoteActivityRL = moreNoteActivityRL;
    this.nameTV = nameTV;
    this.noteRCV = noteRCV;
    this.plusCodesTV = plusCodesTV;
    this.symbolIV = symbolIV;
    this.tabTL = tabTL;
    this.utmTV = utmTV;
    this.viewNoFindLL = viewNoFindLL;
  }

  /**
   * Returns the outermost view of the layout: the view passed to bind, which inflate creates from
   * the layout resource.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent. The tree is inflated detached, so the root element's layout_
   * attributes are not resolved against any parent, and the caller must add getRoot() to a
   * hierarchy itself.
   */
  @NonNull
  public static ContentDataDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it to parent, then binds it. When attachToParent is
   * true, parent must be non-null because it receives the addView call.
   */
  @NonNull
  public static ContentDataDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, so inflate returns the layout's own root rather than
    // parent. parent is still used to build matching layout params for that root, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.content_data_detail_bottom_sheet, parent, false);
    // Attaching after inflation keeps root as the value handed to bind, which casts it to
    // NestedScrollView. If the inflater had attached it, the returned view would have been parent
    // instead.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands all lookups to bind, so inflating a new tree and binding an existing one share the
    // same checks and the same failure message.
    return bind(root);
  }

  /**
   * Finds each required child of rootView by id and returns a fully filled binding, or throws
   * NullPointerException naming the first id that is missing. rootView must be the
   * NestedScrollView root of this layout; a root of any other class fails the cast with
   * ClassCastException.
   */
  @NonNull
  public static ContentDataDetailBottomSheetBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is reassigned before each search, so after a
    // break it names the view that was not found.
    int id;
    // A labeled block serves as the single exit for every failed lookup. Each null result breaks
    // out to the error code after the block, while the success path returns from inside the block
    // and never reaches that code.
    missingId: {
      id = R.id.DetailLL;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no child has the given id.
      LinearLayout DetailLL = ViewBindings.findChildViewById(rootView, id);
      if (DetailLL == null) {
        break missingId;
      }

      // The checks run in a fixed order, so when several views are absent the exception reports
      // only the earliest one in this sequence. For example, if both ad_frame and tabTL are
      // missing, the message names ad_frame, because its check comes first and breaks out before
      // tabTL is tried.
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
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      // The root is cast directly rather than searched for by id, because findChildViewById only
      // looks below rootView. If rootView is another type, the cast throws ClassCastException
      // before the remaining lookups run.
      NestedScrollView detailBSh = (NestedScrollView) rootView;

      id = R.id.extendedDataRCV;
      RecyclerView extendedDataRCV = ViewBindings.findChildViewById(rootView, id);
      if (extendedDataRCV == null) {
        break missingId;
      }

      id = R.id.geohashTV;
      TextView geohashTV = ViewBindings.findChildViewById(rootView, id);
      if (geohashTV == null) {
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

      id = R.id.latLngDMSTV;
      TextView latLngDMSTV = ViewBindings.findChildViewById(rootView, id);
      if (latLngDMSTV == null) {
        break missingId;
      }

      id = R.id.latLngTV;
      TextView latLngTV = ViewBindings.findChildViewById(rootView, id);
      if (latLngTV == null) {
        break missingId;
      }

      // The found view is assigned to the declared variable type at this point. A view with this
      // id but of a different class therefore fails with ClassCastException here rather than
      // producing a binding; the same holds for every lookup in this block.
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

      id = R.id.layoutGEODMSLL;
      LinearLayout layoutGEODMSLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutGEODMSLL == null) {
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

      id = R.id.layoutGeohashLL;
      LinearLayout layoutGeohashLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutGeohashLL == null) {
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

      id = R.id.layoutMGRSLL;
      LinearLayout layoutMGRSLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutMGRSLL == null) {
        break missingId;
      }

      id = R.id.layoutMenuLL;
      LinearLayout layoutMenuLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuLL == null) {
        break missingId;
      }

      id = R.id.layoutMenuServiceLL;
      LinearLayout layoutMenuServiceLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuServiceLL == null) {
        break missingId;
      }

      id = R.id.layoutPlusCodesLL;
      LinearLayout layoutPlusCodesLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlusCodesLL == null) {
        break missingId;
      }

      id = R.id.layoutUTMLL;
      LinearLayout layoutUTMLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutUTMLL == null) {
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

      id = R.id.menuRCV;
      RecyclerView menuRCV = ViewBindings.findChildViewById(rootView, id);
      if (menuRCV == null) {
        break missingId;
      }

      id = R.id.menuServiceRCV;
      RecyclerView menuServiceRCV = ViewBindings.findChildViewById(rootView, id);
      if (menuServiceRCV == null) {
        break missingId;
      }

      id = R.id.mgrsTV;
      TextView mgrsTV = ViewBindings.findChildViewById(rootView, id);
      if (mgrsTV == null) {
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

      id = R.id.plusCodesTV;
      TextView plusCodesTV = ViewBindings.findChildViewById(rootView, id);
      if (plusCodesTV == null) {
        break missingId;
      }

      id = R.id.symbolIV;
      ImageView symbolIV = ViewBindings.findChildViewById(rootView, id);
      if (symbolIV == null) {
        break missingId;
      }

      id = R.id.tabTL;
      TabLayout tabTL = ViewBindings.findChildViewById(rootView, id);
      if (tabTL == null) {
        break missingId;
      }

      id = R.id.utmTV;
      TextView utmTV = ViewBindings.findChildViewById(rootView, id);
      if (utmTV == null) {
        break missingId;
      }

      // This is the last required view. Once it is found, every lookup has passed and the binding
      // can be built.
      id = R.id.viewNoFindLL;
      LinearLayout viewNoFindLL = ViewBindings.findChildViewById(rootView, id);
      if (viewNoFindLL == null) {
        break missingId;
      }

      // rootView is cast again here and is also passed as detailBSh, so the private root and the
      // public field refer to one object. The arguments must keep the constructor's parameter
      // order exactly: many neighbours share a type, so a swap would still compile but would bind
      // the wrong view.
      return new ContentDataDetailBottomSheetBinding((NestedScrollView) rootView, DetailLL, adFrame,
          areaSelectDetailRL, areaSizeDetailTV, closeDetailBottomLL, codeTV, coordinateDetailTV,
          coordinateSelectDetailRL, coordinateTitleTV, createDateBottomTV, descTV, detailBSh,
          extendedDataRCV, geohashTV, groupNameTV, iconGroupIV, latLngDMSTV, latLngTV,
          layoutAdsNativeCV, layoutAreaCalDetailLL, layoutAreaSizeBottomLL, layoutExtendedDataCV,
          layoutGEODMSLL, layoutGEODetailLL, layoutGEOLL, layoutGeohashLL,
          layoutLengthCalDetailLL, layoutLocationLL, layoutMGRSLL, layoutMenuLL,
          layoutMenuServiceLL, layoutPlusCodesLL, layoutUTMLL, lengthDetailTV,
          lengthSelectDetailRL, locationTV, menuMoreLL, menuRCV, menuServiceRCV, mgrsTV,
          moreNoteActivityRL, nameTV, noteRCV, plusCodesTV, symbolIV, tabTL, utmTV, viewNoFindLL);
    }
    // Reached only through a break, with id still set to the failed lookup. getResourceName turns
    // that id into its full name in the form package:type/entry; for example, a missing tabTL
    // gives a name ending in ":id/tabTL".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resolved name appended, so the caller sees which
    // view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
