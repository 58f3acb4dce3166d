/*
 * Binds the custom_spinner layout, whose RelativeLayout root also serves as the bgRL view, and
 * which has one child, tv_spinnervalue. inflate builds the tree and hands it to bind. bind
 * searches only for the text view and throws if it is absent.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class CustomSpinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bgRL;

  @NonNull
  public final TextView tvSpinnervalue;

  /**
   * Private, so only bind, which supplies a non-null text view, can create an instance.
   */
  private CustomSpinnerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bgRL,
      @NonNull TextView tvSpinnervalue) {
    this.rootView = rootView;
    this.bgRL = bgRL;
    this.tvSpinnervalue = tvSpinnervalue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached to keep the parent's layout params, then attaches manually; parent must
    // not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast before any lookup, so a root that is not a RelativeLayout fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static CustomSpinnerBinding bind(@NonNull View rootView) {
    // The root layout doubles as the bgRL view.
    RelativeLayout bgRL = (RelativeLayout) rootView;

    int id;
    // Only tv_spinnervalue needs a search; bgRL is not looked up because it is the root itself.
    missingId: {
      id = R.id.tv_spinnervalue;
      TextView tvSpinnervalue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinnervalue == null) {
        break missingId;
      }

      // The same object is passed as both root and bgRL, so getRoot() and bgRL refer to one view.
      return new CustomSpinnerBinding((RelativeLayout) rootView, bgRL, tvSpinnervalue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
