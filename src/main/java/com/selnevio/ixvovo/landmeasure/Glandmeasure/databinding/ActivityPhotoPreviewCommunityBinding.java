/*
 * Binds the five required views of the community photo preview layout to typed public fields.
 * inflate creates the tree from that layout and forwards its root to bind. bind searches under the
 * root for each of the five ids in turn and constructs the binding only after every search
 * succeeds. A failed search ends with a NullPointerException naming the missing id, so callers can
 * read any field without a null check.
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

public final class ActivityPhotoPreviewCommunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final TextView countTV;

  @NonNull
  public final RelativeLayout downloadRL;

  @NonNull
  public final RelativeLayout sharedRL;

  @NonNull
  public final SafeViewPager slideViewPaper;

  /**
   * Stores references only; the views stay part of the tree under rootView.
   */
  private ActivityPhotoPreviewCommunityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backLL, @NonNull TextView countTV, @NonNull RelativeLayout downloadRL,
      @NonNull RelativeLayout sharedRL, @NonNull SafeViewPager slideViewPaper) {
    this.rootView = rootView;
    this.backLL = backLL;
    this.countTV = countTV;
    this.downloadRL = downloadRL;
    this.sharedRL = sharedRL;
    this.slideViewPaper = slideViewPaper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPreviewCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating against a null parent with no attach, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPreviewCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_preview_community, parent, false);
    // Attaching is done here rather than by the inflater; a true flag with a null parent fails in
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPreviewCommunityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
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

      id = R.id.downloadRL;
      RelativeLayout downloadRL = ViewBindings.findChildViewById(rootView, id);
      if (downloadRL == null) {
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

      // Reached only when all five lookups returned non-null views; the cast needs the inflated
      // root to be a LinearLayout, else ClassCastException.
      return new ActivityPhotoPreviewCommunityBinding((LinearLayout) rootView, backLL, countTV,
          downloadRL, sharedRL, slideViewPaper);
    }
    // id still holds the lookup that failed. For example, it is R.id.downloadRL if backLL and
    // countTV were found, so the message names downloadRL.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
