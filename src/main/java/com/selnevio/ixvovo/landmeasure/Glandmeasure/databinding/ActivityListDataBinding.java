/*
 * Binds the views of the activity_list_data layout to typed public fields, covering thirty-one
 * required views plus the LinearLayout root. The inflate overloads build the tree from that layout
 * and pass its root to bind; bind can also wrap a tree that was inflated elsewhere. bind finds
 * each view by id in a fixed order, stops at the first one that is absent, and throws with that
 * id's resource name. As a result, an instance exists only when every field is set, and getRoot
 * hands back the tree those fields belong to.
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

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ActivityListDataBinding implements ViewBinding {
  /**
   * Private root of the bound tree, exposed only through getRoot, as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, it is final and assigned once by the private constructor. Its
   * only caller, bind, passes it only after a non-null lookup, so the field is never null on an
   * instance.
   */
  @NonNull
  public final RelativeLayout allSelectRL;

  @NonNull
  public final RelativeLayout areaSelectDetailRL;

  @NonNull
  public final TextView areaTotalTV;

  @NonNull
  public final LinearLayout backLL;

  /**
   * Held as a CardView, not a plain View, because bind looks it up with that type; a layout that
   * gives this id to another view class fails inside bind.
   */
  @NonNull
  public final CardView backSelectCV;

  @NonNull
  public final TextView checkDataTV;

  @NonNull
  public final RelativeLayout closeSelectRL;

  /**
   * Only the reference is stored; nothing in this class sets an adapter or layout manager on it,
   * so that is left to whoever uses the binding.
   */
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
  public final RelativeLayout searchCloseRL;

  /**
   * Only the EditText reference is kept; its text, hints and listeners are not touched here.
   */
  @NonNull
  public final EditText searchEdt;

  @NonNull
  public final LinearLayout searchLL;

  @NonNull
  public final TextView selectSizeListTV;

  @NonNull
  public final RelativeLayout sortRL;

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
   * Private, so the only way to obtain an instance is through bind, after every argument has been
   * checked against null. The parameters arrive in the same order in which bind looks them up.
   */
  private ActivityListDataBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout allSelectRL, @NonNull RelativeLayout areaSelectDetailRL,
      @NonNull TextView areaTotalTV, @NonNull LinearLayout backLL, @NonNull CardView backSelectCV,
      @NonNull TextView checkDataTV, @NonNull RelativeLayout closeSelectRL,
      @NonNull RecyclerView dataRCV, @NonNull TextView dataTotalNumberTV,
      @NonNull LinearLayout deleteLL, @NonNull LinearLayout detailLL,
      @NonNull LinearLayout filterLL, @NonNull RelativeLayout groupRL, @NonNull TextView groupTV,
      @NonNull LinearLayout layoutAdsBannerLL, @NonNull CardView layoutAreaCV,
      @NonNull LinearLayout layoutDetailLL, @NonNull RelativeLayout markTypeRL,
      @NonNull TextView markTypeTV, @NonNull LinearLayout menuLL,
      @NonNull LinearLayout menuSelectLL, @NonNull RelativeLayout searchCloseRL,
      @NonNull EditText searchEdt, @NonNull LinearLayout searchLL,
      @NonNull TextView selectSizeListTV, @NonNull RelativeLayout sortRL,
      @NonNull TextView titleNameSelectTV, @NonNull CardView viewFilterCV,
      @NonNull LinearLayout viewListLL, @NonNull CardView viewSearchCV,
      @NonNull LinearLayout viewSelectListLL) {
    this.rootView = rootView;
    this.allSelectRL = allSelectRL;
    this.areaSelectDetailRL = areaSelectDetailRL;
    this.areaTotalTV = areaTotalTV;
    this.backLL = backLL;
    this.backSelectCV = backSelectCV;
    this.checkDataTV = checkDataTV;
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
    this.searchCloseRL = searchCloseRL;
    this.searchEdt = searchEdt;
    this.searchLL = searchLL;
    this.selectSizeListTV = selectSizeListTV;
    this.sortRL = sortRL;
    this.titleNameSelectTV = titleNameSelectTV;
    this.viewFilterCV = viewFilterCV;
    this.viewListLL = viewListLL;
    this.viewSearchCV = viewSearchCV;
    this.viewSelectListLL = viewSelectListLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching during inflate would make the call return
    // parent rather than the inflated root, and bind needs the root; parent only contributes
    // layout params at this point.
    View root = inflater.inflate(R.layout.activity_list_data, parent, false);
    if (attachToParent) {
      // Attaching happens here by hand when requested. A true attachToParent with a null parent
      // makes this line throw NullPointerException, a case the one-argument overload never
      // reaches.
      parent.addView(root);
    }
    // bind runs on the freshly inflated root whether or not it was attached, so a missing view
    // throws even after addView has placed the root in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityListDataBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block so that, after a break, it still names the lookup that
    // failed.
    int id;
    // Each of the thirty-one steps stores its id, then searches for the view, and the first null
    // breaks out and skips all later steps. For example, if groupTV is absent, id stays
    // R.id.groupTV and layoutAdsBannerLL through viewSelectListLL are never searched.
    missingId: {
      id = R.id.allSelectRL;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // rootView is not a ViewGroup, so a non-container root fails at this first step.
      RelativeLayout allSelectRL = ViewBindings.findChildViewById(rootView, id);
      if (allSelectRL == null) {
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

      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.backSelectCV;
      // The result is cast to CardView at this assignment, so a view with this id but another
      // class throws ClassCastException here rather than producing the missing-id message.
      CardView backSelectCV = ViewBindings.findChildViewById(rootView, id);
      if (backSelectCV == null) {
        break missingId;
      }

      id = R.id.checkDataTV;
      TextView checkDataTV = ViewBindings.findChildViewById(rootView, id);
      if (checkDataTV == null) {
        break missingId;
      }

      id = R.id.closeSelectRL;
      RelativeLayout closeSelectRL = ViewBindings.findChildViewById(rootView, id);
      if (closeSelectRL == null) {
        break missingId;
      }

      id = R.id.dataRCV;
      // The same type check applies to the RecyclerView: a mismatched class fails with
      // ClassCastException, while an absent view takes the break path.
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

      id = R.id.searchCloseRL;
      RelativeLayout searchCloseRL = ViewBindings.findChildViewById(rootView, id);
      if (searchCloseRL == null) {
        break missingId;
      }

      id = R.id.searchEdt;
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

      id = R.id.sortRL;
      RelativeLayout sortRL = ViewBindings.findChildViewById(rootView, id);
      if (sortRL == null) {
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
      // This is the last lookup. If it succeeds, control falls through to the constructor call
      // instead of to the exception.
      LinearLayout viewSelectListLL = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectListLL == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast to LinearLayout throws
      // ClassCastException if the layout's top view has another class, even though all children
      // were found.
      return new ActivityListDataBinding((LinearLayout) rootView, allSelectRL, areaSelectDetailRL,
          areaTotalTV, backLL, backSelectCV, checkDataTV, closeSelectRL, dataRCV, dataTotalNumberTV,
          deleteLL, detailLL, filterLL, groupRL, groupTV, layoutAdsBannerLL, layoutAreaCV,
          layoutDetailLL, markTypeRL, markTypeTV, menuLL, menuSelectLL, searchCloseRL, searchEdt,
          searchLL, selectSizeListTV, sortRL, titleNameSelectTV, viewFilterCV, viewListLL,
          viewSearchCV, viewSelectListLL);
    }
    // getResourceName expands the id left by the failed step into its package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message carries that name, and no
    // partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
