/*
 * Binds the views of the activity_view_reply layout to typed final fields, among them an AdView, a
 * MapView, two RecyclerViews and an EditText. inflate inflates the layout and passes its root to
 * bind, and bind can also be called on a root inflated elsewhere. bind looks up all 27 descendants
 * by ID in a fixed order and only then calls the private constructor, so every field of a returned
 * binding is non-null. If an ID is missing, the call ends with a NullPointerException naming the
 * first one not found.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.MapView;

/** Built-in class to reference the layout file and all its views. */
@SuppressWarnings("deprecation")
public final class ActivityViewReplyBinding implements ViewBinding {
  /**
   * The top RelativeLayout is kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field is named exactly as its ID, R.id.LayoutAdsRL, capital letter included. A renamed
   * layout ID therefore means renaming this field and every use of it.
   */
  @NonNull
  public final RelativeLayout LayoutAdsRL;

  /**
   * bind only locates the AdView. Nothing here loads an ad or forwards pause or resume, so that
   * work falls to whoever holds the binding.
   */
  @NonNull
  public final AdView adBottomView;

  @NonNull
  public final RelativeLayout addLandMeasureRL;

  @NonNull
  public final ImageView addLikeCommentIV;

  @NonNull
  public final TextView addLikeCommentTV;

  @NonNull
  public final RelativeLayout addPostRL;

  @NonNull
  public final RelativeLayout backRL;

  @NonNull
  public final RelativeLayout closeReplyRL;

  @NonNull
  public final RelativeLayout goToPostRL;

  @NonNull
  public final RelativeLayout imageCameraRL;

  @NonNull
  public final ImageView imageDraftIV;

  @NonNull
  public final RelativeLayout imageGalleryRL;

  @NonNull
  public final CardView itemCV;

  /**
   * Despite the LL suffix, this view and layoutMapDraftLL are declared as RelativeLayout. The
   * declared type, not the name, is what the lookup result is cast to, so the XML elements must
   * match it.
   */
  @NonNull
  public final RelativeLayout layoutImageDraftLL;

  @NonNull
  public final RelativeLayout layoutMapDraftLL;

  @NonNull
  public final LinearLayout layoutReplyLL;

  /**
   * MapView expects its host to forward lifecycle events such as onCreate and onResume. The
   * binding makes none of those calls, so the activity must make them on this field.
   */
  @NonNull
  public final MapView mapViewDraft;

  @NonNull
  public final ImageView moreIV;

  @NonNull
  public final RelativeLayout moreRL;

  @NonNull
  public final TextView profileNameReplyTV;

  @NonNull
  public final RelativeLayout removeImageRL;

  @NonNull
  public final RelativeLayout removeMapRL;

  @NonNull
  public final RecyclerView replyRCV;

  @NonNull
  public final TextView replyTextFromTV;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final RecyclerView tagProfileRCV;

  @NonNull
  public final EditText textEdt;

