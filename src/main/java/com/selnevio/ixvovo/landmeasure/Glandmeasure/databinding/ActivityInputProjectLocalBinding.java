/*
 * Binds the views of the activity_input_project_local layout to typed public fields, so callers
 * reach them without doing their own id lookups. A caller either uses an inflate overload, which
 * builds the tree and then hands its root to bind, or passes an existing tree straight to bind.
 * bind checks sixteen required views in a fixed order and throws at the first one it cannot find,
 * so an instance exists only when every field holds a view. getRoot returns the top LinearLayout
 * of that same tree.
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

public final class ActivityInputProjectLocalBinding implements ViewBinding {
  /**
   * The top LinearLayout of the tree the fields were found in; it is private and reachable only
   * through getRoot, which is what the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once in the constructor. bind is the only caller of that
   * private constructor and rejects any null lookup, so no field is null on a live instance.
   */
  @NonNull
  public final LinearLayout addProjectLL;

  @NonNull
  public final RelativeLayout backRL;

  @NonNull
  public final EditText descriptionEdt;

  @NonNull
  public final TextView descriptionTV;

  @NonNull
  public final RelativeLayout editRL;

  @NonNull
  public final RelativeLayout imageGalleryRL;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final ImageView imageViewIV;

  @NonNull
  public final LinearLayout inputLL;

  @NonNull
  public final EditText nameEdt;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final RelativeLayout removeRL;

  @NonNull
  public final TextView textButtonTV;

  @NonNull
  public final TextView titleNameTV;

  @NonNull
  public final LinearLayout toolsLL;

  @NonNull
  public final LinearLayout viewLL;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the parameter order matches bind's lookup order.
   */
  private ActivityInputProjectLocalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addProjectLL, @NonNull RelativeLayout backRL,
      @NonNull EditText descriptionEdt, @NonNull TextView descriptionTV,
      @NonNull RelativeLayout editRL, @NonNull RelativeLayout imageGalleryRL,
      @NonNull ImageView imageIV, @NonNull ImageView imageViewIV, @NonNull LinearLayout inputLL,
      @NonNull EditText nameEdt, @NonNull TextView nameTV, @NonNull RelativeLayout removeRL,
      @NonNull TextView textButtonTV, @NonNull TextView titleNameTV, @NonNull LinearLayout toolsLL,
      @NonNull LinearLayout viewLL) {
    this.rootView = rootView;
    this.addProjectLL = addProjectLL;
    this.backRL = backRL;
    this.descriptionEdt = descriptionEdt;
    this.descriptionTV = descriptionTV;
    this.editRL = editRL;
    this.imageGalleryRL = imageGalleryRL;
    this.imageIV = imageIV;
    this.imageViewIV = imageViewIV;
    this.inputLL = inputLL;
    this.nameEdt = nameEdt;
    this.nameTV = nameTV;
    this.removeRL = removeRL;
    this.textButtonTV = textButtonTV;
    this.titleNameTV = titleNameTV;
    this.toolsLL = toolsLL;
    this.viewLL = viewLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputProjectLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputProjectLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because attaching during inflate
    // would make the call return parent instead of the new root, and bind must run on the root.
    // Here parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_input_project_local, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this line throws NullPointerException; the
      // one-argument overload avoids that case by always passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputProjectLocalBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, for use in the exception message.
    int id;
    // Each step stores the id before the lookup, and the first null breaks out, skipping every
    // later step. For example, if nameEdt is absent, id is left as R.id.nameEdt, nameTV through
    // viewLL are never searched, and the exception names nameEdt.
    missingId: {
      id = R.id.addProjectLL;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and yields null if rootView is not a ViewGroup. A view that has this id but the
      // wrong class fails here with ClassCastException instead of the missing-id message.
      LinearLayout addProjectLL = ViewBindings.findChildViewById(rootView, id);
      if (addProjectLL == null) {
        break missingId;
      }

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

      id = R.id.descriptionTV;
      TextView descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.editRL;
      RelativeLayout editRL = ViewBindings.findChildViewById(rootView, id);
      if (editRL == null) {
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

      id = R.id.imageViewIV;
      ImageView imageViewIV = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIV == null) {
        break missingId;
      }

      id = R.id.inputLL;
      LinearLayout inputLL = ViewBindings.findChildViewById(rootView, id);
      if (inputLL == null) {
        break missingId;
      }

      id = R.id.nameEdt;
      EditText nameEdt = ViewBindings.findChildViewById(rootView, id);
      if (nameEdt == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.removeRL;
      RelativeLayout removeRL = ViewBindings.findChildViewById(rootView, id);
      if (removeRL == null) {
        break missingId;
      }

      id = R.id.textButtonTV;
      TextView textButtonTV = ViewBindings.findChildViewById(rootView, id);
      if (textButtonTV == null) {
        break missingId;
      }

      id = R.id.titleNameTV;
      TextView titleNameTV = ViewBindings.findChildViewById(rootView, id);
      if (titleNameTV == null) {
        break missingId;
      }

      id = R.id.toolsLL;
      LinearLayout toolsLL = ViewBindings.findChildViewById(rootView, id);
      if (toolsLL == null) {
        break missingId;
      }

      id = R.id.viewLL;
      LinearLayout viewLL = ViewBindings.findChildViewById(rootView, id);
      if (viewLL == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view. The cast throws ClassCastException if
      // the layout's top view is not a LinearLayout.
      return new ActivityInputProjectLocalBinding((LinearLayout) rootView, addProjectLL, backRL,
          descriptionEdt, descriptionTV, editRL, imageGalleryRL, imageIV, imageViewIV, inputLL,
          nameEdt, nameTV, removeRL, textButtonTV, titleNameTV, toolsLL, viewLL);
    }
    // Turns the id left by the failed step into its full resource name, of the form
    // package:id/entry, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
