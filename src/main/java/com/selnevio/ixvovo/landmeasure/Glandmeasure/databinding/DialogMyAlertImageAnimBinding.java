/*
 * Gives typed access to the views of dialog_my_alert_image_anim: a LottieAnimationView plus the
 * same six ids that DialogMyAlertBinding binds, all under a LinearLayout root. Either inflate
 * overload produces the tree and ends in bind. bind resolves the seven ids in order and builds the
 * object only when each one is found. The two classes expose identically named fields for those
 * six views but share no common type beyond ViewBinding.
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

import com.airbnb.lottie.LottieAnimationView;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogMyAlertImageAnimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.animation_view; the field name is the camel-case form of that id, so searching
   * the layout XML for animationView finds nothing.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView messageTV;

  @NonNull
  public final LinearLayout nLL;

  @NonNull
  public final LinearLayout pLL;

  @NonNull
  public final TextView textNTV;

  @NonNull
  public final TextView textPTV;

  @NonNull
  public final TextView titleTV;

  /**
   * Private; bind supplies every argument only after each lookup has returned a view.
   */
  private DialogMyAlertImageAnimBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView messageTV,
      @NonNull LinearLayout nLL, @NonNull LinearLayout pLL, @NonNull TextView textNTV,
      @NonNull TextView textPTV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.messageTV = messageTV;
    this.nLL = nLL;
    this.pLL = pLL;
    this.textNTV = textNTV;
    this.textPTV = textPTV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyAlertImageAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root to parent itself when attachToParent is
   * true, so parent contributes LayoutParams either way.
   */
  @NonNull
  public static DialogMyAlertImageAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_my_alert_image_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyAlertImageAnimBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // animation_view is tried first. If it is missing, id stays R.id.animation_view and none of
    // the six text or layout views is searched.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.messageTV;
      TextView messageTV = ViewBindings.findChildViewById(rootView, id);
      if (messageTV == null) {
        break missingId;
      }

      id = R.id.nLL;
      LinearLayout nLL = ViewBindings.findChildViewById(rootView, id);
      if (nLL == null) {
        break missingId;
      }

      id = R.id.pLL;
      LinearLayout pLL = ViewBindings.findChildViewById(rootView, id);
      if (pLL == null) {
        break missingId;
      }

      id = R.id.textNTV;
      TextView textNTV = ViewBindings.findChildViewById(rootView, id);
      if (textNTV == null) {
        break missingId;
      }

      id = R.id.textPTV;
      TextView textPTV = ViewBindings.findChildViewById(rootView, id);
      if (textPTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new DialogMyAlertImageAnimBinding((LinearLayout) rootView, animationView, messageTV,
          nLL, pLL, textNTV, textPTV, titleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
