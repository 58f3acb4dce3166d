/*
 * Turns the activity_input_post_community layout into an object holding typed, non-null references
 * to eighteen views found below its LinearLayout root, plus the root itself. Both inflate
 * overloads end in bind. bind looks up every view by id in a fixed order and either builds the
 * object or throws, naming the first id it could not find. The object keeps no other state and its
 * fields never change after construction, so it stays valid for as long as the view tree it was
 * built from.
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
 * Instances exist only through bind, so holding one means every one of the eighteen lookups
 * succeeded and no field needs a null check.
 */
public final class ActivityInputPostCommunityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, the ViewBinding method; bind casts the root to
   * LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addLandMeasureRL;

  @NonNull
  public final RelativeLayout addMeasureRL;

  @NonNull
  public final RelativeLayout addPostRL;

  /**
   * Filled from the id animation_view, so unlike most fields here its name does not match its
   * layout id.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final RecyclerView hashtagRCV;

  @NonNull
  public final RelativeLayout imageCameraRL;

  @NonNull
  public final RelativeLayout imageGalleryRL;

  @NonNull
  public final ImageView imagePostTypeIV;

  @NonNull
  public final RecyclerView imageRCV;

  @NonNull
  public final RelativeLayout layoutMapRL;

  /**
   * Only the reference is held here; a MapView also needs its host to forward lifecycle calls to
   * it, and this class makes none of those calls.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RelativeLayout postTypeRL;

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
   * Private, so bind is its only caller and every argument has already passed a null check there.
   */
  private ActivityInputPostCommunityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addLandMeasureRL, @NonNull RelativeLayout addMeasureRL,
      @NonNull RelativeLayout addPostRL, @NonNull LottieAnimationView animationView,
      @NonNull LinearLayout backLL, @NonNull RecyclerView hashtagRCV,
      @NonNull RelativeLayout imageCameraRL, @NonNull RelativeLayout imageGalleryRL,
      @NonNull ImageView imagePostTypeIV, @NonNull RecyclerView imageRCV,
      @NonNull RelativeLayout layoutMapRL, @NonNull MapView mapView,
      @NonNull RelativeLayout postTypeRL, @NonNull TextView remainingLabelTV,
      @NonNull RelativeLayout removeMapRL, @NonNull EditText textEdt, @NonNull EditText topicEdt,
      @NonNull RelativeLayout updatePostRL) {
    this.rootView = rootView;
    this.addLandMeasureRL = addLandMeasureRL;
    this.addMeasureRL = addMeasureRL;
    this.addPostRL = addPostRL;
    this.animationView = animationView;
    this.backLL = backLL;
    this.hashtagRCV = hashtagRCV;
    this.imageCameraRL = imageCameraRL;
    this.imageGalleryRL = imageGalleryRL;
    this.imagePostTypeIV = imagePostTypeIV;
    this.imageRCV = imageRCV;
    this.layoutMapRL = layoutMapRL;
    this.mapView = mapView;
    this.postTypeRL = postTypeRL;
    this.remainingLabelTV = remainingLabelTV;
    this.removeMapRL = removeMapRL;
    this.textEdt = textEdt;
    this.topicEdt = topicEdt;
    this.updatePostRL = updatePostRL;
  }

  /**
   * Returns the same root that bind received, each time it is called.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent
   * until something adds it to one.
   */
  @NonNull
  public static ActivityInputPostCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputPostCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent only supplies layout params
    // for the root and the attach itself happens below through addView; if attachToParent is true
    // while parent is null, that addView call throws.
    View root = inflater.inflate(R.layout.activity_input_post_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any expected id fails at inflation time
    // rather than on first use of the field.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, but rootView must be a LinearLayout or the cast
   * before the constructor call throws ClassCastException.
   */
  @NonNull
  public static ActivityInputPostCommunityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.addLandMeasureRL;
      // findChildViewById searches the subtrees of rootView's children, not rootView itself, and
      // returns null when the id is absent; a view found under the id but of another type fails
      // the assignment with ClassCastException instead.
      RelativeLayout addLandMeasureRL = ViewBindings.findChildViewById(rootView, id);
      if (addLandMeasureRL == null) {
        break missingId;
      }

      // Each step sets id before searching, so after a break it still holds the id that failed;
      // for example, if addMeasureRL is absent the block exits here and addPostRL and every later
      // view are never searched.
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

      id = R.id.hashtagRCV;
      RecyclerView hashtagRCV = ViewBindings.findChildViewById(rootView, id);
      if (hashtagRCV == null) {
        break missingId;
      }

      id = R.id.imageCameraRL;
      RelativeLayout imageCameraRL = ViewBindings.findChildViewById(rootView, id);
      if (imageCameraRL == null) {
        break missingId;
      }

      id = R.id.imageGalleryRL;
      RelativeLayout imageGalleryRL = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryRL == null) {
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

      // Reached only when all eighteen lookups found a view.
      return new ActivityInputPostCommunityBinding((LinearLayout) rootView, addLandMeasureRL,
          addMeasureRL, addPostRL, animationView, backLL, hashtagRCV, imageCameraRL, imageGalleryRL,
          imagePostTypeIV, imageRCV, layoutMapRL, mapView, postTypeRL, remainingLabelTV,
          removeMapRL, textEdt, topicEdt, updatePostRL);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as NullPointerException, so a layout that lacks one of these ids stops the screen
    // at inflation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
