/*
 * Connects the activity_backup_recovery layout to code. inflate builds the view tree from
 * R.layout.activity_backup_recovery and calls bind. bind finds backLL and the two CardViews
 * backupCV and recoveryCV under the root, in that order. The first one missing raises a
 * NullPointerException naming its resource. The root is cast to LinearLayout, so the layout's top
 * view must be one.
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

public final class ActivityBackupRecoveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final CardView backupCV;

  @NonNull
  public final CardView recoveryCV;

  private ActivityBackupRecoveryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backLL, @NonNull CardView backupCV, @NonNull CardView recoveryCV) {
    this.rootView = rootView;
    this.backLL = backLL;
    this.backupCV = backupCV;
    this.recoveryCV = recoveryCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_backup_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupRecoveryBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each id assignment comes before its lookup, so a break leaves id on the missing view. If
    // backupCV is absent, recoveryCV is never looked up, and the message names backupCV.
    missingId: {
      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.backupCV;
      CardView backupCV = ViewBindings.findChildViewById(rootView, id);
      if (backupCV == null) {
        break missingId;
      }

      id = R.id.recoveryCV;
      CardView recoveryCV = ViewBindings.findChildViewById(rootView, id);
      if (recoveryCV == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. It throws ClassCastException if the root is not
      // a LinearLayout.
      return new ActivityBackupRecoveryBinding((LinearLayout) rootView, backLL, backupCV,
          recoveryCV);
    }
    // getResourceName gives the readable name of the id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
