/*
 * Binds the dialog_config_target layout, exposing five required children, two of them
 * RecyclerViews, as final fields. inflate creates the view tree and passes it to bind; bind checks
 * the children in field order and either returns a populated instance rooted at a LinearLayout or
 * throws for the first id it cannot find.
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

public final class DialogConfigTargetBinding implements ViewBinding {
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

  @NonNull
  public final RecyclerView targetRCV;

  /**
   * Only bind calls this, so each field is non-null once an instance exists.
   */
  private DialogConfigTargetBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout closeRL, @NonNull RecyclerView compassRCV,
      @NonNull LinearLayout confirmLL, @NonNull ImageView imageIV,
      @NonNull RecyclerView targetRCV) {
    this.rootView = rootView;
    this.closeRL = closeRL;
    this.compassRCV = compassRCV;
    this.confirmLL = confirmLL;
    this.imageIV = imageIV;
    this.targetRCV = targetRCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfigTargetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root stays detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfigTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_config_target, parent, false);
    // The view is attached here rather than by the inflater call above, which always passes false;
    // parent must not be null in this case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfigTargetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order closeRL, compassRCV, confirmLL, imageIV, targetRCV. If only targetRCV
    // is absent, the first four pass, id ends as R.id.targetRCV, and the break jumps to the throw.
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

      id = R.id.targetRCV;
      RecyclerView targetRCV = ViewBindings.findChildViewById(rootView, id);
      if (targetRCV == null) {
        break missingId;
      }

      return new DialogConfigTargetBinding((LinearLayout) rootView, closeRL, compassRCV, confirmLL,
          imageIV, targetRCV);
    }
    // Converts the stored id to its full resource name, such as one ending in id/targetRCV, to put
    // in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
