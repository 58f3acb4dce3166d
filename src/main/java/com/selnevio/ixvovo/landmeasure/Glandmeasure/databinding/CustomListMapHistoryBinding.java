/*
 * Wraps the custom_list_map_history layout so callers reach its root LinearLayout and four child
 * views through typed fields. Both inflate overloads build the view tree and pass it to bind. bind
 * resolves every child before it constructs the holder, so no instance exists with a missing view.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class CustomListMapHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgeTV;

  @NonNull
  public final LinearLayout borderLL;

  @NonNull
  public final RelativeLayout itemRL;

  @NonNull
  public final ImageView previewIV;

  private CustomListMapHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView badgeTV,
      @NonNull LinearLayout borderLL, @NonNull RelativeLayout itemRL,
      @NonNull ImageView previewIV) {
    this.rootView = rootView;
    this.badgeTV = badgeTV;
    this.borderLL = borderLL;
    this.itemRL = itemRL;
    this.previewIV = previewIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListMapHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListMapHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView below, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.custom_list_map_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListMapHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the first missing view:
    // if badgeTV and borderLL resolve but itemRL does not, the exception names itemRL.
    missingId: {
      id = R.id.badgeTV;
      TextView badgeTV = ViewBindings.findChildViewById(rootView, id);
      if (badgeTV == null) {
        break missingId;
      }

      id = R.id.borderLL;
      LinearLayout borderLL = ViewBindings.findChildViewById(rootView, id);
      if (borderLL == null) {
        break missingId;
      }

      id = R.id.itemRL;
      RelativeLayout itemRL = ViewBindings.findChildViewById(rootView, id);
      if (itemRL == null) {
        break missingId;
      }

      id = R.id.previewIV;
      ImageView previewIV = ViewBindings.findChildViewById(rootView, id);
      if (previewIV == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout, otherwise ClassCastException.
      return new CustomListMapHistoryBinding((LinearLayout) rootView, badgeTV, borderLL, itemRL,
          previewIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
