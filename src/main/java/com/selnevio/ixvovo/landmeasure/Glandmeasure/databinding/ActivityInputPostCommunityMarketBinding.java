/*
 * Binds the activity_input_post_community_market layout, giving callers non-null references to
 * sixteen views below its LinearLayout root. Callers enter through either inflate overload or call
 * bind directly on a root they already have. bind checks each id in declaration order and stops at
 * the first one it cannot find, reporting that id in a NullPointerException. The only state is the
 * set of final view fields, set once in the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;

/**
 * An instance can only come from bind, which guarantees every public field below refers to a found
 * view.
 */
public final class ActivityInputPostCommunityMarketBinding implements ViewBinding {
  /**
   * Returned through getRoot; its LinearLayout type comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a LinearLayout, so the view under this id in the layout must be a LinearLayout or
   * the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout addImageRL;

  @NonNull
  public final RelativeLayout addMeasureRL;

  @NonNull
  public final RelativeLayout addPostRL;

  /**
   * Looked up under animation_view, the one id here whose spelling differs from its field name.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final ImageView imagePostTypeIV;

  @NonNull
  public final RecyclerView imageRCV;

  @NonNull
  public final RelativeLayout layoutMapRL;

  /**
   * Held only as a reference; forwarding lifecycle calls to this MapView is left to whoever owns
   * the binding.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RelativeLayout postTypeRL;

  /**
   * The one input field in this layout that the community post layout lacks.
   */
  @NonNull
  public final EditText priceEdt;

  @NonNull
  public final TextView remainingLabelTV;

  @NonNull
  public final RelativeLayout removeMapRL;

  @NonNull
  public final EditText textEdt;

  @NonNull
  public final EditText topicEdt;

  @NonNull
  public final RelativeLayout updatePostRL;

  /**
   * Private so that bind, after checking each view for null, is the sole way to fill these fields.
   */
  private ActivityInputPostCommunityMarketBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addImageRL, @NonNull RelativeLayout addMeasureRL,
      @NonNull RelativeLayout addPostRL, @NonNull LottieAnimationView animationView,
      @NonNull LinearLayout backLL, @NonNull ImageView imagePostTypeIV,
      @NonNull RecyclerView imageRCV, @NonNull RelativeLayout layoutMapRL,
      @NonNull MapView mapView, @NonNull RelativeLayout postTypeRL, @NonNull EditText priceEdt,
      @NonNull TextView remainingLabelTV, @NonNull RelativeLayout removeMapRL,
      @NonNull EditText textEdt, @NonNull EditText topicEdt, @NonNull RelativeLayout updatePostRL) {
    this.rootView = rootView;
    this.addImageRL = addImageRL;
    this.addMeasureRL = addMeasureRL;
    this.addPostRL = addPostRL;
    this.animationView = animationView;
    this.backLL = backLL;
    this.imagePostTypeIV = imagePostTypeIV;
    this.imageRCV = imageRCV;
    this.layoutMapRL = layoutMapRL;
    this.mapView = mapView;
    this.postTypeRL = postTypeRL;
    this.priceEdt = priceEdt;
    this.remainingLabelTV = remainingLabelTV;
    this.removeMapRL = removeMapRL;
    this.textEdt = textEdt;
    this.topicEdt = topicEdt;
    this.updatePostRL = updatePostRL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and attachToParent false.
   */
  @NonNull
  public static ActivityInputPostCommunityMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputPostCommunityMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attach; the parent, when given, only shapes layout
    // params, and addView below does the attaching, throwing if attachToParent is true with a null
    // parent.
    View root = inflater.inflate(R.layout.activity_input_post_community_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root of this layout; the final cast throws
   * ClassCastException for any other root type.
   */
  @NonNull
  public static ActivityInputPostCommunityMarketBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.addImageRL;
      // Searches below rootView only, yielding null when the id is missing and throwing
      // ClassCastException when a view of another type carries it.
      LinearLayout addImageRL = ViewBindings.findChildViewById(rootView, id);
      if (addImageRL == null) {
        break missingId;
      }

      // id is reassigned before each search, so a break leaves it on the failing id; if both
      // addMeasureRL and priceEdt were missing, only addMeasureRL would be reported, since the
      // block exits at the first miss.
      id = R.id.addMeasureRL;
      RelativeLayout addMeasureRL = ViewBindings.findChildViewById(rootView, id);
      if (addMeasureRL == null) {
        break missingId;
      }

      id = R.id.addPostRL;
      RelativeLayout addPostRL = ViewBindings.findChildViewById(rootView, id);
      if (addPostRL == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.imagePostTypeIV;
      ImageView imagePostTypeIV = ViewBindings.findChildViewById(rootView, id);
      if (imagePostTypeIV == null) {
        break missingId;
      }

      id = R.id.imageRCV;
      RecyclerView imageRCV = ViewBindings.findChildViewById(rootView, id);
      if (imageRCV == null) {
        break missingId;
      }

      id = R.id.layoutMapRL;
      RelativeLayout layoutMapRL = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapRL == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.postTypeRL;
      RelativeLayout postTypeRL = ViewBindings.findChildViewById(rootView, id);
      if (postTypeRL == null) {
        break missingId;
      }

      id = R.id.priceEdt;
      EditText priceEdt = ViewBindings.findChildViewById(rootView, id);
      if (priceEdt == null) {
        break missingId;
      }

      id = R.id.remainingLabelTV;
      TextView remainingLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (remainingLabelTV == null) {
        break missingId;
      }

      id = R.id.removeMapRL;
      RelativeLayout removeMapRL = ViewBindings.findChildViewById(rootView, id);
      if (removeMapRL == null) {
        break missingId;
      }

      id = R.id.textEdt;
      EditText textEdt = ViewBindings.findChildViewById(rootView, id);
      if (textEdt == null) {
        break missingId;
      }

      id = R.id.topicEdt;
      EditText topicEdt = ViewBindings.findChildViewById(rootView, id);
      if (topicEdt == null) {
        break missingId;
      }

      id = R.id.updatePostRL;
      RelativeLayout updatePostRL = ViewBindings.findChildViewById(rootView, id);
      if (updatePostRL == null) {
        break missingId;
      }

      // Only reached when none of the sixteen lookups broke out.
      return new ActivityInputPostCommunityMarketBinding((LinearLayout) rootView, addImageRL,
          addMeasureRL, addPostRL, animationView, backLL, imagePostTypeIV, imageRCV, layoutMapRL,
          mapView, postTypeRL, priceEdt, remainingLabelTV, removeMapRL, textEdt, topicEdt,
          updatePostRL);
    }
    // Converts the failing id to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
