/*
 * Gives typed access to the four child views of a custom_listview_social_search_history row.
 * Either inflate overload inflates the layout, attaches it to the parent only if asked, and then
 * calls bind; bind checks each child in a fixed order and constructs the object only when none is
 * missing. Because the constructor is private and fed only by bind, every public field is
 * non-null. A failed lookup becomes a NullPointerException naming the first absent ID.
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

public final class CustomListviewSocialSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout closeRL;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final ImageView userIV;

  /**
   * Private, so every instance passes through bind's checks first.
   */
  private CustomListviewSocialSearchHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout closeRL, @NonNull CardView itemCV, @NonNull TextView nameTV,
      @NonNull ImageView userIV) {
    this.rootView = rootView;
    this.closeRL = closeRL;
    this.itemCV = itemCV;
    this.nameTV = nameTV;
    this.userIV = userIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewSocialSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-built LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewSocialSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the row and not the parent.
    View root = inflater.inflate(R.layout.custom_listview_social_search_history, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewSocialSearchHistoryBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // closeRL is checked first, so if it is missing the error names closeRL even when other
      // children are missing too.
      id = R.id.closeRL;
      RelativeLayout closeRL = ViewBindings.findChildViewById(rootView, id);
      if (closeRL == null) {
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

      id = R.id.userIV;
      ImageView userIV = ViewBindings.findChildViewById(rootView, id);
      if (userIV == null) {
        break missingId;
      }

      // Only a LinearLayout root passes this cast; any other type throws ClassCastException.
      return new CustomListviewSocialSearchHistoryBinding((LinearLayout) rootView, closeRL, itemCV,
          nameTV, userIV);
    }
    // id still holds the ID whose lookup failed; getResourceName turns it into text such as a name
    // ending in id/nameTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
