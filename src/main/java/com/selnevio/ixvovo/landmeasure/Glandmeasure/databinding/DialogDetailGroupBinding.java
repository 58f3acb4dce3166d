/*
 * Binds the dialog_detail_group layout, holding its five required children, an EditText, two
 * LinearLayouts and two RelativeLayouts, as final fields. Both inflate overloads funnel into bind,
 * which checks every child in field order and returns a populated instance or throws an exception
 * naming the first missing id.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogDetailGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout changeColorLL;

  @NonNull
  public final RelativeLayout closeRL;

  @NonNull
  public final EditText groupNameEdt;

  @NonNull
  public final RelativeLayout removeRL;

  @NonNull
  public final LinearLayout saveLL;

  /**
   * Only bind calls this, after confirming none of the five views is null.
   */
  private DialogDetailGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout changeColorLL, @NonNull RelativeLayout closeRL,
      @NonNull EditText groupNameEdt, @NonNull RelativeLayout removeRL,
      @NonNull LinearLayout saveLL) {
    this.rootView = rootView;
    this.changeColorLL = changeColorLL;
    this.closeRL = closeRL;
    this.groupNameEdt = groupNameEdt;
    this.removeRL = removeRL;
    this.saveLL = saveLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDetailGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDetailGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_detail_group, parent, false);
    // The inflater was told not to attach, so adding to parent is done here; parent must be
    // non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDetailGroupBinding bind(@NonNull View rootView) {
    int id;
    // Labeled so any failed lookup can break straight to the throw with id still holding the id
    // that was not found; later lookups are then skipped.
    missingId: {
      id = R.id.changeColorLL;
      LinearLayout changeColorLL = ViewBindings.findChildViewById(rootView, id);
      if (changeColorLL == null) {
        break missingId;
      }

      id = R.id.closeRL;
      RelativeLayout closeRL = ViewBindings.findChildViewById(rootView, id);
      if (closeRL == null) {
        break missingId;
      }

      id = R.id.groupNameEdt;
      EditText groupNameEdt = ViewBindings.findChildViewById(rootView, id);
      if (groupNameEdt == null) {
        break missingId;
      }

      id = R.id.removeRL;
      RelativeLayout removeRL = ViewBindings.findChildViewById(rootView, id);
      if (removeRL == null) {
        break missingId;
      }

      id = R.id.saveLL;
      LinearLayout saveLL = ViewBindings.findChildViewById(rootView, id);
      if (saveLL == null) {
        break missingId;
      }

      // The cast requires the top element of dialog_detail_group to be a LinearLayout.
      return new DialogDetailGroupBinding((LinearLayout) rootView, changeColorLL, closeRL,
          groupNameEdt, removeRL, saveLL);
    }
    // getResourceName maps the numeric id back to its resource name so the message identifies
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
