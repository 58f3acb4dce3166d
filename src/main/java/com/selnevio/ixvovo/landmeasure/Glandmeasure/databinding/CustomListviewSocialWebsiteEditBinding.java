/*
 * Gives typed access to the four required views of the custom_listview_social_website_edit layout,
 * whose root is a LinearLayout. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or hand an already inflated root to bind directly. bind looks
 * up every child by id and throws on the first one it cannot find, so a finished instance never
 * holds a null field.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class CustomListviewSocialWebsiteEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final RelativeLayout removeRL;

  @NonNull
  public final ImageView userIV;

  @NonNull
  public final EditText websiteEdt;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private CustomListviewSocialWebsiteEditBinding(@NonNull LinearLayout rootView,
      @NonNull CardView itemCV, @NonNull RelativeLayout removeRL, @NonNull ImageView userIV,
      @NonNull EditText websiteEdt) {
    this.rootView = rootView;
    this.itemCV = itemCV;
    this.removeRL = removeRL;
    this.userIV = userIV;
    this.websiteEdt = websiteEdt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewSocialWebsiteEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewSocialWebsiteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the parent's layout params still apply, then
    // adds the view by hand below. If attachToParent is true, parent must not be null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.custom_listview_social_website_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewSocialWebsiteEditBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below. Because
    // id is set before each search, it always names the view that was missing.
    missingId: {
      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      id = R.id.removeRL;
      RelativeLayout removeRL = ViewBindings.findChildViewById(rootView, id);
      if (removeRL == null) {
        break missingId;
      }

      id = R.id.userIV;
      ImageView userIV = ViewBindings.findChildViewById(rootView, id);
      if (userIV == null) {
        break missingId;
      }

      id = R.id.websiteEdt;
      EditText websiteEdt = ViewBindings.findChildViewById(rootView, id);
      if (websiteEdt == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here, even after all four children were found.
      return new CustomListviewSocialWebsiteEditBinding((LinearLayout) rootView, itemCV, removeRL,
          userIV, websiteEdt);
    }
    // Example: if itemCV is found but removeRL is not, id still equals R.id.removeRL, and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
