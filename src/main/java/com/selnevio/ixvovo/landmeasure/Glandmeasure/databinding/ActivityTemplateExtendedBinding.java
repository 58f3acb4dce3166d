/*
 * Binds the activity_template_extended layout: inflate builds the layout, and bind looks up eleven
 * required children by id, from the ad container and banner to the loading animation, refresh
 * container and list, and wraps them with the LinearLayout root. The lookups follow field order,
 * and the first absent child aborts binding with an exception naming its resource. Callers then
 * reach every view through final, non-null fields rather than by id.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.ads.AdView;

public final class ActivityTemplateExtendedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field keeps the leading capital of its layout id, so it is read as binding.LayoutAdsRL.
   */
  @NonNull
  public final RelativeLayout LayoutAdsRL;

  /**
   * The banner view from Google Mobile Ads; like every other field, it must be present in the
   * layout for bind to succeed.
   */
  @NonNull
  public final AdView adBottomView;

  @NonNull
  public final LinearLayout addExtendedLL;

  /**
   * The field is named animationView, but it is found under the layout id animation_view, so a
   * missing view is reported under that id.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final CardView backCV;

  @NonNull
  public final RelativeLayout initLoadingLL;

  @NonNull
  public final LinearLayout noFindImageLL;

  @NonNull
  public final NestedScrollView scrollNSV;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final RecyclerView templateExtendedRCV;

  @NonNull
  public final TextView titleTV;

  /**
   * Private and called only from bind, so each of the eleven views passed its null check before it
   * is stored.
   */
  private ActivityTemplateExtendedBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout LayoutAdsRL, @NonNull AdView adBottomView,
      @NonNull LinearLayout addExtendedLL, @NonNull LottieAnimationView animationView,
      @NonNull CardView backCV, @NonNull RelativeLayout initLoadingLL,
      @NonNull LinearLayout noFindImageLL, @NonNull NestedScrollView scrollNSV,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull RecyclerView templateExtendedRCV,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.LayoutAdsRL = LayoutAdsRL;
    this.adBottomView = adBottomView;
    this.addExtendedLL = addExtendedLL;
    this.animationView = animationView;
    this.backCV = backCV;
    this.initLoadingLL = initLoadingLL;
    this.noFindImageLL = noFindImageLL;
    this.scrollNSV = scrollNSV;
    this.swipeContainer = swipeContainer;
    this.templateExtendedRCV = templateExtendedRCV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateExtendedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateExtendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the root is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_template_extended, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, so that combination needs a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateExtendedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the constructor call, and id then holds the first id whose
    // lookup returned null.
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

      id = R.id.addExtendedLL;
      LinearLayout addExtendedLL = ViewBindings.findChildViewById(rootView, id);
      if (addExtendedLL == null) {
        break missingId;
      }

      // Unlike the other steps, the id here differs from the field name, so a missing animation
      // view is reported as animation_view.
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.backCV;
      CardView backCV = ViewBindings.findChildViewById(rootView, id);
      if (backCV == null) {
        break missingId;
      }

      id = R.id.initLoadingLL;
      RelativeLayout initLoadingLL = ViewBindings.findChildViewById(rootView, id);
      if (initLoadingLL == null) {
        break missingId;
      }

      id = R.id.noFindImageLL;
      LinearLayout noFindImageLL = ViewBindings.findChildViewById(rootView, id);
      if (noFindImageLL == null) {
        break missingId;
      }

      id = R.id.scrollNSV;
      NestedScrollView scrollNSV = ViewBindings.findChildViewById(rootView, id);
      if (scrollNSV == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.templateExtendedRCV;
      RecyclerView templateExtendedRCV = ViewBindings.findChildViewById(rootView, id);
      if (templateExtendedRCV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // The root is cast only after all eleven children were found, so a root that is not a
      // LinearLayout ends in ClassCastException at this point.
      return new ActivityTemplateExtendedBinding((LinearLayout) rootView, LayoutAdsRL, adBottomView,
          addExtendedLL, animationView, backCV, initLoadingLL, noFindImageLL, scrollNSV,
          swipeContainer, templateExtendedRCV, titleTV);
    }
    // The resource name comes from the id left by the failing step. For example, a missing
    // swipeContainer yields a message ending in swipeContainer, and templateExtendedRCV and
    // titleTV are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
