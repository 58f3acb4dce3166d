/*
 * Wraps the activity_gland_jobs layout, whose root is a RelativeLayout. Two of its five required
 * children are a WebView and an AdView. inflate creates the tree from the layout resource and
 * passes it to bind. bind fetches each child by id and throws on the first missing one, so a
 * returned binding always has every reference set.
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

public final class ActivityGlandJobsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout LayoutAdsRL;

  @NonNull
  public final AdView adBottomView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final LinearLayout toInputJobBtn;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, which supplies the arguments in field order.
   */
  private ActivityGlandJobsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout LayoutAdsRL, @NonNull AdView adBottomView, @NonNull LinearLayout backLL,
      @NonNull LinearLayout toInputJobBtn, @NonNull WebView webView) {
    this.rootView = rootView;
    this.LayoutAdsRL = LayoutAdsRL;
    this.adBottomView = adBottomView;
    this.backLL = backLL;
    this.toInputJobBtn = toInputJobBtn;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlandJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlandJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only supplies layout parameters; the root is attached only by the addView below,
    // and only when asked.
    View root = inflater.inflate(R.layout.activity_gland_jobs, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlandJobsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still naming the missing view. Example: if LayoutAdsRL is
    // found but adBottomView is not, the error reports adBottomView and the WebView is never
    // searched.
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

      id = R.id.toInputJobBtn;
      LinearLayout toInputJobBtn = ViewBindings.findChildViewById(rootView, id);
      if (toInputJobBtn == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The argument to bind must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityGlandJobsBinding((RelativeLayout) rootView, LayoutAdsRL, adBottomView,
          backLL, toInputJobBtn, webView);
    }
    // Converts the failed id into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
