/*
 * Binds the six child views of the custom_listview_social_profile layout to final fields, giving
 * the code that fills the row a typed handle to each one. inflate builds the view tree detached,
 * adds it to the parent only when asked, and passes it to bind, which is the single place where
 * lookups happen; bind also accepts a row inflated by other means. Lookups run in a fixed order,
 * and the constructor is reached only after all six succeed, which keeps every field non-null. A
 * root that is not a LinearLayout is rejected by a cast.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class CustomListviewSocialProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTV;

  @NonNull
  public final TextView emailTV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final RelativeLayout menuRL;

  @NonNull
  public final TextView profileNameTV;

  @NonNull
  public final ImageView userIV;

  /**
   * Private, so bind is the only source of instances; nothing else validates these arguments.
   */
  private CustomListviewSocialProfileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTV, @NonNull TextView emailTV, @NonNull CardView itemCV,
      @NonNull RelativeLayout menuRL, @NonNull TextView profileNameTV, @NonNull ImageView userIV) {
    this.rootView = rootView;
    this.descriptionTV = descriptionTV;
    this.emailTV = emailTV;
    this.itemCV = itemCV;
    this.menuRL = menuRL;
    this.profileNameTV = profileNameTV;
    this.userIV = userIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewSocialProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that passes a null parent and no attachment, for callers that add the row
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewSocialProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated row, not the parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.custom_listview_social_profile, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewSocialProfileBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookup order decides which ID is reported: with both descriptionTV and userIV absent, the
      // break happens at descriptionTV and userIV is never checked.
      id = R.id.descriptionTV;
      TextView descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.emailTV;
      TextView emailTV = ViewBindings.findChildViewById(rootView, id);
      if (emailTV == null) {
        break missingId;
      }

      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      id = R.id.menuRL;
      RelativeLayout menuRL = ViewBindings.findChildViewById(rootView, id);
      if (menuRL == null) {
        break missingId;
      }

      id = R.id.profileNameTV;
      TextView profileNameTV = ViewBindings.findChildViewById(rootView, id);
      if (profileNameTV == null) {
        break missingId;
      }

      id = R.id.userIV;
      ImageView userIV = ViewBindings.findChildViewById(rootView, id);
      if (userIV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new CustomListviewSocialProfileBinding((LinearLayout) rootView, descriptionTV, emailTV,
          itemCV, menuRL, profileNameTV, userIV);
    }
    // Converts the numeric ID held at the break into its package:id/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
