/*
 * Binds the dialog_base_alert layout: a LinearLayout root holding two TextViews, messageTV and
 * titleTV, and a LinearLayout, okLL. inflate produces the unattached root, adds it to the parent
 * only when asked, and hands it to bind. bind looks up messageTV, okLL and titleTV in that order.
 * It then either builds the binding from them or throws a NullPointerException with the resource
 * name of the first missing id.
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

public final class DialogBaseAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageTV;

  @NonNull
  public final LinearLayout okLL;

  @NonNull
  public final TextView titleTV;

  private DialogBaseAlertBinding(@NonNull LinearLayout rootView, @NonNull TextView messageTV,
      @NonNull LinearLayout okLL, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.messageTV = messageTV;
    this.okLL = okLL;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_base_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseAlertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // messageTV is searched first, so a layout missing all three views reports messageTV. id keeps
    // whichever id was set last before the break.
    missingId: {
      id = R.id.messageTV;
      TextView messageTV = ViewBindings.findChildViewById(rootView, id);
      if (messageTV == null) {
        break missingId;
      }

      id = R.id.okLL;
      LinearLayout okLL = ViewBindings.findChildViewById(rootView, id);
      if (okLL == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new DialogBaseAlertBinding((LinearLayout) rootView, messageTV, okLL, titleTV);
    }
    // Only reached through a break. The NullPointerException is thrown directly here rather than
    // from a null dereference, and its message carries the id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
