/*
 * Holds the inflated dialog_compass_type layout and its four required child views as final typed
 * fields. Both inflate overloads end in bind, which finds each child by id, throws naming the
 * first absent id, and otherwise builds the instance whose getRoot returns the outer LinearLayout.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogCompassTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout closeRL;

  @NonNull
  public final RecyclerView compassRCV;

  @NonNull
  public final LinearLayout confirmLL;

  @NonNull
  public final ImageView imageIV;

  /**
   * Private, so instances only come from bind after every view has been found non-null.
   */
  private DialogCompassTypeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout closeRL, @NonNull RecyclerView compassRCV,
      @NonNull LinearLayout confirmLL, @NonNull ImageView imageIV) {
    this.rootView = rootView;
    this.closeRL = closeRL;
    this.compassRCV = compassRCV;
    this.confirmLL = confirmLL;
    this.imageIV = imageIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompassTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompassTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies layout params; attaching is done by
    // hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_compass_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompassTypeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the first missing view for
    // the message below; lookups stop at that first miss.
    missingId: {
      id = R.id.closeRL;
      RelativeLayout closeRL = ViewBindings.findChildViewById(rootView, id);
      if (closeRL == null) {
        break missingId;
      }

      id = R.id.compassRCV;
      RecyclerView compassRCV = ViewBindings.findChildViewById(rootView, id);
      if (compassRCV == null) {
        break missingId;
      }

      id = R.id.confirmLL;
      LinearLayout confirmLL = ViewBindings.findChildViewById(rootView, id);
      if (confirmLL == null) {
        break missingId;
      }

      id = R.id.imageIV;
      ImageView imageIV = ViewBindings.findChildViewById(rootView, id);
      if (imageIV == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; another root type throws
      // ClassCastException.
      return new DialogCompassTypeBinding((LinearLayout) rootView, closeRL, compassRCV, confirmLL,
          imageIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
