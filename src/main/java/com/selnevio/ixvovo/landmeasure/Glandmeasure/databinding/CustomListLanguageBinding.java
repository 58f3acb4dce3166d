/*
 * Holds final references to the ImageView, CardView and TextView of the custom_list_language
 * layout, whose root is a LinearLayout, for use when filling a list entry. inflate inflates the
 * layout and hands it to bind, which can also be called on an already inflated root. The three ids
 * are checked in order, and the first missing one ends binding with an exception naming it, so no
 * field of a returned binding is null.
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

public final class CustomListLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final TextView nameTV;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private CustomListLanguageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageIV,
      @NonNull CardView itemCV, @NonNull TextView nameTV) {
    this.rootView = rootView;
    this.imageIV = imageIV;
    this.itemCV = itemCV;
    this.nameTV = nameTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, the returned view is the item root, and the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.custom_list_language, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if imageIV and itemCV are found but nameTV is not, id is R.id.nameTV at the
    // break and the message reports that view.
    missingId: {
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

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a LinearLayout makes the
      // cast throw.
      return new CustomListLanguageBinding((LinearLayout) rootView, imageIV, itemCV, nameTV);
    }
    // Looks up the full resource name of the missing id for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
