/*
 * Binds the text_center_label_layout resource to a typed object holding the root LinearLayout and
 * one label text view. The inflate overloads inflate the view, attach it only on request, and then
 * call bind. bind checks that the label child exists, casts the root, and otherwise throws a
 * NullPointerException naming the missing id.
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

public final class TextCenterLabelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelTV;

  /**
   * Holds the same object as rootView, because bind fills it with the cast root.
   */
  @NonNull
  public final LinearLayout layoutStoreMarker;

  private TextCenterLabelLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView labelTV,
      @NonNull LinearLayout layoutStoreMarker) {
    this.rootView = rootView;
    this.labelTV = labelTV;
    this.layoutStoreMarker = layoutStoreMarker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextCenterLabelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextCenterLabelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here; attaching happens next and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.text_center_label_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextCenterLabelLayoutBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, reports its id.
    int id;
    missingId: {
      // With a single lookup, the error message can only ever name labelTV.
      id = R.id.labelTV;
      TextView labelTV = ViewBindings.findChildViewById(rootView, id);
      if (labelTV == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after labelTV has
      // already been found.
      LinearLayout layoutStoreMarker = (LinearLayout) rootView;

      return new TextCenterLabelLayoutBinding((LinearLayout) rootView, labelTV, layoutStoreMarker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
