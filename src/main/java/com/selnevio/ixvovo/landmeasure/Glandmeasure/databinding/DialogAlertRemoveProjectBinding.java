/*
 * Binds the dialog_alert_remove_project layout: a LinearLayout root with two LinearLayouts,
 * cancelLL and removeLL, and an EditText, textConfirmEdt. The inflate overloads create the views
 * unattached and forward the root to bind, which looks up the three children by id in that order.
 * If one is missing, bind throws a NullPointerException naming it. Otherwise the private
 * constructor stores the root and the children in final fields.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogAlertRemoveProjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * cancelLL and removeLL have the same type as the root, but they are separate views found by id
   * beneath it, not the root itself.
   */
  @NonNull
  public final LinearLayout cancelLL;

  @NonNull
  public final LinearLayout removeLL;

  @NonNull
  public final EditText textConfirmEdt;

  private DialogAlertRemoveProjectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cancelLL, @NonNull LinearLayout removeLL,
      @NonNull EditText textConfirmEdt) {
    this.rootView = rootView;
    this.cancelLL = cancelLL;
    this.removeLL = removeLL;
    this.textConfirmEdt = textConfirmEdt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertRemoveProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertRemoveProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is left to the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_alert_remove_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertRemoveProjectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so after a break it holds the id of the first missing
    // view. With cancelLL and removeLL present and textConfirmEdt absent, the message ends in
    // id/textConfirmEdt.
    missingId: {
      id = R.id.cancelLL;
      LinearLayout cancelLL = ViewBindings.findChildViewById(rootView, id);
      if (cancelLL == null) {
        break missingId;
      }

      id = R.id.removeLL;
      LinearLayout removeLL = ViewBindings.findChildViewById(rootView, id);
      if (removeLL == null) {
        break missingId;
      }

      id = R.id.textConfirmEdt;
      EditText textConfirmEdt = ViewBindings.findChildViewById(rootView, id);
      if (textConfirmEdt == null) {
        break missingId;
      }

      return new DialogAlertRemoveProjectBinding((LinearLayout) rootView, cancelLL, removeLL,
          textConfirmEdt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