  /**
   * The constructor is private so instances come only from bind, after each of the 27 arguments
   * has been checked for null.
   */
  private ActivityViewReplyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout LayoutAdsRL, @NonNull AdView adBottomView,
      @NonNull RelativeLayout addLandMeasureRL, @NonNull ImageView addLikeCommentIV,
      @NonNull TextView addLikeCommentTV, @NonNull RelativeLayout addPostRL,
      @NonNull RelativeLayout backRL, @NonNull RelativeLayout closeReplyRL,
      @NonNull RelativeLayout goToPostRL, @NonNull RelativeLayout imageCameraRL,
      @NonNull ImageView imageDraftIV, @NonNull RelativeLayout imageGalleryRL,
      @NonNull CardView itemCV, @NonNull RelativeLayout layoutImageDraftLL,
      @NonNull RelativeLayout layoutMapDraftLL, @NonNull LinearLayout layoutReplyLL,
      @NonNull MapView mapViewDraft, @NonNull ImageView moreIV, @NonNull RelativeLayout moreRL,
      @NonNull TextView profileNameReplyTV, @NonNull RelativeLayout removeImageRL,
      @NonNull RelativeLayout removeMapRL, @NonNull RecyclerView replyRCV,
      @NonNull TextView replyTextFromTV, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull RecyclerView tagProfileRCV, @NonNull EditText textEdt) {
    this.rootView = rootView;
    this.LayoutAdsRL = LayoutAdsRL;
    this.adBottomView = adBottomView;
    this.addLandMeasureRL = addLandMeasureRL;
    this.addLikeCommentIV = addLikeCommentIV;
    this.addLikeCommentTV = addLikeCommentTV;
    this.addPostRL = addPostRL;
    this.backRL = backRL;
    this.closeReplyRL = closeReplyRL;
    this.goToPostRL = goToPostRL;
    this.imageCameraRL = imageCameraRL;
    this.imageDraftIV = imageDraftIV;
    this.imageGalleryRL = imageGalleryRL;
    this.itemCV = itemCV;
    this.layoutImageDraftLL = layoutImageDraftLL;
    this.layoutMapDraftLL = layoutMapDraftLL;
    this.layoutReplyLL = layoutReplyLL;
    this.mapViewDraft = mapViewDraft;
    this.moreIV = moreIV;
    this.moreRL = moreRL;
    this.profileNameReplyTV = profileNameReplyTV;
    this.removeImageRL = removeImageRL;
    this.removeMapRL = removeMapRL;
    this.replyRCV = replyRCV;
    this.replyTextFromTV = replyTextFromTV;
    this.swipeContainer = swipeContainer;
    this.tagProfileRCV = tagProfileRCV;
    this.textEdt = textEdt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no container, so the root receives no parent-derived LayoutParams
   * and is not attached anywhere.
   */
  @NonNull
  public static ActivityViewReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for building matching LayoutParams. attachToRoot is
    // always false, and attaching happens by hand below, so passing attachToParent true with a
    // null parent fails on the addView call.
    View root = inflater.inflate(R.layout.activity_view_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the inflated root, not from parent, even when the root was
    // attached, so getRoot returns the layout's own RelativeLayout.
    return bind(root);
  }

  /**
   * bind also suits a view inflated elsewhere, for example by setContentView. rootView must be the
   * layout's top RelativeLayout, because findChildViewById searches only its descendants and the
   * final cast requires that type.
   */
  @NonNull
  public static ActivityViewReplyBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Breaking out of this block skips the return, and id keeps the last ID tried, which is the
    // missing one. Because the lookups run in this order, a layout lacking both adBottomView and
    // textEdt reports adBottomView, since it is checked earlier.
    missingId: {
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

      id = R.id.addLikeCommentIV;
      ImageView addLikeCommentIV = ViewBindings.findChildViewById(rootView, id);
      if (addLikeCommentIV == null) {
        break missingId;
      }

      id = R.id.addLikeCommentTV;
      TextView addLikeCommentTV = ViewBindings.findChildViewById(rootView, id);
      if (addLikeCommentTV == null) {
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

      id = R.id.closeReplyRL;
      RelativeLayout closeReplyRL = ViewBindings.findChildViewById(rootView, id);
      if (closeReplyRL == null) {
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

      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      id = R.id.layoutImageDraftLL;
      RelativeLayout layoutImageDraftLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageDraftLL == null) {
        break missingId;
      }

      id = R.id.layoutMapDraftLL;
      RelativeLayout layoutMapDraftLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapDraftLL == null) {
        break missingId;
      }

      id = R.id.layoutReplyLL;
      LinearLayout layoutReplyLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplyLL == null) {
        break missingId;
      }

      id = R.id.mapViewDraft;
      MapView mapViewDraft = ViewBindings.findChildViewById(rootView, id);
      if (mapViewDraft == null) {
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

      id = R.id.profileNameReplyTV;
      TextView profileNameReplyTV = ViewBindings.findChildViewById(rootView, id);
      if (profileNameReplyTV == null) {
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

      id = R.id.replyRCV;
      RecyclerView replyRCV = ViewBindings.findChildViewById(rootView, id);
      if (replyRCV == null) {
        break missingId;
      }

      id = R.id.replyTextFromTV;
      TextView replyTextFromTV = ViewBindings.findChildViewById(rootView, id);
      if (replyTextFromTV == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tagProfileRCV;
      RecyclerView tagProfileRCV = ViewBindings.findChildViewById(rootView, id);
      if (tagProfileRCV == null) {
        break missingId;
      }

      id = R.id.textEdt;
      EditText textEdt = ViewBindings.findChildViewById(rootView, id);
      if (textEdt == null) {
        break missingId;
      }

      // Reached only after all 27 lookups succeeded, so every field is non-null. The cast means
      // the top element of activity_view_reply must be a RelativeLayout, or bind throws
      // ClassCastException.
      return new ActivityViewReplyBinding((RelativeLayout) rootView, LayoutAdsRL, adBottomView,
          addLandMeasureRL, addLikeCommentIV, addLikeCommentTV, addPostRL, backRL, closeReplyRL, goToPostRL, imageCameraRL, imageDraftIV,
          imageGalleryRL, itemCV, layoutImageDraftLL, layoutMapDraftLL, layoutReplyLL, mapViewDraft,
          moreIV, moreRL, profileNameReplyTV, removeImageRL, removeMapRL, replyRCV, replyTextFromTV,
          swipeContainer, tagProfileRCV, textEdt);
    }
    // id holds the ID whose lookup returned null. getResourceName converts it to its
    // package:type/entry form, for example one ending in id/replyRCV, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The error surfaces as a NullPointerException with that name, so a caller never receives a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
