/*
 * Binds the list layout to seven public final view fields, one of which is the root itself, so
 * callers reach them without repeated lookups. The inflate overloads funnel into bind, which finds
 * six children by id, casts the root for the seventh field, and passes them all to the private
 * constructor. The root must be a LinearLayout. A missing id aborts bind with an exception naming
 * the first id not found.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ContentDataNavigationKmlListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The capitalised name is used as it stands, both as the field and as the resource id looked up
   * in bind.
   */
  @NonNull
  public final LinearLayout DetailLL;

  @NonNull
  public final LinearLayout confirmImportLL;

  @NonNull
  public final TextView confirmImportTV;

  @NonNull
  public final TextView countTV;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout dataBSh;

  @NonNull
  public final RecyclerView dataRCV;

  @NonNull
  public final CheckBox selectAllCB;

  private ContentDataNavigationKmlListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout DetailLL, @NonNull LinearLayout confirmImportLL,
      @NonNull TextView confirmImportTV, @NonNull TextView countTV, @NonNull LinearLayout dataBSh,
      @NonNull RecyclerView dataRCV, @NonNull CheckBox selectAllCB) {
    this.rootView = rootView;
    this.DetailLL = DetailLL;
    this.confirmImportLL = confirmImportLL;
    this.confirmImportTV = confirmImportTV;
    this.countTV = countTV;
    this.dataBSh = dataBSh;
    this.dataRCV = dataRCV;
    this.selectAllCB = selectAllCB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDataNavigationKmlListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDataNavigationKmlListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root while the parent, if given, still supplies
    // layout params. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.content_data_navigation_kml_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDataNavigationKmlListBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child for the error message.
    int id;
    missingId: {
      // Checked in order. If DetailLL and selectAllCB were both missing, the message would name
      // only DetailLL.
      id = R.id.DetailLL;
      LinearLayout DetailLL = ViewBindings.findChildViewById(rootView, id);
      if (DetailLL == null) {
        break missingId;
      }

      id = R.id.confirmImportLL;
      LinearLayout confirmImportLL = ViewBindings.findChildViewById(rootView, id);
      if (confirmImportLL == null) {
        break missingId;
      }

      id = R.id.confirmImportTV;
      TextView confirmImportTV = ViewBindings.findChildViewById(rootView, id);
      if (confirmImportTV == null) {
        break missingId;
      }

      id = R.id.countTV;
      TextView countTV = ViewBindings.findChildViewById(rootView, id);
      if (countTV == null) {
        break missingId;
      }

      // The cast follows four lookups, so a wrong root type raises ClassCastException only when
      // DetailLL, confirmImportLL, confirmImportTV and countTV were all found.
      LinearLayout dataBSh = (LinearLayout) rootView;

      id = R.id.dataRCV;
      RecyclerView dataRCV = ViewBindings.findChildViewById(rootView, id);
      if (dataRCV == null) {
        break missingId;
      }

      id = R.id.selectAllCB;
      CheckBox selectAllCB = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCB == null) {
        break missingId;
      }

      return new ContentDataNavigationKmlListBinding((LinearLayout) rootView, DetailLL,
          confirmImportLL, confirmImportTV, countTV, dataBSh, dataRCV, selectAllCB);
    }
    // id is the first id whose lookup failed; its package:type/entry name goes into the message,
    // and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
