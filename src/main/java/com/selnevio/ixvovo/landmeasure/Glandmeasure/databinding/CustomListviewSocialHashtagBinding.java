/*
 * Binds a hashtag row made of a card and one text view, exposing both as non-null fields. The
 * inflate overloads build the row and call bind, which can also wrap a row view that already
 * exists. bind looks up the two children in turn, throws naming the first one absent, and
 * otherwise builds the binding around the root LinearLayout.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class CustomListviewSocialHashtagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hashtagTV;

  @NonNull
  public final CardView itemCV;

  /**
   * Private, so each instance has passed bind's checks.
   */
  private CustomListviewSocialHashtagBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hashtagTV, @NonNull CardView itemCV) {
    this.rootView = rootView;
    this.hashtagTV = hashtagTV;
    this.itemCV = itemCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewSocialHashtagBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewSocialHashtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.custom_listview_social_hashtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewSocialHashtagBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each lookup, a missing hashtagTV stops the search before itemCV is
    // checked, and the message ends in id/hashtagTV.
    missingId: {
      id = R.id.hashtagTV;
      TextView hashtagTV = ViewBindings.findChildViewById(rootView, id);
      if (hashtagTV == null) {
        break missingId;
      }

      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new CustomListviewSocialHashtagBinding((LinearLayout) rootView, hashtagTV, itemCV);
    }
    // getResourceName gives the readable id used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
