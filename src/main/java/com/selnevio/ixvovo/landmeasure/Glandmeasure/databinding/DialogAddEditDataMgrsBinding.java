/*
 * Gives typed access to the views of the dialog_add_edit_data_mgrs layout; the constructor is
 * private, so the inflate overloads and bind are the only ways to get an instance. inflate turns
 * the layout into a view tree, adds it to a parent if asked, and hands the root to bind. bind
 * resolves each required child by ID and then either builds the holder or throws. Every field is
 * final and non-null once built, so callers can read them without checks.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogAddEditDataMgrsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout closeLL;

  /**
   * gridSQEdt is the one field the Utm dialog binding lacks; every other field matches that class.
   */
  @NonNull
  public final EditText gridSQEdt;

  @NonNull
  public final LinearLayout okLL;

  @NonNull
  public final TextView okTV;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final EditText xEdt;

  @NonNull
  public final EditText yEdt;

  @NonNull
  public final Spinner zoneSP;

  private DialogAddEditDataMgrsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout closeLL,
      @NonNull EditText gridSQEdt, @NonNull LinearLayout okLL, @NonNull TextView okTV,
      @NonNull TextView titleTV, @NonNull EditText xEdt, @NonNull EditText yEdt,
      @NonNull Spinner zoneSP) {
    this.rootView = rootView;
    this.closeLL = closeLL;
    this.gridSQEdt = gridSQEdt;
    this.okLL = okLL;
    this.okTV = okTV;
    this.titleTV = titleTV;
    this.xEdt = xEdt;
    this.yEdt = yEdt;
    this.zoneSP = zoneSP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddEditDataMgrsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not resolved against any container,
    // and false skips attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddEditDataMgrsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because with true LayoutInflater
    // returns the parent rather than the inflated root, and bind needs the root; a non-null parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_add_edit_data_mgrs, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException,
      // so that combination is a caller error.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddEditDataMgrsBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.closeLL;
      LinearLayout closeLL = ViewBindings.findChildViewById(rootView, id);
      if (closeLL == null) {
        break missingId;
      }

      id = R.id.gridSQEdt;
      EditText gridSQEdt = ViewBindings.findChildViewById(rootView, id);
      if (gridSQEdt == null) {
        break missingId;
      }

      id = R.id.okLL;
      LinearLayout okLL = ViewBindings.findChildViewById(rootView, id);
      if (okLL == null) {
        break missingId;
      }

      id = R.id.okTV;
      TextView okTV = ViewBindings.findChildViewById(rootView, id);
      if (okTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.xEdt;
      EditText xEdt = ViewBindings.findChildViewById(rootView, id);
      if (xEdt == null) {
        break missingId;
      }

      id = R.id.yEdt;
      EditText yEdt = ViewBindings.findChildViewById(rootView, id);
      if (yEdt == null) {
        break missingId;
      }

      id = R.id.zoneSP;
      Spinner zoneSP = ViewBindings.findChildViewById(rootView, id);
      if (zoneSP == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, even when
      // every child was found.
      return new DialogAddEditDataMgrsBinding((LinearLayout) rootView, closeLL, gridSQEdt, okLL,
          okTV, titleTV, xEdt, yEdt, zoneSP);
    }
    // id still holds the last ID tried; for example, if both okLL and zoneSP are absent, okLL is
    // named because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
