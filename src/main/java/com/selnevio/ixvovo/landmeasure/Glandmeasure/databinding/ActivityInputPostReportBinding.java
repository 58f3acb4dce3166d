/*
 * Binds the activity_input_post_report layout, holding its LinearLayout root and six views found
 * below it. inflate builds the view tree and hands it to bind, which checks each id in turn and
 * throws a NullPointerException naming the first absent one. Nothing else is stored, and no field
 * changes after construction.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

/**
 * Only bind creates instances, so every field refers to a view that was found.
 */
public final class ActivityInputPostReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addReportRL;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final EditText moreCommentsEdt;

  @NonNull
  public final RecyclerView postReportRCV;

  @NonNull
  public final NestedScrollView scrollNSV;

  /**
   * Private; bind passes only views it has already checked for null.
   */
  private ActivityInputPostReportBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addReportRL, @NonNull LinearLayout backLL, @NonNull CardView itemCV,
      @NonNull EditText moreCommentsEdt, @NonNull RecyclerView postReportRCV,
      @NonNull NestedScrollView scrollNSV) {
    this.rootView = rootView;
    this.addReportRL = addReportRL;
    this.backLL = backLL;
    this.itemCV = itemCV;
    this.moreCommentsEdt = moreCommentsEdt;
    this.postReportRCV = postReportRCV;
    this.scrollNSV = scrollNSV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputPostReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputPostReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, never by the inflater; attachToParent true with a null
    // parent throws at that call.
    View root = inflater.inflate(R.layout.activity_input_post_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityInputPostReportBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.addReportRL;
      // Searches the subtrees below rootView and returns null, not an exception, when the id is
      // absent.
      RelativeLayout addReportRL = ViewBindings.findChildViewById(rootView, id);
      if (addReportRL == null) {
        break missingId;
      }

      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      id = R.id.moreCommentsEdt;
      EditText moreCommentsEdt = ViewBindings.findChildViewById(rootView, id);
      if (moreCommentsEdt == null) {
        break missingId;
      }

      id = R.id.postReportRCV;
      RecyclerView postReportRCV = ViewBindings.findChildViewById(rootView, id);
      if (postReportRCV == null) {
        break missingId;
      }

      id = R.id.scrollNSV;
      NestedScrollView scrollNSV = ViewBindings.findChildViewById(rootView, id);
      if (scrollNSV == null) {
        break missingId;
      }

      // Reached only after all six views were found.
      return new ActivityInputPostReportBinding((LinearLayout) rootView, addReportRL, backLL,
          itemCV, moreCommentsEdt, postReportRCV, scrollNSV);
    }
    // The failing id is turned into its package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
