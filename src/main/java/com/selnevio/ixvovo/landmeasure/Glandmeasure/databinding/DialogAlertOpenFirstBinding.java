/*
 * Binds the dialog_alert_open_first layout, whose root is a LinearLayout with two CardViews,
 * recommendUseCV and understandCV. inflate builds the tree unattached, optionally adds it to the
 * parent and calls bind. bind finds both cards by id and throws a NullPointerException naming the
 * missing id if either is absent. Otherwise it wraps the root and the cards in a new instance.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogAlertOpenFirstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView recommendUseCV;

  @NonNull
  public final CardView understandCV;

  private DialogAlertOpenFirstBinding(@NonNull LinearLayout rootView,
      @NonNull CardView recommendUseCV, @NonNull CardView understandCV) {
    this.rootView = rootView;
    this.recommendUseCV = recommendUseCV;
    this.understandCV = understandCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root LinearLayout, the view to place on screen; both cards were found beneath
    // it.
    return rootView;
  }

  @NonNull
  public static DialogAlertOpenFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertOpenFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_alert_open_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertOpenFirstBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // recommendUseCV is checked before understandCV, so when both are absent the message names
    // recommendUseCV.
    missingId: {
      id = R.id.recommendUseCV;
      CardView recommendUseCV = ViewBindings.findChildViewById(rootView, id);
      if (recommendUseCV == null) {
        break missingId;
      }

      id = R.id.understandCV;
      CardView understandCV = ViewBindings.findChildViewById(rootView, id);
      if (understandCV == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogAlertOpenFirstBinding((LinearLayout) rootView, recommendUseCV, understandCV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
