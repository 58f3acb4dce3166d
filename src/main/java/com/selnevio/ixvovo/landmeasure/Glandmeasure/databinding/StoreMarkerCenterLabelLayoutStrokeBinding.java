/*
 * Wraps the store_marker_center_label_layout_stroke tree, which has a LinearLayout root and a
 * TextView exposed as labelTV. The inflate overloads build the tree and call bind. bind looks up
 * labelTV, reuses the root as layoutStoreMarker and constructs the holder, or throws naming the
 * missing view. getRoot and layoutStoreMarker return one and the same LinearLayout.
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

public final class StoreMarkerCenterLabelLayoutStrokeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelTV;

  /**
   * Not a separate child: bind stores rootView here as well, so changes through this field affect
   * the root itself.
   */
  @NonNull
  public final LinearLayout layoutStoreMarker;

  private StoreMarkerCenterLabelLayoutStrokeBinding(@NonNull LinearLayout rootView,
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
  public static StoreMarkerCenterLabelLayoutStrokeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the caller must add the root to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreMarkerCenterLabelLayoutStrokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_marker_center_label_layout_stroke, parent, false);
    // Calls addView on parent directly, so passing true with a null parent is not allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreMarkerCenterLabelLayoutStrokeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // If the label is missing, the break leaves id as R.id.labelTV for the message built after
      // the block.
      id = R.id.labelTV;
      TextView labelTV = ViewBindings.findChildViewById(rootView, id);
      if (labelTV == null) {
        break missingId;
      }

      // Only a cast, with no lookup, so this line cannot send control to the missing-view branch.
      // It throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout layoutStoreMarker = (LinearLayout) rootView;

      return new StoreMarkerCenterLabelLayoutStrokeBinding((LinearLayout) rootView, labelTV,
          layoutStoreMarker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
