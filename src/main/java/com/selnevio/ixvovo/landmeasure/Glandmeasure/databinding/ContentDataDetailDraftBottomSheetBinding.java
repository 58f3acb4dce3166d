/*
 * Gives typed access to the views of the content_data_detail_draft_bottom_sheet layout, so callers
 * can reach each child without searching the tree again. There are two ways in. A caller can
 * inflate the layout through one of the two inflate methods, or pass an existing root to bind.
 * Both paths end in bind, which looks up each required child by resource ID and passes the views
 * to the private constructor. The object holds only final references, so it stays tied to the one
 * view tree it was built from. If any required child is absent, bind throws instead of returning a
 * partly filled binding.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Meets the ViewBinding contract by returning the top scroll view from getRoot. Each public field
 * is assigned once in the constructor and holds a view that bind found inside that same root.
 */
public final class ContentDataDetailDraftBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It holds the same object as detailDraftBSh,
   * because bind passes the cast root for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field below is final and non-null once the binding exists, so callers can use it
   * without checks. It stays valid only while the caller keeps using this view tree.
   */
  @NonNull
  public final CardView addItemCV;

  @NonNull
  public final FloatingActionButton addMarkerFAB;

  @NonNull
  public final BottomAppBar bar;

  @NonNull
  public final LinearLayout baseToolsLL;

  @NonNull
  public final LinearLayout baseToolsTouchLL;

  @NonNull
  public final LinearLayout clearLL;

  @NonNull
  public final RelativeLayout clearRL;

  @NonNull
  public final RelativeLayout clearTouchRL;

  @NonNull
  public final LinearLayout copyAllCoordinateLL;

  /**
   * The copy icons come in a set, one per coordinate format shown in the matching text view
   * further down. Wiring each icon to its text is left to the caller.
   */
  @NonNull
  public final ImageView copyGEODMSDraftIV;

  @NonNull
  public final ImageView copyGEODraftIV;

  @NonNull
  public final ImageView copyGeohashDraftIV;

  @NonNull
  public final ImageView copyMGRSDraftIV;

  @NonNull
  public final ImageView copyPlaceDraftIV;

  @NonNull
  public final ImageView copyPlusCodesDraftIV;

  @NonNull
  public final ImageView copyUTMDraftIV;

  /**
   * This is a plain RecyclerView reference. No adapter or layout manager is attached here, so the
   * caller must set both before it shows items.
   */
  @NonNull
  public final RecyclerView dataRCV;

  /**
   * Not looked up by ID: bind casts the root itself into this field. It is therefore the same view
   * that getRoot returns, not a separate child.
   */
  @NonNull
  public final NestedScrollView detailDraftBSh;

  @NonNull
  public final LinearLayout focusLL;

  @NonNull
  public final RelativeLayout focusRL;

  @NonNull
  public final RelativeLayout focusTouchRL;

  /**
   * The text views for each coordinate format start with whatever text the layout gives them.
   * Nothing in this binding writes to them.
   */
  @NonNull
  public final TextView geohashDraftTV;

  @NonNull
  public final ImageView hideCoordinateInfoIV;

  @NonNull
  public final LinearLayout hideCoordinateInfoLL;

  @NonNull
  public final TextView latLngDMSDraftTV;

  @NonNull
  public final TextView latLngDraftTV;

  @NonNull
  public final LinearLayout layoutCoordinatesInfoLL;

  @NonNull
  public final LinearLayout layoutGEODMSDraftLL;

  @NonNull
  public final LinearLayout layoutGEODraftLL;

  @NonNull
  public final LinearLayout layoutGeoHashDraftLL;

  @NonNull
  public final CardView layoutInfoCoordinateCV;

  @NonNull
  public final LinearLayout layoutLocationDraftLL;

  @NonNull
  public final LinearLayout layoutMGRSDraftLL;

  @NonNull
  public final LinearLayout layoutMenuServiceDraftLL;

  @NonNull
  public final LinearLayout layoutPlusCodesDraftLL;

  @NonNull
  public final LinearLayout layoutUTMDraftLL;

  @NonNull
  public final TextView locationDraftTV;

  @NonNull
  public final LinearLayout menuDraftLL;

  /**
   * This is one of three RecyclerViews in the binding, together with dataRCV and
   * menuServiceDraftRCV. Each needs its own adapter set by the caller.
   */
  @NonNull
  public final RecyclerView menuDraftRCV;

  @NonNull
  public final RelativeLayout menuMoreBGRL;

  @NonNull
  public final ImageView menuMoreIV;

  @NonNull
  public final RelativeLayout menuMoreRL;

  @NonNull
  public final RelativeLayout menuMoreTouchBGRL;

  @NonNull
  public final ImageView menuMoreTouchIV;

  @NonNull
  public final RelativeLayout menuMoreTouchRL;

  @NonNull
  public final RecyclerView menuServiceDraftRCV;

  @NonNull
  public final TextView mgrsDraftTV;

  @NonNull
  public final LinearLayout moreMenuLL;

  @NonNull
  public final TextView plusCodesDraftTV;

  @NonNull
  public final LinearLayout saveLL;

  /**
   * TabLayout and the bottom app bar are held only as references. Tabs, menus and listeners are
   * not set up here.
   */
  @NonNull
  public final TabLayout tabBottomTL;

  @NonNull
  public final RelativeLayout toolsBottomRL;

  @NonNull
  public final CoordinatorLayout toolsCDL;

  @NonNull
  public final LinearLayout undoLL;

  @NonNull
  public final RelativeLayout undoRL;

  @NonNull
  public final RelativeLayout undoTouchRL;

  @NonNull
  public final TextView utmDraftTV;

  /**
   * Private so that bind is the only way to create a binding, which means each argument has
   * already passed a null check. The parameter order must match the argument order at the call in
   * bind. Two parameters of the same type that swap places would still compile but bind the wrong
   * views.
   */
  private ContentDataDetailDraftBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView addItemCV, @NonNull FloatingActionButton addMarkerFAB,
      @NonNull BottomAppBar bar, @NonNull LinearLayout baseToolsLL,
      @NonNull LinearLayout baseToolsTouchLL, @NonNull LinearLayout clearLL,
      @NonNull RelativeLayout clearRL, @NonNull RelativeLayout clearTouchRL,
      @NonNull LinearLayout copyAllCoordinateLL, @NonNull ImageView copyGEODMSDraftIV,
      @NonNull ImageView copyGEODraftIV, @NonNull ImageView copyGeohashDraftIV,
      @NonNull ImageView copyMGRSDraftIV, @NonNull ImageView copyPlaceDraftIV,
      @NonNull ImageView copyPlusCodesDraftIV, @NonNull ImageView copyUTMDraftIV,
      @NonNull RecyclerView dataRCV, @NonNull NestedScrollView detailDraftBSh,
      @NonNull LinearLayout focusLL, @NonNull RelativeLayout focusRL,
      @NonNull RelativeLayout focusTouchRL, @NonNull TextView geohashDraftTV,
      @NonNull ImageView hideCoordinateInfoIV, @NonNull LinearLayout hideCoordinateInfoLL,
      @NonNull TextView latLngDMSDraftTV, @NonNull TextView latLngDraftTV,
      @NonNull LinearLayout layoutCoordinatesInfoLL, @NonNull LinearLayout layoutGEODMSDraftLL,
      @NonNull LinearLayout layoutGEODraftLL, @NonNull LinearLayout layoutGeoHashDraftLL,
      @NonNull CardView layoutInfoCoordinateCV, @NonNull LinearLayout layoutLocationDraftLL,
      @NonNull LinearLayout layoutMGRSDraftLL, @NonNull LinearLayout layoutMenuServiceDraftLL,
      @NonNull LinearLayout layoutPlusCodesDraftLL, @NonNull LinearLayout layoutUTMDraftLL,
      @NonNull TextView locationDraftTV, @NonNull LinearLayout menuDraftLL,
      @NonNull RecyclerView menuDraftRCV, @NonNull RelativeLayout menuMoreBGRL,
      @NonNull ImageView menuMoreIV, @NonNull RelativeLayout menuMoreRL,
      @NonNull RelativeLayout menuMoreTouchBGRL, @NonNull ImageView menuMoreTouchIV,
      @NonNull RelativeLayout menuMoreTouchRL, @NonNull RecyclerView menuServiceDraftRCV,
      @NonNull TextView mgrsDraftTV, @NonNull LinearLayout moreMenuLL,
      @NonNull TextView plusCodesDraftTV, @NonNull LinearLayout saveLL,
      @NonNull TabLayout tabBottomTL, @NonNull RelativeLayout toolsBottomRL,
      @NonNull CoordinatorLayout toolsCDL, @NonNull LinearLayout undoLL,
      @NonNull RelativeLayout undoRL, @NonNull RelativeLayout undoTouchRL,
      @NonNull TextView utmDraftTV) {
    // The root is stored on its own even though detailDraftBSh gets the same object, because
    // getRoot reads this private field.
    this.rootView = rootView;
    this.addItemCV = addItemCV;
    this.addMarkerFAB = addMarkerFAB;
    this.bar = bar;
    this.baseToolsLL = baseToolsLL;
    this.baseToolsTouchLL = baseToolsTouchLL;
    this.clearLL = clearLL;
    this.clearRL = clearRL;
    this.clearTouchRL = clearTouchRL;
    this.copyAllCoordinateLL = copyAllCoordinateLL;
    this.copyGEODMSDraftIV = copyGEODMSDraftIV;
    this.copyGEODraftIV = copyGEODraftIV;
    this.copyGeohashDraftIV = copyGeohashDraftIV;
    this.copyMGRSDraftIV = copyMGRSDraftIV;
    this.copyPlaceDraftIV = copyPlaceDraftIV;
    this.copyPlusCodesDraftIV = copyPlusCodesDraftIV;
    this.copyUTMDraftIV = copyUTMDraftIV;
    this.dataRCV = dataRCV;
    this.detailDraftBSh = detailDraftBSh;
    this.focusLL = focusLL;
    this.focusRL = focusRL;
    this.focusTouchRL = focusTouchRL;
    this.geohashDraftTV = geohashDraftTV;
    this.hideCoordinateInfoIV = hideCoordinateInfoIV;
    this.hideCoordinateInfoLL = hideCoordinateInfoLL;
    this.latLngDMSDraftTV = latLngDMSDraftTV;
    this.latLngDraftTV = latLngDraftTV;
    this.layoutCoordinatesInfoLL = layoutCoordinatesInfoLL;
    this.layoutGEODMSDraftLL = layoutGEODMSDraftLL;
    this.layoutGEODraftLL = layoutGEODraftLL;
    this.layoutGeoHashDraftLL = layoutGeoHashDraftLL;
    this.layoutInfoCoordinateCV = layoutInfoCoordinateCV;
    this.layoutLocationDraftLL = layoutLocationDraftLL;
    this.layoutMGRSDraftLL = layoutMGRSDraftLL;
    this.layoutMenuServiceDraftLL = layoutMenuServiceDraftLL;
    this.layoutPlusCodesDraftLL = layoutPlusCodesDraftLL;
    this.layoutUTMDraftLL = layoutUTMDraftLL;
    this.locationDraftTV = locationDraftTV;
    this.menuDraftLL = menuDraftLL;
    this.menuDraftRCV = menuDraftRCV;
    this.menuMoreBGRL = menuMoreBGRL;
    this.menuMoreIV = menuMoreIV;
    this.menuMoreRL = menuMoreRL;
    this.menuMoreTouchBGRL = menuMoreTouchBGRL;
    this.menuMoreTouchIV = menuMoreTouchIV;
    this.menuMoreTouchRL = menuMoreTouchRL;
    this.menuServiceDraftRCV = menuServiceDraftRCV;
    this.mgrsDraftTV = mgrsDraftTV;
    this.moreMenuLL = moreMenuLL;
    this.plusCodesDraftTV = plusCodesDraftTV;
    this.saveLL = saveLL;
    this.tabBottomTL = tabBottomTL;
    this.toolsBottomRL = toolsBottomRL;
    this.toolsCDL = toolsCDL;
    this.undoLL = undoLL;
    this.undoRL = undoRL;
    this.undoTouchRL = undoTouchRL;
    // No listeners or state are set in the constructor; it only stores the references.
    this.utmDraftTV = utmDraftTV;
  }

  /**
   * Returns the top of the inflated tree, which a caller passes to setContentView or returns from
   * onCreateView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // The return type is NestedScrollView rather than View, so callers get the scroll view API
    // without a cast.
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attach. Without a parent, LayoutInflater cannot
   * resolve the root's layout_* attributes, so the caller should set layout params when adding the
   * root later.
   */
  @NonNull
  public static ContentDataDetailDraftBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false; with a null parent the true branch is never reached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it. The parent, when given, supplies layout params for the
   * root even if it is not attached.
   */
  @NonNull
  public static ContentDataDetailDraftBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching is wanted. LayoutInflater.inflate returns the parent
    // rather than the new view when it attaches. Attaching by hand keeps root pointing at the
    // inflated scroll view, which bind needs for its cast.
    View root = inflater.inflate(R.layout.content_data_detail_draft_bottom_sheet, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because parent.addView is
    // called directly on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if bind throws for a missing view, the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated root. It checks each child in a fixed order and
   * stops at the first one that is missing. The root must be a NestedScrollView and must contain
   * every listed ID somewhere among its descendants.
   */
  @NonNull
  public static ContentDataDetailDraftBottomSheetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, which reports its ID.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw. id is set before each
    // lookup, so at the jump it still holds the ID that failed. For example, if addItemCV and
    // addMarkerFAB are found but bar is not, id equals R.id.bar when the break runs, and the
    // message names bar.
    missingId: {
      id = R.id.addItemCV;
      // findChildViewById searches the descendants of rootView and infers the target type from the
      // variable. A view with the right ID but another class would fail with a ClassCastException,
      // not with the missing-view message.
      CardView addItemCV = ViewBindings.findChildViewById(rootView, id);
      if (addItemCV == null) {
        break missingId;
      }

      // Every later lookup repeats the same pattern: set id, search, and break on null. Only the
      // ID and the variable type change.
      id = R.id.addMarkerFAB;
      FloatingActionButton addMarkerFAB = ViewBindings.findChildViewById(rootView, id);
      if (addMarkerFAB == null) {
        break missingId;
      }

      id = R.id.bar;
      BottomAppBar bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.baseToolsLL;
      LinearLayout baseToolsLL = ViewBindings.findChildViewById(rootView, id);
      if (baseToolsLL == null) {
        break missingId;
      }

      id = R.id.baseToolsTouchLL;
      LinearLayout baseToolsTouchLL = ViewBindings.findChildViewById(rootView, id);
      if (baseToolsTouchLL == null) {
        break missingId;
      }

      id = R.id.clearLL;
      LinearLayout clearLL = ViewBindings.findChildViewById(rootView, id);
      if (clearLL == null) {
        break missingId;
      }

      id = R.id.clearRL;
      RelativeLayout clearRL = ViewBindings.findChildViewById(rootView, id);
      if (clearRL == null) {
        break missingId;
      }

      id = R.id.clearTouchRL;
      RelativeLayout clearTouchRL = ViewBindings.findChildViewById(rootView, id);
      if (clearTouchRL == null) {
        break missingId;
      }

      id = R.id.copyAllCoordinateLL;
      LinearLayout copyAllCoordinateLL = ViewBindings.findChildViewById(rootView, id);
      if (copyAllCoordinateLL == null) {
        break missingId;
      }

      id = R.id.copyGEODMSDraftIV;
      ImageView copyGEODMSDraftIV = ViewBindings.findChildViewById(rootView, id);
      if (copyGEODMSDraftIV == null) {
        break missingId;
      }

      id = R.id.copyGEODraftIV;
      ImageView copyGEODraftIV = ViewBindings.findChildViewById(rootView, id);
      if (copyGEODraftIV == null) {
        break missingId;
      }

      id = R.id.copyGeohashDraftIV;
      ImageView copyGeohashDraftIV = ViewBindings.findChildViewById(rootView, id);
      if (copyGeohashDraftIV == null) {
        break missingId;
      }

      id = R.id.copyMGRSDraftIV;
      ImageView copyMGRSDraftIV = ViewBindings.findChildViewById(rootView, id);
      if (copyMGRSDraftIV == null) {
        break missingId;
      }

      id = R.id.copyPlaceDraftIV;
      ImageView copyPlaceDraftIV = ViewBindings.findChildViewById(rootView, id);
      if (copyPlaceDraftIV == null) {
        break missingId;
      }

      id = R.id.copyPlusCodesDraftIV;
      ImageView copyPlusCodesDraftIV = ViewBindings.findChildViewById(rootView, id);
      if (copyPlusCodesDraftIV == null) {
        break missingId;
      }

      id = R.id.copyUTMDraftIV;
      ImageView copyUTMDraftIV = ViewBindings.findChildViewById(rootView, id);
      if (copyUTMDraftIV == null) {
        break missingId;
      }

      // dataRCV is the last lookup before the root cast. Checks still run in the same order as the
      // fields are declared.
      id = R.id.dataRCV;
      RecyclerView dataRCV = ViewBindings.findChildViewById(rootView, id);
      if (dataRCV == null) {
        break missingId;
      }

      // This is a cast, not a search, so id is not updated and no null check follows. A root that
      // is not a NestedScrollView raises ClassCastException here.
      NestedScrollView detailDraftBSh = (NestedScrollView) rootView;

      // Lookups resume after the cast. If focusLL is missing, the message names focusLL, because
      // id was reassigned just before the search.
      id = R.id.focusLL;
      LinearLayout focusLL = ViewBindings.findChildViewById(rootView, id);
      if (focusLL == null) {
        break missingId;
      }

      id = R.id.focusRL;
      RelativeLayout focusRL = ViewBindings.findChildViewById(rootView, id);
      if (focusRL == null) {
        break missingId;
      }

      id = R.id.focusTouchRL;
      RelativeLayout focusTouchRL = ViewBindings.findChildViewById(rootView, id);
      if (focusTouchRL == null) {
        break missingId;
      }

      id = R.id.geohashDraftTV;
      TextView geohashDraftTV = ViewBindings.findChildViewById(rootView, id);
      if (geohashDraftTV == null) {
        break missingId;
      }

      id = R.id.hideCoordinateInfoIV;
      ImageView hideCoordinateInfoIV = ViewBindings.findChildViewById(rootView, id);
      if (hideCoordinateInfoIV == null) {
        break missingId;
      }

      id = R.id.hideCoordinateInfoLL;
      LinearLayout hideCoordinateInfoLL = ViewBindings.findChildViewById(rootView, id);
      if (hideCoordinateInfoLL == null) {
        break missingId;
      }

      id = R.id.latLngDMSDraftTV;
      TextView latLngDMSDraftTV = ViewBindings.findChildViewById(rootView, id);
      if (latLngDMSDraftTV == null) {
        break missingId;
      }

      id = R.id.latLngDraftTV;
      TextView latLngDraftTV = ViewBindings.findChildViewById(rootView, id);
      if (latLngDraftTV == null) {
        break missingId;
      }

      id = R.id.layoutCoordinatesInfoLL;
      LinearLayout layoutCoordinatesInfoLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoordinatesInfoLL == null) {
        break missingId;
      }

      id = R.id.layoutGEODMSDraftLL;
      LinearLayout layoutGEODMSDraftLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutGEODMSDraftLL == null) {
        break missingId;
      }

      id = R.id.layoutGEODraftLL;
      LinearLayout layoutGEODraftLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutGEODraftLL == null) {
        break missingId;
      }

      id = R.id.layoutGeoHashDraftLL;
      LinearLayout layoutGeoHashDraftLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutGeoHashDraftLL == null) {
        break missingId;
      }

      // layoutInfoCoordinateCV is a second CardView with the same check as addItemCV. The two are
      // told apart only by their resource IDs.
      id = R.id.layoutInfoCoordinateCV;
      CardView layoutInfoCoordinateCV = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoCoordinateCV == null) {
        break missingId;
      }

      id = R.id.layoutLocationDraftLL;
      LinearLayout layoutLocationDraftLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationDraftLL == null) {
        break missingId;
      }

      id = R.id.layoutMGRSDraftLL;
      LinearLayout layoutMGRSDraftLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutMGRSDraftLL == null) {
        break missingId;
      }

      id = R.id.layoutMenuServiceDraftLL;
      LinearLayout layoutMenuServiceDraftLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuServiceDraftLL == null) {
        break missingId;
      }

      id = R.id.layoutPlusCodesDraftLL;
      LinearLayout layoutPlusCodesDraftLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlusCodesDraftLL == null) {
        break missingId;
      }

      id = R.id.layoutUTMDraftLL;
      LinearLayout layoutUTMDraftLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutUTMDraftLL == null) {
        break missingId;
      }

      id = R.id.locationDraftTV;
      TextView locationDraftTV = ViewBindings.findChildViewById(rootView, id);
      if (locationDraftTV == null) {
        break missingId;
      }

      id = R.id.menuDraftLL;
      LinearLayout menuDraftLL = ViewBindings.findChildViewById(rootView, id);
      if (menuDraftLL == null) {
        break missingId;
      }

      id = R.id.menuDraftRCV;
      RecyclerView menuDraftRCV = ViewBindings.findChildViewById(rootView, id);
      if (menuDraftRCV == null) {
        break missingId;
      }

      id = R.id.menuMoreBGRL;
      RelativeLayout menuMoreBGRL = ViewBindings.findChildViewById(rootView, id);
      if (menuMoreBGRL == null) {
        break missingId;
      }

      id = R.id.menuMoreIV;
      ImageView menuMoreIV = ViewBindings.findChildViewById(rootView, id);
      if (menuMoreIV == null) {
        break missingId;
      }

      id = R.id.menuMoreRL;
      RelativeLayout menuMoreRL = ViewBindings.findChildViewById(rootView, id);
      if (menuMoreRL == null) {
        break missingId;
      }

      id = R.id.menuMoreTouchBGRL;
      RelativeLayout menuMoreTouchBGRL = ViewBindings.findChildViewById(rootView, id);
      if (menuMoreTouchBGRL == null) {
        break missingId;
      }

      id = R.id.menuMoreTouchIV;
      ImageView menuMoreTouchIV = ViewBindings.findChildViewById(rootView, id);
      if (menuMoreTouchIV == null) {
        break missingId;
      }

      id = R.id.menuMoreTouchRL;
      RelativeLayout menuMoreTouchRL = ViewBindings.findChildViewById(rootView, id);
      if (menuMoreTouchRL == null) {
        break missingId;
      }

      // This is the third RecyclerView lookup. Like the others, it only confirms the view exists
      // and does not configure it.
      id = R.id.menuServiceDraftRCV;
      RecyclerView menuServiceDraftRCV = ViewBindings.findChildViewById(rootView, id);
      if (menuServiceDraftRCV == null) {
        break missingId;
      }

      id = R.id.mgrsDraftTV;
      TextView mgrsDraftTV = ViewBindings.findChildViewById(rootView, id);
      if (mgrsDraftTV == null) {
        break missingId;
      }

      id = R.id.moreMenuLL;
      LinearLayout moreMenuLL = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuLL == null) {
        break missingId;
      }

      id = R.id.plusCodesDraftTV;
      TextView plusCodesDraftTV = ViewBindings.findChildViewById(rootView, id);
      if (plusCodesDraftTV == null) {
        break missingId;
      }

      id = R.id.saveLL;
      LinearLayout saveLL = ViewBindings.findChildViewById(rootView, id);
      if (saveLL == null) {
        break missingId;
      }

      // The bottom TabLayout must exist like every other view. A layout variant without it fails
      // here rather than yielding a binding with a null field.
      id = R.id.tabBottomTL;
      TabLayout tabBottomTL = ViewBindings.findChildViewById(rootView, id);
      if (tabBottomTL == null) {
        break missingId;
      }

      id = R.id.toolsBottomRL;
      RelativeLayout toolsBottomRL = ViewBindings.findChildViewById(rootView, id);
      if (toolsBottomRL == null) {
        break missingId;
      }

      // toolsCDL is found by searching from the root like every other child. Lookups are not
      // nested, so it does not matter which container holds a view.
      id = R.id.toolsCDL;
      CoordinatorLayout toolsCDL = ViewBindings.findChildViewById(rootView, id);
      if (toolsCDL == null) {
        break missingId;
      }

      id = R.id.undoLL;
      LinearLayout undoLL = ViewBindings.findChildViewById(rootView, id);
      if (undoLL == null) {
        break missingId;
      }

      id = R.id.undoRL;
      RelativeLayout undoRL = ViewBindings.findChildViewById(rootView, id);
      if (undoRL == null) {
        break missingId;
      }

      id = R.id.undoTouchRL;
      RelativeLayout undoTouchRL = ViewBindings.findChildViewById(rootView, id);
      if (undoTouchRL == null) {
        break missingId;
      }

      // This is the final check. Reaching the code below it means each of the listed IDs was
      // found.
      id = R.id.utmDraftTV;
      TextView utmDraftTV = ViewBindings.findChildViewById(rootView, id);
      if (utmDraftTV == null) {
        break missingId;
      }

      // Runs only when each lookup succeeded. The root is cast again for the first argument. The
      // argument list repeats the constructor's parameter order exactly, including detailDraftBSh
      // in the position after dataRCV.
      return new ContentDataDetailDraftBottomSheetBinding((NestedScrollView) rootView, addItemCV,
          addMarkerFAB, bar, baseToolsLL, baseToolsTouchLL, clearLL, clearRL, clearTouchRL,
          copyAllCoordinateLL, copyGEODMSDraftIV, copyGEODraftIV, copyGeohashDraftIV, copyMGRSDraftIV,
          copyPlaceDraftIV, copyPlusCodesDraftIV, copyUTMDraftIV, dataRCV, detailDraftBSh, focusLL,
          focusRL, focusTouchRL, geohashDraftTV, hideCoordinateInfoIV, hideCoordinateInfoLL,
          latLngDMSDraftTV, latLngDraftTV, layoutCoordinatesInfoLL, layoutGEODMSDraftLL,
          layoutGEODraftLL, layoutGeoHashDraftLL, layoutInfoCoordinateCV, layoutLocationDraftLL,
          layoutMGRSDraftLL, layoutMenuServiceDraftLL, layoutPlusCodesDraftLL, layoutUTMDraftLL,
          locationDraftTV, menuDraftLL, menuDraftRCV, menuMoreBGRL, menuMoreIV, menuMoreRL,
          menuMoreTouchBGRL, menuMoreTouchIV, menuMoreTouchRL, menuServiceDraftRCV, mgrsDraftTV,
          moreMenuLL, plusCodesDraftTV, saveLL, tabBottomTL, toolsBottomRL, toolsCDL, undoLL, undoRL,
          undoTouchRL, utmDraftTV);
    }
    // Reached only through a break. getResourceName turns the failing integer ID into its full
    // resource name, which is much easier to read than the number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view as a NullPointerException with the resolved name appended, so the
    // crash message points at the exact ID absent from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
