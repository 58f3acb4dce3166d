/*
 * Binds the activity_list_group layout to five typed fields plus its LinearLayout root. The
 * inflate overloads build the tree and pass it to bind. bind looks each view up by id in a fixed
 * order and throws at the first one that is missing, so a returned instance never holds a null
 * field.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ActivityListGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addGroupFAB;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final TextView checkDataTV;

  @NonNull
  public final RecyclerView groupRCV;

  @NonNull
  public final LinearLayout layoutAdsBannerLL;

  /**
   * Private, so instances come only from bind after all five lookups have succeeded.
   */
  private ActivityListGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ExtendedFloatingActionButton addGroupFAB, @NonNull LinearLayout backLL,
      @NonNull TextView checkDataTV, @NonNull RecyclerView groupRCV,
      @NonNull LinearLayout layoutAdsBannerLL) {
    this.rootView = rootView;
    this.addGroupFAB = addGroupFAB;
    this.backLL = backLL;
    this.checkDataTV = checkDataTV;
    this.groupRCV = groupRCV;
    this.layoutAdsBannerLL = layoutAdsBannerLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than
    // parent. Any attaching happens on the next lines, and a true attachToParent with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.activity_list_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListGroupBinding bind(@NonNull View rootView) {
    int id;
    // id is stored before each lookup, so after a break it names the view that was not found. For
    // example, a missing groupRCV leaves id as R.id.groupRCV and skips the layoutAdsBannerLL
    // lookup.
    missingId: {
      id = R.id.addGroupFAB;
      // A view with this id but a different class fails with ClassCastException at this
      // assignment, not with the missing-id message.
      ExtendedFloatingActionButton addGroupFAB = ViewBindings.findChildViewById(rootView, id);
      if (addGroupFAB == null) {
        break missingId;
      }

      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.checkDataTV;
      TextView checkDataTV = ViewBindings.findChildViewById(rootView, id);
      if (checkDataTV == null) {
        break missingId;
      }

      id = R.id.groupRCV;
      RecyclerView groupRCV = ViewBindings.findChildViewById(rootView, id);
      if (groupRCV == null) {
        break missingId;
      }

      id = R.id.layoutAdsBannerLL;
      LinearLayout layoutAdsBannerLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsBannerLL == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top view of the layout is not a LinearLayout.
      return new ActivityListGroupBinding((LinearLayout) rootView, addGroupFAB, backLL, checkDataTV,
          groupRCV, layoutAdsBannerLL);
    }
    // Expands the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
