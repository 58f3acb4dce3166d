/*
 * Gives typed access to the views of the activity_convert_coordinates layout so callers need not
 * look each one up by id. Both inflate overloads build the view tree and hand it to bind. bind
 * finds eight child views in a fixed order and builds the binding only when every one of them is
 * present. Otherwise it throws a NullPointerException that names the first missing id. getRoot
 * returns the LinearLayout at the top of that tree.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityConvertCoordinatesBinding implements ViewBinding {
  /**
   * Top of the bound tree, reachable only through getRoot; bind casts the passed view to this
   * type, so the layout's root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView addItemCV;

  @NonNull
  public final CardView backCV;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final CardView copyCV;

  @NonNull
  public final RecyclerView dataRCV;

  @NonNull
  public final LinearLayout menuLL;

  @NonNull
  public final CardView shareCV;

  @NonNull
  public final TabLayout tabTL;

  private ActivityConvertCoordinatesBinding(@NonNull LinearLayout rootView,
      @NonNull CardView addItemCV, @NonNull CardView backCV, @NonNull LinearLayout backLL,
      @NonNull CardView copyCV, @NonNull RecyclerView dataRCV, @NonNull LinearLayout menuLL,
      @NonNull CardView shareCV, @NonNull TabLayout tabTL) {
    this.rootView = rootView;
    this.addItemCV = addItemCV;
    this.backCV = backCV;
    this.backLL = backLL;
    this.copyCV = copyCV;
    this.dataRCV = dataRCV;
    this.menuLL = menuLL;
    this.shareCV = shareCV;
    this.tabTL = tabTL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConvertCoordinatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attach false yields a detached tree whose root gets no layout
    // params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvertCoordinatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached even when a parent is given, so the parent only shapes the
    // root's layout params and attaching is left to the addView below; attachToParent true with a
    // null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.activity_convert_coordinates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvertCoordinatesBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it holds exactly the id that failed;
      // for example, if backLL is absent, id is R.id.backLL and the later views are never
      // searched.
      id = R.id.addItemCV;
      CardView addItemCV = ViewBindings.findChildViewById(rootView, id);
      if (addItemCV == null) {
        break missingId;
      }

      id = R.id.backCV;
      CardView backCV = ViewBindings.findChildViewById(rootView, id);
      if (backCV == null) {
        break missingId;
      }

      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.copyCV;
      CardView copyCV = ViewBindings.findChildViewById(rootView, id);
      if (copyCV == null) {
        break missingId;
      }

      id = R.id.dataRCV;
      RecyclerView dataRCV = ViewBindings.findChildViewById(rootView, id);
      if (dataRCV == null) {
        break missingId;
      }

      id = R.id.menuLL;
      LinearLayout menuLL = ViewBindings.findChildViewById(rootView, id);
      if (menuLL == null) {
        break missingId;
      }

      id = R.id.shareCV;
      CardView shareCV = ViewBindings.findChildViewById(rootView, id);
      if (shareCV == null) {
        break missingId;
      }

      id = R.id.tabTL;
      TabLayout tabTL = ViewBindings.findChildViewById(rootView, id);
      if (tabTL == null) {
        break missingId;
      }

      // Reached only when none of the eight lookups broke out; the cast throws ClassCastException
      // if rootView is not a LinearLayout.
      return new ActivityConvertCoordinatesBinding((LinearLayout) rootView, addItemCV, backCV,
          backLL, copyCV, dataRCV, menuLL, shareCV, tabTL);
    }
    // Runs only after a break, converting the numeric id left in id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
