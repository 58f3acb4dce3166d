/*
 * Holds typed references to the eleven child views of the activity_convert_unit layout, including
 * an input field, a result list, a unit label and two pairs of icon/label views with their
 * containers. Callers either inflate the layout through one of the two inflate overloads or pass
 * an existing tree to bind, and both paths end in bind. bind searches for each child id in
 * declaration order and constructs the binding only if all eleven are found. If one is missing, it
 * throws a NullPointerException that carries that view's resource name. getRoot returns the
 * LinearLayout at the top of the tree.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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

public final class ActivityConvertUnitBinding implements ViewBinding {
  /**
   * The root LinearLayout, kept private behind getRoot; bind's cast means a layout whose root is
   * some other view type cannot be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final CardView changeUnitCV;

  @NonNull
  public final RecyclerView dataRCV;

  @NonNull
  public final EditText inputValueEdt;

  @NonNull
  public final ImageView measureAreaIV;

  @NonNull
  public final TextView measureAreaTV;

  @NonNull
  public final ImageView measureLengthIV;

  @NonNull
  public final TextView measureLengthTV;

  @NonNull
  public final RelativeLayout unitAreaRL;

  @NonNull
  public final RelativeLayout unitLengthRL;

  @NonNull
  public final TextView unitTV;

  /**
   * The constructor is private so that only bind can create instances, and bind calls it only once
   * every field value is known to be non-null.
   */
  private ActivityConvertUnitBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backLL,
      @NonNull CardView changeUnitCV, @NonNull RecyclerView dataRCV, @NonNull EditText inputValueEdt,
      @NonNull ImageView measureAreaIV, @NonNull TextView measureAreaTV,
      @NonNull ImageView measureLengthIV, @NonNull TextView measureLengthTV,
      @NonNull RelativeLayout unitAreaRL, @NonNull RelativeLayout unitLengthRL,
      @NonNull TextView unitTV) {
    this.rootView = rootView;
    this.backLL = backLL;
    this.changeUnitCV = changeUnitCV;
    this.dataRCV = dataRCV;
    this.inputValueEdt = inputValueEdt;
    this.measureAreaIV = measureAreaIV;
    this.measureAreaTV = measureAreaTV;
    this.measureLengthIV = measureLengthIV;
    this.measureLengthTV = measureLengthTV;
    this.unitAreaRL = unitAreaRL;
    this.unitLengthRL = unitLengthRL;
    this.unitTV = unitTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConvertUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent and no attachment returns a standalone tree, whose root carries no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvertUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so inflate never lets the inflater attach; the parent,
    // when given, only supplies layout params, and attachment happens below through addView, which
    // requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_convert_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvertUnitBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Storing the id before every lookup keeps id equal to the view being searched, so a break
      // leaves it naming the first view not found.
      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.changeUnitCV;
      CardView changeUnitCV = ViewBindings.findChildViewById(rootView, id);
      if (changeUnitCV == null) {
        break missingId;
      }

      id = R.id.dataRCV;
      RecyclerView dataRCV = ViewBindings.findChildViewById(rootView, id);
      if (dataRCV == null) {
        break missingId;
      }

      id = R.id.inputValueEdt;
      // findChildViewById is generic, so a view with this id but of a class other than EditText
      // fails with ClassCastException at this assignment instead of breaking out.
      EditText inputValueEdt = ViewBindings.findChildViewById(rootView, id);
      if (inputValueEdt == null) {
        break missingId;
      }

      id = R.id.measureAreaIV;
      ImageView measureAreaIV = ViewBindings.findChildViewById(rootView, id);
      if (measureAreaIV == null) {
        break missingId;
      }

      id = R.id.measureAreaTV;
      TextView measureAreaTV = ViewBindings.findChildViewById(rootView, id);
      if (measureAreaTV == null) {
        break missingId;
      }

      id = R.id.measureLengthIV;
      ImageView measureLengthIV = ViewBindings.findChildViewById(rootView, id);
      if (measureLengthIV == null) {
        break missingId;
      }

      id = R.id.measureLengthTV;
      TextView measureLengthTV = ViewBindings.findChildViewById(rootView, id);
      if (measureLengthTV == null) {
        break missingId;
      }

      // The area and length containers are looked up separately and both must exist, even though
      // each names a different measure.
      id = R.id.unitAreaRL;
      RelativeLayout unitAreaRL = ViewBindings.findChildViewById(rootView, id);
      if (unitAreaRL == null) {
        break missingId;
      }

      id = R.id.unitLengthRL;
      RelativeLayout unitLengthRL = ViewBindings.findChildViewById(rootView, id);
      if (unitLengthRL == null) {
        break missingId;
      }

      id = R.id.unitTV;
      TextView unitTV = ViewBindings.findChildViewById(rootView, id);
      if (unitTV == null) {
        break missingId;
      }

      // Reached only if all eleven lookups succeeded; casting rootView assumes the layout's root
      // is a LinearLayout.
      return new ActivityConvertUnitBinding((LinearLayout) rootView, backLL, changeUnitCV, dataRCV,
          inputValueEdt, measureAreaIV, measureAreaTV, measureLengthIV, measureLengthTV, unitAreaRL,
          unitLengthRL, unitTV);
    }
    // Only reached by a break; getResourceName turns the failing numeric id into its resource name
    // so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
