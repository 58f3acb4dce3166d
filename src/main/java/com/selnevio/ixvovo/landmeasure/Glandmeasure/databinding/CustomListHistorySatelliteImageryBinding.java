/*
 * Provides final references to the date TextView, CardView and percentage TextView of the
 * custom_list_history_satellite_imagery layout, whose root is a LinearLayout. The inflate
 * overloads inflate the layout and pass it to bind, and bind also accepts a root that already
 * exists. Each of the three ids is looked up in turn, and the first one missing aborts with an
 * exception naming it, so a returned binding has all three views.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class CustomListHistorySatelliteImageryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTimeTV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final TextView percentDcTV;

  /**
   * Private; instances exist only after bind has found each view.
   */
  private CustomListHistorySatelliteImageryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateTimeTV, @NonNull CardView itemCV, @NonNull TextView percentDcTV) {
    this.rootView = rootView;
    this.dateTimeTV = dateTimeTV;
    this.itemCV = itemCV;
    this.percentDcTV = percentDcTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListHistorySatelliteImageryBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListHistorySatelliteImageryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the item root is what comes back.
    View root = inflater.inflate(R.layout.custom_list_history_satellite_imagery, parent, false);
    if (attachToParent) {
      // This path dereferences parent, so a null parent fails when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListHistorySatelliteImageryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If dateTimeTV is found and itemCV is not, id is R.id.itemCV when the block is left, and
    // percentDcTV is skipped.
    missingId: {
      id = R.id.dateTimeTV;
      TextView dateTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTV == null) {
        break missingId;
      }

      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      id = R.id.percentDcTV;
      TextView percentDcTV = ViewBindings.findChildViewById(rootView, id);
      if (percentDcTV == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw.
      return new CustomListHistorySatelliteImageryBinding((LinearLayout) rootView, dateTimeTV,
          itemCV, percentDcTV);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
