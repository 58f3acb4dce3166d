/*
 * Binds the cubic-calculation screen's layout to typed references for twenty of its views: text
 * outputs, EditText inputs, LinearLayout containers, two map views and a tab bar. inflate creates
 * the tree from R.layout.activity_data_map_cal_cubic and hands its root to bind. bind resolves
 * each view by ID in a fixed order before calling the private constructor. Because instances exist
 * only through bind, every public field is non-null once one is returned. The first required view
 * not found stops binding, and a NullPointerException carrying its resource name is thrown in
 * place of a partial binding.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityDataMapCalCubicBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the argument of bind cast to LinearLayout, so the layout's top
   * element must be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView areaSizeBottomTV;

  @NonNull
  public final TextView areaSizeTopTV;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final LinearLayout calculationLL;

  @NonNull
  public final LinearLayout copyCubicNumberFullLL;

  @NonNull
  public final LinearLayout copyCubicNumberLL;

  @NonNull
  public final TextView cornerTV;

  @NonNull
  public final TextView cubicNumberFullTV;

  @NonNull
  public final TextView cubicNumberTV;

  /**
   * EditText content is text, so reading a number from depthEdt or the other inputs means parsing
   * its getText() result, which can be empty.
   */
  @NonNull
  public final EditText depthEdt;

  @NonNull
  public final LinearLayout depthLL;

  @NonNull
  public final EditText heightEdt;

  @NonNull
  public final LinearLayout heightLL;

  @NonNull
  public final LinearLayout layoutResultLL;

  /**
   * This and mapViewDraft are separate MapView instances. The Maps library needs the host's
   * lifecycle calls forwarded to each one before it renders.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final MapView mapViewDraft;

  @NonNull
  public final EditText slope1Edt;

  @NonNull
  public final EditText slope2Edt;

  @NonNull
  public final TabLayout tabTL;

  @NonNull
  public final EditText wastedEdt;

  /**
   * Private, so bind is the only caller; it passes arguments in this exact order after checking
   * each is non-null. Swapping two arguments of the same type, such as the two MapViews or two
   * EditTexts, would still compile but silently mix up the fields.
   */
  private ActivityDataMapCalCubicBinding(@NonNull LinearLayout rootView,
      @NonNull TextView areaSizeBottomTV, @NonNull TextView areaSizeTopTV,
      @NonNull LinearLayout backLL, @NonNull LinearLayout calculationLL,
      @NonNull LinearLayout copyCubicNumberFullLL, @NonNull LinearLayout copyCubicNumberLL,
      @NonNull TextView cornerTV, @NonNull TextView cubicNumberFullTV,
      @NonNull TextView cubicNumberTV, @NonNull EditText depthEdt, @NonNull LinearLayout depthLL,
      @NonNull EditText heightEdt, @NonNull LinearLayout heightLL,
      @NonNull LinearLayout layoutResultLL, @NonNull MapView mapView,
      @NonNull MapView mapViewDraft, @NonNull EditText slope1Edt, @NonNull EditText slope2Edt,
      @NonNull TabLayout tabTL, @NonNull EditText wastedEdt) {
    this.rootView = rootView;
    this.areaSizeBottomTV = areaSizeBottomTV;
    this.areaSizeTopTV = areaSizeTopTV;
    this.backLL = backLL;
    this.calculationLL = calculationLL;
    this.copyCubicNumberFullLL = copyCubicNumberFullLL;
    this.copyCubicNumberLL = copyCubicNumberLL;
    this.cornerTV = cornerTV;
    this.cubicNumberFullTV = cubicNumberFullTV;
    this.cubicNumberTV = cubicNumberTV;
    this.depthEdt = depthEdt;
    this.depthLL = depthLL;
    this.heightEdt = heightEdt;
    this.heightLL = heightLL;
    this.layoutResultLL = layoutResultLL;
    this.mapView = mapView;
    this.mapViewDraft = mapViewDraft;
    this.slope1Edt = slope1Edt;
    this.slope2Edt = slope2Edt;
    this.tabTL = tabTL;
    this.wastedEdt = wastedEdt;
  }

  /**
   * Narrows ViewBinding.getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached, with no parent from which to build LayoutParams.
   */
  @NonNull
  public static ActivityDataMapCalCubicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent calls parent.addView, so it requires a non-null parent; true with a null
   * parent fails with NullPointerException.
   */
  @NonNull
  public static ActivityDataMapCalCubicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns this layout's root, not the parent. The
    // explicit addView then attaches that same view, and bind receives it either way.
    View root = inflater.inflate(R.layout.activity_data_map_cal_cubic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a view inflated elsewhere from this layout. Lookups stop at the first missing
   * ID, so a layout lacking both depthEdt and wastedEdt reports only depthEdt.
   */
  @NonNull
  public static ActivityDataMapCalCubicBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.areaSizeBottomTV;
      // findChildViewById walks rootView's descendants and returns any match as the declared type.
      // A view found under this ID but of another class therefore fails with ClassCastException,
      // not the missing-view message.
      TextView areaSizeBottomTV = ViewBindings.findChildViewById(rootView, id);
      if (areaSizeBottomTV == null) {
        break missingId;
      }

      id = R.id.areaSizeTopTV;
      TextView areaSizeTopTV = ViewBindings.findChildViewById(rootView, id);
      if (areaSizeTopTV == null) {
        break missingId;
      }

      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.calculationLL;
      LinearLayout calculationLL = ViewBindings.findChildViewById(rootView, id);
      if (calculationLL == null) {
        break missingId;
      }

      id = R.id.copyCubicNumberFullLL;
      LinearLayout copyCubicNumberFullLL = ViewBindings.findChildViewById(rootView, id);
      if (copyCubicNumberFullLL == null) {
        break missingId;
      }

      id = R.id.copyCubicNumberLL;
      LinearLayout copyCubicNumberLL = ViewBindings.findChildViewById(rootView, id);
      if (copyCubicNumberLL == null) {
        break missingId;
      }

      id = R.id.cornerTV;
      TextView cornerTV = ViewBindings.findChildViewById(rootView, id);
      if (cornerTV == null) {
        break missingId;
      }

      id = R.id.cubicNumberFullTV;
      TextView cubicNumberFullTV = ViewBindings.findChildViewById(rootView, id);
      if (cubicNumberFullTV == null) {
        break missingId;
      }

      id = R.id.cubicNumberTV;
      TextView cubicNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (cubicNumberTV == null) {
        break missingId;
      }

      id = R.id.depthEdt;
      EditText depthEdt = ViewBindings.findChildViewById(rootView, id);
      if (depthEdt == null) {
        break missingId;
      }

      id = R.id.depthLL;
      LinearLayout depthLL = ViewBindings.findChildViewById(rootView, id);
      if (depthLL == null) {
        break missingId;
      }

      id = R.id.heightEdt;
      EditText heightEdt = ViewBindings.findChildViewById(rootView, id);
      if (heightEdt == null) {
        break missingId;
      }

      id = R.id.heightLL;
      LinearLayout heightLL = ViewBindings.findChildViewById(rootView, id);
      if (heightLL == null) {
        break missingId;
      }

      id = R.id.layoutResultLL;
      LinearLayout layoutResultLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultLL == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.mapViewDraft;
      MapView mapViewDraft = ViewBindings.findChildViewById(rootView, id);
      if (mapViewDraft == null) {
        break missingId;
      }

      id = R.id.slope1Edt;
      EditText slope1Edt = ViewBindings.findChildViewById(rootView, id);
      if (slope1Edt == null) {
        break missingId;
      }

      id = R.id.slope2Edt;
      EditText slope2Edt = ViewBindings.findChildViewById(rootView, id);
      if (slope2Edt == null) {
        break missingId;
      }

      id = R.id.tabTL;
      TabLayout tabTL = ViewBindings.findChildViewById(rootView, id);
      if (tabTL == null) {
        break missingId;
      }

      id = R.id.wastedEdt;
      EditText wastedEdt = ViewBindings.findChildViewById(rootView, id);
      if (wastedEdt == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityDataMapCalCubicBinding((LinearLayout) rootView, areaSizeBottomTV,
          areaSizeTopTV, backLL, calculationLL, copyCubicNumberFullLL, copyCubicNumberLL, cornerTV,
          cubicNumberFullTV, cubicNumberTV, depthEdt, depthLL, heightEdt, heightLL, layoutResultLL,
          mapView, mapViewDraft, slope1Edt, slope2Edt, tabTL, wastedEdt);
    }
    // id was set just before the failed lookup, so it names that view. getResourceName gives
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
