/*
 * Holds typed references to the four child views of the dialog_layers_change_name layout plus its
 * LinearLayout root. Both inflate overloads inflate that layout and pass its root to bind. bind
 * looks up closeRL, confirmLayersRL, imageIV and nameEdt in that order and calls the private
 * constructor only when all four are found; otherwise it throws a NullPointerException naming the
 * first id that is missing.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogLayersChangeNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout closeRL;

  @NonNull
  public final RelativeLayout confirmLayersRL;

  /**
   * This class sets no image on this ImageView; it shows whatever the layout declares until a
   * caller sets something else.
   */
  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final EditText nameEdt;

  private DialogLayersChangeNameBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout closeRL, @NonNull RelativeLayout confirmLayersRL,
      @NonNull ImageView imageIV, @NonNull EditText nameEdt) {
    this.rootView = rootView;
    this.closeRL = closeRL;
    this.confirmLayersRL = confirmLayersRL;
    this.imageIV = imageIV;
    this.nameEdt = nameEdt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayersChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayersChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a non-null parent supply layout params while bind still
    // receives the layout root; attaching, when asked for, happens through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_layers_change_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayersChangeNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // If a lookup fails, the break skips the return and leaves id naming that view; for example, a
    // missing imageIV stops the search before nameEdt and reports imageIV.
    missingId: {
      id = R.id.closeRL;
      RelativeLayout closeRL = ViewBindings.findChildViewById(rootView, id);
      if (closeRL == null) {
        break missingId;
      }

      id = R.id.confirmLayersRL;
      RelativeLayout confirmLayersRL = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayersRL == null) {
        break missingId;
      }

      id = R.id.imageIV;
      ImageView imageIV = ViewBindings.findChildViewById(rootView, id);
      if (imageIV == null) {
        break missingId;
      }

      id = R.id.nameEdt;
      EditText nameEdt = ViewBindings.findChildViewById(rootView, id);
      if (nameEdt == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout, which none of the lookups above
      // checks.
      return new DialogLayersChangeNameBinding((LinearLayout) rootView, closeRL, confirmLayersRL,
          imageIV, nameEdt);
    }
    // Resolves the int id to its package:type/entry name for the message; an id unknown to these
    // resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
