/*
 * Gives typed access to the views of the photo preview layout so callers avoid repeated id
 * lookups. Both inflate overloads build the view tree and pass its root to bind. bind finds each
 * of the seven required children under that root and only then calls the private constructor. If
 * any child is absent, bind throws instead of returning, so an instance never holds a null field.
 * The root itself must be a LinearLayout for the final cast to succeed.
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
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.SafeViewPager;

public final class ActivityPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final TextView countTV;

  @NonNull
  public final TextView createDateTV;

  @NonNull
  public final RelativeLayout downloadRL;

  @NonNull
  public final RelativeLayout removeRL;

  @NonNull
  public final RelativeLayout sharedRL;

  @NonNull
  public final SafeViewPager slideViewPaper;

  /**
   * Private, so bind is the only path to an instance, and it passes only views it has already
   * checked for null.
   */
  private ActivityPhotoPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backLL, @NonNull TextView countTV, @NonNull TextView createDateTV,
      @NonNull RelativeLayout downloadRL, @NonNull RelativeLayout removeRL,
      @NonNull RelativeLayout sharedRL, @NonNull SafeViewPager slideViewPaper) {
    this.rootView = rootView;
    this.backLL = backLL;
    this.countTV = countTV;
    this.createDateTV = createDateTV;
    this.downloadRL = downloadRL;
    this.removeRL = removeRL;
    this.sharedRL = sharedRL;
    this.slideViewPaper = slideViewPaper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes get no LayoutParams until the caller places it
   * in a container.
   */
  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater derive LayoutParams from parent without adding
    // the view; attaching happens just below.
    View root = inflater.inflate(R.layout.activity_photo_preview, parent, false);
    // Here parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPreviewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    // Views are looked up in this order, so when several are absent only the first is named, such
    // as backLL ahead of countTV.
    missingId: {
      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.countTV;
      TextView countTV = ViewBindings.findChildViewById(rootView, id);
      if (countTV == null) {
        break missingId;
      }

      id = R.id.createDateTV;
      TextView createDateTV = ViewBindings.findChildViewById(rootView, id);
      if (createDateTV == null) {
        break missingId;
      }

      id = R.id.downloadRL;
      RelativeLayout downloadRL = ViewBindings.findChildViewById(rootView, id);
      if (downloadRL == null) {
        break missingId;
      }

      id = R.id.removeRL;
      RelativeLayout removeRL = ViewBindings.findChildViewById(rootView, id);
      if (removeRL == null) {
        break missingId;
      }

      id = R.id.sharedRL;
      RelativeLayout sharedRL = ViewBindings.findChildViewById(rootView, id);
      if (sharedRL == null) {
        break missingId;
      }

      id = R.id.slideViewPaper;
      SafeViewPager slideViewPaper = ViewBindings.findChildViewById(rootView, id);
      if (slideViewPaper == null) {
        break missingId;
      }

      return new ActivityPhotoPreviewBinding((LinearLayout) rootView, backLL, countTV, createDateTV,
          downloadRL, removeRL, sharedRL, slideViewPaper);
    }
    // getResourceName returns the package:type/name form, so a missing countTV gives a message
    // ending in id/countTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
