/*
 * Binds the store_marker_social_info_layout resource to typed fields: the root LinearLayout, text
 * and topic text views, and a type image. The inflate overloads inflate the view, attach it only
 * when asked, and then call bind. bind casts the root and then looks up each child in turn. A
 * missing child ends in a NullPointerException whose message carries that child's resource name.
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

public final class StoreMarkerSocialInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind fills it with the root itself.
   */
  @NonNull
  public final LinearLayout layoutStoreMarker;

  @NonNull
  public final TextView textTV;

  @NonNull
  public final TextView topicTV;

  @NonNull
  public final ImageView typeIV;

  private StoreMarkerSocialInfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutStoreMarker, @NonNull TextView textTV, @NonNull TextView topicTV,
      @NonNull ImageView typeIV) {
    this.rootView = rootView;
    this.layoutStoreMarker = layoutStoreMarker;
    this.textTV = textTV;
    this.topicTV = topicTV;
    this.typeIV = typeIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreMarkerSocialInfoLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreMarkerSocialInfoLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; with attachToParent true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.store_marker_social_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreMarkerSocialInfoLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException even
      // if every child is present.
      LinearLayout layoutStoreMarker = (LinearLayout) rootView;

      // Example: if textTV is found but topicTV is not, id equals R.id.topicTV when the block is
      // left, and the message names topicTV.
      id = R.id.textTV;
      TextView textTV = ViewBindings.findChildViewById(rootView, id);
      if (textTV == null) {
        break missingId;
      }

      id = R.id.topicTV;
      TextView topicTV = ViewBindings.findChildViewById(rootView, id);
      if (topicTV == null) {
        break missingId;
      }

      id = R.id.typeIV;
      ImageView typeIV = ViewBindings.findChildViewById(rootView, id);
      if (typeIV == null) {
        break missingId;
      }

      return new StoreMarkerSocialInfoLayoutBinding((LinearLayout) rootView, layoutStoreMarker,
          textTV, topicTV, typeIV);
    }
    // Reached only through a break, so id always matches the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
