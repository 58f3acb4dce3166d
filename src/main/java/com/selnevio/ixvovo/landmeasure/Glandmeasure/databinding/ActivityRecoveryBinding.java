/*
 * Binds the activity_recovery layout to a LinearLayout root and four child views, two
 * LinearLayouts, a RecyclerView and another LinearLayout, exposed as final fields. The inflate
 * overloads build the tree from that layout and pass it to bind, which checks each child by id in
 * field order before calling the private constructor. If any child is missing, bind throws a
 * NullPointerException with the resource name of the first one it could not find, so no returned
 * binding has a null field.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ActivityRecoveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final RecyclerView backupRecoveryRCV;

  @NonNull
  public final LinearLayout layoutAlertLL;

  @NonNull
  public final LinearLayout recoveryLL;

  private ActivityRecoveryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backLL,
      @NonNull RecyclerView backupRecoveryRCV, @NonNull LinearLayout layoutAlertLL,
      @NonNull LinearLayout recoveryLL) {
    this.rootView = rootView;
    this.backLL = backLL;
    this.backupRecoveryRCV = backupRecoveryRCV;
    this.layoutAlertLL = layoutAlertLL;
    this.recoveryLL = recoveryLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecoveryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.backupRecoveryRCV;
      RecyclerView backupRecoveryRCV = ViewBindings.findChildViewById(rootView, id);
      if (backupRecoveryRCV == null) {
        break missingId;
      }

      id = R.id.layoutAlertLL;
      LinearLayout layoutAlertLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlertLL == null) {
        break missingId;
      }

      id = R.id.recoveryLL;
      LinearLayout recoveryLL = ViewBindings.findChildViewById(rootView, id);
      if (recoveryLL == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind throws ClassCastException when handed a view of
      // another type, even if all four children exist.
      return new ActivityRecoveryBinding((LinearLayout) rootView, backLL, backupRecoveryRCV,
          layoutAlertLL, recoveryLL);
    }
    // getResourceName turns the int id left by the failed lookup into the package:type/entry form,
    // so the exception text is readable instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
