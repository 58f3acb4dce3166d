/*
 * Caches the four child views of the custom_listview_social_searching layout as final fields, so
 * filling a search row needs no repeated ID lookups. inflate produces the view tree, attaches it
 * only on request, and delegates to bind, which can also be used alone on an existing row. bind
 * finds each child in a set order and builds the object only when all are present, so no field is
 * ever null. The root must be a LinearLayout.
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

public final class CustomListviewSocialSearchingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final TextView searchTypeTV;

  @NonNull
  public final ImageView userIV;

  private CustomListviewSocialSearchingBinding(@NonNull LinearLayout rootView,
      @NonNull CardView itemCV, @NonNull TextView nameTV, @NonNull TextView searchTypeTV,
      @NonNull ImageView userIV) {
    this.rootView = rootView;
    this.itemCV = itemCV;
    this.nameTV = nameTV;
    this.searchTypeTV = searchTypeTV;
    this.userIV = userIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewSocialSearchingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewSocialSearchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the row rather than the parent, which bind relies on.
    View root = inflater.inflate(R.layout.custom_listview_social_searching, parent, false);
    if (attachToParent) {
      // Attaching needs parent to be non-null; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewSocialSearchingBinding bind(@NonNull View rootView) {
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

      // If itemCV and nameTV exist but searchTypeTV does not, the block is left with id equal to
      // R.id.searchTypeTV and userIV is never looked up.
      id = R.id.searchTypeTV;
      TextView searchTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (searchTypeTV == null) {
        break missingId;
      }

      id = R.id.userIV;
      ImageView userIV = ViewBindings.findChildViewById(rootView, id);
      if (userIV == null) {
        break missingId;
      }

      // The cast requires the root element to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new CustomListviewSocialSearchingBinding((LinearLayout) rootView, itemCV, nameTV,
          searchTypeTV, userIV);
    }
    // Maps the numeric ID kept at the break to its package:id/name form so the message names the
    // missing element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
