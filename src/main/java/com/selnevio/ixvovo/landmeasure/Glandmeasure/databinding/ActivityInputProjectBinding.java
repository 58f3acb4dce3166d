/*
 * Binds the activity_input_project layout: a LinearLayout root and seven typed views found below
 * it. Both inflate overloads inflate the layout and pass the root to bind. bind looks each id up
 * in order and either builds the object or throws a NullPointerException for the first id it
 * cannot find. The fields are set once and never change, so the binding stays tied to the one view
 * tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

/**
 * Instances come only from bind, so each public field is known to be non-null.
 */
public final class ActivityInputProjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addProjectLL;

  @NonNull
  public final RelativeLayout backRL;

  @NonNull
  public final EditText descriptionEdt;

  @NonNull
  public final RelativeLayout imageGalleryRL;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final EditText nameEdt;

  @NonNull
  public final TextView textButtonTV;

  /**
   * Private; bind is its only caller and has already null-checked each view.
   */
  private ActivityInputProjectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addProjectLL, @NonNull RelativeLayout backRL,
      @NonNull EditText descriptionEdt, @NonNull RelativeLayout imageGalleryRL,
      @NonNull ImageView imageIV, @NonNull EditText nameEdt, @NonNull TextView textButtonTV) {
    this.rootView = rootView;
    this.addProjectLL = addProjectLL;
    this.backRL = backRL;
    this.descriptionEdt = descriptionEdt;
    this.imageGalleryRL = imageGalleryRL;
    this.imageIV = imageIV;
    this.nameEdt = nameEdt;
    this.textButtonTV = textButtonTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, leaving the root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView below does it, and throws
    // if parent is null.
    View root = inflater.inflate(R.layout.activity_input_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView has to be the LinearLayout root of this layout, or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityInputProjectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.addProjectLL;
      // findChildViewById looks below rootView, not at rootView itself, and returns null for an
      // absent id; a view of the wrong type under that id throws ClassCastException here.
      LinearLayout addProjectLL = ViewBindings.findChildViewById(rootView, id);
      if (addProjectLL == null) {
        break missingId;
      }

      // Setting id before each search keeps the failing id after a break; for example, a missing
      // backRL stops the block here, so descriptionEdt and the later views are never searched.
      id = R.id.backRL;
      RelativeLayout backRL = ViewBindings.findChildViewById(rootView, id);
      if (backRL == null) {
        break missingId;
      }

      id = R.id.descriptionEdt;
      EditText descriptionEdt = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEdt == null) {
        break missingId;
      }

      id = R.id.imageGalleryRL;
      RelativeLayout imageGalleryRL = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryRL == null) {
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

      id = R.id.textButtonTV;
      TextView textButtonTV = ViewBindings.findChildViewById(rootView, id);
      if (textButtonTV == null) {
        break missingId;
      }

      // Reached only once all seven views were found.
      return new ActivityInputProjectBinding((LinearLayout) rootView, addProjectLL, backRL,
          descriptionEdt, imageGalleryRL, imageIV, nameEdt, textButtonTV);
    }
    // getResourceName gives the failing id as a package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
