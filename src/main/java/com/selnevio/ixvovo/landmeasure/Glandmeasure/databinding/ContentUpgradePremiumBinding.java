/*
 * Gives typed access to the single TextView in the content_upgrade_premium layout. Both inflate
 * overloads end in bind, which looks up that view by id, casts the root to LinearLayout, and
 * throws if the view is absent.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ContentUpgradePremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView freeProjectItemLimitTV;

  private ContentUpgradePremiumBinding(@NonNull LinearLayout rootView,
      @NonNull TextView freeProjectItemLimitTV) {
    this.rootView = rootView;
    this.freeProjectItemLimitTV = freeProjectItemLimitTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentUpgradePremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentUpgradePremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_upgrade_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs rootView to be a LinearLayout whose subtree holds freeProjectItemLimitTV. It either
   * returns a complete binding or throws.
   */
  @NonNull
  public static ContentUpgradePremiumBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block to the throw, with id naming freeProjectItemLimitTV.
    missingId: {
      id = R.id.freeProjectItemLimitTV;
      TextView freeProjectItemLimitTV = ViewBindings.findChildViewById(rootView, id);
      if (freeProjectItemLimitTV == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a wrong root type shows up as a
      // ClassCastException here.
      return new ContentUpgradePremiumBinding((LinearLayout) rootView, freeProjectItemLimitTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
