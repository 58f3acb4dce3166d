/*
 * Binds the fragment_menu layout, rooted in a LinearLayout, to ten child views: two TextViews, an
 * ImageView, a RelativeLayout, a NestedScrollView and five CardViews. The inflate methods inflate
 * the layout and pass the root to bind. bind looks up each child by id in field-name order and
 * builds the binding only when all ten are found; otherwise it throws a NullPointerException with
 * the resource name of the first missing id. Fields never change after construction, so a binding
 * stays tied to one inflated tree.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

/**
 * Instances exist only through bind, since the constructor is private, so every public field is
 * non-null for the binding's lifetime.
 */
public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTV;

  @NonNull
  public final RelativeLayout editDetailProjectRL;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final CardView layoutProfileCV;

  @NonNull
  public final TextView projectNameTV;

  /**
   * This is a descendant found by id, not the root; getRoot returns the outer LinearLayout, so the
   * scroll container is reached only through this field.
   */
  @NonNull
  public final NestedScrollView scrollNSV;

  @NonNull
  public final CardView settingCV;

  @NonNull
  public final CardView templateExtendedCV;

  @NonNull
  public final CardView templateFormsCV;

  @NonNull
  public final CardView userPermissionCV;

  /**
   * Takes the ten children in the same order that bind finds them and stores them without checks.
   */
  private FragmentMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionTV,
      @NonNull RelativeLayout editDetailProjectRL, @NonNull ImageView imageIV,
      @NonNull CardView layoutProfileCV, @NonNull TextView projectNameTV,
      @NonNull NestedScrollView scrollNSV, @NonNull CardView settingCV,
      @NonNull CardView templateExtendedCV, @NonNull CardView templateFormsCV,
      @NonNull CardView userPermissionCV) {
    this.rootView = rootView;
    this.descriptionTV = descriptionTV;
    this.editDetailProjectRL = editDetailProjectRL;
    this.imageIV = imageIV;
    this.layoutProfileCV = layoutProfileCV;
    this.projectNameTV = projectNameTV;
    this.scrollNSV = scrollNSV;
    this.settingCV = settingCV;
    this.templateExtendedCV = templateExtendedCV;
    this.templateFormsCV = templateFormsCV;
    this.userPermissionCV = userPermissionCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching, so root is the layout's top view even
    // when parent is given; parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.descriptionTV;
      // findChildViewById returns null for an id that is not present under rootView, and that null
      // is what sends control to the break.
      TextView descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.editDetailProjectRL;
      RelativeLayout editDetailProjectRL = ViewBindings.findChildViewById(rootView, id);
      if (editDetailProjectRL == null) {
        break missingId;
      }

      id = R.id.imageIV;
      ImageView imageIV = ViewBindings.findChildViewById(rootView, id);
      if (imageIV == null) {
        break missingId;
      }

      id = R.id.layoutProfileCV;
      CardView layoutProfileCV = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileCV == null) {
        break missingId;
      }

      id = R.id.projectNameTV;
      TextView projectNameTV = ViewBindings.findChildViewById(rootView, id);
      if (projectNameTV == null) {
        break missingId;
      }

      id = R.id.scrollNSV;
      NestedScrollView scrollNSV = ViewBindings.findChildViewById(rootView, id);
      if (scrollNSV == null) {
        break missingId;
      }

      id = R.id.settingCV;
      CardView settingCV = ViewBindings.findChildViewById(rootView, id);
      if (settingCV == null) {
        break missingId;
      }

      id = R.id.templateExtendedCV;
      CardView templateExtendedCV = ViewBindings.findChildViewById(rootView, id);
      if (templateExtendedCV == null) {
        break missingId;
      }

      id = R.id.templateFormsCV;
      CardView templateFormsCV = ViewBindings.findChildViewById(rootView, id);
      if (templateFormsCV == null) {
        break missingId;
      }

      id = R.id.userPermissionCV;
      CardView userPermissionCV = ViewBindings.findChildViewById(rootView, id);
      if (userPermissionCV == null) {
        break missingId;
      }

      // Reached only when none of the ten lookups broke out; the cast expects the layout's top
      // element to be a LinearLayout and throws a ClassCastException otherwise.
      return new FragmentMenuBinding((LinearLayout) rootView, descriptionTV, editDetailProjectRL,
          imageIV, layoutProfileCV, projectNameTV, scrollNSV, settingCV, templateExtendedCV,
          templateFormsCV, userPermissionCV);
    }
    // Example: if imageIV is missing, the lookups stop after descriptionTV and editDetailProjectRL
    // succeed, id holds R.id.imageIV, and the message ends with that id's resource name; the later
    // views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
