/*
 * Gives typed access to the 31 child views of the fragment_menu_data_measure layout and its
 * LinearLayout root: a RecyclerView, an EditText, a LottieAnimationView, and several TextViews,
 * CardViews, RelativeLayouts and LinearLayouts. Callers either call inflate, which inflates the
 * layout and then binds it, or call bind on a root they inflated themselves. bind looks up every
 * child by ID in a fixed order and only builds the binding when all of them are present. The first
 * absent ID stops the lookup and is reported in a NullPointerException. Every field is final and
 * set once, so one binding always refers to one inflated view tree.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class FragmentMenuDataMeasureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout allSelectRL;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RelativeLayout areaSelectDetailRL;

  @NonNull
  public final TextView areaTotalTV;

  @NonNull
  public final CardView backCV;

  @NonNull
  public final CardView backSelectCV;

  @NonNull
  public final RelativeLayout closeSelectRL;

  @NonNull
  public final RecyclerView dataRCV;

  @NonNull
  public final TextView dataTotalNumberTV;

  @NonNull
  public final LinearLayout deleteLL;

  @NonNull
  public final LinearLayout detailLL;

  @NonNull
  public final LinearLayout filterLL;

  @NonNull
  public final RelativeLayout groupRL;

  @NonNull
  public final TextView groupTV;

  @NonNull
  public final LinearLayout layoutAdsBannerLL;

  @NonNull
  public final CardView layoutAreaCV;

  @NonNull
  public final LinearLayout layoutDetailLL;

  @NonNull
  public final RelativeLayout markTypeRL;

  @NonNull
  public final TextView markTypeTV;

  @NonNull
  public final LinearLayout menuLL;

  @NonNull
  public final LinearLayout menuSelectLL;

  @NonNull
  public final LinearLayout noValueLL;

  @NonNull
  public final RelativeLayout searchCloseRL;

  /**
   * Because bind assigns the lookup result to an EditText, the view with this ID in the layout
   * must be an EditText or a subclass of it.
   */
  @NonNull
  public final EditText searchEdt;

  @NonNull
  public final LinearLayout searchLL;

  @NonNull
  public final TextView selectSizeListTV;

  @NonNull
  public final TextView titleNameSelectTV;

  @NonNull
  public final CardView viewFilterCV;

  @NonNull
  public final LinearLayout viewListLL;

  @NonNull
  public final CardView viewSearchCV;

  @NonNull
  public final LinearLayout viewSelectListLL;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null. The
   * argument order must match the call in bind: many parameters share a type, such as six
   * TextViews and eleven LinearLayouts, so swapping two of them would still compile but bind the
   * wrong views.
   */
  private FragmentMenuDataMeasureBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout allSelectRL, @NonNull LottieAnimationView animationView,
      @NonNull RelativeLayout areaSelectDetailRL, @NonNull TextView areaTotalTV,
      @NonNull CardView backCV, @NonNull CardView backSelectCV,
      @NonNull RelativeLayout closeSelectRL, @NonNull RecyclerView dataRCV,
      @NonNull TextView dataTotalNumberTV, @NonNull LinearLayout deleteLL,
      @NonNull LinearLayout detailLL, @NonNull LinearLayout filterLL,
      @NonNull RelativeLayout groupRL, @NonNull TextView groupTV,
      @NonNull LinearLayout layoutAdsBannerLL, @NonNull CardView layoutAreaCV,
      @NonNull LinearLayout layoutDetailLL, @NonNull RelativeLayout markTypeRL,
      @NonNull TextView markTypeTV, @NonNull LinearLayout menuLL,
      @NonNull LinearLayout menuSelectLL, @NonNull LinearLayout noValueLL,
      @NonNull RelativeLayout searchCloseRL, @NonNull EditText searchEdt,
      @NonNull LinearLayout searchLL, @NonNull TextView selectSizeListTV,
      @NonNull TextView titleNameSelectTV, @NonNull CardView viewFilterCV,
      @NonNull LinearLayout viewListLL, @NonNull CardView viewSearchCV,
      @NonNull LinearLayout viewSelectListLL) {
    // Each field keeps a reference to the live view, not a copy, so changes made through a field
    // act on the view shown on screen.
    this.rootView = rootView;
    this.allSelectRL = allSelectRL;
    this.animationView = animationView;
    this.areaSelectDetailRL = areaSelectDetailRL;
    this.areaTotalTV = areaTotalTV;
    this.backCV = backCV;
    this.backSelectCV = backSelectCV;
    this.closeSelectRL = closeSelectRL;
    this.dataRCV = dataRCV;
    this.dataTotalNumberTV = dataTotalNumberTV;
    this.deleteLL = deleteLL;
    this.detailLL = detailLL;
    this.filterLL = filterLL;
    this.groupRL = groupRL;
    this.groupTV = groupTV;
    this.layoutAdsBannerLL = layoutAdsBannerLL;
    this.layoutAreaCV = layoutAreaCV;
    this.layoutDetailLL = layoutDetailLL;
    this.markTypeRL = markTypeRL;
    this.markTypeTV = markTypeTV;
    this.menuLL = menuLL;
    this.menuSelectLL = menuSelectLL;
    this.noValueLL = noValueLL;
    this.searchCloseRL = searchCloseRL;
    this.searchEdt = searchEdt;
    this.searchLL = searchLL;
    this.selectSizeListTV = selectSizeListTV;
    this.titleNameSelectTV = titleNameSelectTV;
    this.viewFilterCV = viewFilterCV;
    this.viewListLL = viewListLL;
    this.viewSearchCV = viewSearchCV;
    this.viewSelectListLL = viewSelectListLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is narrowed from View to LinearLayout, so callers that need LinearLayout
    // methods on the root need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentMenuDataMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's XML layout params are not resolved against any
    // container and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuDataMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built from it; attachToRoot is false so
    // attaching can happen separately below.
    View root = inflater.inflate(R.layout.fragment_menu_data_measure, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // Binding after any attach means the returned object refers to the same root that may now sit
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMenuDataMeasureBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with id holding that view's ID.
    int id;
    // The order of the checks below decides which ID is reported. For example, if both groupTV and
    // searchEdt are absent, groupTV is checked first, so the exception names groupTV.
    missingId: {
      id = R.id.allSelectRL;
      RelativeLayout allSelectRL = ViewBindings.findChildViewById(rootView, id);
      if (allSelectRL == null) {
        break missingId;
      }

      // The layout uses the ID animation_view, while the field is named animationView.
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.areaSelectDetailRL;
      RelativeLayout areaSelectDetailRL = ViewBindings.findChildViewById(rootView, id);
      if (areaSelectDetailRL == null) {
        break missingId;
      }

      id = R.id.areaTotalTV;
      TextView areaTotalTV = ViewBindings.findChildViewById(rootView, id);
      if (areaTotalTV == null) {
        break missingId;
      }

      id = R.id.backCV;
      CardView backCV = ViewBindings.findChildViewById(rootView, id);
      if (backCV == null) {
        break missingId;
      }

      id = R.id.backSelectCV;
      CardView backSelectCV = ViewBindings.findChildViewById(rootView, id);
      if (backSelectCV == null) {
        break missingId;
      }

      id = R.id.closeSelectRL;
      RelativeLayout closeSelectRL = ViewBindings.findChildViewById(rootView, id);
      if (closeSelectRL == null) {
        break missingId;
      }

      id = R.id.dataRCV;
      RecyclerView dataRCV = ViewBindings.findChildViewById(rootView, id);
      if (dataRCV == null) {
        break missingId;
      }

      id = R.id.dataTotalNumberTV;
      TextView dataTotalNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (dataTotalNumberTV == null) {
        break missingId;
      }

      id = R.id.deleteLL;
      LinearLayout deleteLL = ViewBindings.findChildViewById(rootView, id);
      if (deleteLL == null) {
        break missingId;
      }

      id = R.id.detailLL;
      LinearLayout detailLL = ViewBindings.findChildViewById(rootView, id);
      if (detailLL == null) {
        break missingId;
      }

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

      id = R.id.layoutAdsBannerLL;
      LinearLayout layoutAdsBannerLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsBannerLL == null) {
        break missingId;
      }

      id = R.id.layoutAreaCV;
      CardView layoutAreaCV = ViewBindings.findChildViewById(rootView, id);
      if (layoutAreaCV == null) {
        break missingId;
      }

      id = R.id.layoutDetailLL;
      LinearLayout layoutDetailLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailLL == null) {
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

      id = R.id.menuLL;
      LinearLayout menuLL = ViewBindings.findChildViewById(rootView, id);
      if (menuLL == null) {
        break missingId;
      }

      id = R.id.menuSelectLL;
      LinearLayout menuSelectLL = ViewBindings.findChildViewById(rootView, id);
      if (menuSelectLL == null) {
        break missingId;
      }

      id = R.id.noValueLL;
      LinearLayout noValueLL = ViewBindings.findChildViewById(rootView, id);
      if (noValueLL == null) {
        break missingId;
      }

      id = R.id.searchCloseRL;
      RelativeLayout searchCloseRL = ViewBindings.findChildViewById(rootView, id);
      if (searchCloseRL == null) {
        break missingId;
      }

      id = R.id.searchEdt;
      // The generic lookup is cast to EditText on assignment; a view of another type with this ID
      // throws ClassCastException here, not the missing-view exception.
      EditText searchEdt = ViewBindings.findChildViewById(rootView, id);
      if (searchEdt == null) {
        break missingId;
      }

      id = R.id.searchLL;
      LinearLayout searchLL = ViewBindings.findChildViewById(rootView, id);
      if (searchLL == null) {
        break missingId;
      }

      id = R.id.selectSizeListTV;
      TextView selectSizeListTV = ViewBindings.findChildViewById(rootView, id);
      if (selectSizeListTV == null) {
        break missingId;
      }

      id = R.id.titleNameSelectTV;
      TextView titleNameSelectTV = ViewBindings.findChildViewById(rootView, id);
      if (titleNameSelectTV == null) {
        break missingId;
      }

      id = R.id.viewFilterCV;
      CardView viewFilterCV = ViewBindings.findChildViewById(rootView, id);
      if (viewFilterCV == null) {
        break missingId;
      }

      id = R.id.viewListLL;
      LinearLayout viewListLL = ViewBindings.findChildViewById(rootView, id);
      if (viewListLL == null) {
        break missingId;
      }

      id = R.id.viewSearchCV;
      CardView viewSearchCV = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchCV == null) {
        break missingId;
      }

      id = R.id.viewSelectListLL;
      LinearLayout viewSelectListLL = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectListLL == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeeded. The cast needs the layout root to be a
      // LinearLayout, or a ClassCastException is thrown.
      return new FragmentMenuDataMeasureBinding((LinearLayout) rootView, allSelectRL, animationView,
          areaSelectDetailRL, areaTotalTV, backCV, backSelectCV, closeSelectRL, dataRCV,
          dataTotalNumberTV, deleteLL, detailLL, filterLL, groupRL, groupTV, layoutAdsBannerLL,
          layoutAreaCV, layoutDetailLL, markTypeRL, markTypeTV, menuLL, menuSelectLL, noValueLL,
          searchCloseRL, searchEdt, searchLL, selectSizeListTV, titleNameSelectTV, viewFilterCV,
          viewListLL, viewSearchCV, viewSelectListLL);
    }
    // getResourceName gives the full resource name in the form package:id/entry, for example
    // ending in id/searchEdt, which makes the message easier to trace than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so callers that catch only other
    // exception types will not stop it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
