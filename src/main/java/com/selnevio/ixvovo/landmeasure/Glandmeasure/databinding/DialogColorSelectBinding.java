/*
 * Holds typed references to the dialog_color_select layout's root LinearLayout, its closeRL
 * RelativeLayout and its dataRCV RecyclerView. Instances come from inflate or bind, which looks up
 * closeRL and then dataRCV and throws a NullPointerException naming the first id it cannot find.
 * When both are found, the private constructor stores the three views in final fields.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogColorSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * closeRL is a RelativeLayout rather than a Button, so any click listener must be attached to it
   * by the caller.
   */
  @NonNull
  public final RelativeLayout closeRL;

  /**
   * The binding sets neither an adapter nor a layout manager on dataRCV; the caller supplies both.
   */
  @NonNull
  public final RecyclerView dataRCV;

  private DialogColorSelectBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout closeRL,
      @NonNull RecyclerView dataRCV) {
    this.rootView = rootView;
    this.closeRL = closeRL;
    this.dataRCV = dataRCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root that bind expects;
    // attaching happens afterwards through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_color_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorSelectBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.closeRL;
      RelativeLayout closeRL = ViewBindings.findChildViewById(rootView, id);
      if (closeRL == null) {
        break missingId;
      }

      id = R.id.dataRCV;
      RecyclerView dataRCV = ViewBindings.findChildViewById(rootView, id);
      if (dataRCV == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout throws a ClassCastException for any other root type,
      // and it runs only after both lookups succeed.
      return new DialogColorSelectBinding((LinearLayout) rootView, closeRL, dataRCV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
