/*
 * Gives typed access to a search result row with a title, a full name and a distance text, along
 * with the row container itself. Rows come from an inflate overload, which calls bind, or from
 * passing an existing row view to bind. bind finds the three text views by id below the root and
 * stops at the first one missing. The container field is the root view itself rather than a
 * looked-up child.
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

public final class CustomListviewSearchPlaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView distanceTV;

  @NonNull
  public final TextView fullNameTV;

  @NonNull
  public final LinearLayout itemLL;

  @NonNull
  public final TextView titleTV;

  /**
   * Private; only bind creates instances, after checking each looked-up view for null.
   */
  private CustomListviewSearchPlaceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView distanceTV, @NonNull TextView fullNameTV, @NonNull LinearLayout itemLL,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.distanceTV = distanceTV;
    this.fullNameTV = fullNameTV;
    this.itemLL = itemLL;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewSearchPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewSearchPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is added to parent only when requested, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_listview_search_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewSearchPlaceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records each lookup before it runs, so a break leaves the name of the absent view; with
    // titleTV absent, the message ends in id/titleTV.
    missingId: {
      id = R.id.distanceTV;
      TextView distanceTV = ViewBindings.findChildViewById(rootView, id);
      if (distanceTV == null) {
        break missingId;
      }

      id = R.id.fullNameTV;
      TextView fullNameTV = ViewBindings.findChildViewById(rootView, id);
      if (fullNameTV == null) {
        break missingId;
      }

      // itemLL is the root cast to LinearLayout, so no lookup happens and it can never be the view
      // reported missing; itemLL and getRoot return the same object.
      LinearLayout itemLL = (LinearLayout) rootView;

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // The root is cast again here, and both casts throw ClassCastException if it is not a
      // LinearLayout.
      return new CustomListviewSearchPlaceBinding((LinearLayout) rootView, distanceTV, fullNameTV,
          itemLL, titleTV);
    }
    // Resolves the absent id to its resource name through rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
