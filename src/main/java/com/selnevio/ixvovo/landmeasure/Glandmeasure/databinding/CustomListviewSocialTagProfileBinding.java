/*
 * Provides typed fields for the card, name text and image of a custom_listview_social_tag_profile
 * row. inflate creates the row detached, adds it to the parent only when requested, and passes it
 * to bind, the one place where the children are looked up. bind checks all three in order and
 * calls the private constructor only after each is found, so the fields are never null. A missing
 * child is reported as a NullPointerException with its ID name.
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

public final class CustomListviewSocialTagProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final TextView profileNameTV;

  @NonNull
  public final ImageView userIV;

  /**
   * Private; only bind calls it, after null-checking each argument.
   */
  private CustomListviewSocialTagProfileBinding(@NonNull LinearLayout rootView,
      @NonNull CardView itemCV, @NonNull TextView profileNameTV, @NonNull ImageView userIV) {
    this.rootView = rootView;
    this.itemCV = itemCV;
    this.profileNameTV = profileNameTV;
    this.userIV = userIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewSocialTagProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row is neither attached nor given parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewSocialTagProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row itself, not the parent.
    View root = inflater.inflate(R.layout.custom_listview_social_tag_profile, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since this branch runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewSocialTagProfileBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      id = R.id.profileNameTV;
      TextView profileNameTV = ViewBindings.findChildViewById(rootView, id);
      if (profileNameTV == null) {
        break missingId;
      }

      // userIV is checked last, so it is reported only when itemCV and profileNameTV were both
      // found.
      id = R.id.userIV;
      ImageView userIV = ViewBindings.findChildViewById(rootView, id);
      if (userIV == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new CustomListviewSocialTagProfileBinding((LinearLayout) rootView, itemCV,
          profileNameTV, userIV);
    }
    // Turns the failing ID into its package:id/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
