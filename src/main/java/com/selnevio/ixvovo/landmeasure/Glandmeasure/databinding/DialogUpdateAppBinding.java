/*
 * Binds the update-app dialog layout, whose root is a ConstraintLayout holding two buttons, a logo
 * card, and title and description texts. Callers get an instance from either inflate overload or
 * from bind on an existing root. Every route ends in bind, which resolves the five children in
 * order and throws a NullPointerException naming the first missing one.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogUpdateAppBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot hands callers that type without a cast. bind throws a
   * ClassCastException if given a root of another type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLater;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final CardView logoContainer;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private DialogUpdateAppBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLater,
      @NonNull Button btnUpdate, @NonNull CardView logoContainer, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnUpdate = btnUpdate;
    this.logoContainer = logoContainer;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent, unlike the one-argument overload, lets the inflater apply the root's
    // layout width and height through that parent's LayoutParams type.
    View root = inflater.inflate(R.layout.dialog_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnLater, btnUpdate, logoContainer, tvDescription, tvTitle. A layout missing
    // both buttons therefore reports only btnLater.
    missingId: {
      id = R.id.btnLater;
      Button btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.logoContainer;
      CardView logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogUpdateAppBinding((ConstraintLayout) rootView, btnLater, btnUpdate,
          logoContainer, tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
