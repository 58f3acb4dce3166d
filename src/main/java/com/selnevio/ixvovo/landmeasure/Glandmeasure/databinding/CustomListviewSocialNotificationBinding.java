/*
 * Binds a notification row made of a card, a relative layout, two text views and two images, each
 * reachable as a non-null field. Rows come from an inflate overload, which calls bind, or from
 * passing an existing row view to bind. bind searches below the root for the six children in a
 * fixed order and throws at the first one it cannot find, naming it. Otherwise it passes them all
 * to the private constructor, and getRoot returns the outer LinearLayout.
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

public final class CustomListviewSocialNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createDateTV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final RelativeLayout menuRL;

  @NonNull
  public final TextView textTV;

  @NonNull
  public final ImageView typeIV;

  @NonNull
  public final ImageView userIV;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private CustomListviewSocialNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createDateTV, @NonNull CardView itemCV, @NonNull RelativeLayout menuRL,
      @NonNull TextView textTV, @NonNull ImageView typeIV, @NonNull ImageView userIV) {
    this.rootView = rootView;
    this.createDateTV = createDateTV;
    this.itemCV = itemCV;
    this.menuRL = menuRL;
    this.textTV = textTV;
    this.typeIV = typeIV;
    this.userIV = userIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewSocialNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewSocialNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the branch below does so only when asked, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.custom_listview_social_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewSocialNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so a break carries the absent view's id to the throw; if
    // typeIV is absent, the four earlier lookups succeed and the message ends in id/typeIV.
    missingId: {
      id = R.id.createDateTV;
      TextView createDateTV = ViewBindings.findChildViewById(rootView, id);
      if (createDateTV == null) {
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

      id = R.id.textTV;
      TextView textTV = ViewBindings.findChildViewById(rootView, id);
      if (textTV == null) {
        break missingId;
      }

      // typeIV and userIV are both ImageViews found by their own ids, so the layout must define
      // both for binding to succeed.
      id = R.id.typeIV;
      ImageView typeIV = ViewBindings.findChildViewById(rootView, id);
      if (typeIV == null) {
        break missingId;
      }

      id = R.id.userIV;
      ImageView userIV = ViewBindings.findChildViewById(rootView, id);
      if (userIV == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and ClassCastException is thrown if it is another view
      // type.
      return new CustomListviewSocialNotificationBinding((LinearLayout) rootView, createDateTV,
          itemCV, menuRL, textTV, typeIV, userIV);
    }
    // Looks up the resource name of the absent id through rootView's resources for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
