/*
 * Turns the social-post row layout into an object that holds typed references to its child views.
 * inflate builds the view tree from R.layout.custom_listview_social_post, optionally adds it to a
 * parent, and passes it to bind. bind looks up each required child by id and, only if every one is
 * found, hands them all to the private constructor. A missing child stops the lookup and raises an
 * error naming that id, so a row object only exists with every field filled. getRoot returns the
 * outer LinearLayout that all the other fields sit inside.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTelegram;

/**
 * The constructor is private, so instances come only from bind; each public field is assigned once
 * there and is never null afterwards, so callers can read them without null checks.
 */
public final class CustomListviewSocialPostBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout so that getRoot can narrow the ViewBinding return type;
   * callers reach the row's outer view only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final TextView commentCountTV;

  @NonNull
  public final TextView createDateTV;

  /**
   * itemAdsCV and itemCV are separate cards in the same row, and bind requires both ids to be
   * present even though a caller may show only one of them.
   */
  @NonNull
  public final CardView itemAdsCV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final LinearLayout layoutImageLL;

  @NonNull
  public final LinearLayout layoutLikeCommentLL;

  @NonNull
  public final LinearLayout likeCountLL;

  @NonNull
  public final TextView likeCountTV;

  @NonNull
  public final LinearLayout locationLL;

  @NonNull
  public final TextView locationTV;

  @NonNull
  public final RelativeLayout menuRL;

  @NonNull
  public final LinearLayout postCommentLL;

  /**
   * Only the view itself is bound here; nothing in this class gives it an adapter or layout
   * manager, so the caller has to supply both before it can show items.
   */
  @NonNull
  public final RecyclerView postImageRCV;

  @NonNull
  public final LinearLayout postInfoLL;

  @NonNull
  public final ImageView postLikeIV;

  @NonNull
  public final LinearLayout postLikeLL;

  @NonNull
  public final LinearLayout postTypeLL;

  @NonNull
  public final TextView postTypeTV;

  @NonNull
  public final RelativeLayout previewUrlRL;

  @NonNull
  public final TextView profileNameTV;

  /**
   * Typed as the link-preview library's RichLinkViewTelegram, so the view with this id in the
   * layout must be that class or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final RichLinkViewTelegram richLinkView;

  @NonNull
  public final LinearLayout spaceReloadLL;

  /**
   * textTV and topicTV use the app's SmartTextViewHelper type, so the views under these ids must
   * be instances of it for the assignments in bind to succeed.
   */
  @NonNull
  public final SmartTextViewHelper textTV;

  @NonNull
  public final SmartTextViewHelper topicTV;

  @NonNull
  public final ImageView userIV;

  /**
   * Only stores references and does no lookups or checks, since bind has already confirmed that
   * each view exists. Many parameters share a type, such as the nine LinearLayouts, so two
   * arguments swapped in the call would still compile but silently bind the wrong views.
   */
  private CustomListviewSocialPostBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adFrame, @NonNull TextView commentCountTV,
      @NonNull TextView createDateTV, @NonNull CardView itemAdsCV, @NonNull CardView itemCV,
      @NonNull LinearLayout layoutImageLL, @NonNull LinearLayout layoutLikeCommentLL,
      @NonNull LinearLayout likeCountLL, @NonNull TextView likeCountTV,
      @NonNull LinearLayout locationLL, @NonNull TextView locationTV, @NonNull RelativeLayout menuRL,
      @NonNull LinearLayout postCommentLL, @NonNull RecyclerView postImageRCV,
      @NonNull LinearLayout postInfoLL, @NonNull ImageView postLikeIV,
      @NonNull LinearLayout postLikeLL, @NonNull LinearLayout postTypeLL,
      @NonNull TextView postTypeTV, @NonNull RelativeLayout previewUrlRL,
      @NonNull TextView profileNameTV, @NonNull RichLinkViewTelegram richLinkView,
      @NonNull LinearLayout spaceReloadLL, @NonNull SmartTextViewHelper textTV,
      @NonNull SmartTextViewHelper topicTV, @NonNull ImageView userIV) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.commentCountTV = commentCountTV;
    this.createDateTV = createDateTV;
    this.itemAdsCV = itemAdsCV;
    this.itemCV = itemCV;
    this.layoutImageLL = layoutImageLL;
    this.layoutLikeCommentLL = layoutLikeCommentLL;
    this.likeCountLL = likeCountLL;
    this.likeCountTV = likeCountTV;
    this.locationLL = locationLL;
    this.locationTV = locationTV;
    this.menuRL = menuRL;
    this.postCommentLL = postCommentLL;
    this.postImageRCV = postImageRCV;
    this.postInfoLL = postInfoLL;
    this.postLikeIV = postLikeIV;
    this.postLikeLL = postLikeLL;
    this.postTypeLL = postTypeLL;
    this.postTypeTV = postTypeTV;
    this.previewUrlRL = previewUrlRL;
    this.profileNameTV = profileNameTV;
    this.richLinkView = richLinkView;
    this.spaceReloadLL = spaceReloadLL;
    this.textTV = textTV;
    this.topicTV = topicTV;
    this.userIV = userIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the inflater has no parent to build layout params from
   * and the root's layout_ attributes in the XML are not applied.
   */
  @NonNull
  public static CustomListviewSocialPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewSocialPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so that it can build layout params for the root.
    // Attaching is always passed as false here and done by hand below, so this method decides when
    // the view is added.
    View root = inflater.inflate(R.layout.custom_listview_social_post, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception comes after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout with these ids among its descendants,
   * whether it came from inflate or from elsewhere. Only the first missing id is reported.
   */
  @NonNull
  public static CustomListviewSocialPostBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each lookup either goes on to the next or breaks out of this labelled block. Reaching the
    // return means that all were found, and leaving the block means id holds the first id that
    // could not be found.
    missingId: {
      // The order of the checks decides which id is reported. For example, if both ad_frame and
      // userIV are missing, the error names ad_frame, because its check comes first.
      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.commentCountTV;
      TextView commentCountTV = ViewBindings.findChildViewById(rootView, id);
      if (commentCountTV == null) {
        break missingId;
      }

      id = R.id.createDateTV;
      TextView createDateTV = ViewBindings.findChildViewById(rootView, id);
      if (createDateTV == null) {
        break missingId;
      }

      id = R.id.itemAdsCV;
      CardView itemAdsCV = ViewBindings.findChildViewById(rootView, id);
      if (itemAdsCV == null) {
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

      id = R.id.layoutLikeCommentLL;
      LinearLayout layoutLikeCommentLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLikeCommentLL == null) {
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

      id = R.id.locationLL;
      LinearLayout locationLL = ViewBindings.findChildViewById(rootView, id);
      if (locationLL == null) {
        break missingId;
      }

      id = R.id.locationTV;
      TextView locationTV = ViewBindings.findChildViewById(rootView, id);
      if (locationTV == null) {
        break missingId;
      }

      id = R.id.menuRL;
      RelativeLayout menuRL = ViewBindings.findChildViewById(rootView, id);
      if (menuRL == null) {
        break missingId;
      }

      id = R.id.postCommentLL;
      LinearLayout postCommentLL = ViewBindings.findChildViewById(rootView, id);
      if (postCommentLL == null) {
        break missingId;
      }

      id = R.id.postImageRCV;
      RecyclerView postImageRCV = ViewBindings.findChildViewById(rootView, id);
      if (postImageRCV == null) {
        break missingId;
      }

      id = R.id.postInfoLL;
      LinearLayout postInfoLL = ViewBindings.findChildViewById(rootView, id);
      if (postInfoLL == null) {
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

      id = R.id.postTypeLL;
      LinearLayout postTypeLL = ViewBindings.findChildViewById(rootView, id);
      if (postTypeLL == null) {
        break missingId;
      }

      id = R.id.postTypeTV;
      TextView postTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (postTypeTV == null) {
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

      id = R.id.spaceReloadLL;
      LinearLayout spaceReloadLL = ViewBindings.findChildViewById(rootView, id);
      if (spaceReloadLL == null) {
        break missingId;
      }

      id = R.id.textTV;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // plain TextView under this id would fail here with a ClassCastException rather than return
      // null.
      SmartTextViewHelper textTV = ViewBindings.findChildViewById(rootView, id);
      if (textTV == null) {
        break missingId;
      }

      id = R.id.topicTV;
      SmartTextViewHelper topicTV = ViewBindings.findChildViewById(rootView, id);
      if (topicTV == null) {
        break missingId;
      }

      id = R.id.userIV;
      ImageView userIV = ViewBindings.findChildViewById(rootView, id);
      if (userIV == null) {
        break missingId;
      }

      // The cast needs the root of the layout to be a LinearLayout. It runs only after every
      // lookup has succeeded, so a wrong root type shows up as a ClassCastException, not as a
      // missing id.
      return new CustomListviewSocialPostBinding((LinearLayout) rootView, adFrame, commentCountTV,
          createDateTV, itemAdsCV, itemCV, layoutImageLL, layoutLikeCommentLL, likeCountLL,
          likeCountTV, locationLL, locationTV, menuRL, postCommentLL, postImageRCV, postInfoLL,
          postLikeIV, postLikeLL, postTypeLL, postTypeTV, previewUrlRL, profileNameTV, richLinkView,
          spaceReloadLL, textTV, topicTV, userIV);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message is
    // readable rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of inflate and bind are not forced to catch it. It surfaces at run
    // time, for example when the inflated layout lacks the userIV id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
