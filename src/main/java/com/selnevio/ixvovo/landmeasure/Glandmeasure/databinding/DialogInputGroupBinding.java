/*
 * Holds typed references to the three child views of the dialog_input_group layout plus its
 * LinearLayout root. The inflate overloads build the layout and pass the root to bind. bind looks
 * up each id in turn and calls the private constructor only when all are found; otherwise it
 * throws a NullPointerException naming the first id that is missing.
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

public final class DialogInputGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout changeColorLL;

  /**
   * Only the EditText reference is held; any text in it comes from the layout or from the caller,
   * none is set here.
   */
  @NonNull
  public final EditText groupNameEdt;

  @NonNull
  public final LinearLayout saveLL;

  private DialogInputGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout changeColorLL, @NonNull EditText groupNameEdt,
      @NonNull LinearLayout saveLL) {
    this.rootView = rootView;
    this.changeColorLL = changeColorLL;
    this.groupNameEdt = groupNameEdt;
    this.saveLL = saveLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a non-null parent supply layout params, and the separate
    // addView keeps the argument to bind the layout root rather than parent; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out here with id holding that view's id; for example, a missing
    // groupNameEdt stops the search before saveLL is looked up.
    missingId: {
      id = R.id.changeColorLL;
      LinearLayout changeColorLL = ViewBindings.findChildViewById(rootView, id);
      if (changeColorLL == null) {
        break missingId;
      }

      id = R.id.groupNameEdt;
      EditText groupNameEdt = ViewBindings.findChildViewById(rootView, id);
      if (groupNameEdt == null) {
        break missingId;
      }

      id = R.id.saveLL;
      LinearLayout saveLL = ViewBindings.findChildViewById(rootView, id);
      if (saveLL == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new DialogInputGroupBinding((LinearLayout) rootView, changeColorLL, groupNameEdt,
          saveLL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
