/*
 * Binds the dialog_add_edit_data_geohash layout, a LinearLayout root with five required children:
 * closeLL, geoHashEdt, okLL, okTV and titleTV. inflate creates the view tree and passes it to
 * bind, and bind can also be called directly on a root that already exists. bind looks each id up
 * in order and throws a NullPointerException naming the first one not found, so every field of a
 * returned binding refers to a real view.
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

public final class DialogAddEditDataGeohashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout closeLL;

  @NonNull
  public final EditText geoHashEdt;

  @NonNull
  public final LinearLayout okLL;

  @NonNull
  public final TextView okTV;

  @NonNull
  public final TextView titleTV;

  /**
   * Private, so every instance comes from bind with all five views checked.
   */
  private DialogAddEditDataGeohashBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout closeLL, @NonNull EditText geoHashEdt, @NonNull LinearLayout okLL,
      @NonNull TextView okTV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.closeLL = closeLL;
    this.geoHashEdt = geoHashEdt;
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
  public static DialogAddEditDataGeohashBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, leaving the caller to add getRoot() to the view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddEditDataGeohashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent's layout params are applied to the root; the view is then
    // attached by hand, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_edit_data_geohash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddEditDataGeohashBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup exits this labeled block instead of reaching the return. id always holds the
    // id currently being searched, so the error path knows which view is missing.
    missingId: {
      id = R.id.closeLL;
      LinearLayout closeLL = ViewBindings.findChildViewById(rootView, id);
      if (closeLL == null) {
        break missingId;
      }

      id = R.id.geoHashEdt;
      EditText geoHashEdt = ViewBindings.findChildViewById(rootView, id);
      if (geoHashEdt == null) {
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

      // Requires a LinearLayout root; any other root type throws ClassCastException here.
      return new DialogAddEditDataGeohashBinding((LinearLayout) rootView, closeLL, geoHashEdt, okLL,
          okTV, titleTV);
    }
    // Example: if closeLL and geoHashEdt are found but okLL is not, id equals R.id.okLL, the
    // remaining lookups are skipped, and the message names okLL.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
