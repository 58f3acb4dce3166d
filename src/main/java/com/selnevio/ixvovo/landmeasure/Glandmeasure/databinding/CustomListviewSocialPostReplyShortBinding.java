/*
 * Binds the six child views of the custom_listview_social_post_reply_short layout to final fields.
 * inflate builds the view tree; bind then finds each id beneath the root and, if all are present,
 * returns an instance whose getRoot is that root cast to LinearLayout. A missing id stops binding
 * with a NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class CustomListviewSocialPostReplyShortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemLL;

  @NonNull
  public final LinearLayout layoutMoreReplyLL;

  @NonNull
  public final TextView listSizeTV;

  @NonNull
  public final TextView profileNameTV;

  /**
   * A plain TextView here, unlike the SmartTextViewHelper field of the same name in the other
   * reply binding.
   */
  @NonNull
  public final TextView textTV;

  @NonNull
  public final ImageView userIV;

  private CustomListviewSocialPostReplyShortBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemLL, @NonNull LinearLayout layoutMoreReplyLL,
      @NonNull TextView listSizeTV, @NonNull TextView profileNameTV, @NonNull TextView textTV,
      @NonNull ImageView userIV) {
    this.rootView = rootView;
    this.itemLL = itemLL;
    this.layoutMoreReplyLL = layoutMoreReplyLL;
    this.listSizeTV = listSizeTV;
    this.profileNameTV = profileNameTV;
    this.textTV = textTV;
    this.userIV = userIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewSocialPostReplyShortBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewSocialPostReplyShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is refused here and done afterwards, so that bind gets the new root and not the
    // parent that inflate would return on attach.
    View root = inflater.inflate(R.layout.custom_listview_social_post_reply_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewSocialPostReplyShortBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The six ids are checked in order and only the first absent one is reported. For example, if
    // listSizeTV is missing, id is R.id.listSizeTV, and profileNameTV and the later ids are never
    // looked up.
    missingId: {
      id = R.id.itemLL;
      LinearLayout itemLL = ViewBindings.findChildViewById(rootView, id);
      if (itemLL == null) {
        break missingId;
      }

      id = R.id.layoutMoreReplyLL;
      LinearLayout layoutMoreReplyLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoreReplyLL == null) {
        break missingId;
      }

      id = R.id.listSizeTV;
      TextView listSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (listSizeTV == null) {
        break missingId;
      }

      id = R.id.profileNameTV;
      TextView profileNameTV = ViewBindings.findChildViewById(rootView, id);
      if (profileNameTV == null) {
        break missingId;
      }

      id = R.id.textTV;
      TextView textTV = ViewBindings.findChildViewById(rootView, id);
      if (textTV == null) {
        break missingId;
      }

      id = R.id.userIV;
      ImageView userIV = ViewBindings.findChildViewById(rootView, id);
      if (userIV == null) {
        break missingId;
      }

      // The root is cast here only after all children are found; a non-LinearLayout root fails
      // with a ClassCastException.
      return new CustomListviewSocialPostReplyShortBinding((LinearLayout) rootView, itemLL,
          layoutMoreReplyLL, listSizeTV, profileNameTV, textTV, userIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
