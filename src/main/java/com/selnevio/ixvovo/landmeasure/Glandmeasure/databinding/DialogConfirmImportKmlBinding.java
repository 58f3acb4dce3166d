/*
 * Connects the dialog_confirm_import_kml layout to code by holding its ten required child views,
 * including text fields, two cards, an image and a checkbox, in final fields. Callers get an
 * instance from inflate, which builds the tree and delegates, or straight from bind with an
 * existing view. bind resolves every id in declaration order and either constructs the object or
 * throws for the first view it cannot find. The root returned by getRoot is the outer
 * LinearLayout.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogConfirmImportKmlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout closeLL;

  @NonNull
  public final CardView groupCV;

  @NonNull
  public final TextView groupNameTV;

  @NonNull
  public final ImageView imageProjectIV;

  @NonNull
  public final LinearLayout okLL;

  @NonNull
  public final CardView projectCV;

  @NonNull
  public final TextView projectDescTV;

  @NonNull
  public final TextView projectNameTV;

  @NonNull
  public final TextView selectCountTV;

  @NonNull
  public final CheckBox selectExtendedCB;

  private DialogConfirmImportKmlBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout closeLL, @NonNull CardView groupCV, @NonNull TextView groupNameTV,
      @NonNull ImageView imageProjectIV, @NonNull LinearLayout okLL, @NonNull CardView projectCV,
      @NonNull TextView projectDescTV, @NonNull TextView projectNameTV,
      @NonNull TextView selectCountTV, @NonNull CheckBox selectExtendedCB) {
    this.rootView = rootView;
    this.closeLL = closeLL;
    this.groupCV = groupCV;
    this.groupNameTV = groupNameTV;
    this.imageProjectIV = imageProjectIV;
    this.okLL = okLL;
    this.projectCV = projectCV;
    this.projectDescTV = projectDescTV;
    this.projectNameTV = projectNameTV;
    this.selectCountTV = selectCountTV;
    this.selectExtendedCB = selectExtendedCB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmImportKmlBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmImportKmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting a non-null parent supply
    // layout params; attachment, if asked for, happens on the next lines and requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_confirm_import_kml, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmImportKmlBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out of it with id still set to the id that was just
    // searched, skipping the later lookups and the constructor. With all ten found, control
    // returns from inside and never reaches the throw.
    missingId: {
      id = R.id.closeLL;
      LinearLayout closeLL = ViewBindings.findChildViewById(rootView, id);
      if (closeLL == null) {
        break missingId;
      }

      id = R.id.groupCV;
      CardView groupCV = ViewBindings.findChildViewById(rootView, id);
      if (groupCV == null) {
        break missingId;
      }

      id = R.id.groupNameTV;
      TextView groupNameTV = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTV == null) {
        break missingId;
      }

      id = R.id.imageProjectIV;
      ImageView imageProjectIV = ViewBindings.findChildViewById(rootView, id);
      if (imageProjectIV == null) {
        break missingId;
      }

      id = R.id.okLL;
      LinearLayout okLL = ViewBindings.findChildViewById(rootView, id);
      if (okLL == null) {
        break missingId;
      }

      id = R.id.projectCV;
      CardView projectCV = ViewBindings.findChildViewById(rootView, id);
      if (projectCV == null) {
        break missingId;
      }

      id = R.id.projectDescTV;
      TextView projectDescTV = ViewBindings.findChildViewById(rootView, id);
      if (projectDescTV == null) {
        break missingId;
      }

      id = R.id.projectNameTV;
      TextView projectNameTV = ViewBindings.findChildViewById(rootView, id);
      if (projectNameTV == null) {
        break missingId;
      }

      id = R.id.selectCountTV;
      TextView selectCountTV = ViewBindings.findChildViewById(rootView, id);
      if (selectCountTV == null) {
        break missingId;
      }

      id = R.id.selectExtendedCB;
      CheckBox selectExtendedCB = ViewBindings.findChildViewById(rootView, id);
      if (selectExtendedCB == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's top element is a LinearLayout; with any other root
      // this throws ClassCastException instead of the missing-view error.
      return new DialogConfirmImportKmlBinding((LinearLayout) rootView, closeLL, groupCV,
          groupNameTV, imageProjectIV, okLL, projectCV, projectDescTV, projectNameTV, selectCountTV,
          selectExtendedCB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break; the message is the fixed prefix joined to the resource name,
    // e.g. one ending in id/selectExtendedCB if the checkbox alone is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
