/*
 * Turns the social-post comment row layout into an object with typed references to its child
 * views, using the same flow as the post row. inflate builds the tree from
 * R.layout.custom_listview_social_post_comment, optionally attaches it, and calls bind. bind finds
 * every required child by id or throws with the first missing id, and getRoot returns the outer
 * LinearLayout. The row also holds a Google Maps MapView and a RecyclerView for short replies, and
 * both are only located here, not set up.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper;
import com.google.android.gms.maps.MapView;

import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTelegram;

/**
 * Created only through bind, because the constructor is private; every field is non-null once an
 * instance exists.
 */
public final class CustomListviewSocialPostCommentBinding implements ViewBinding {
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
   * Google Maps MapView: this class only finds it and calls none of its lifecycle methods such as
   * onCreate or onResume, so the owner of the binding has to forward those before the map draws.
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

  /**
   * No adapter or layout manager is set here; the caller has to provide them before any replies
   * appear.
   */
  @NonNull
  public final RecyclerView replyShortRCV;

  @NonNull
  public final RichLinkViewTelegram richLinkView;

  @NonNull
  public final SmartTextViewHelper textTV;

  @NonNull
  public final ImageView userIV;

  /**
   * Stores the views already checked by bind. Several parameters share a type (four ImageViews
   * counting userIV, three LinearLayouts), so the argument order at the call site must match this
   * list exactly.
   */
  private CustomListviewSocialPostCommentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createDateTV, @NonNull ImageView imageIV, @NonNull CardView itemCV,
      @NonNull LinearLayout layoutImageLL, @NonNull CardView layoutMapCV,
      @NonNull LinearLayout likeCountLL, @NonNull TextView likeCountTV, @NonNull MapView mapView,
      @NonNull LinearLayout postCommentLL, @NonNull ImageView postLikeIV,
      @NonNull LinearLayout postLikeLL, @NonNull RelativeLayout previewUrlRL,
      @NonNull TextView profileNameTV, @NonNull RecyclerView replyShortRCV,
      @NonNull RichLinkViewTelegram richLinkView, @NonNull SmartTextViewHelper textTV,
      @NonNull ImageView userIV) {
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
    this.replyShortRCV = replyShortRCV;
    this.richLinkView = richLinkView;
    this.textTV = textTV;
    this.userIV = userIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewSocialPostCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewSocialPostCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is always deferred to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.custom_listview_social_post_comment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. The view is added before bind
      // runs, so a binding failure leaves it already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Same contract as the post row's bind: the root must be a LinearLayout and all seventeen child
   * ids must be present, or a single exception names the first one missing.
   */
  @NonNull
  public static CustomListviewSocialPostCommentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Falling out of this block instead of returning means id holds the id whose lookup came back
    // null.
    missingId: {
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

      // Assigning to MapView casts the found view, so the layout must use the Google Maps MapView
      // class or a subclass for this id.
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

      id = R.id.replyShortRCV;
      RecyclerView replyShortRCV = ViewBindings.findChildViewById(rootView, id);
      if (replyShortRCV == null) {
        break missingId;
      }

      id = R.id.richLinkView;
      RichLinkViewTelegram richLinkView = ViewBindings.findChildViewById(rootView, id);
      if (richLinkView == null) {
        break missingId;
      }

      id = R.id.textTV;
      SmartTextViewHelper textTV = ViewBindings.findChildViewById(rootView, id);
      if (textTV == null) {
        break missingId;
      }

      id = R.id.userIV;
      ImageView userIV = ViewBindings.findChildViewById(rootView, id);
      if (userIV == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast then fails with a ClassCastException if
      // the layout's root is not a LinearLayout.
      return new CustomListviewSocialPostCommentBinding((LinearLayout) rootView, createDateTV,
          imageIV, itemCV, layoutImageLL, layoutMapCV, likeCountLL, likeCountTV, mapView,
          postCommentLL, postLikeIV, postLikeLL, previewUrlRL, profileNameTV, replyShortRCV,
          richLinkView, textTV, userIV);
    }
    // Resolves the int id to its package:type/entry name for the message. For example, if mapView
    // is absent, the message names the mapView id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
