/*
 * Holds direct references to the four child views of a custom_listview_social_website row: a card,
 * a clickable-looking RelativeLayout, an image and a text view. Both inflate overloads inflate the
 * layout without attaching, optionally add it to the parent, and then call bind. bind looks up
 * each child in a fixed order and builds the object only when all are found, so every field is
 * non-null. The first missing child ends in a NullPointerException that names its ID, and a root
 * that is not a LinearLayout fails the cast.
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

public final class CustomListviewSocialWebsiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final RelativeLayout openWebsiteRL;

  @NonNull
  public final ImageView userIV;

  @NonNull
  public final TextView websiteTV;

  private CustomListviewSocialWebsiteBinding(@NonNull LinearLayout rootView,
      @NonNull CardView itemCV, @NonNull RelativeLayout openWebsiteRL, @NonNull ImageView userIV,
      @NonNull TextView websiteTV) {
    this.rootView = rootView;
    this.itemCV = itemCV;
    this.openWebsiteRL = openWebsiteRL;
    this.userIV = userIV;
    this.websiteTV = websiteTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewSocialWebsiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the row is created detached and without parent-built LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewSocialWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row instead of the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.custom_listview_social_website, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewSocialWebsiteBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      // If openWebsiteRL is absent, the block is left with id equal to R.id.openWebsiteRL, and
      // userIV and websiteTV are never looked up.
      id = R.id.openWebsiteRL;
      RelativeLayout openWebsiteRL = ViewBindings.findChildViewById(rootView, id);
      if (openWebsiteRL == null) {
        break missingId;
      }

      id = R.id.userIV;
      ImageView userIV = ViewBindings.findChildViewById(rootView, id);
      if (userIV == null) {
        break missingId;
      }

      id = R.id.websiteTV;
      TextView websiteTV = ViewBindings.findChildViewById(rootView, id);
      if (websiteTV == null) {
        break missingId;
      }

      // The cast succeeds only for a LinearLayout root; any other type throws ClassCastException.
      return new CustomListviewSocialWebsiteBinding((LinearLayout) rootView, itemCV, openWebsiteRL,
          userIV, websiteTV);
    }
    // getResourceName turns the ID held at the break into package:id/name text, so the message
    // points at the missing element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
