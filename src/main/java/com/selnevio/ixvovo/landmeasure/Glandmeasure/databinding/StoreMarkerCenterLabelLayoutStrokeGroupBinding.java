/*
 * Binds the store_marker_center_label_layout_stroke_group tree: a LinearLayout root with one
 * TextView child, labelTV. inflate builds the tree, attaches it if asked, then calls bind. bind
 * finds labelTV by ID, reuses the root as layoutStoreMarker and returns the holder. If labelTV is
 * absent, bind throws a NullPointerException that carries the resource name.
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

public final class StoreMarkerCenterLabelLayoutStrokeGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelTV;

  /**
   * Holds the root itself, the same reference that getRoot returns, not a separate view found by
   * ID.
   */
  @NonNull
  public final LinearLayout layoutStoreMarker;

  private StoreMarkerCenterLabelLayoutStrokeGroupBinding(@NonNull LinearLayout rootView,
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
  public static StoreMarkerCenterLabelLayoutStrokeGroupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params, and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreMarkerCenterLabelLayoutStrokeGroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_marker_center_label_layout_stroke_group, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null, or this call
      // fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreMarkerCenterLabelLayoutStrokeGroupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The only ID searched for here, so a failure always reports R.id.labelTV through the throw
      // after the block.
      id = R.id.labelTV;
      TextView labelTV = ViewBindings.findChildViewById(rootView, id);
      if (labelTV == null) {
        break missingId;
      }

      // Cast of the root rather than a search; a root that is not a LinearLayout throws
      // ClassCastException before the holder is built.
      LinearLayout layoutStoreMarker = (LinearLayout) rootView;

      return new StoreMarkerCenterLabelLayoutStrokeGroupBinding((LinearLayout) rootView, labelTV,
          layoutStoreMarker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
