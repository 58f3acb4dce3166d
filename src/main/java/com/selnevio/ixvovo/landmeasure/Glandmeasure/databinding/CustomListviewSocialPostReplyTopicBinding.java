/*
 * Holds typed references to the sixteen child views of the custom_listview_social_post_reply_topic
 * layout, so code that fills a reply row reads fields instead of repeating ID lookups. Control
 * enters through either inflate overload, which inflates the layout and hands the root to bind;
 * bind can also be called on its own for a row inflated elsewhere. bind resolves the child IDs in
 * a fixed order and calls the private constructor only when every one is found, so each public
 * field is non-null for the life of the object. The root view must be a LinearLayout.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper;
import com.google.android.gms.maps.MapView;

import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTelegram;

public final class CustomListviewSocialPostReplyTopicBinding implements ViewBinding {
  /**
   * The inflated row itself, kept private and exposed only through getRoot; it is the view whose
   * descendants bind searches.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createDateTV;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final LinearLayout layoutImageLL;

  @NonNull
  public final CardView layoutMapCV;

  @NonNull
  public final LinearLayout likeCountLL;

  @NonNull
  public final TextView likeCountTV;

  /**
   * A Google Maps MapView shows nothing until its owner forwards lifecycle calls such as onCreate
   * and onResume to it, and nothing in this class does that.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final LinearLayout postCommentLL;

  @NonNull
  public final ImageView postLikeIV;

  @NonNull
  public final LinearLayout postLikeLL;

  @NonNull
  public final RelativeLayout previewUrlRL;

  @NonNull
  public final TextView profileNameTV;

  @NonNull
  public final RichLinkViewTelegram richLinkView;

  /**
   * Typed as SmartTextViewHelper, so the element with ID textTV in the layout must be that class
   * or a subclass, otherwise bind fails with ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final SmartTextViewHelper textTV;

  @NonNull
  public final ImageView userIV;

  private CustomListviewSocialPostReplyTopicBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createDateTV, @NonNull ImageView imageIV, @NonNull CardView itemCV,
      @NonNull LinearLayout layoutImageLL, @NonNull CardView layoutMapCV,
      @NonNull LinearLayout likeCountLL, @NonNull TextView likeCountTV, @NonNull MapView mapView,
      @NonNull LinearLayout postCommentLL, @NonNull ImageView postLikeIV,
      @NonNull LinearLayout postLikeLL, @NonNull RelativeLayout previewUrlRL,
      @NonNull TextView profileNameTV, @NonNull RichLinkViewTelegram richLinkView,
      @NonNull SmartTextViewHelper textTV, @NonNull ImageView userIV) {
    this.rootView = rootView;
    this.createDateTV = createDateTV;
    this.imageIV = imageIV;
    this.itemCV = itemCV;
    this.layoutImageLL = layoutImageLL;
    this.layoutMapCV = layoutMapCV;
    this.likeCountLL = likeCountLL;
    this.likeCountTV = likeCountTV;
    this.mapView = mapView;
    this.postCommentLL = postCommentLL;
    this.postLikeIV = postLikeIV;
    this.postLikeLL = postLikeLL;
    this.previewUrlRL = previewUrlRL;
    this.profileNameTV = profileNameTV;
    this.richLinkView = richLinkView;
    this.textTV = textTV;
    this.userIV = userIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout type rather than plain View, so callers can use layout-specific
    // methods without a cast.
    return rootView;
  }

  @NonNull
  public static CustomListviewSocialPostReplyTopicBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no LayoutParams built from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewSocialPostReplyTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, even when attachToParent is true, because LayoutInflater
    // returns the parent when it attaches; passing false keeps root as the inflated row that bind
    // needs, while the parent is still used to build LayoutParams.
    View root = inflater.inflate(R.layout.custom_listview_social_post_reply_topic, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after the row has been added, so a layout missing a child still throws even though
    // parent already contains the row.
    return bind(root);
  }

  @NonNull
  public static CustomListviewSocialPostReplyTopicBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // The labelled block is the single failure exit: any failed lookup breaks out with id still
    // holding the ID just tried, and a successful run never reaches the end of the block because
    // its last statement returns.
    missingId: {
      // id is set before each lookup so that after a break it names the view that was not found;
      // for example, if only mapView is absent, the first seven lookups succeed and id is
      // R.id.mapView when control leaves the block.
      id = R.id.createDateTV;
      TextView createDateTV = ViewBindings.findChildViewById(rootView, id);
      if (createDateTV == null) {
        break missingId;
      }

      id = R.id.imageIV;
      ImageView imageIV = ViewBindings.findChildViewById(rootView, id);
      if (imageIV == null) {
        break missingId;
      }

      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      id = R.id.layoutImageLL;
      LinearLayout layoutImageLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageLL == null) {
        break missingId;
      }

      id = R.id.layoutMapCV;
      CardView layoutMapCV = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapCV == null) {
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

      id = R.id.postCommentLL;
      LinearLayout postCommentLL = ViewBindings.findChildViewById(rootView, id);
      if (postCommentLL == null) {
        break missingId;
      }

      id = R.id.postLikeIV;
      ImageView postLikeIV = ViewBindings.findChildViewById(rootView, id);
      if (postLikeIV == null) {
        break missingId;
      }

      id = R.id.postLikeLL;
      LinearLayout postLikeLL = ViewBindings.findChildViewById(rootView, id);
      if (postLikeLL == null) {
        break missingId;
      }

      id = R.id.previewUrlRL;
      RelativeLayout previewUrlRL = ViewBindings.findChildViewById(rootView, id);
      if (previewUrlRL == null) {
        break missingId;
      }

      id = R.id.profileNameTV;
      TextView profileNameTV = ViewBindings.findChildViewById(rootView, id);
      if (profileNameTV == null) {
        break missingId;
      }

      id = R.id.richLinkView;
      RichLinkViewTelegram richLinkView = ViewBindings.findChildViewById(rootView, id);
      if (richLinkView == null) {
        break missingId;
      }

      id = R.id.textTV;
      // findChildViewById is generic, so this assignment casts the found view to
      // SmartTextViewHelper, and a view of any other class at this ID throws ClassCastException
      // here.
      SmartTextViewHelper textTV = ViewBindings.findChildViewById(rootView, id);
      if (textTV == null) {
        break missingId;
      }

      id = R.id.userIV;
      ImageView userIV = ViewBindings.findChildViewById(rootView, id);
      if (userIV == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root element is a LinearLayout; any other root
      // passed to bind throws ClassCastException here, after every child has already been found.
      return new CustomListviewSocialPostReplyTopicBinding((LinearLayout) rootView, createDateTV,
          imageIV, itemCV, layoutImageLL, layoutMapCV, likeCountLL, likeCountTV, mapView,
          postCommentLL, postLikeIV, postLikeLL, previewUrlRL, profileNameTV, richLinkView, textTV,
          userIV);
    }
    // getResourceName turns the numeric ID into the package:id/entry form, so a failure on mapView
    // yields a message ending in id/mapView that points straight at the XML element.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view is reported as a NullPointerException; nothing here
    // catches it, so it reaches whoever called bind or either inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
