/*
 * Wraps the custom_list_template_extended layout, exposing its LinearLayout root, a CardView and
 * three TextViews as final fields. Instances come only from bind, reached directly or through
 * inflate. bind refuses to build one unless all four child IDs resolve.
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

public final class CustomListTemplateExtendedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final TextView itemSizeTV;

  @NonNull
  public final TextView nameTV;

  private CustomListTemplateExtendedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTV, @NonNull CardView itemCV, @NonNull TextView itemSizeTV,
      @NonNull TextView nameTV) {
    this.rootView = rootView;
    this.descriptionTV = descriptionTV;
    this.itemCV = itemCV;
    this.itemSizeTV = itemSizeTV;
    this.nameTV = nameTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListTemplateExtendedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListTemplateExtendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false here means inflate returns the layout's own root, which bind then casts
    // to LinearLayout.
    View root = inflater.inflate(R.layout.custom_list_template_extended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListTemplateExtendedBinding bind(@NonNull View rootView) {
    int id;
    // Checks run descriptionTV, itemCV, itemSizeTV, nameTV. Because id is updated before each
    // lookup, a break reports the first gap, so a missing itemSizeTV with a missing nameTV reports
    // only itemSizeTV.
    missingId: {
      id = R.id.descriptionTV;
      TextView descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      id = R.id.itemSizeTV;
      TextView itemSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (itemSizeTV == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      return new CustomListTemplateExtendedBinding((LinearLayout) rootView, descriptionTV, itemCV,
          itemSizeTV, nameTV);
    }
    // Converts the failing ID to its resource name for the message; the exception type is
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
