/*
 * Connects the activity_backup layout to code. inflate builds the view tree and calls bind. bind
 * looks up backLL, backupLL and backupRecoveryRCV under the root, in that order, and stores them
 * in final fields for the caller. The first child that is missing stops the lookup and causes a
 * NullPointerException naming that id. The root is cast to LinearLayout, so the layout's top view
 * must be one.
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

public final class ActivityBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final LinearLayout backupLL;

  @NonNull
  public final RecyclerView backupRecoveryRCV;

  private ActivityBackupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backLL,
      @NonNull LinearLayout backupLL, @NonNull RecyclerView backupRecoveryRCV) {
    this.rootView = rootView;
    this.backLL = backLL;
    this.backupLL = backupLL;
    this.backupRecoveryRCV = backupRecoveryRCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind works on the layout root itself. Attaching, when asked for,
    // happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // id is set before each lookup, so after a break it holds the first view not found. For
    // example, if backupLL is missing, the message names backupLL, and backupRecoveryRCV is never
    // searched for.
    missingId: {
      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.backupLL;
      LinearLayout backupLL = ViewBindings.findChildViewById(rootView, id);
      if (backupLL == null) {
        break missingId;
      }

      id = R.id.backupRecoveryRCV;
      RecyclerView backupRecoveryRCV = ViewBindings.findChildViewById(rootView, id);
      if (backupRecoveryRCV == null) {
        break missingId;
      }

      // Reached only when all three views were found. The cast needs a LinearLayout root.
      return new ActivityBackupBinding((LinearLayout) rootView, backLL, backupLL,
          backupRecoveryRCV);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
