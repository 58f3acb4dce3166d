/*
 * Binds the content_menu_bottom_sheet layout, whose root must be a NestedScrollView containing a
 * RecyclerView, a LinearLayout and a RelativeLayout, all found by id. inflate builds the tree and
 * forwards its root to bind. bind looks up the children, throws on the first one absent, and
 * otherwise constructs the immutable binding. getRoot hands the root back for the caller to place.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ContentMenuBottomSheetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout closeMenuBottomLL;

  @NonNull
  public final LinearLayout detailLL;

  /**
   * Refers to the same object as rootView, because bind assigns the root itself instead of
   * searching for it.
   */
  @NonNull
  public final NestedScrollView menuBSh;

  @NonNull
  public final RecyclerView menuRCV;

  private ContentMenuBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout closeMenuBottomLL, @NonNull LinearLayout detailLL,
      @NonNull NestedScrollView menuBSh, @NonNull RecyclerView menuRCV) {
    this.rootView = rootView;
    this.closeMenuBottomLL = closeMenuBottomLL;
    this.detailLL = detailLL;
    this.menuBSh = menuBSh;
    this.menuRCV = menuRCV;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so that the NestedScrollView itself is returned; a given
    // parent still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.content_menu_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMenuBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.closeMenuBottomLL;
      RelativeLayout closeMenuBottomLL = ViewBindings.findChildViewById(rootView, id);
      if (closeMenuBottomLL == null) {
        break missingId;
      }

      id = R.id.detailLL;
      LinearLayout detailLL = ViewBindings.findChildViewById(rootView, id);
      if (detailLL == null) {
        break missingId;
      }

      // Taken from the root directly, with no null check. findChildViewById searches only
      // descendants, so it would never match the root itself.
      NestedScrollView menuBSh = (NestedScrollView) rootView;

      id = R.id.menuRCV;
      RecyclerView menuRCV = ViewBindings.findChildViewById(rootView, id);
      if (menuRCV == null) {
        break missingId;
      }

      // The same root object fills both the rootView and menuBSh parameters.
      return new ContentMenuBottomSheetBinding((NestedScrollView) rootView, closeMenuBottomLL,
          detailLL, menuBSh, menuRCV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
