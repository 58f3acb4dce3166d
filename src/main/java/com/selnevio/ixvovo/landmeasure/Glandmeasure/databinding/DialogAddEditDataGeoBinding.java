/*
 * Wraps the dialog_add_edit_data_geo layout, whose root is a LinearLayout, exposing closeLL,
 * latEdt, lngEdt, okLL, okTV and titleTV as typed final fields. A caller gets an instance either
 * from inflate, which builds the tree and then calls bind, or from bind on a root it already has.
 * bind resolves the ids one after another and throws on the first that is absent, so no field of a
 * returned binding is null.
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

public final class DialogAddEditDataGeoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout closeLL;

  @NonNull
  public final EditText latEdt;

  @NonNull
  public final EditText lngEdt;

  @NonNull
  public final LinearLayout okLL;

  @NonNull
  public final TextView okTV;

  @NonNull
  public final TextView titleTV;

  /**
   * Private; only bind calls it, after all six views were found.
   */
  private DialogAddEditDataGeoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout closeLL, @NonNull EditText latEdt, @NonNull EditText lngEdt,
      @NonNull LinearLayout okLL, @NonNull TextView okTV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.closeLL = closeLL;
    this.latEdt = latEdt;
    this.lngEdt = lngEdt;
    this.okLL = okLL;
    this.okTV = okTV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddEditDataGeoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddEditDataGeoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false during inflation and done by hand in the next step; this keeps the
    // parent's layout params, and it means parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_edit_data_geo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddEditDataGeoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup result is checked before the next search starts. A null result leaves this
    // block early with id still set to the failed id, which the code below turns into the error
    // message.
    missingId: {
      id = R.id.closeLL;
      LinearLayout closeLL = ViewBindings.findChildViewById(rootView, id);
      if (closeLL == null) {
        break missingId;
      }

      id = R.id.latEdt;
      EditText latEdt = ViewBindings.findChildViewById(rootView, id);
      if (latEdt == null) {
        break missingId;
      }

      id = R.id.lngEdt;
      EditText lngEdt = ViewBindings.findChildViewById(rootView, id);
      if (lngEdt == null) {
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

      // Builds the binding only after all six views resolve; a non-LinearLayout root fails the
      // cast with ClassCastException.
      return new DialogAddEditDataGeoBinding((LinearLayout) rootView, closeLL, latEdt, lngEdt, okLL,
          okTV, titleTV);
    }
    // Example: with closeLL found but latEdt missing, id equals R.id.latEdt, lngEdt and the rest
    // are never searched, and the thrown message carries latEdt's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
