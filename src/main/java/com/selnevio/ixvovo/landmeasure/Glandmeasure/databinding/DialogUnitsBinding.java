/*
 * Binds the units dialog layout: a LinearLayout root holding a close RelativeLayout and two
 * RecyclerViews. Both inflate overloads funnel into bind, which looks up the three children in
 * order. A returned binding therefore always has all three; otherwise bind throws a
 * NullPointerException naming the first absent ID.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogUnitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout closeRL;

  @NonNull
  public final RecyclerView unitMoreRCV;

  @NonNull
  public final RecyclerView unitRCV;

  private DialogUnitsBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout closeRL,
      @NonNull RecyclerView unitMoreRCV, @NonNull RecyclerView unitRCV) {
    this.rootView = rootView;
    this.closeRL = closeRL;
    this.unitMoreRCV = unitMoreRCV;
    this.unitRCV = unitRCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, then adds the view by hand. attachToParent
    // true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_units, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnitsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeRL;
      RelativeLayout closeRL = ViewBindings.findChildViewById(rootView, id);
      if (closeRL == null) {
        break missingId;
      }

      id = R.id.unitMoreRCV;
      RecyclerView unitMoreRCV = ViewBindings.findChildViewById(rootView, id);
      if (unitMoreRCV == null) {
        break missingId;
      }

      id = R.id.unitRCV;
      RecyclerView unitRCV = ViewBindings.findChildViewById(rootView, id);
      if (unitRCV == null) {
        break missingId;
      }

      return new DialogUnitsBinding((LinearLayout) rootView, closeRL, unitMoreRCV, unitRCV);
    }
    // If unitMoreRCV is absent, id still holds R.id.unitMoreRCV when the break lands here, so the
    // message names that entry. unitRCV is never checked in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
