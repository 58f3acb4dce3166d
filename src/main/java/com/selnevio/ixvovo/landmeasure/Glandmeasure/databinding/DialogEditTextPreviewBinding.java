/*
 * Exposes the three required children of the dialog_edit_text_preview layout, an EditText, a
 * LinearLayout and a TextView, as final fields. inflate builds the tree and calls bind, which
 * finds each child by id and either returns the instance rooted at a LinearLayout or throws for
 * the first missing one.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogEditTextPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputEdt;

  @NonNull
  public final LinearLayout okLL;

  @NonNull
  public final TextView titleTV;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private DialogEditTextPreviewBinding(@NonNull LinearLayout rootView, @NonNull EditText inputEdt,
      @NonNull LinearLayout okLL, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.inputEdt = inputEdt;
    this.okLL = okLL;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTextPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTextPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the manual addView below does it instead and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_text_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTextPreviewBinding bind(@NonNull View rootView) {
    int id;
    // With inputEdt and okLL found but titleTV absent, id ends as R.id.titleTV and the break skips
    // the constructor.
    missingId: {
      id = R.id.inputEdt;
      EditText inputEdt = ViewBindings.findChildViewById(rootView, id);
      if (inputEdt == null) {
        break missingId;
      }

      id = R.id.okLL;
      LinearLayout okLL = ViewBindings.findChildViewById(rootView, id);
      if (okLL == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new DialogEditTextPreviewBinding((LinearLayout) rootView, inputEdt, okLL, titleTV);
    }
    // Turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
