/*
 * Binds the activity_config_unit layout, holding its LinearLayout root and seven child views: a
 * Switch, two LinearLayouts, and two CardView and TextView pairs. inflate creates the root without
 * attaching it, adds it to the parent only on request, and hands it to bind. bind looks the ids up
 * in a fixed order and keeps the current id so a failure can report it. It builds the binding only
 * when all seven are present, and otherwise throws a NullPointerException naming the missing id.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ActivityConfigUnitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch abbreviationSW;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final LinearLayout layoutAdsBannerLL;

  @NonNull
  public final CardView unitAreaCV;

  @NonNull
  public final TextView unitAreaTV;

  @NonNull
  public final CardView unitLengthCV;

  @NonNull
  public final TextView unitLengthTV;

  /**
   * Private, so every instance passes through bind's null checks; the two CardView and two
   * TextView parameters must follow the order of the call in bind, since swapping same-typed
   * arguments still compiles.
   */
  private ActivityConfigUnitBinding(@NonNull LinearLayout rootView, @NonNull Switch abbreviationSW,
      @NonNull LinearLayout backLL, @NonNull LinearLayout layoutAdsBannerLL,
      @NonNull CardView unitAreaCV, @NonNull TextView unitAreaTV, @NonNull CardView unitLengthCV,
      @NonNull TextView unitLengthTV) {
    this.rootView = rootView;
    this.abbreviationSW = abbreviationSW;
    this.backLL = backLL;
    this.layoutAdsBannerLL = layoutAdsBannerLL;
    this.unitAreaCV = unitAreaCV;
    this.unitAreaTV = unitAreaTV;
    this.unitLengthCV = unitLengthCV;
    this.unitLengthTV = unitLengthTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false, so root is the layout's own top view even when a parent
    // is given; attaching happens on the next line and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_config_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigUnitBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // First lookup; if abbreviationSW and backLL are both absent, only abbreviationSW is
      // reported, because the block breaks at the first failure.
      id = R.id.abbreviationSW;
      Switch abbreviationSW = ViewBindings.findChildViewById(rootView, id);
      if (abbreviationSW == null) {
        break missingId;
      }

      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.layoutAdsBannerLL;
      LinearLayout layoutAdsBannerLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsBannerLL == null) {
        break missingId;
      }

      id = R.id.unitAreaCV;
      CardView unitAreaCV = ViewBindings.findChildViewById(rootView, id);
      if (unitAreaCV == null) {
        break missingId;
      }

      id = R.id.unitAreaTV;
      TextView unitAreaTV = ViewBindings.findChildViewById(rootView, id);
      if (unitAreaTV == null) {
        break missingId;
      }

      id = R.id.unitLengthCV;
      CardView unitLengthCV = ViewBindings.findChildViewById(rootView, id);
      if (unitLengthCV == null) {
        break missingId;
      }

      id = R.id.unitLengthTV;
      TextView unitLengthTV = ViewBindings.findChildViewById(rootView, id);
      if (unitLengthTV == null) {
        break missingId;
      }

      return new ActivityConfigUnitBinding((LinearLayout) rootView, abbreviationSW, backLL,
          layoutAdsBannerLL, unitAreaCV, unitAreaTV, unitLengthCV, unitLengthTV);
    }
    // getResourceName gives the full package:id/entry name, so the message says exactly which id
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
