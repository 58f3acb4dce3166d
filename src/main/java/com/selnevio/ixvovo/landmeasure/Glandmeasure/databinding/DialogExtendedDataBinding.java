/*
 * Binds the dialog_extended_data layout, holding five required children, two EditTexts, two
 * RelativeLayouts and an ImageView, as final fields. Callers either inflate, which creates the
 * view tree and delegates, or pass an existing tree to bind. bind looks up each child and returns
 * an instance whose getRoot is the outer LinearLayout, or throws naming the first id it could not
 * find.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogExtendedDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout closeRL;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final EditText nameEdt;

  @NonNull
  public final RelativeLayout saveRL;

  @NonNull
  public final EditText valueEdt;

  /**
   * Private, so every instance comes from bind with all five views already checked.
   */
  private DialogExtendedDataBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout closeRL, @NonNull ImageView imageIV, @NonNull EditText nameEdt,
      @NonNull RelativeLayout saveRL, @NonNull EditText valueEdt) {
    this.rootView = rootView;
    this.closeRL = closeRL;
    this.imageIV = imageIV;
    this.nameEdt = nameEdt;
    this.saveRL = saveRL;
    this.valueEdt = valueEdt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExtendedDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExtendedDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_extended_data, parent, false);
    // The inflater never attaches; when attachToParent is true the root is added here, which
    // requires parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExtendedDataBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss: id is set before each search, so it still names that view
    // when control breaks to the throw.
    missingId: {
      id = R.id.closeRL;
      RelativeLayout closeRL = ViewBindings.findChildViewById(rootView, id);
      if (closeRL == null) {
        break missingId;
      }

      id = R.id.imageIV;
      ImageView imageIV = ViewBindings.findChildViewById(rootView, id);
      if (imageIV == null) {
        break missingId;
      }

      id = R.id.nameEdt;
      EditText nameEdt = ViewBindings.findChildViewById(rootView, id);
      if (nameEdt == null) {
        break missingId;
      }

      id = R.id.saveRL;
      RelativeLayout saveRL = ViewBindings.findChildViewById(rootView, id);
      if (saveRL == null) {
        break missingId;
      }

      id = R.id.valueEdt;
      EditText valueEdt = ViewBindings.findChildViewById(rootView, id);
      if (valueEdt == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout.
      return new DialogExtendedDataBinding((LinearLayout) rootView, closeRL, imageIV, nameEdt,
          saveRL, valueEdt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the resource name of the first missing view, e.g. one ending in id/valueEdt if
    // only the last lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
