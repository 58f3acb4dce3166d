/*
 * Binds the activity_contact_us layout, keeping its LinearLayout root and four children: two
 * LinearLayouts and two CardViews. inflate builds the root unattached, optionally adds it to a
 * parent, and calls bind. bind checks each id in turn and either returns a fully populated
 * instance or throws a NullPointerException naming the first missing id.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ActivityContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final CardView contactFacebookCV;

  @NonNull
  public final CardView contactMailCV;

  @NonNull
  public final LinearLayout layoutAdsBannerLL;

  private ActivityContactUsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backLL,
      @NonNull CardView contactFacebookCV, @NonNull CardView contactMailCV,
      @NonNull LinearLayout layoutAdsBannerLL) {
    this.rootView = rootView;
    this.backLL = backLL;
    this.contactFacebookCV = contactFacebookCV;
    this.contactMailCV = contactMailCV;
    this.layoutAdsBannerLL = layoutAdsBannerLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root's layout_*
   * attributes get no parent LayoutParams.
   */
  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's top view; attachToParent
    // true with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // On a break, id still holds the lookup that failed, and the lines after this block turn it
    // into the error message.
    missingId: {
      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.contactFacebookCV;
      CardView contactFacebookCV = ViewBindings.findChildViewById(rootView, id);
      if (contactFacebookCV == null) {
        break missingId;
      }

      id = R.id.contactMailCV;
      CardView contactMailCV = ViewBindings.findChildViewById(rootView, id);
      if (contactMailCV == null) {
        break missingId;
      }

      id = R.id.layoutAdsBannerLL;
      LinearLayout layoutAdsBannerLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsBannerLL == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityContactUsBinding((LinearLayout) rootView, backLL, contactFacebookCV,
          contactMailCV, layoutAdsBannerLL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
