/*
 * Gives typed access to the dialog_data_infomation layout: six required children, among them a
 * RecyclerView, a TabLayout and three LinearLayouts, are stored as final fields. inflate produces
 * the view tree and hands it to bind, which looks each child up, throws on the first absent one,
 * and otherwise returns an instance whose root is a LinearLayout.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.tabs.TabLayout;

public final class DialogDataInfomationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView addItemCV;

  @NonNull
  public final LinearLayout closeLL;

  @NonNull
  public final LinearLayout copyLL;

  @NonNull
  public final RecyclerView dataRCV;

  @NonNull
  public final LinearLayout okLL;

  @NonNull
  public final TabLayout tabTL;

  /**
   * Private; instances are created only by bind once all six lookups have succeeded.
   */
  private DialogDataInfomationBinding(@NonNull LinearLayout rootView,
      @NonNull CardView addItemCV, @NonNull LinearLayout closeLL, @NonNull LinearLayout copyLL,
      @NonNull RecyclerView dataRCV, @NonNull LinearLayout okLL, @NonNull TabLayout tabTL) {
    this.rootView = rootView;
    this.addItemCV = addItemCV;
    this.closeLL = closeLL;
    this.copyLL = copyLL;
    this.dataRCV = dataRCV;
    this.okLL = okLL;
    this.tabTL = tabTL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDataInfomationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDataInfomationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_data_infomation, parent, false);
    // Attachment happens here because the inflater call above always passes false, so
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDataInfomationBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so that on a break it still holds the id that failed; e.g.
    // if addItemCV is present but closeLL is not, id is R.id.closeLL and the remaining four
    // lookups are skipped.
    missingId: {
      id = R.id.addItemCV;
      CardView addItemCV = ViewBindings.findChildViewById(rootView, id);
      if (addItemCV == null) {
        break missingId;
      }

      id = R.id.closeLL;
      LinearLayout closeLL = ViewBindings.findChildViewById(rootView, id);
      if (closeLL == null) {
        break missingId;
      }

      id = R.id.copyLL;
      LinearLayout copyLL = ViewBindings.findChildViewById(rootView, id);
      if (copyLL == null) {
        break missingId;
      }

      id = R.id.dataRCV;
      RecyclerView dataRCV = ViewBindings.findChildViewById(rootView, id);
      if (dataRCV == null) {
        break missingId;
      }

      id = R.id.okLL;
      LinearLayout okLL = ViewBindings.findChildViewById(rootView, id);
      if (okLL == null) {
        break missingId;
      }

      id = R.id.tabTL;
      TabLayout tabTL = ViewBindings.findChildViewById(rootView, id);
      if (tabTL == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast needs the layout root to be a
      // LinearLayout.
      return new DialogDataInfomationBinding((LinearLayout) rootView, addItemCV, closeLL, copyLL,
          dataRCV, okLL, tabTL);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
