/*
 * Binds the dialog_project_template_extended_data layout to seven typed view fields, reached
 * through inflate or bind. Both inflate overloads end in bind, which finds each child by ID and
 * throws naming the first one missing. Otherwise it returns an object whose fields and
 * LinearLayout root are all non-null. The RecyclerView and both EditTexts are handed over as
 * found; this class sets no adapter, text or listener on them.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

/**
 * Holds references only and keeps no state beyond the views set once by the private constructor.
 */
public final class DialogProjectTemplateExtendedDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView addItemExtendedDataCV;

  @NonNull
  public final LinearLayout addTemplateLL;

  @NonNull
  public final RelativeLayout closeRL;

  @NonNull
  public final EditText descriptionEdt;

  @NonNull
  public final RecyclerView extendedDataRCV;

  @NonNull
  public final EditText nameEdt;

  @NonNull
  public final CardView value2CV;

  /**
   * Parameter order follows the fields. Two CardView and two EditText parameters mean a swapped
   * argument would still compile, so the order must match bind's call.
   */
  private DialogProjectTemplateExtendedDataBinding(@NonNull LinearLayout rootView,
      @NonNull CardView addItemExtendedDataCV, @NonNull LinearLayout addTemplateLL,
      @NonNull RelativeLayout closeRL, @NonNull EditText descriptionEdt,
      @NonNull RecyclerView extendedDataRCV, @NonNull EditText nameEdt,
      @NonNull CardView value2CV) {
    this.rootView = rootView;
    this.addItemExtendedDataCV = addItemExtendedDataCV;
    this.addTemplateLL = addTemplateLL;
    this.closeRL = closeRL;
    this.descriptionEdt = descriptionEdt;
    this.extendedDataRCV = extendedDataRCV;
    this.nameEdt = nameEdt;
    this.value2CV = value2CV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProjectTemplateExtendedDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout parameters during inflation. The root is added to it afterwards
   * when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static DialogProjectTemplateExtendedDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_project_template_extended_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attach has already happened by now, so if bind throws, the root remains inside parent.
    return bind(root);
  }

  @NonNull
  public static DialogProjectTemplateExtendedDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run alphabetically by ID, so with both nameEdt and value2CV absent, the error
      // names nameEdt.
      id = R.id.addItemExtendedDataCV;
      CardView addItemExtendedDataCV = ViewBindings.findChildViewById(rootView, id);
      if (addItemExtendedDataCV == null) {
        break missingId;
      }

      id = R.id.addTemplateLL;
      LinearLayout addTemplateLL = ViewBindings.findChildViewById(rootView, id);
      if (addTemplateLL == null) {
        break missingId;
      }

      id = R.id.closeRL;
      RelativeLayout closeRL = ViewBindings.findChildViewById(rootView, id);
      if (closeRL == null) {
        break missingId;
      }

      id = R.id.descriptionEdt;
      EditText descriptionEdt = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEdt == null) {
        break missingId;
      }

      id = R.id.extendedDataRCV;
      RecyclerView extendedDataRCV = ViewBindings.findChildViewById(rootView, id);
      if (extendedDataRCV == null) {
        break missingId;
      }

      id = R.id.nameEdt;
      EditText nameEdt = ViewBindings.findChildViewById(rootView, id);
      if (nameEdt == null) {
        break missingId;
      }

      id = R.id.value2CV;
      CardView value2CV = ViewBindings.findChildViewById(rootView, id);
      if (value2CV == null) {
        break missingId;
      }

      // The cast happens last, so a root that is not a LinearLayout passes every lookup and then
      // fails with ClassCastException.
      return new DialogProjectTemplateExtendedDataBinding((LinearLayout) rootView,
          addItemExtendedDataCV, addTemplateLL, closeRL, descriptionEdt, extendedDataRCV, nameEdt,
          value2CV);
    }
    // Resolves the ID that failed, still held in id, to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
