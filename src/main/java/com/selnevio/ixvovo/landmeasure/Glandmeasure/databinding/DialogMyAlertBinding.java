/*
 * Gives typed access to the dialog_my_alert layout: four TextViews and two LinearLayouts beneath a
 * LinearLayout root. The inflate overloads create the tree and funnel into bind. bind checks the
 * six ids one after another and constructs the binding only when every lookup returns a view.
 * Callers reach the views through the public final fields, which cannot be reassigned after
 * construction.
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

public final class DialogMyAlertBinding implements ViewBinding {
  /**
   * Exposed through getRoot; the cast in bind makes any other root type fail with
   * ClassCastException instead of returning.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageTV;

  @NonNull
  public final LinearLayout nLL;

  @NonNull
  public final LinearLayout pLL;

  @NonNull
  public final TextView textNTV;

  @NonNull
  public final TextView textPTV;

  @NonNull
  public final TextView titleTV;

  /**
   * Only bind calls this, after all six lookups have returned non-null views.
   */
  private DialogMyAlertBinding(@NonNull LinearLayout rootView, @NonNull TextView messageTV,
      @NonNull LinearLayout nLL, @NonNull LinearLayout pLL, @NonNull TextView textNTV,
      @NonNull TextView textPTV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.messageTV = messageTV;
    this.nLL = nLL;
    this.pLL = pLL;
    this.textNTV = textNTV;
    this.textPTV = textPTV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the returned root has no container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done explicitly afterwards so the same bind call
    // covers both cases.
    View root = inflater.inflate(R.layout.dialog_my_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyAlertBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is alphabetical by id name. With messageTV and nLL present but pLL absent, the block
    // exits with id set to R.id.pLL and the last three views are never searched.
    missingId: {
      id = R.id.messageTV;
      TextView messageTV = ViewBindings.findChildViewById(rootView, id);
      if (messageTV == null) {
        break missingId;
      }

      id = R.id.nLL;
      LinearLayout nLL = ViewBindings.findChildViewById(rootView, id);
      if (nLL == null) {
        break missingId;
      }

      id = R.id.pLL;
      LinearLayout pLL = ViewBindings.findChildViewById(rootView, id);
      if (pLL == null) {
        break missingId;
      }

      id = R.id.textNTV;
      TextView textNTV = ViewBindings.findChildViewById(rootView, id);
      if (textNTV == null) {
        break missingId;
      }

      id = R.id.textPTV;
      TextView textPTV = ViewBindings.findChildViewById(rootView, id);
      if (textPTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new DialogMyAlertBinding((LinearLayout) rootView, messageTV, nLL, pLL, textNTV,
          textPTV, titleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
