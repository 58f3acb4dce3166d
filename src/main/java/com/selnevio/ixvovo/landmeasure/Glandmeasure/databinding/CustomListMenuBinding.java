/*
 * Holds the views of the custom_list_menu row: its LinearLayout root, an image, a CardView and two
 * text views. inflate creates the tree and defers to bind, which looks the children up in a fixed
 * order and fails on the first one absent.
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

public final class CustomListMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final TextView name1TV;

  @NonNull
  public final TextView name2TV;

  private CustomListMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageIV,
      @NonNull CardView itemCV, @NonNull TextView name1TV, @NonNull TextView name2TV) {
    this.rootView = rootView;
    this.imageIV = imageIV;
    this.itemCV = itemCV;
    this.name1TV = name1TV;
    this.name2TV = name2TV;
  }

  /**
   * Returns the same root instance on every call; the binding holds no other state.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, for rows created outside a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the row's own root rather than the
    // parent container.
    View root = inflater.inflate(R.layout.custom_list_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run imageIV, itemCV, name1TV, name2TV; with two missing, say name1TV and name2TV,
    // only name1TV is reported because the first null breaks out.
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

      id = R.id.name1TV;
      TextView name1TV = ViewBindings.findChildViewById(rootView, id);
      if (name1TV == null) {
        break missingId;
      }

      id = R.id.name2TV;
      TextView name2TV = ViewBindings.findChildViewById(rootView, id);
      if (name2TV == null) {
        break missingId;
      }

      // All four references are non-null here, matching the @NonNull fields.
      return new CustomListMenuBinding((LinearLayout) rootView, imageIV, itemCV, name1TV, name2TV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
