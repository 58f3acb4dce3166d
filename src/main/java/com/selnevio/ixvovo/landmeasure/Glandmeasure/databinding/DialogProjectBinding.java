/*
 * Gives typed access to the dialog_project layout: two RelativeLayouts and one RecyclerView under
 * a LinearLayout root. The inflate overloads build the tree and pass it to bind. bind checks the
 * three ids in order and throws a NullPointerException naming the first one absent, so a returned
 * binding never has a null field.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogProjectBinding implements ViewBinding {
  /**
   * Handed out by getRoot; the cast in bind requires the layout's top element to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addProjectRL;

  @NonNull
  public final RelativeLayout closeRL;

  @NonNull
  public final RecyclerView projectRCV;

  private DialogProjectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addProjectRL, @NonNull RelativeLayout closeRL,
      @NonNull RecyclerView projectRCV) {
    this.rootView = rootView;
    this.addProjectRL = addProjectRL;
    this.closeRL = closeRL;
    this.projectRCV = projectRCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand below so both branches reach the same bind call.
    View root = inflater.inflate(R.layout.dialog_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProjectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If addProjectRL and closeRL exist but projectRCV does not, id exits as R.id.projectRCV and
    // the message names it.
    missingId: {
      id = R.id.addProjectRL;
      RelativeLayout addProjectRL = ViewBindings.findChildViewById(rootView, id);
      if (addProjectRL == null) {
        break missingId;
      }

      id = R.id.closeRL;
      RelativeLayout closeRL = ViewBindings.findChildViewById(rootView, id);
      if (closeRL == null) {
        break missingId;
      }

      id = R.id.projectRCV;
      RecyclerView projectRCV = ViewBindings.findChildViewById(rootView, id);
      if (projectRCV == null) {
        break missingId;
      }

      return new DialogProjectBinding((LinearLayout) rootView, addProjectRL, closeRL, projectRCV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
