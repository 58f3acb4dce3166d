/*
 * Wraps one custom_listview_social_post_report row so its card, label and radio button can be used
 * without ID lookups. Both inflate overloads inflate the layout detached, add it to the parent
 * only on request, and then hand it to bind. bind looks up the three children in order and builds
 * the object only if all of them exist, so the public fields are never null. A missing child ends
 * in a NullPointerException that names its ID.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class CustomListviewSocialPostReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final RadioButton selectRB;

  private CustomListviewSocialPostReportBinding(@NonNull LinearLayout rootView,
      @NonNull CardView itemCV, @NonNull TextView nameTV, @NonNull RadioButton selectRB) {
    this.rootView = rootView;
    this.itemCV = itemCV;
    this.nameTV = nameTV;
    this.selectRB = selectRB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewSocialPostReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to place the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewSocialPostReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the row itself rather than the parent; attaching is
    // done separately below, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_listview_social_post_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewSocialPostReportBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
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

      id = R.id.selectRB;
      // If the layout has itemCV and nameTV but no selectRB, id is R.id.selectRB when the block is
      // left, and the exception text ends with id/selectRB.
      RadioButton selectRB = ViewBindings.findChildViewById(rootView, id);
      if (selectRB == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new CustomListviewSocialPostReportBinding((LinearLayout) rootView, itemCV, nameTV,
          selectRB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
