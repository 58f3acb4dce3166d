/*
 * Gives typed access to the custom_list_member_permission layout: a LinearLayout root plus five
 * child views, among them a CardView and three TextViews. Inflation and binding are separate
 * steps. A caller that already holds the inflated row can call bind directly, while inflate
 * creates the tree and then binds it.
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

public final class CustomListMemberPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emailTV;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final TextView roleTypeTV;

  /**
   * Private so instances come only from bind, after every child has been checked for null.
   */
  private CustomListMemberPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emailTV, @NonNull ImageView imageIV, @NonNull CardView itemCV,
      @NonNull TextView nameTV, @NonNull TextView roleTypeTV) {
    this.rootView = rootView;
    this.emailTV = emailTV;
    this.imageIV = imageIV;
    this.itemCV = itemCV;
    this.nameTV = nameTV;
    this.roleTypeTV = roleTypeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListMemberPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListMemberPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive the root's layout params from the
    // parent without adding it; addView then attaches it when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.custom_list_member_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListMemberPermissionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path; because id is set
    // before each lookup, it still holds the ID that failed, e.g. a missing nameTV after emailTV,
    // imageIV and itemCV were found.
    missingId: {
      id = R.id.emailTV;
      TextView emailTV = ViewBindings.findChildViewById(rootView, id);
      if (emailTV == null) {
        break missingId;
      }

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

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.roleTypeTV;
      TextView roleTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (roleTypeTV == null) {
        break missingId;
      }

      return new CustomListMemberPermissionBinding((LinearLayout) rootView, emailTV, imageIV,
          itemCV, nameTV, roleTypeTV);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
