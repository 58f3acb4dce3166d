/*
 * Holds typed references to the seven children of a project row, three of them count fields next
 * to a name, a description, an image and a card. The row is created by an inflate overload, which
 * then calls bind, or an existing row view is passed straight to bind. bind searches below the
 * root for each child in a fixed order, stops at the first one missing and throws with its
 * resource name. On success the private constructor stores all seven together with the root, and
 * getRoot returns that LinearLayout for display.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class CustomListviewProjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTV;

  @NonNull
  public final TextView groupCountTV;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final TextView measureCountTV;

  @NonNull
  public final TextView memberCountTV;

  @NonNull
  public final TextView nameTV;

  /**
   * Private so the only route to an instance runs through bind's null checks.
   */
  private CustomListviewProjectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTV, @NonNull TextView groupCountTV,
      @NonNull ImageView imageIV, @NonNull CardView itemCV, @NonNull TextView measureCountTV,
      @NonNull TextView memberCountTV, @NonNull TextView nameTV) {
    this.rootView = rootView;
    this.descriptionTV = descriptionTV;
    this.groupCountTV = groupCountTV;
    this.imageIV = imageIV;
    this.itemCV = itemCV;
    this.measureCountTV = measureCountTV;
    this.memberCountTV = memberCountTV;
    this.nameTV = nameTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the XML root's layout parameters are ignored, so a container later sizes the
    // row with its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding by hand means attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.custom_listview_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewProjectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before every lookup id is set to the view sought, so when a break leaves the block id still
    // names the missing one; if only memberCountTV is absent, the first four lookups succeed and
    // the message ends in id/memberCountTV.
    missingId: {
      id = R.id.descriptionTV;
      TextView descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.groupCountTV;
      TextView groupCountTV = ViewBindings.findChildViewById(rootView, id);
      if (groupCountTV == null) {
        break missingId;
      }

      id = R.id.imageIV;
      ImageView imageIV = ViewBindings.findChildViewById(rootView, id);
      if (imageIV == null) {
        break missingId;
      }

      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      // The three count views are found like any other child; none is optional, so a row layout
      // without one cannot be bound.
      id = R.id.measureCountTV;
      TextView measureCountTV = ViewBindings.findChildViewById(rootView, id);
      if (measureCountTV == null) {
        break missingId;
      }

      id = R.id.memberCountTV;
      TextView memberCountTV = ViewBindings.findChildViewById(rootView, id);
      if (memberCountTV == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      // The cast assumes the row's root is a LinearLayout; otherwise ClassCastException is thrown
      // instead of the missing-view exception.
      return new CustomListviewProjectBinding((LinearLayout) rootView, descriptionTV, groupCountTV,
          imageIV, itemCV, measureCountTV, memberCountTV, nameTV);
    }
    // getResourceName resolves the id through rootView's resources into a package:type/entry
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
