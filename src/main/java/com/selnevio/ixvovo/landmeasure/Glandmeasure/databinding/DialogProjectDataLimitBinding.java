/*
 * Gives typed access to the dialog_project_data_limit layout, whose root is a FrameLayout rather
 * than the LinearLayout used by the other dialog bindings here. It holds two TextViews, an
 * ImageButton and a CardView. Inflation always goes through bind, which looks up the four ids in
 * turn. bind either returns a fully populated binding or throws a NullPointerException naming the
 * first id not found.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogProjectDataLimitBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns that type and bind casts to it; a LinearLayout root
   * here would throw ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelTV;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView messageTV;

  @NonNull
  public final CardView premiumCV;

  /**
   * Private; only bind, after finding all four views, constructs an instance.
   */
  private DialogProjectDataLimitBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelTV,
      @NonNull ImageButton closeButton, @NonNull TextView messageTV, @NonNull CardView premiumCV) {
    this.rootView = rootView;
    this.cancelTV = cancelTV;
    this.closeButton = closeButton;
    this.messageTV = messageTV;
    this.premiumCV = premiumCV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProjectDataLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProjectDataLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the explicit addView below does that, so parent supplies
    // LayoutParams in either case.
    View root = inflater.inflate(R.layout.dialog_project_data_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProjectDataLimitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With cancelTV present and closeButton missing, id exits as R.id.closeButton and messageTV
    // and premiumCV are not searched.
    missingId: {
      id = R.id.cancelTV;
      TextView cancelTV = ViewBindings.findChildViewById(rootView, id);
      if (cancelTV == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.messageTV;
      TextView messageTV = ViewBindings.findChildViewById(rootView, id);
      if (messageTV == null) {
        break missingId;
      }

      id = R.id.premiumCV;
      CardView premiumCV = ViewBindings.findChildViewById(rootView, id);
      if (premiumCV == null) {
        break missingId;
      }

      return new DialogProjectDataLimitBinding((FrameLayout) rootView, cancelTV, closeButton,
          messageTV, premiumCV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
