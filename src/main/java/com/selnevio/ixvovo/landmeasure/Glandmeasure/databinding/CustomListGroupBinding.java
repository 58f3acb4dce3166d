/*
 * Exposes the four child views of the custom_list_group layout, a colour LinearLayout, two
 * TextViews and a CardView under a LinearLayout root, as final fields. Instances come from
 * inflate, which funnels into bind, or from bind on a root inflated elsewhere. bind resolves the
 * ids in order and throws at the first absent one, so no field of a returned instance is null.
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

public final class CustomListGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupColorLL;

  @NonNull
  public final TextView groupNameTV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final TextView totalInGroupTV;

  /**
   * Private; bind calls it only after every lookup returned a view.
   */
  private CustomListGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupColorLL, @NonNull TextView groupNameTV, @NonNull CardView itemCV,
      @NonNull TextView totalInGroupTV) {
    this.rootView = rootView;
    this.groupColorLL = groupColorLL;
    this.groupNameTV = groupNameTV;
    this.itemCV = itemCV;
    this.totalInGroupTV = totalInGroupTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the returned view is the item root, not the parent.
    View root = inflater.inflate(R.layout.custom_list_group, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if groupColorLL and groupNameTV exist but itemCV does not, the break leaves id
    // at R.id.itemCV and totalInGroupTV is never looked up.
    missingId: {
      id = R.id.groupColorLL;
      LinearLayout groupColorLL = ViewBindings.findChildViewById(rootView, id);
      if (groupColorLL == null) {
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

      id = R.id.totalInGroupTV;
      TextView totalInGroupTV = ViewBindings.findChildViewById(rootView, id);
      if (totalInGroupTV == null) {
        break missingId;
      }

      // Casting the root succeeds only if it is a LinearLayout.
      return new CustomListGroupBinding((LinearLayout) rootView, groupColorLL, groupNameTV, itemCV,
          totalInGroupTV);
    }
    // The exception message carries the full resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
