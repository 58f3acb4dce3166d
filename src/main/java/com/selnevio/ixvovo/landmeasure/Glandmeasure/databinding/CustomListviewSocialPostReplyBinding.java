/*
 * Gives typed access to the views of the custom_listview_social_post_reply layout, including the
 * layoutReplyDetailLL group and its own name, text and image views alongside the main post views.
 * The inflate methods inflate that layout and hand its root to bind, and bind also accepts a root
 * inflated elsewhere. bind checks 20 child ids one after another and builds the instance only when
 * every one is present; otherwise it throws a NullPointerException naming the first id it could
 * not find. The root is cast to LinearLayout, and every field is fixed from construction on.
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

/**
 * The constructor is private, so bind is the only way to get an instance, and every field it sets
 * is final.
 */
public final class CustomListviewSocialPostReplyBinding implements ViewBinding {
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

  /**
   * Here the map's container id is bound as a CardView, while CustomListviewSocialPostMapBinding
   * binds layoutMapLL as a LinearLayout. Code shared between the two bindings cannot treat these
   * fields as one type.
   */
  @NonNull
  public final CardView layoutMapCV;

  @NonNull
  public final LinearLayout layoutReplyDetailLL;

  @NonNull
  public final LinearLayout likeCountLL;

  @NonNull
  public final TextView likeCountTV;

  /**
   * Holds the reference only; the owner must forward the map view's lifecycle calls for the map to
   * render.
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
  public final TextView profileNameReplyDetailTV;

  @NonNull
  public final TextView profileNameTV;

  @NonNull
  public final TextView replyTextFromDetailTV;

  @NonNull
  public final RichLinkViewTelegram richLinkView;

  /**
   * Typed SmartTextViewHelper here, while CustomListviewSocialPostReplyShortBinding declares its
   * textTV as a plain TextView. Code written against one binding's textTV may not compile against
   * the other.
   */
  @NonNull
  public final SmartTextViewHelper textTV;

  @NonNull
  public final ImageView userIV;

  @NonNull
  public final ImageView userReplyDetailIV;

  /**
   * Stores the arguments unchanged and checks nothing itself; bind guarantees that none is null
   * before calling.
   */
  private CustomListviewSocialPostReplyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createDateTV, @NonNull ImageView imageIV, @NonNull CardView itemCV,
      @NonNull LinearLayout layoutImageLL, @NonNull CardView layoutMapCV,
      @NonNull LinearLayout layoutReplyDetailLL, @NonNull LinearLayout likeCountLL,
      @NonNull TextView likeCountTV, @NonNull MapView mapView, @NonNull LinearLayout postCommentLL,
      @NonNull ImageView postLikeIV, @NonNull LinearLayout postLikeLL,
      @NonNull RelativeLayout previewUrlRL, @NonNull TextView profileNameReplyDetailTV,
      @NonNull TextView profileNameTV, @NonNull TextView replyTextFromDetailTV,
      @NonNull RichLinkViewTelegram richLinkView, @NonNull SmartTextViewHelper textTV,
      @NonNull ImageView userIV, @NonNull ImageView userReplyDetailIV) {
    this.rootView = rootView;
    this.createDateTV = createDateTV;
    this.imageIV = imageIV;
    this.itemCV = itemCV;
    this.layoutImageLL = layoutImageLL;
    this.layoutMapCV = layoutMapCV;
    this.layoutReplyDetailLL = layoutReplyDetailLL;
    this.likeCountLL = likeCountLL;
    this.likeCountTV = likeCountTV;
    this.mapView = mapView;
    this.postCommentLL = postCommentLL;
    this.postLikeIV = postLikeIV;
    this.postLikeLL = postLikeLL;
    this.previewUrlRL = previewUrlRL;
    this.profileNameReplyDetailTV = profileNameReplyDetailTV;
    this.profileNameTV = profileNameTV;
    this.replyTextFromDetailTV = replyTextFromDetailTV;
    this.richLinkView = richLinkView;
    this.textTV = textTV;
    this.userIV = userIV;
    this.userReplyDetailIV = userReplyDetailIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewSocialPostReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewSocialPostReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root, but attaching is done manually below.
    // With attaching on, inflate would return the parent, and bind must receive the inflated root.
    View root = inflater.inflate(R.layout.custom_listview_social_post_reply, parent, false);
    // Throws a NullPointerException when attachToParent is true but parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id in id before searching, so when control breaks out of the block, id
   * still names the view that was not found.
   */
  @NonNull
  public static CustomListviewSocialPostReplyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.createDateTV;
      // A null result means the id is absent beneath rootView. A view that has the id but a
      // different class fails with a ClassCastException at this assignment instead.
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

      id = R.id.layoutReplyDetailLL;
      LinearLayout layoutReplyDetailLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplyDetailLL == null) {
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

      id = R.id.profileNameReplyDetailTV;
      TextView profileNameReplyDetailTV = ViewBindings.findChildViewById(rootView, id);
      if (profileNameReplyDetailTV == null) {
        break missingId;
      }

      id = R.id.profileNameTV;
      TextView profileNameTV = ViewBindings.findChildViewById(rootView, id);
      if (profileNameTV == null) {
        break missingId;
      }

      id = R.id.replyTextFromDetailTV;
      TextView replyTextFromDetailTV = ViewBindings.findChildViewById(rootView, id);
      if (replyTextFromDetailTV == null) {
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

      id = R.id.userReplyDetailIV;
      ImageView userReplyDetailIV = ViewBindings.findChildViewById(rootView, id);
      if (userReplyDetailIV == null) {
        break missingId;
      }

      // Reached only after all 20 lookups succeed; a root that is not a LinearLayout fails with a
      // ClassCastException at this cast.
      return new CustomListviewSocialPostReplyBinding((LinearLayout) rootView, createDateTV,
          imageIV, itemCV, layoutImageLL, layoutMapCV, layoutReplyDetailLL, likeCountLL,
          likeCountTV, mapView, postCommentLL, postLikeIV, postLikeLL, previewUrlRL,
          profileNameReplyDetailTV, profileNameTV, replyTextFromDetailTV, richLinkView, textTV,
          userIV, userReplyDetailIV);
    }
    // Example: if every view before profileNameReplyDetailTV is found but that one is absent, id
    // equals R.id.profileNameReplyDetailTV, and the message ends with its resource name in the
    // form package:id/profileNameReplyDetailTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
