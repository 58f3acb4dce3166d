/*
 * Turns the dialog_project_edit_member layout into an object that holds its views by type. A
 * caller either lets inflate build the view tree or passes an existing tree to bind, and both
 * paths end in bind. bind looks up eighteen child views by ID and builds the object only when
 * every one of them is present. The result exposes those views as public final fields, plus
 * getRoot for the root LinearLayout, so callers can set text, images and check states without
 * repeated ID lookups. A layout that lacks any listed ID makes bind throw rather than return a
 * partly filled object.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

/**
 * Instances come only from bind, because the constructor is private, so every field below is
 * non-null whenever a caller holds an instance.
 */
public final class DialogProjectEditMemberBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to LinearLayout; it stays private and is
   * reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are declared in alphabetical order of their IDs, and the constructor takes them and
   * bind checks them in that same order. Each field holds the widget itself, not its checked
   * value, so reading a box means calling isChecked on it.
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

  @NonNull
  public final RadioButton customRB;

  @NonNull
  public final RadioButton editorRB;

  @NonNull
  public final TextView emailTV;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final RadioButton ownerRB;

  @NonNull
  public final LinearLayout updateMemberLL;

  @NonNull
  public final CardView value2CV;

  @NonNull
  public final RadioButton viewerRB;

  /**
   * Takes the root and the eighteen views in field order. Position matters because several
   * parameters share a type: swapping two CheckBox arguments would still compile but would bind
   * the wrong widgets.
   */
  private DialogProjectEditMemberBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox canConfigPermissionCB, @NonNull CheckBox canDataCreateCB,
      @NonNull CheckBox canDataUpdateCB, @NonNull CheckBox canEditAllDataCB,
      @NonNull CheckBox canExportCB, @NonNull CheckBox canImportCB,
      @NonNull CheckBox canMeasureDragOnScreenDataCB, @NonNull CheckBox canViewAllDataCB,
      @NonNull RelativeLayout closeRL, @NonNull RadioButton customRB, @NonNull RadioButton editorRB,
      @NonNull TextView emailTV, @NonNull ImageView imageIV, @NonNull TextView nameTV,
      @NonNull RadioButton ownerRB, @NonNull LinearLayout updateMemberLL,
      @NonNull CardView value2CV, @NonNull RadioButton viewerRB) {
    this.rootView = rootView;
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
    this.emailTV = emailTV;
    this.imageIV = imageIV;
    this.nameTV = nameTV;
    this.ownerRB = ownerRB;
    this.updateMemberLL = updateMemberLL;
    this.value2CV = value2CV;
    this.viewerRB = viewerRB;
  }

  /**
   * Returns the stored root, which is the view to display; every child field was found beneath it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching. The root therefore gets no layout parameters from a
   * parent and must be added somewhere by the caller.
   */
  @NonNull
  public static DialogProjectEditMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false even when a parent is given, so the parent only supplies
   * layout parameters for the root. Attaching happens afterwards through addView, and only when
   * attachToParent is true. Passing true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static DialogProjectEditMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_project_edit_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Checks IDs one by one in field order and stops at the first one that is absent. For example,
   * if both emailTV and nameTV were missing, the message would name emailTV because it is checked
   * earlier.
   */
  @NonNull
  public static DialogProjectEditMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.canConfigPermissionCB;
      // findChildViewById searches the children of rootView, so an ID carried only by rootView
      // itself is not matched here.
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

      id = R.id.emailTV;
      TextView emailTV = ViewBindings.findChildViewById(rootView, id);
      if (emailTV == null) {
        break missingId;
      }

      id = R.id.imageIV;
      ImageView imageIV = ViewBindings.findChildViewById(rootView, id);
      if (imageIV == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.ownerRB;
      RadioButton ownerRB = ViewBindings.findChildViewById(rootView, id);
      if (ownerRB == null) {
        break missingId;
      }

      id = R.id.updateMemberLL;
      LinearLayout updateMemberLL = ViewBindings.findChildViewById(rootView, id);
      if (updateMemberLL == null) {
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

      // The cast runs only after all eighteen lookups succeed, so a root that is not a
      // LinearLayout fails with ClassCastException rather than with the missing-view message.
      return new DialogProjectEditMemberBinding((LinearLayout) rootView, canConfigPermissionCB,
          canDataCreateCB, canDataUpdateCB, canEditAllDataCB, canExportCB, canImportCB,
          canMeasureDragOnScreenDataCB, canViewAllDataCB, closeRL, customRB, editorRB, emailTV,
          imageIV, nameTV, ownerRB, updateMemberLL, value2CV, viewerRB);
    }
    // Reached only by a break, so id holds the ID that failed. getResourceName turns it into its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no instance with a null field can exist. The message ends with the
    // resource name, for example one ending in id/closeRL when closeRL is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
