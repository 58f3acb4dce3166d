/*
 * Holds typed references to the views of the activity_check_config layout: a RelativeLayout root
 * plus eight required descendants. Either inflate overload builds the view tree and passes it to
 * bind. bind finds each required view by id and calls the private constructor only after all are
 * found, and a caller that already has a tree may call bind directly. The fields are final and set
 * once, so one instance stays tied to one inflated tree.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ActivityCheckConfigBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the passed view to RelativeLayout,
   * so a layout with another root class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout alertShutdownLL;

  @NonNull
  public final LinearLayout alertUpdateAppLL;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final LinearLayout layoutProgressLL;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView shutdownDescTV;

  @NonNull
  public final Button updateAppBtn;

  private ActivityCheckConfigBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout alertShutdownLL, @NonNull LinearLayout alertUpdateAppLL,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout backLL,
      @NonNull LinearLayout layoutProgressLL, @NonNull ProgressBar progressBar,
      @NonNull TextView shutdownDescTV, @NonNull Button updateAppBtn) {
    this.rootView = rootView;
    this.alertShutdownLL = alertShutdownLL;
    this.alertUpdateAppLL = alertUpdateAppLL;
    this.animationView = animationView;
    this.backLL = backLL;
    this.layoutProgressLL = layoutProgressLL;
    this.progressBar = progressBar;
    this.shutdownDescTV = shutdownDescTV;
    this.updateAppBtn = updateAppBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is created detached, and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so it can supply layout params for the root.
    // Attaching happens separately below so that bind always receives the layout root rather than
    // the parent. A true flag with a null parent throws NullPointerException at parent.addView.
    View root = inflater.inflate(R.layout.activity_check_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends every failed lookup to one error path. Because id is assigned before
    // each search, it holds the id that failed, so the message names the first missing view in
    // check order. For example, if both animation_view and backLL are absent, the break fires at
    // animation_view and only that view is named.
    missingId: {
      id = R.id.alertShutdownLL;
      LinearLayout alertShutdownLL = ViewBindings.findChildViewById(rootView, id);
      if (alertShutdownLL == null) {
        break missingId;
      }

      id = R.id.alertUpdateAppLL;
      LinearLayout alertUpdateAppLL = ViewBindings.findChildViewById(rootView, id);
      if (alertUpdateAppLL == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.layoutProgressLL;
      LinearLayout layoutProgressLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressLL == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shutdownDescTV;
      TextView shutdownDescTV = ViewBindings.findChildViewById(rootView, id);
      if (shutdownDescTV == null) {
        break missingId;
      }

      id = R.id.updateAppBtn;
      Button updateAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateAppBtn == null) {
        break missingId;
      }

      return new ActivityCheckConfigBinding((RelativeLayout) rootView, alertShutdownLL,
          alertUpdateAppLL, animationView, backLL, layoutProgressLL, progressBar, shutdownDescTV,
          updateAppBtn);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
