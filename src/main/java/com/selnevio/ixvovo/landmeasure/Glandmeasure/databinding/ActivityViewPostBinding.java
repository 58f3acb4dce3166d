/*
 * Binds thirty-three child views of the activity_view_post layout to final fields beside the
 * RelativeLayout root, so callers reach each view without doing their own lookups. Both inflate
 * overloads funnel into bind, which alone calls the private constructor. bind searches the root's
 * descendants for each id in a fixed order and stops at the first one that is absent, throwing an
 * exception that names it. A binding is therefore either complete or not created at all. Besides
 * platform widgets, the fields include a Google Maps MapView, a link-preview view from a library
 * and two project SmartTextViewHelper views, and each found view must be of its field's type.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper;
import com.google.android.gms.maps.MapView;

import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTelegram;

public final class ActivityViewPostBinding implements ViewBinding {
  /**
   * Layout root, returned by getRoot. It is the same view passed to bind and cast to
   * RelativeLayout there, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under the id ad_frame, the only field in this class whose id name differs from the
   * field name.
   */
  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final TextView commentCountTV;

  @NonNull
  public final TextView createDateTV;

  @NonNull
  public final LinearLayout engagementsLL;

  @NonNull
  public final TextView engagementsTV;

  @NonNull
  public final ImageView imagePostTypeIV;

  @NonNull
  public final CardView layoutAdsNativeCV;

  @NonNull
  public final LinearLayout layoutImageLL;

  @NonNull
  public final LinearLayout layoutLikeCommentLL;

  @NonNull
  public final LinearLayout layoutMapLL;

  @NonNull
  public final LinearLayout layoutPostLL;

  @NonNull
  public final LinearLayout likeCountLL;

  @NonNull
  public final TextView likeCountTV;

  @NonNull
  public final TextView locationTV;

  /**
   * The binding only stores this MapView. The Google Maps MapView expects its host to forward
   * lifecycle calls such as onCreate and onResume, and nothing here does that.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RelativeLayout menuRL;

  @NonNull
  public final LinearLayout peopleReachedLL;

  @NonNull
  public final TextView peopleReachedTV;

  @NonNull
  public final LinearLayout postCommentLL;

  @NonNull
  public final RecyclerView postImageRCV;

  @NonNull
  public final ImageView postLikeIV;

  @NonNull
  public final LinearLayout postLikeLL;

  @NonNull
  public final LinearLayout postTypeLL;

  @NonNull
  public final TextView postTypeNameTV;

  @NonNull
  public final RelativeLayout previewUrlRL;

  @NonNull
  public final TextView profileNameTV;

  /**
   * View from the richlinkpreview library; bind only finds it, and loading a preview into it
   * happens outside this class.
   */
  @NonNull
  public final RichLinkViewTelegram richLinkView;

  @NonNull
  public final NestedScrollView scrollNSV;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final SmartTextViewHelper textTV;

  @NonNull
  public final SmartTextViewHelper topicTV;

  @NonNull
  public final ImageView userIV;

  /**
   * Private; takes the root plus every child view in the same order bind looks them up, and only
   * assigns them.
   */
  private ActivityViewPostBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull LinearLayout backLL, @NonNull TextView commentCountTV,
      @NonNull TextView createDateTV, @NonNull LinearLayout engagementsLL,
      @NonNull TextView engagementsTV, @NonNull ImageView imagePostTypeIV,
      @NonNull CardView layoutAdsNativeCV, @NonNull LinearLayout layoutImageLL,
      @NonNull LinearLayout layoutLikeCommentLL, @NonNull LinearLayout layoutMapLL,
      @NonNull LinearLayout layoutPostLL, @NonNull LinearLayout likeCountLL,
      @NonNull TextView likeCountTV, @NonNull TextView locationTV, @NonNull MapView mapView,
      @NonNull RelativeLayout menuRL, @NonNull LinearLayout peopleReachedLL,
      @NonNull TextView peopleReachedTV, @NonNull LinearLayout postCommentLL,
      @NonNull RecyclerView postImageRCV, @NonNull ImageView postLikeIV,
      @NonNull LinearLayout postLikeLL, @NonNull LinearLayout postTypeLL,
      @NonNull TextView postTypeNameTV, @NonNull RelativeLayout previewUrlRL,
      @NonNull TextView profileNameTV, @NonNull RichLinkViewTelegram richLinkView,
      @NonNull NestedScrollView scrollNSV, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull SmartTextViewHelper textTV, @NonNull SmartTextViewHelper topicTV,
      @NonNull ImageView userIV) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.backLL = backLL;
    this.commentCountTV = commentCountTV;
    this.createDateTV = createDateTV;
    this.engagementsLL = engagementsLL;
    this.engagementsTV = engagementsTV;
    this.imagePostTypeIV = imagePostTypeIV;
    this.layoutAdsNativeCV = layoutAdsNativeCV;
    this.layoutImageLL = layoutImageLL;
    this.layoutLikeCommentLL = layoutLikeCommentLL;
    this.layoutMapLL = layoutMapLL;
    this.layoutPostLL = layoutPostLL;
    this.likeCountLL = likeCountLL;
    this.likeCountTV = likeCountTV;
    this.locationTV = locationTV;
    this.mapView = mapView;
    this.menuRL = menuRL;
    this.peopleReachedLL = peopleReachedLL;
    this.peopleReachedTV = peopleReachedTV;
    this.postCommentLL = postCommentLL;
    this.postImageRCV = postImageRCV;
    this.postLikeIV = postLikeIV;
    this.postLikeLL = postLikeLL;
    this.postTypeLL = postTypeLL;
    this.postTypeNameTV = postTypeNameTV;
    this.previewUrlRL = previewUrlRL;
    this.profileNameTV = profileNameTV;
    this.richLinkView = richLinkView;
    this.scrollNSV = scrollNSV;
    this.swipeContainer = swipeContainer;
    this.textTV = textTV;
    this.topicTV = topicTV;
    this.userIV = userIV;
  }

  /**
   * Declares RelativeLayout instead of View, which the ViewBinding interface permits because the
   * override may narrow its return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes that need a parent are dropped and
    // the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot because with true LayoutInflater returns the parent instead of
    // the inflated root, and bind must receive the root. The parent is still given so the root
    // gets matching layout params.
    View root = inflater.inflate(R.layout.activity_view_post, parent, false);
    // Parent is used only when attachToParent is true, and then only to add the view; the root
    // handed to bind is the same either way.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws even though the parent has already
    // received the new root.
    return bind(root);
  }

  @NonNull
  public static ActivityViewPostBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Lookup order equals the constructor's parameter order; with several views absent, only the
    // first one in this order is named.
    missingId: {
      id = R.id.ad_frame;
      // findChildViewById searches rootView's descendants, not rootView itself, and returns null
      // when none carries the id.
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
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

      id = R.id.engagementsLL;
      LinearLayout engagementsLL = ViewBindings.findChildViewById(rootView, id);
      if (engagementsLL == null) {
        break missingId;
      }

      id = R.id.engagementsTV;
      TextView engagementsTV = ViewBindings.findChildViewById(rootView, id);
      if (engagementsTV == null) {
        break missingId;
      }

      id = R.id.imagePostTypeIV;
      ImageView imagePostTypeIV = ViewBindings.findChildViewById(rootView, id);
      if (imagePostTypeIV == null) {
        break missingId;
      }

      id = R.id.layoutAdsNativeCV;
      CardView layoutAdsNativeCV = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsNativeCV == null) {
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

      id = R.id.layoutMapLL;
      LinearLayout layoutMapLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapLL == null) {
        break missingId;
      }

      id = R.id.layoutPostLL;
      LinearLayout layoutPostLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostLL == null) {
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

      id = R.id.locationTV;
      TextView locationTV = ViewBindings.findChildViewById(rootView, id);
      if (locationTV == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.menuRL;
      RelativeLayout menuRL = ViewBindings.findChildViewById(rootView, id);
      if (menuRL == null) {
        break missingId;
      }

      id = R.id.peopleReachedLL;
      LinearLayout peopleReachedLL = ViewBindings.findChildViewById(rootView, id);
      if (peopleReachedLL == null) {
        break missingId;
      }

      id = R.id.peopleReachedTV;
      TextView peopleReachedTV = ViewBindings.findChildViewById(rootView, id);
      if (peopleReachedTV == null) {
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

      id = R.id.postTypeNameTV;
      TextView postTypeNameTV = ViewBindings.findChildViewById(rootView, id);
      if (postTypeNameTV == null) {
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

      id = R.id.scrollNSV;
      NestedScrollView scrollNSV = ViewBindings.findChildViewById(rootView, id);
      if (scrollNSV == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.textTV;
      // Each result is cast to the local's declared type on assignment. A view of another class
      // under this id therefore throws ClassCastException instead of breaking out; here it must be
      // a SmartTextViewHelper.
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

      // Reached only when all thirty-three lookups returned a view. rootView is cast only here, so
      // a root that is not a RelativeLayout throws ClassCastException after every lookup has run.
      return new ActivityViewPostBinding((RelativeLayout) rootView, adFrame, backLL, commentCountTV,
          createDateTV, engagementsLL, engagementsTV, imagePostTypeIV, layoutAdsNativeCV,
          layoutImageLL, layoutLikeCommentLL, layoutMapLL, layoutPostLL, likeCountLL, likeCountTV,
          locationTV, mapView, menuRL, peopleReachedLL, peopleReachedTV, postCommentLL,
          postImageRCV, postLikeIV, postLikeLL, postTypeLL, postTypeNameTV, previewUrlRL,
          profileNameTV, richLinkView, scrollNSV, swipeContainer, textTV, topicTV, userIV);
    }
    // getResourceName gives the full package:id/name form, so a layout missing userIV produces a
    // message ending in :id/userIV.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no partly filled binding is ever returned; the message carries the name
    // of the first view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
