/*
 * Gives typed access to the dialog_project_add_member layout, the largest binding here with
 * seventeen child views: one EditText, eight CheckBoxes, four RadioButtons, two CardViews, a
 * RelativeLayout and an inner LinearLayout under a LinearLayout root. The inflate overloads and
 * bind follow the same path as the other dialog bindings: inflate builds the tree, and bind looks
 * up each id in turn and constructs the object only when all are present. Because the lookups are
 * sequential, a layout missing several ids reports only the first in alphabetical order. Fixing it
 * may expose the next one on the following run.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogProjectAddMemberBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated top-level view to LinearLayout, which fails with
   * ClassCastException for any other root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addMemberLL;

  /**
   * First of eight CheckBoxes. The binding holds only references, so checked state lives in the
   * views and a fresh inflate starts from whatever the layout XML sets.
   */
  @NonNull
  public final CheckBox canConfigPermissionCB;

  @NonNull
  public final CheckBox canDataCreateCB;

  @NonNull
  public final CheckBox canDataUpdateCB;

  @NonNull
  public final CheckBox canEditAllDataCB;

  @NonNull
  public final CheckBox canExportCB;

  @NonNull
  public final CheckBox canImportCB;

  @NonNull
  public final CheckBox canMeasureDragOnScreenDataCB;

  @NonNull
  public final CheckBox canViewAllDataCB;

  @NonNull
  public final RelativeLayout closeRL;

  /**
   * Four RadioButtons are bound here as separate fields (customRB, editorRB, ownerRB, viewerRB).
   * The binding does not group them, so any mutual exclusion comes from the layout or the caller.
   */
  @NonNull
  public final RadioButton customRB;

  @NonNull
  public final RadioButton editorRB;

  /**
   * Read by callers as a plain EditText; the binding applies no input type or validation of its
   * own.
   */
  @NonNull
  public final EditText emailEdt;

  @NonNull
  public final RadioButton ownerRB;

  /**
   * Two CardViews are bound as CardView, so callers get its card-specific setters without casting.
   */
  @NonNull
  public final CardView value1CV;

  @NonNull
  public final CardView value2CV;

  @NonNull
  public final RadioButton viewerRB;

  /**
   * Takes all eighteen views in field order; private so only bind, after its checks, can call it.
   */
  private DialogProjectAddMemberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addMemberLL, @NonNull CheckBox canConfigPermissionCB,
      @NonNull CheckBox canDataCreateCB, @NonNull CheckBox canDataUpdateCB,
      @NonNull CheckBox canEditAllDataCB, @NonNull CheckBox canExportCB,
      @NonNull CheckBox canImportCB, @NonNull CheckBox canMeasureDragOnScreenDataCB,
      @NonNull CheckBox canViewAllDataCB, @NonNull RelativeLayout closeRL,
      @NonNull RadioButton customRB, @NonNull RadioButton editorRB, @NonNull EditText emailEdt,
      @NonNull RadioButton ownerRB, @NonNull CardView value1CV, @NonNull CardView value2CV,
      @NonNull RadioButton viewerRB) {
    this.rootView = rootView;
    this.addMemberLL = addMemberLL;
    this.canConfigPermissionCB = canConfigPermissionCB;
    this.canDataCreateCB = canDataCreateCB;
    this.canDataUpdateCB = canDataUpdateCB;
    this.canEditAllDataCB = canEditAllDataCB;
    this.canExportCB = canExportCB;
    this.canImportCB = canImportCB;
    this.canMeasureDragOnScreenDataCB = canMeasureDragOnScreenDataCB;
    this.canViewAllDataCB = canViewAllDataCB;
    this.closeRL = closeRL;
    this.customRB = customRB;
    this.editorRB = editorRB;
    this.emailEdt = emailEdt;
    this.ownerRB = ownerRB;
    this.value1CV = value1CV;
    this.value2CV = value2CV;
    this.viewerRB = viewerRB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProjectAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProjectAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the view is added at most once, by the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_project_add_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProjectAddMemberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The seventeen lookups run alphabetically by id name. For example, if canExportCB is absent,
    // id ends as R.id.canExportCB after addMemberLL and four CheckBoxes were found, and the
    // remaining eleven ids are never tried.
    missingId: {
      id = R.id.addMemberLL;
      LinearLayout addMemberLL = ViewBindings.findChildViewById(rootView, id);
      if (addMemberLL == null) {
        break missingId;
      }

      id = R.id.canConfigPermissionCB;
      CheckBox canConfigPermissionCB = ViewBindings.findChildViewById(rootView, id);
      if (canConfigPermissionCB == null) {
        break missingId;
      }

      id = R.id.canDataCreateCB;
      CheckBox canDataCreateCB = ViewBindings.findChildViewById(rootView, id);
      if (canDataCreateCB == null) {
        break missingId;
      }

      id = R.id.canDataUpdateCB;
      CheckBox canDataUpdateCB = ViewBindings.findChildViewById(rootView, id);
      if (canDataUpdateCB == null) {
        break missingId;
      }

      id = R.id.canEditAllDataCB;
      CheckBox canEditAllDataCB = ViewBindings.findChildViewById(rootView, id);
      if (canEditAllDataCB == null) {
        break missingId;
      }

      id = R.id.canExportCB;
      CheckBox canExportCB = ViewBindings.findChildViewById(rootView, id);
      if (canExportCB == null) {
        break missingId;
      }

      id = R.id.canImportCB;
      CheckBox canImportCB = ViewBindings.findChildViewById(rootView, id);
      if (canImportCB == null) {
        break missingId;
      }

      id = R.id.canMeasureDragOnScreenDataCB;
      CheckBox canMeasureDragOnScreenDataCB = ViewBindings.findChildViewById(rootView, id);
      if (canMeasureDragOnScreenDataCB == null) {
        break missingId;
      }

      id = R.id.canViewAllDataCB;
      CheckBox canViewAllDataCB = ViewBindings.findChildViewById(rootView, id);
      if (canViewAllDataCB == null) {
        break missingId;
      }

      id = R.id.closeRL;
      RelativeLayout closeRL = ViewBindings.findChildViewById(rootView, id);
      if (closeRL == null) {
        break missingId;
      }

      id = R.id.customRB;
      RadioButton customRB = ViewBindings.findChildViewById(rootView, id);
      if (customRB == null) {
        break missingId;
      }

      id = R.id.editorRB;
      RadioButton editorRB = ViewBindings.findChildViewById(rootView, id);
      if (editorRB == null) {
        break missingId;
      }

      id = R.id.emailEdt;
      EditText emailEdt = ViewBindings.findChildViewById(rootView, id);
      if (emailEdt == null) {
        break missingId;
      }

      id = R.id.ownerRB;
      RadioButton ownerRB = ViewBindings.findChildViewById(rootView, id);
      if (ownerRB == null) {
        break missingId;
      }

      id = R.id.value1CV;
      CardView value1CV = ViewBindings.findChildViewById(rootView, id);
      if (value1CV == null) {
        break missingId;
      }

      id = R.id.value2CV;
      CardView value2CV = ViewBindings.findChildViewById(rootView, id);
      if (value2CV == null) {
        break missingId;
      }

      id = R.id.viewerRB;
      RadioButton viewerRB = ViewBindings.findChildViewById(rootView, id);
      if (viewerRB == null) {
        break missingId;
      }

      // Reached only when every local above is non-null, which is what lets each field carry
      // @NonNull.
      return new DialogProjectAddMemberBinding((LinearLayout) rootView, addMemberLL,
          canConfigPermissionCB, canDataCreateCB, canDataUpdateCB, canEditAllDataCB, canExportCB,
          canImportCB, canMeasureDragOnScreenDataCB, canViewAllDataCB, closeRL, customRB, editorRB,
          emailEdt, ownerRB, value1CV, value2CV, viewerRB);
    }
    // The id left by the failed lookup is turned into its resource name for the message, e.g. one
    // ending in :id/canExportCB.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
