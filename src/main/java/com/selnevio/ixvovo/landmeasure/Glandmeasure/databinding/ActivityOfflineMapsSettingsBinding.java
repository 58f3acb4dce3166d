/*
 * Binds R.layout.activity_offline_maps_settings to five typed child views under a LinearLayout
 * root. inflate builds the tree and passes it to bind, which checks each ID in turn. bind returns
 * a holder only when all five views are found; otherwise it throws with the resource name of the
 * first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ActivityOfflineMapsSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView addItemOfflineMapsCV;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final TextView checkDataTV;

  @NonNull
  public final LinearLayout layoutAdsBannerLL;

  @NonNull
  public final RecyclerView offlineMapsRCV;

  /**
   * Invoked only by bind, so each argument is already known to be non-null.
   */
  private ActivityOfflineMapsSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView addItemOfflineMapsCV, @NonNull LinearLayout backLL,
      @NonNull TextView checkDataTV, @NonNull LinearLayout layoutAdsBannerLL,
      @NonNull RecyclerView offlineMapsRCV) {
    this.rootView = rootView;
    this.addItemOfflineMapsCV = addItemOfflineMapsCV;
    this.backLL = backLL;
    this.checkDataTV = checkDataTV;
    this.layoutAdsBannerLL = layoutAdsBannerLL;
    this.offlineMapsRCV = offlineMapsRCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineMapsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineMapsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout's own root. Attaching, if requested,
    // happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_offline_maps_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineMapsSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a null lookup, control breaks out to the throw with id still set to the failed ID. For
    // example, if only offlineMapsRCV is absent, the error names R.id.offlineMapsRCV after the
    // other four views were found.
    missingId: {
      id = R.id.addItemOfflineMapsCV;
      CardView addItemOfflineMapsCV = ViewBindings.findChildViewById(rootView, id);
      if (addItemOfflineMapsCV == null) {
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

      id = R.id.layoutAdsBannerLL;
      LinearLayout layoutAdsBannerLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsBannerLL == null) {
        break missingId;
      }

      id = R.id.offlineMapsRCV;
      RecyclerView offlineMapsRCV = ViewBindings.findChildViewById(rootView, id);
      if (offlineMapsRCV == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityOfflineMapsSettingsBinding((LinearLayout) rootView, addItemOfflineMapsCV,
          backLL, checkDataTV, layoutAdsBannerLL, offlineMapsRCV);
    }
    // The message carries the full resource name, not the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
