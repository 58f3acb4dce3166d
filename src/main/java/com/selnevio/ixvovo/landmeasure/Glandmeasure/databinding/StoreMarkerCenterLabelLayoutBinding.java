/*
 * Binds the store_marker_center_label_layout tree, a LinearLayout root holding a TextView exposed
 * as labelTV. inflate creates the tree and delegates to bind, and bind also works on a view
 * inflated elsewhere. The root is exposed twice, through getRoot and through the layoutStoreMarker
 * field, and both refer to the same object.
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

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class StoreMarkerCenterLabelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelTV;

  /**
   * The same instance as rootView, because bind passes the root for both constructor arguments.
   */
  @NonNull
  public final LinearLayout layoutStoreMarker;

  private StoreMarkerCenterLabelLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelTV, @NonNull LinearLayout layoutStoreMarker) {
    this.rootView = rootView;
    this.labelTV = labelTV;
    this.layoutStoreMarker = layoutStoreMarker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreMarkerCenterLabelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreMarkerCenterLabelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_marker_center_label_layout, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreMarkerCenterLabelLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // labelTV is the only lookup in this method, so when the exception is thrown it always names
      // R.id.labelTV.
      id = R.id.labelTV;
      TextView labelTV = ViewBindings.findChildViewById(rootView, id);
      if (labelTV == null) {
        break missingId;
      }

      // The root is reused directly rather than searched for, so this step never reaches the
      // missing-view branch. A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout layoutStoreMarker = (LinearLayout) rootView;

      return new StoreMarkerCenterLabelLayoutBinding((LinearLayout) rootView, labelTV,
          layoutStoreMarker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
