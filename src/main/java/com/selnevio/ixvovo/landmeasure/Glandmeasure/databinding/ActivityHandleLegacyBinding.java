/*
 * Wraps the activity_handle_legacy layout, which has no required child views, so the binding
 * carries only its LinearLayout root.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ActivityHandleLegacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityHandleLegacyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandleLegacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandleLegacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; attaching happens through addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_handle_legacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandleLegacyBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check is what rejects a null argument, naming
    // rootView in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ActivityHandleLegacyBinding((LinearLayout) rootView);
  }
}
