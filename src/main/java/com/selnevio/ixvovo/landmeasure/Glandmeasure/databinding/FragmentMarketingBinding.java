/*
 * Binds the fragment_marketing layout, whose root is a LinearLayout, to an AdView field and a
 * CardView field. It follows the same inflate-then-bind path: bind checks adBottomView1 first and
 * layoutAdsBanner1CV second, and the exception names the first of these that is absent.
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
import com.google.android.gms.ads.AdView;

public final class FragmentMarketingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound under the id adBottomView1. Only the reference is stored; this class sets up no ad
   * request or listener.
   */
  @NonNull
  public final AdView adBottomView1;

  @NonNull
  public final CardView layoutAdsBanner1CV;

  private FragmentMarketingBinding(@NonNull LinearLayout rootView, @NonNull AdView adBottomView1,
      @NonNull CardView layoutAdsBanner1CV) {
    this.rootView = rootView;
    this.adBottomView1 = adBottomView1;
    this.layoutAdsBanner1CV = layoutAdsBanner1CV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; the manual addView below is the only attach step, so root is
    // returned as the layout's top LinearLayout.
    View root = inflater.inflate(R.layout.fragment_marketing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.adBottomView1;
      AdView adBottomView1 = ViewBindings.findChildViewById(rootView, id);
      if (adBottomView1 == null) {
        break missingId;
      }

      id = R.id.layoutAdsBanner1CV;
      CardView layoutAdsBanner1CV = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsBanner1CV == null) {
        break missingId;
      }

      return new FragmentMarketingBinding((LinearLayout) rootView, adBottomView1,
          layoutAdsBanner1CV);
    }
    // Example: if adBottomView1 exists but layoutAdsBanner1CV does not, the second assignment has
    // left id at R.id.layoutAdsBanner1CV, and getResourceName turns it into the readable name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
