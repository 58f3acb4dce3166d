/*
 * Holds direct references to the views of the custom_listview_social_post_map layout, so callers
 * reach them without repeated lookups. A caller either inflates the layout through an inflate
 * method, which ends in bind, or passes an already inflated root straight to bind. bind looks up
 * each required child id in a fixed order. Only when every one is found does it build the instance
 * through the private constructor; the first absent id stops the lookup and raises a
 * NullPointerException naming it. The root must be a LinearLayout, and the fields never change
 * after construction, so one instance belongs to one inflated view tree.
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
import com.google.android.gms.maps.MapView;

import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTelegram;

/**
 * Instances come only from bind, because the constructor is private. Each public field is final
 * and points into the tree returned by getRoot, so if a view in that tree is later replaced, the
 * field still points at the old one.
 */
public final class CustomListviewSocialPostMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final TextView commentCountTV;

  @NonNull
  public final TextView createDateTV;

  @NonNull
  public final CardView itemAdsCV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final LinearLayout layoutImageLL;

  @NonNull
  public final LinearLayout layoutLikeCommentLL;

  @NonNull
  public final LinearLayout layoutMapLL;

  @NonNull
  public final LinearLayout likeCountLL;

  @NonNull
  public final TextView likeCountTV;

  @NonNull
  public final LinearLayout locationLL;

  @NonNull
  public final TextView locationTV;

  /**
   * Only the reference is held here. This class forwards none of the map view's lifecycle calls
   * such as onCreate and onResume, so the owner of the binding has to make them for the map to
   * render.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RelativeLayout menuRL;

  @NonNull
  public final LinearLayout postCommentLL;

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

  @NonNull
  public final RichLinkViewTelegram richLinkView;

  @NonNull
  public final LinearLayout spaceReloadLL;

  @NonNull
  public final SmartTextViewHelper textTV;

  @NonNull
  public final SmartTextViewHelper topicTV;

  @NonNull
  public final ImageView userIV;

  /**
   * Copies each argument into the field of the same name and checks nothing itself; it relies on
   * bind having found every view before the call.
   */
  private CustomListviewSocialPostMapBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adFrame, @NonNull TextView commentCountTV,
      @NonNull TextView createDateTV, @NonNull CardView itemAdsCV, @NonNull CardView itemCV,
      @NonNull LinearLayout layoutImageLL, @NonNull LinearLayout layoutLikeCommentLL,
      @NonNull LinearLayout layoutMapLL, @NonNull LinearLayout likeCountLL,
      @NonNull TextView likeCountTV, @NonNull LinearLayout locationLL, @NonNull TextView locationTV,
      @NonNull MapView mapView, @NonNull RelativeLayout menuRL, @NonNull LinearLayout postCommentLL,
      @NonNull RecyclerView postImageRCV, @NonNull LinearLayout postInfoLL,
      @NonNull ImageView postLikeIV, @NonNull LinearLayout postLikeLL,
      @NonNull LinearLayout postTypeLL, @NonNull TextView postTypeTV,
      @NonNull RelativeLayout previewUrlRL, @NonNull TextView profileNameTV,
      @NonNull RichLinkViewTelegram richLinkView, @NonNull LinearLayout spaceReloadLL,
      @NonNull SmartTextViewHelper textTV, @NonNull SmartTextViewHelper topicTV,
      @NonNull ImageView userIV) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.commentCountTV = commentCountTV;
    this.createDateTV = createDateTV;
    this.itemAdsCV = itemAdsCV;
    this.itemCV = itemCV;
    this.layoutImageLL = layoutImageLL;
    this.layoutLikeCommentLL = layoutLikeCommentLL;
    this.layoutMapLL = layoutMapLL;
    this.likeCountLL = likeCountLL;
    this.likeCountTV = likeCountTV;
    this.locationLL = locationLL;
    this.locationTV = locationTV;
    this.mapView = mapView;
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
    // Meets the ViewBinding contract with the narrower LinearLayout return type, so callers need
    // no cast.
    return rootView;
  }

  @NonNull
  public static CustomListviewSocialPostMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater cannot turn the root's XML layout attributes into layout
    // parameters; use the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewSocialPostMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters that suit it, but attaching is
    // refused here and done below. With attaching on, inflate would return the parent rather than
    // the new root, and bind must receive the root itself.
    View root = inflater.inflate(R.layout.custom_listview_social_post_map, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException at addView, since
    // parent is not checked first.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the 28 required ids in the order the fields are declared. The id currently being
   * looked up stays in id, so a failure can still be reported after control leaves the labeled
   * block.
   */
  @NonNull
  public static CustomListviewSocialPostMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks past the return to the error path, so the constructor runs only
    // when every lookup has succeeded.
    missingId: {
      id = R.id.ad_frame;
      // findChildViewById searches the views beneath rootView and yields null when the id is
      // absent. The result is assigned to the declared type, so a view that has the id but is of
      // another class ends in a ClassCastException instead of the null path.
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

      id = R.id.layoutMapLL;
      LinearLayout layoutMapLL = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast only after all children are found, so a root of another type fails here
      // with a ClassCastException, not with the missing-id message.
      return new CustomListviewSocialPostMapBinding((LinearLayout) rootView, adFrame,
          commentCountTV, createDateTV, itemAdsCV, itemCV, layoutImageLL, layoutLikeCommentLL,
          layoutMapLL, likeCountLL, likeCountTV, locationLL, locationTV, mapView, menuRL,
          postCommentLL, postImageRCV, postInfoLL, postLikeIV, postLikeLL, postTypeLL, postTypeTV,
          previewUrlRL, profileNameTV, richLinkView, spaceReloadLL, textTV, topicTV, userIV);
    }
    // Reached only through a break, so id holds the first id not found. Example: if every view up
    // to locationTV exists but mapView does not, id is R.id.mapView, and getResourceName gives a
    // name of the form package:id/mapView.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id is reported and later ids are never checked, so restoring one view
    // in the layout can expose the next missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
