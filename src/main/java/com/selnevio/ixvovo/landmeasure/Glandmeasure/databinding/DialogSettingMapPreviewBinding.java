/*
 * Binds the dialog_setting_map_preview layout to twelve child views: a RelativeLayout, a
 * LinearLayout, an ImageView, two EditTexts and seven CheckBoxes. Both inflate overloads inflate
 * the layout and defer to bind. bind looks up each view by ID in alphabetical order and builds the
 * holder only when all twelve exist. A missing ID ends in a NullPointerException carrying that
 * ID's resource name, so a caller never receives a holder with a null field. The fields hand out
 * the widgets themselves, so reading input or check state means querying them, for example
 * showColorCB.isChecked().
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

/**
 * Each public field is final and set once in the private constructor, so a binding points at one
 * view tree for its whole lifetime.
 */
public final class DialogSettingMapPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout closeRL;

  @NonNull
  public final LinearLayout confirmLL;

  @NonNull
  public final ImageView imageIV;

  /**
   * The binding sets no text on either EditText, so any initial content is whatever the layout
   * inflates with.
   */
  @NonNull
  public final EditText inputDescEdt;

  @NonNull
  public final EditText inputNameEdt;

  /**
   * Seven CheckBoxes run from here to showLabelTitleCB; nothing in this class reads or sets their
   * checked state.
   */
  @NonNull
  public final CheckBox showColorCB;

  @NonNull
  public final CheckBox showLabelAreaSizeCB;

  @NonNull
  public final CheckBox showLabelDescCB;

  @NonNull
  public final CheckBox showLabelLengthCB;

  @NonNull
  public final CheckBox showLabelLengthSizeCB;

  @NonNull
  public final CheckBox showLabelLocationCB;

  @NonNull
  public final CheckBox showLabelTitleCB;

  /**
   * Seven CheckBox parameters in a row share a type, so their order must match the fields. A swap
   * would bind one box to another's field without any compile error.
   */
  private DialogSettingMapPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout closeRL, @NonNull LinearLayout confirmLL,
      @NonNull ImageView imageIV, @NonNull EditText inputDescEdt, @NonNull EditText inputNameEdt,
      @NonNull CheckBox showColorCB, @NonNull CheckBox showLabelAreaSizeCB,
      @NonNull CheckBox showLabelDescCB, @NonNull CheckBox showLabelLengthCB,
      @NonNull CheckBox showLabelLengthSizeCB, @NonNull CheckBox showLabelLocationCB,
      @NonNull CheckBox showLabelTitleCB) {
    this.rootView = rootView;
    this.closeRL = closeRL;
    this.confirmLL = confirmLL;
    this.imageIV = imageIV;
    this.inputDescEdt = inputDescEdt;
    this.inputNameEdt = inputNameEdt;
    this.showColorCB = showColorCB;
    this.showLabelAreaSizeCB = showLabelAreaSizeCB;
    this.showLabelDescCB = showLabelDescCB;
    this.showLabelLengthCB = showLabelLengthCB;
    this.showLabelLengthSizeCB = showLabelLengthSizeCB;
    this.showLabelLocationCB = showLabelLocationCB;
    this.showLabelTitleCB = showLabelTitleCB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with a null parent and no attaching; the returned root has
   * no parent yet.
   */
  @NonNull
  public static DialogSettingMapPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so parent only shapes the root's layout parameters. The root is
   * then added by hand if attachToParent is true; a true flag with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static DialogSettingMapPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_setting_map_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static DialogSettingMapPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // closeRL is checked first, so a layout lacking every ID would produce an error naming
      // closeRL.
      id = R.id.closeRL;
      RelativeLayout closeRL = ViewBindings.findChildViewById(rootView, id);
      if (closeRL == null) {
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

      id = R.id.inputDescEdt;
      EditText inputDescEdt = ViewBindings.findChildViewById(rootView, id);
      if (inputDescEdt == null) {
        break missingId;
      }

      id = R.id.inputNameEdt;
      EditText inputNameEdt = ViewBindings.findChildViewById(rootView, id);
      if (inputNameEdt == null) {
        break missingId;
      }

      id = R.id.showColorCB;
      CheckBox showColorCB = ViewBindings.findChildViewById(rootView, id);
      if (showColorCB == null) {
        break missingId;
      }

      id = R.id.showLabelAreaSizeCB;
      CheckBox showLabelAreaSizeCB = ViewBindings.findChildViewById(rootView, id);
      if (showLabelAreaSizeCB == null) {
        break missingId;
      }

      id = R.id.showLabelDescCB;
      CheckBox showLabelDescCB = ViewBindings.findChildViewById(rootView, id);
      if (showLabelDescCB == null) {
        break missingId;
      }

      id = R.id.showLabelLengthCB;
      CheckBox showLabelLengthCB = ViewBindings.findChildViewById(rootView, id);
      if (showLabelLengthCB == null) {
        break missingId;
      }

      id = R.id.showLabelLengthSizeCB;
      CheckBox showLabelLengthSizeCB = ViewBindings.findChildViewById(rootView, id);
      if (showLabelLengthSizeCB == null) {
        break missingId;
      }

      id = R.id.showLabelLocationCB;
      CheckBox showLabelLocationCB = ViewBindings.findChildViewById(rootView, id);
      if (showLabelLocationCB == null) {
        break missingId;
      }

      id = R.id.showLabelTitleCB;
      CheckBox showLabelTitleCB = ViewBindings.findChildViewById(rootView, id);
      if (showLabelTitleCB == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast to LinearLayout is the last check
      // and fails with ClassCastException for any other root type.
      return new DialogSettingMapPreviewBinding((LinearLayout) rootView, closeRL, confirmLL,
          imageIV, inputDescEdt, inputNameEdt, showColorCB, showLabelAreaSizeCB, showLabelDescCB,
          showLabelLengthCB, showLabelLengthSizeCB, showLabelLocationCB, showLabelTitleCB);
    }
    // id holds the last ID assigned before the break, which is exactly the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
