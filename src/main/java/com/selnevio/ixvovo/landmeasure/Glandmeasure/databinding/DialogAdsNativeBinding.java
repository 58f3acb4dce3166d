/*
 * Binds the dialog_ads_native layout, a LinearLayout root holding a FrameLayout and a
 * RelativeLayout, to two public fields. inflate creates the views unattached and then delegates to
 * bind. bind finds ad_frame and closeRL by id and throws a NullPointerException naming the first
 * one absent. Otherwise it builds the binding through the private constructor.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogAdsNativeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final RelativeLayout closeRL;

  private DialogAdsNativeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull RelativeLayout closeRL) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.closeRL = closeRL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdsNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below rather than by the inflater, so the same
    // root reaches bind whether or not it was attached.
    View root = inflater.inflate(R.layout.dialog_ads_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsNativeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // ad_frame is searched first, so if both views are absent the error names ad_frame. When a
    // break leaves the block, id holds the last id tried.
    missingId: {
      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.closeRL;
      RelativeLayout closeRL = ViewBindings.findChildViewById(rootView, id);
      if (closeRL == null) {
        break missingId;
      }

      return new DialogAdsNativeBinding((LinearLayout) rootView, adFrame, closeRL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
