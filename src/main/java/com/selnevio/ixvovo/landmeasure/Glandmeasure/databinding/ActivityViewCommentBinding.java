/*
 * Binds the activity_view_comment layout, a RelativeLayout root with twenty-one required views,
 * among them a comment RecyclerView, a SwipeRefreshLayout, an EditText for input, a Google Mobile
 * Ads AdView, a Google Maps MapView and several RelativeLayout controls for images, the map, posts
 * and navigation. Both inflate methods end in bind, which searches for each id in the declared
 * order and builds the instance only when all twenty-one are found, otherwise throwing with the
 * first missing id. The binding only stores references and calls nothing on the MapView or AdView,
 * so any setup or lifecycle calls they need fall to the code that uses it.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.MapView;

public final class ActivityViewCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Starts with a capital letter; the field, constructor parameter and R.id entry all use this
   * exact spelling, so renaming it means renaming the id in the layout too.
   */
  @NonNull
  public final RelativeLayout LayoutAdsRL;

  @NonNull
  public final AdView adBottomView;

  @NonNull
  public final RelativeLayout addLandMeasureRL;

  @NonNull
  public final RelativeLayout addPostRL;

  @NonNull
  public final RelativeLayout backRL;

  @NonNull
  public final RecyclerView commentRCV;

  @NonNull
  public final RelativeLayout goToPostRL;

  @NonNull
  public final RelativeLayout imageCameraRL;

  @NonNull
  public final ImageView imageDraftIV;

  @NonNull
  public final RelativeLayout imageGalleryRL;

  /**
   * The field type, not the name suffix, decides the expected class: the lookup's generic result
   * is cast to RelativeLayout, so the layout element under layoutImageLL must be a RelativeLayout
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout layoutImageLL;

  /**
   * Same rule as layoutImageLL: the element under this id must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutMapLL;

  @NonNull
  public final LinearLayout likeCountLL;

  @NonNull
  public final TextView likeCountTV;

  /**
   * Only a reference; this class forwards none of the activity lifecycle calls to the MapView.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView moreIV;

  @NonNull
  public final RelativeLayout moreRL;

  @NonNull
  public final RelativeLayout removeImageRL;

  @NonNull
  public final RelativeLayout removeMapRL;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final EditText textEdt;

  private ActivityViewCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout LayoutAdsRL, @NonNull AdView adBottomView,
      @NonNull RelativeLayout addLandMeasureRL, @NonNull RelativeLayout addPostRL,
      @NonNull RelativeLayout backRL, @NonNull RecyclerView commentRCV,
      @NonNull RelativeLayout goToPostRL, @NonNull RelativeLayout imageCameraRL,
      @NonNull ImageView imageDraftIV, @NonNull RelativeLayout imageGalleryRL,
      @NonNull RelativeLayout layoutImageLL, @NonNull RelativeLayout layoutMapLL,
      @NonNull LinearLayout likeCountLL, @NonNull TextView likeCountTV, @NonNull MapView mapView,
      @NonNull ImageView moreIV, @NonNull RelativeLayout moreRL,
      @NonNull RelativeLayout removeImageRL, @NonNull RelativeLayout removeMapRL,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull EditText textEdt) {
    this.rootView = rootView;
    this.LayoutAdsRL = LayoutAdsRL;
    this.adBottomView = adBottomView;
    this.addLandMeasureRL = addLandMeasureRL;
    this.addPostRL = addPostRL;
    this.backRL = backRL;
    this.commentRCV = commentRCV;
    this.goToPostRL = goToPostRL;
    this.imageCameraRL = imageCameraRL;
    this.imageDraftIV = imageDraftIV;
    this.imageGalleryRL = imageGalleryRL;
    this.layoutImageLL = layoutImageLL;
    this.layoutMapLL = layoutMapLL;
    this.likeCountLL = likeCountLL;
    this.likeCountTV = likeCountTV;
    this.mapView = mapView;
    this.moreIV = moreIV;
    this.moreRL = moreRL;
    this.removeImageRL = removeImageRL;
    this.removeMapRL = removeMapRL;
    this.swipeContainer = swipeContainer;
    this.textEdt = textEdt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so the inflater returns the layout root; parent only supplies
    // layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.activity_view_comment, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Searched first, so if the layout lacks several views this ad container is the one
      // reported; each id is set before its lookup so a break leaves it holding the missing view.
      id = R.id.LayoutAdsRL;
      RelativeLayout LayoutAdsRL = ViewBindings.findChildViewById(rootView, id);
      if (LayoutAdsRL == null) {
        break missingId;
      }

      id = R.id.adBottomView;
      AdView adBottomView = ViewBindings.findChildViewById(rootView, id);
      if (adBottomView == null) {
        break missingId;
      }

      id = R.id.addLandMeasureRL;
      RelativeLayout addLandMeasureRL = ViewBindings.findChildViewById(rootView, id);
      if (addLandMeasureRL == null) {
        break missingId;
      }

      id = R.id.addPostRL;
      RelativeLayout addPostRL = ViewBindings.findChildViewById(rootView, id);
      if (addPostRL == null) {
        break missingId;
      }

      id = R.id.backRL;
      RelativeLayout backRL = ViewBindings.findChildViewById(rootView, id);
      if (backRL == null) {
        break missingId;
      }

      id = R.id.commentRCV;
      RecyclerView commentRCV = ViewBindings.findChildViewById(rootView, id);
      if (commentRCV == null) {
        break missingId;
      }

      id = R.id.goToPostRL;
      RelativeLayout goToPostRL = ViewBindings.findChildViewById(rootView, id);
      if (goToPostRL == null) {
        break missingId;
      }

      id = R.id.imageCameraRL;
      RelativeLayout imageCameraRL = ViewBindings.findChildViewById(rootView, id);
      if (imageCameraRL == null) {
        break missingId;
      }

      id = R.id.imageDraftIV;
      ImageView imageDraftIV = ViewBindings.findChildViewById(rootView, id);
      if (imageDraftIV == null) {
        break missingId;
      }

      id = R.id.imageGalleryRL;
      RelativeLayout imageGalleryRL = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryRL == null) {
        break missingId;
      }

      id = R.id.layoutImageLL;
      RelativeLayout layoutImageLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageLL == null) {
        break missingId;
      }

      id = R.id.layoutMapLL;
      RelativeLayout layoutMapLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapLL == null) {
        break missingId;
      }

      id = R.id.likeCountLL;
      LinearLayout likeCountLL = ViewBindings.findChildViewById(rootView, id);
      if (likeCountLL == null) {
        break missingId;
      }

      id = R.id.likeCountTV;
      TextView likeCountTV = ViewBindings.findChildViewById(rootView, id);
      if (likeCountTV == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.moreIV;
      ImageView moreIV = ViewBindings.findChildViewById(rootView, id);
      if (moreIV == null) {
        break missingId;
      }

      id = R.id.moreRL;
      RelativeLayout moreRL = ViewBindings.findChildViewById(rootView, id);
      if (moreRL == null) {
        break missingId;
      }

      id = R.id.removeImageRL;
      RelativeLayout removeImageRL = ViewBindings.findChildViewById(rootView, id);
      if (removeImageRL == null) {
        break missingId;
      }

      id = R.id.removeMapRL;
      RelativeLayout removeMapRL = ViewBindings.findChildViewById(rootView, id);
      if (removeMapRL == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Last of the twenty-one lookups; a layout lacking only textEdt passes the twenty before it
      // and breaks here with id equal to R.id.textEdt.
      id = R.id.textEdt;
      EditText textEdt = ViewBindings.findChildViewById(rootView, id);
      if (textEdt == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast after the lookups, so a
      // root that is not a RelativeLayout but has all children fails with ClassCastException, not
      // the missing-view message.
      return new ActivityViewCommentBinding((RelativeLayout) rootView, LayoutAdsRL, adBottomView,
          addLandMeasureRL, addPostRL, backRL, commentRCV, goToPostRL, imageCameraRL, imageDraftIV,
          imageGalleryRL, layoutImageLL, layoutMapLL, likeCountLL, likeCountTV, mapView, moreIV,
          moreRL, removeImageRL, removeMapRL, swipeContainer, textEdt);
    }
    // Only reached through a break. getResourceName gives package:type/entry, so the message for a
    // missing textEdt ends in :id/textEdt after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
