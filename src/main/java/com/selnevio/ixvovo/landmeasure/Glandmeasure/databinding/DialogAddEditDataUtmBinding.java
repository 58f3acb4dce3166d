/*
 * Holds typed references to the seven child views of the dialog_add_edit_data_utm layout plus its
 * LinearLayout root. Callers get an instance from inflate, which builds the view tree and passes
 * its root to bind, or from bind directly on a tree that is already inflated. bind resolves every
 * child before the private constructor runs, so a returned object never has a null field. The
 * fields match the Mgrs dialog binding except that there is no gridSQEdt.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogAddEditDataUtmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout closeLL;

  @NonNull
  public final LinearLayout okLL;

  @NonNull
  public final TextView okTV;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final EditText xEdt;

  @NonNull
  public final EditText yEdt;

  @NonNull
  public final Spinner zoneSP;

  private DialogAddEditDataUtmBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout closeLL,
      @NonNull LinearLayout okLL, @NonNull TextView okTV, @NonNull TextView titleTV,
      @NonNull EditText xEdt, @NonNull EditText yEdt, @NonNull Spinner zoneSP) {
    this.rootView = rootView;
    this.closeLL = closeLL;
    this.okLL = okLL;
    this.okTV = okTV;
    this.titleTV = titleTV;
    this.xEdt = xEdt;
    this.yEdt = yEdt;
    this.zoneSP = zoneSP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddEditDataUtmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attach, so the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddEditDataUtmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fixed false keeps the return value the inflated root; attaching, when asked, is done
    // separately on the next lines.
    View root = inflater.inflate(R.layout.dialog_add_edit_data_utm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddEditDataUtmBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing ID is reported.
    int id;
    // A labeled block lets any failed lookup jump straight past the constructor call to the error
    // path below, with id already set.
    missingId: {
      id = R.id.closeLL;
      LinearLayout closeLL = ViewBindings.findChildViewById(rootView, id);
      if (closeLL == null) {
        break missingId;
      }

      id = R.id.okLL;
      LinearLayout okLL = ViewBindings.findChildViewById(rootView, id);
      if (okLL == null) {
        break missingId;
      }

      id = R.id.okTV;
      TextView okTV = ViewBindings.findChildViewById(rootView, id);
      if (okTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.xEdt;
      EditText xEdt = ViewBindings.findChildViewById(rootView, id);
      if (xEdt == null) {
        break missingId;
      }

      id = R.id.yEdt;
      EditText yEdt = ViewBindings.findChildViewById(rootView, id);
      if (yEdt == null) {
        break missingId;
      }

      id = R.id.zoneSP;
      Spinner zoneSP = ViewBindings.findChildViewById(rootView, id);
      if (zoneSP == null) {
        break missingId;
      }

      return new DialogAddEditDataUtmBinding((LinearLayout) rootView, closeLL, okLL, okTV, titleTV,
          xEdt, yEdt, zoneSP);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the
    // NullPointerException message names the layout entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
