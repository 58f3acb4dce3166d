/*
 * Gives typed access to the seven required views of the dialog_add_edit_data_distance layout: two
 * LinearLayouts (closeLL, okLL), two EditTexts (distanceEdt, headingEdt) and three TextViews, all
 * under a LinearLayout root. The inflate overloads build the view tree and pass it to bind, which
 * also accepts a root inflated elsewhere. bind finds each view by id in a fixed order and throws a
 * NullPointerException naming the first missing id. A returned binding therefore has every field
 * set, and callers can read the two input fields and wire closeLL and okLL without null checks.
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

public final class DialogAddEditDataDistanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout closeLL;

  @NonNull
  public final EditText distanceEdt;

  @NonNull
  public final EditText headingEdt;

  @NonNull
  public final LinearLayout okLL;

  @NonNull
  public final TextView okTV;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView unitNameTV;

  /**
   * Private; bind is the only entry point and passes it seven views it has checked for null.
   */
  private DialogAddEditDataDistanceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout closeLL, @NonNull EditText distanceEdt, @NonNull EditText headingEdt,
      @NonNull LinearLayout okLL, @NonNull TextView okTV, @NonNull TextView titleTV,
      @NonNull TextView unitNameTV) {
    this.rootView = rootView;
    this.closeLL = closeLL;
    this.distanceEdt = distanceEdt;
    this.headingEdt = headingEdt;
    this.okLL = okLL;
    this.okTV = okTV;
    this.titleTV = titleTV;
    this.unitNameTV = unitNameTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddEditDataDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attach: the caller must place getRoot() into a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddEditDataDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent's layout params apply to the root. When
    // attachToParent is true, the addView call below needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_edit_data_distance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddEditDataDistanceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all seven lookups one failure exit. Because id is reassigned before
    // each search, the value left on exit is the id of the first view that was not found. Lookups
    // after that one never run.
    missingId: {
      id = R.id.closeLL;
      LinearLayout closeLL = ViewBindings.findChildViewById(rootView, id);
      if (closeLL == null) {
        break missingId;
      }

      id = R.id.distanceEdt;
      EditText distanceEdt = ViewBindings.findChildViewById(rootView, id);
      if (distanceEdt == null) {
        break missingId;
      }

      id = R.id.headingEdt;
      EditText headingEdt = ViewBindings.findChildViewById(rootView, id);
      if (headingEdt == null) {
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

      id = R.id.unitNameTV;
      TextView unitNameTV = ViewBindings.findChildViewById(rootView, id);
      if (unitNameTV == null) {
        break missingId;
      }

      // Runs only once all seven views are non-null; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogAddEditDataDistanceBinding((LinearLayout) rootView, closeLL, distanceEdt,
          headingEdt, okLL, okTV, titleTV, unitNameTV);
    }
    // Example: if the lookups for closeLL through okTV succeed and titleTV is absent, id is
    // R.id.titleTV, unitNameTV is never searched, and the message names titleTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
