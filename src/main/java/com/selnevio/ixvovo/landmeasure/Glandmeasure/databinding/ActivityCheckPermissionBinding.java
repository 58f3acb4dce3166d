/*
 * Binds the activity_check_permission layout, a LinearLayout root with one required descendant,
 * iconAppLL. It follows the same inflate-then-bind path: inflate builds the tree and optionally
 * adds it to the parent, and bind looks up the child before constructing the immutable holder.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ActivityCheckPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout iconAppLL;

  private ActivityCheckPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout iconAppLL) {
    this.rootView = rootView;
    this.iconAppLL = iconAppLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_check_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckPermissionBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block. A missing iconAppLL throws at once
    // with its resource name, and a root that is not a LinearLayout fails the cast below with
    // ClassCastException.
    int id = R.id.iconAppLL;
    LinearLayout iconAppLL = ViewBindings.findChildViewById(rootView, id);
    if (iconAppLL == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityCheckPermissionBinding((LinearLayout) rootView, iconAppLL);
  }
}
