/*
 * Binds the activity_view_authen layout, whose root is a RelativeLayout, to its back container and
 * its sign-in ExtendedFloatingActionButton. inflate delegates to bind, which looks up backRL and
 * then signInGoogleEFAB and throws naming the first one it cannot find. One field, activityLogin,
 * is the root itself, so it is never searched for and can never be reported missing.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ActivityViewAuthenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Points at the same object as rootView.
   */
  @NonNull
  public final RelativeLayout activityLogin;

  @NonNull
  public final RelativeLayout backRL;

  @NonNull
  public final ExtendedFloatingActionButton signInGoogleEFAB;

  private ActivityViewAuthenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityLogin, @NonNull RelativeLayout backRL,
      @NonNull ExtendedFloatingActionButton signInGoogleEFAB) {
    this.rootView = rootView;
    this.activityLogin = activityLogin;
    this.backRL = backRL;
    this.signInGoogleEFAB = signInGoogleEFAB;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewAuthenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewAuthenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and handled below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_view_authen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewAuthenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before id is first assigned, so a root that is not a RelativeLayout throws
      // ClassCastException here; every break comes after an assignment, which keeps the read of id
      // after the block valid.
      RelativeLayout activityLogin = (RelativeLayout) rootView;

      id = R.id.backRL;
      RelativeLayout backRL = ViewBindings.findChildViewById(rootView, id);
      if (backRL == null) {
        break missingId;
      }

      id = R.id.signInGoogleEFAB;
      ExtendedFloatingActionButton signInGoogleEFAB = ViewBindings.findChildViewById(rootView, id);
      if (signInGoogleEFAB == null) {
        break missingId;
      }

      return new ActivityViewAuthenBinding((RelativeLayout) rootView, activityLogin, backRL,
          signInGoogleEFAB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
