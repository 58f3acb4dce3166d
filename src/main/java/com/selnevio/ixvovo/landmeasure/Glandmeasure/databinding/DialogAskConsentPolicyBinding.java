/*
 * Binds the dialog_ask_consent_policy layout, whose root is a RelativeLayout rather than a
 * LinearLayout, to five public fields: three RelativeLayouts and two CardViews. inflate creates
 * the tree unattached, optionally attaches it to the given parent and calls bind. bind finds each
 * child by id and throws a NullPointerException naming the first one missing. Otherwise it
 * constructs the binding.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogAskConsentPolicyBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns a RelativeLayout and bind casts to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout acceptRL;

  @NonNull
  public final RelativeLayout closeRL;

  @NonNull
  public final RelativeLayout notAcceptRL;

  @NonNull
  public final CardView privacyPolicyCV;

  @NonNull
  public final CardView termsServiceCV;

  private DialogAskConsentPolicyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout acceptRL, @NonNull RelativeLayout closeRL,
      @NonNull RelativeLayout notAcceptRL, @NonNull CardView privacyPolicyCV,
      @NonNull CardView termsServiceCV) {
    this.rootView = rootView;
    this.acceptRL = acceptRL;
    this.closeRL = closeRL;
    this.notAcceptRL = notAcceptRL;
    this.privacyPolicyCV = privacyPolicyCV;
    this.termsServiceCV = termsServiceCV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAskConsentPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskConsentPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Attaching happens through the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ask_consent_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskConsentPolicyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run acceptRL, closeRL, notAcceptRL, privacyPolicyCV, termsServiceCV, and the
    // first one returning null breaks out with id set to it. For example, a layout missing both
    // cards reports privacyPolicyCV.
    missingId: {
      id = R.id.acceptRL;
      RelativeLayout acceptRL = ViewBindings.findChildViewById(rootView, id);
      if (acceptRL == null) {
        break missingId;
      }

      id = R.id.closeRL;
      RelativeLayout closeRL = ViewBindings.findChildViewById(rootView, id);
      if (closeRL == null) {
        break missingId;
      }

      id = R.id.notAcceptRL;
      RelativeLayout notAcceptRL = ViewBindings.findChildViewById(rootView, id);
      if (notAcceptRL == null) {
        break missingId;
      }

      id = R.id.privacyPolicyCV;
      CardView privacyPolicyCV = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyCV == null) {
        break missingId;
      }

      id = R.id.termsServiceCV;
      CardView termsServiceCV = ViewBindings.findChildViewById(rootView, id);
      if (termsServiceCV == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a layout with another root type throws
      // ClassCastException here instead of the missing-view error.
      return new DialogAskConsentPolicyBinding((RelativeLayout) rootView, acceptRL, closeRL,
          notAcceptRL, privacyPolicyCV, termsServiceCV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
