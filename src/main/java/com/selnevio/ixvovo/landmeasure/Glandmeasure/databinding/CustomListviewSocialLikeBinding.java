/*
 * Holds typed references to a like-list row: a card, a relative layout, a name text view and an
 * image. The row is built by an inflate overload, which then calls bind, or an existing row view
 * is passed to bind directly. bind checks the four children in a fixed order and throws naming the
 * first one absent. On success the private constructor stores them with the root, and getRoot
 * returns that LinearLayout.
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

public final class CustomListviewSocialLikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final RelativeLayout profileEdtRL;

  @NonNull
  public final TextView profileNameTV;

  @NonNull
  public final ImageView userIV;

  /**
   * Private, so only bind creates instances, after every view has been found.
   */
  private CustomListviewSocialLikeBinding(@NonNull LinearLayout rootView,
      @NonNull CardView itemCV, @NonNull RelativeLayout profileEdtRL,
      @NonNull TextView profileNameTV, @NonNull ImageView userIV) {
    this.rootView = rootView;
    this.itemCV = itemCV;
    this.profileEdtRL = profileEdtRL;
    this.profileNameTV = profileNameTV;
    this.userIV = userIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewSocialLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the row is not attached and the XML root's layout parameters
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewSocialLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards lets this method attach only on request;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.custom_listview_social_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewSocialLikeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so after a break it names the absent view; with itemCV
    // and profileEdtRL present but profileNameTV absent, the message ends in id/profileNameTV.
    missingId: {
      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      id = R.id.profileEdtRL;
      RelativeLayout profileEdtRL = ViewBindings.findChildViewById(rootView, id);
      if (profileEdtRL == null) {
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

      // ClassCastException is thrown here if the root is not a LinearLayout, even when all four
      // children exist.
      return new CustomListviewSocialLikeBinding((LinearLayout) rootView, itemCV, profileEdtRL,
          profileNameTV, userIV);
    }
    // The numeric id is turned into a package:type/entry name so the failure shows which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
