/*
 * Holds typed references to the nine named views of the custom_list_data layout, whose root is a
 * LinearLayout, so a list item can be filled without repeated lookups. Callers either inflate the
 * layout through one of the inflate overloads, both of which end in bind, or pass an already
 * inflated root straight to bind. bind resolves each id in a fixed order and either builds the
 * holder or throws an exception naming the first id it could not find, so every public field is
 * non-null once an instance exists.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;

public final class CustomListDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView codeTV;

  @NonNull
  public final TextView createDateTV;

  @NonNull
  public final TextView groupNameTV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The map view inside the item; this holder only stores the reference.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final LinearLayout menuLL;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final TextView valueTV;

  /**
   * Private, so instances come only from bind, after each view has been checked for null.
   */
  private CustomListDataBinding(@NonNull LinearLayout rootView, @NonNull TextView codeTV,
      @NonNull TextView createDateTV, @NonNull TextView groupNameTV, @NonNull CardView itemCV,
      @NonNull LinearLayout linearLayout, @NonNull MapView mapView, @NonNull LinearLayout menuLL,
      @NonNull TextView nameTV, @NonNull TextView valueTV) {
    this.rootView = rootView;
    this.codeTV = codeTV;
    this.createDateTV = createDateTV;
    this.groupNameTV = groupNameTV;
    this.itemCV = itemCV;
    this.linearLayout = linearLayout;
    this.mapView = mapView;
    this.menuLL = menuLL;
    this.nameTV = nameTV;
    this.valueTV = valueTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent while still returning the layout's own root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.custom_list_data, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If codeTV and createDateTV resolve but groupNameTV does not, the break leaves id at
    // R.id.groupNameTV, the message below names that view, and the later ids are never looked up.
    missingId: {
      id = R.id.codeTV;
      TextView codeTV = ViewBindings.findChildViewById(rootView, id);
      if (codeTV == null) {
        break missingId;
      }

      id = R.id.createDateTV;
      TextView createDateTV = ViewBindings.findChildViewById(rootView, id);
      if (createDateTV == null) {
        break missingId;
      }

      id = R.id.groupNameTV;
      TextView groupNameTV = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTV == null) {
        break missingId;
      }

      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.menuLL;
      LinearLayout menuLL = ViewBindings.findChildViewById(rootView, id);
      if (menuLL == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.valueTV;
      TextView valueTV = ViewBindings.findChildViewById(rootView, id);
      if (valueTV == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new CustomListDataBinding((LinearLayout) rootView, codeTV, createDateTV, groupNameTV,
          itemCV, linearLayout, mapView, menuLL, nameTV, valueTV);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
