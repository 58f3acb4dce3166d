/*
 * Holds typed references to the views of the shared-measure dialog layout so callers skip repeated
 * findViewById lookups. Either inflate overload builds the view tree and ends in bind, or a caller
 * can pass an already inflated root to bind directly. bind looks up all fourteen child views by ID
 * in a fixed order and passes them to the private constructor, so an instance exists only when
 * every view was found. The first absent view aborts the lookup with a NullPointerException naming
 * its resource ID.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;

public final class DialogSharedMeasureBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot. bind casts whatever root it receives to
   * LinearLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout closeLL;

  @NonNull
  public final LinearLayout copyLinkLL;

  @NonNull
  public final EditText descriptionEdt;

  @NonNull
  public final ImageView imageTest;

  @NonNull
  public final CardView layoutInputDetailCV;

  @NonNull
  public final LinearLayout layoutMoreLL;

  @NonNull
  public final LinearLayout linkLL;

  @NonNull
  public final TextView linkTV;

  /**
   * A Maps SDK view. The SDK expects its owner to forward lifecycle calls such as onCreate,
   * onResume and onDestroy to it, and this class only holds the reference.
   */
  @NonNull
  public final MapView mMapView;

  @NonNull
  public final ImageView moreIV;

  @NonNull
  public final LinearLayout moreLL;

  @NonNull
  public final EditText nameEdt;

  @NonNull
  public final LinearLayout shareLL;

  @NonNull
  public final LinearLayout shareLinkLL;

  private DialogSharedMeasureBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout closeLL, @NonNull LinearLayout copyLinkLL,
      @NonNull EditText descriptionEdt, @NonNull ImageView imageTest,
      @NonNull CardView layoutInputDetailCV, @NonNull LinearLayout layoutMoreLL,
      @NonNull LinearLayout linkLL, @NonNull TextView linkTV, @NonNull MapView mMapView,
      @NonNull ImageView moreIV, @NonNull LinearLayout moreLL, @NonNull EditText nameEdt,
      @NonNull LinearLayout shareLL, @NonNull LinearLayout shareLinkLL) {
    this.rootView = rootView;
    this.closeLL = closeLL;
    this.copyLinkLL = copyLinkLL;
    this.descriptionEdt = descriptionEdt;
    this.imageTest = imageTest;
    this.layoutInputDetailCV = layoutInputDetailCV;
    this.layoutMoreLL = layoutMoreLL;
    this.linkLL = linkLL;
    this.linkTV = linkTV;
    this.mMapView = mMapView;
    this.moreIV = moreIV;
    this.moreLL = moreLL;
    this.nameEdt = nameEdt;
    this.shareLL = shareLL;
    this.shareLinkLL = shareLinkLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no LayoutParams to build for the root, so the root's layout
   * width and height attributes are dropped and the view stays detached until the caller adds it.
   */
  @NonNull
  public static DialogSharedMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSharedMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams, and the addView
    // below always does the attaching. If attachToParent is true and parent is null, that addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_shared_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSharedMeasureBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after a break it still
    // holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.closeLL;
      LinearLayout closeLL = ViewBindings.findChildViewById(rootView, id);
      if (closeLL == null) {
        break missingId;
      }

      id = R.id.copyLinkLL;
      LinearLayout copyLinkLL = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkLL == null) {
        break missingId;
      }

      id = R.id.descriptionEdt;
      EditText descriptionEdt = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEdt == null) {
        break missingId;
      }

      id = R.id.imageTest;
      ImageView imageTest = ViewBindings.findChildViewById(rootView, id);
      if (imageTest == null) {
        break missingId;
      }

      id = R.id.layoutInputDetailCV;
      CardView layoutInputDetailCV = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputDetailCV == null) {
        break missingId;
      }

      id = R.id.layoutMoreLL;
      LinearLayout layoutMoreLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoreLL == null) {
        break missingId;
      }

      id = R.id.linkLL;
      LinearLayout linkLL = ViewBindings.findChildViewById(rootView, id);
      if (linkLL == null) {
        break missingId;
      }

      id = R.id.linkTV;
      TextView linkTV = ViewBindings.findChildViewById(rootView, id);
      if (linkTV == null) {
        break missingId;
      }

      id = R.id.mMapView;
      MapView mMapView = ViewBindings.findChildViewById(rootView, id);
      if (mMapView == null) {
        break missingId;
      }

      id = R.id.moreIV;
      ImageView moreIV = ViewBindings.findChildViewById(rootView, id);
      if (moreIV == null) {
        break missingId;
      }

      id = R.id.moreLL;
      LinearLayout moreLL = ViewBindings.findChildViewById(rootView, id);
      if (moreLL == null) {
        break missingId;
      }

      id = R.id.nameEdt;
      EditText nameEdt = ViewBindings.findChildViewById(rootView, id);
      if (nameEdt == null) {
        break missingId;
      }

      id = R.id.shareLL;
      LinearLayout shareLL = ViewBindings.findChildViewById(rootView, id);
      if (shareLL == null) {
        break missingId;
      }

      id = R.id.shareLinkLL;
      LinearLayout shareLinkLL = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkLL == null) {
        break missingId;
      }

      return new DialogSharedMeasureBinding((LinearLayout) rootView, closeLL, copyLinkLL,
          descriptionEdt, imageTest, layoutInputDetailCV, layoutMoreLL, linkLL, linkTV, mMapView,
          moreIV, moreLL, nameEdt, shareLL, shareLinkLL);
    }
    // getResourceName gives "package:type/entry", so a layout lacking nameEdt yields "Missing
    // required view with ID: <app package>:id/nameEdt". Lookups stop at the first gap, so views
    // after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
