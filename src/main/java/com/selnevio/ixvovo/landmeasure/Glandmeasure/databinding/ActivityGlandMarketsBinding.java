/*
 * Wraps the activity_gland_markets layout, holding its RelativeLayout root and four required
 * children, among them a WebView and an AdView. inflate creates the tree from the layout resource
 * and passes it to bind. bind looks each child up by id and throws on the first absent one, so an
 * instance never has a missing reference.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.ads.AdView;

public final class ActivityGlandMarketsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout LayoutAdsRL;

  @NonNull
  public final AdView adBottomView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final WebView webView;

  private ActivityGlandMarketsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout LayoutAdsRL, @NonNull AdView adBottomView, @NonNull LinearLayout backLL,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.LayoutAdsRL = LayoutAdsRL;
    this.adBottomView = adBottomView;
    this.backLL = backLL;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlandMarketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlandMarketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, affects only the root's layout parameters; attaching is left to the
    // addView below.
    View root = inflater.inflate(R.layout.activity_gland_markets, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlandMarketsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first null, with id left holding that view's
    // id. Example: if backLL is absent, the message names backLL and webView is not searched.
    missingId: {
      id = R.id.LayoutAdsRL;
      RelativeLayout LayoutAdsRL = ViewBindings.findChildViewById(rootView, id);
      if (LayoutAdsRL == null) {
        break missingId;
      }

      id = R.id.adBottomView;
      AdView adBottomView = ViewBindings.findChildViewById(rootView, id);
      if (adBottomView == null) {
        break missingId;
      }

      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Succeeds only when the root passed to bind is a RelativeLayout.
      return new ActivityGlandMarketsBinding((RelativeLayout) rootView, LayoutAdsRL, adBottomView,
          backLL, webView);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
