/*
 * Binds the ten required views of the activity_present_premium layout to public final fields,
 * among them a FrameLayout, a Lottie animation view and several cards and text views. inflate
 * creates the tree from the layout and passes the root to bind. bind checks each id in a fixed
 * order and constructs the binding only when all ten are found. The first absent view stops the
 * search and becomes a NullPointerException naming its id, so a returned binding never has a null
 * field.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ActivityPresentPremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.ad_frame, so the layout id and the field name differ in form.
   */
  @NonNull
  public final FrameLayout adFrame;

  /**
   * Filled from R.id.animation_view; the type comes from the Lottie library.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final CardView backCV;

  @NonNull
  public final TextView conditionDescTV;

  @NonNull
  public final TextView continueAdsTV;

  @NonNull
  public final CardView continueCV;

  @NonNull
  public final CardView layoutAdsNativeCV;

  @NonNull
  public final LinearLayout layoutNoPremiumLL;

  @NonNull
  public final TextView privacyPolicyTV;

  @NonNull
  public final TextView termsServiceTV;

  /**
   * Takes the root plus ten child views, in the same order bind looks them up.
   */
  private ActivityPresentPremiumBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adFrame, @NonNull LottieAnimationView animationView,
      @NonNull CardView backCV, @NonNull TextView conditionDescTV, @NonNull TextView continueAdsTV,
      @NonNull CardView continueCV, @NonNull CardView layoutAdsNativeCV,
      @NonNull LinearLayout layoutNoPremiumLL, @NonNull TextView privacyPolicyTV,
      @NonNull TextView termsServiceTV) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.animationView = animationView;
    this.backCV = backCV;
    this.conditionDescTV = conditionDescTV;
    this.continueAdsTV = continueAdsTV;
    this.continueCV = continueCV;
    this.layoutAdsNativeCV = layoutAdsNativeCV;
    this.layoutNoPremiumLL = layoutNoPremiumLL;
    this.privacyPolicyTV = privacyPolicyTV;
    this.termsServiceTV = termsServiceTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPresentPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPresentPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_present_premium, parent, false);
    // If true, parent must be non-null; otherwise addView throws NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPresentPremiumBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    // Ten lookups run in sequence. If ad_frame and termsServiceTV are both absent, only ad_frame
    // is reported because it is checked first.
    missingId: {
      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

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

      id = R.id.conditionDescTV;
      TextView conditionDescTV = ViewBindings.findChildViewById(rootView, id);
      if (conditionDescTV == null) {
        break missingId;
      }

      id = R.id.continueAdsTV;
      TextView continueAdsTV = ViewBindings.findChildViewById(rootView, id);
      if (continueAdsTV == null) {
        break missingId;
      }

      id = R.id.continueCV;
      CardView continueCV = ViewBindings.findChildViewById(rootView, id);
      if (continueCV == null) {
        break missingId;
      }

      id = R.id.layoutAdsNativeCV;
      CardView layoutAdsNativeCV = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsNativeCV == null) {
        break missingId;
      }

      id = R.id.layoutNoPremiumLL;
      LinearLayout layoutNoPremiumLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoPremiumLL == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTV;
      TextView privacyPolicyTV = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTV == null) {
        break missingId;
      }

      id = R.id.termsServiceTV;
      TextView termsServiceTV = ViewBindings.findChildViewById(rootView, id);
      if (termsServiceTV == null) {
        break missingId;
      }

      // All ten lookups succeeded; the cast to LinearLayout throws ClassCastException if the
      // layout's root is another type.
      return new ActivityPresentPremiumBinding((LinearLayout) rootView, adFrame, animationView,
          backCV, conditionDescTV, continueAdsTV, continueCV, layoutAdsNativeCV, layoutNoPremiumLL,
          privacyPolicyTV, termsServiceTV);
    }
    // For a missing privacyPolicyTV, id is R.id.privacyPolicyTV and the resource name ends in
    // id/privacyPolicyTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
