/*
 * Wraps one inflated popup menu layout with a RelativeLayout root and exposes its eight option
 * rows and the remove label as public fields. Both inflate overloads build the tree from
 * R.layout.popup_menu_list_data and pass it to bind. bind resolves each child by ID and then
 * builds the holder through the private constructor. Callers can inflate a new tree or bind one
 * that already exists. In both cases all nine children must be present, or bind throws before any
 * instance is created.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class PopupMenuListDataBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * RelativeLayout rather than as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout editLayoutLL;

  @NonNull
  public final LinearLayout exportExcelLL;

  @NonNull
  public final LinearLayout exportGeoJsonLL;

  @NonNull
  public final LinearLayout exportKMLLL;

  @NonNull
  public final LinearLayout exportPDFLL;

  @NonNull
  public final LinearLayout importGeoJsonLL;

  @NonNull
  public final LinearLayout importKMLLL;

  @NonNull
  public final LinearLayout removeLL;

  /**
   * Looked up by its own ID, just like the rows, rather than reached through removeLL.
   */
  @NonNull
  public final TextView removeTV;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before this runs.
   */
  private PopupMenuListDataBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout editLayoutLL, @NonNull LinearLayout exportExcelLL,
      @NonNull LinearLayout exportGeoJsonLL, @NonNull LinearLayout exportKMLLL,
      @NonNull LinearLayout exportPDFLL, @NonNull LinearLayout importGeoJsonLL,
      @NonNull LinearLayout importKMLLL, @NonNull LinearLayout removeLL,
      @NonNull TextView removeTV) {
    this.rootView = rootView;
    this.editLayoutLL = editLayoutLL;
    this.exportExcelLL = exportExcelLL;
    this.exportGeoJsonLL = exportGeoJsonLL;
    this.exportKMLLL = exportKMLLL;
    this.exportPDFLL = exportPDFLL;
    this.importGeoJsonLL = importGeoJsonLL;
    this.importKMLLL = importKMLLL;
    this.removeLL = removeLL;
    this.removeTV = removeTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the returned root gets no layout
   * params from a parent.
   */
  @NonNull
  public static PopupMenuListDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuListDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent, while the lines below decide whether to attach.
    View root = inflater.inflate(R.layout.popup_menu_list_data, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static PopupMenuListDataBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out to the throw below with id still holding the ID that failed. For
    // example, if editLayoutLL, exportExcelLL and exportGeoJsonLL are found but exportKMLLL is
    // not, id equals R.id.exportKMLLL at the break, and the message names that resource.
    missingId: {
      id = R.id.editLayoutLL;
      LinearLayout editLayoutLL = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutLL == null) {
        break missingId;
      }

      id = R.id.exportExcelLL;
      LinearLayout exportExcelLL = ViewBindings.findChildViewById(rootView, id);
      if (exportExcelLL == null) {
        break missingId;
      }

      id = R.id.exportGeoJsonLL;
      LinearLayout exportGeoJsonLL = ViewBindings.findChildViewById(rootView, id);
      if (exportGeoJsonLL == null) {
        break missingId;
      }

      id = R.id.exportKMLLL;
      LinearLayout exportKMLLL = ViewBindings.findChildViewById(rootView, id);
      if (exportKMLLL == null) {
        break missingId;
      }

      id = R.id.exportPDFLL;
      LinearLayout exportPDFLL = ViewBindings.findChildViewById(rootView, id);
      if (exportPDFLL == null) {
        break missingId;
      }

      id = R.id.importGeoJsonLL;
      LinearLayout importGeoJsonLL = ViewBindings.findChildViewById(rootView, id);
      if (importGeoJsonLL == null) {
        break missingId;
      }

      id = R.id.importKMLLL;
      LinearLayout importKMLLL = ViewBindings.findChildViewById(rootView, id);
      if (importKMLLL == null) {
        break missingId;
      }

      id = R.id.removeLL;
      LinearLayout removeLL = ViewBindings.findChildViewById(rootView, id);
      if (removeLL == null) {
        break missingId;
      }

      id = R.id.removeTV;
      TextView removeTV = ViewBindings.findChildViewById(rootView, id);
      if (removeTV == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast requires the layout's root to be a
      // RelativeLayout; any other root type throws ClassCastException here.
      return new PopupMenuListDataBinding((RelativeLayout) rootView, editLayoutLL, exportExcelLL,
          exportGeoJsonLL, exportKMLLL, exportPDFLL, importGeoJsonLL, importKMLLL, removeLL,
          removeTV);
    }
    // Turns the numeric ID into its resource name, so the exception message shows which view is
    // missing instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
