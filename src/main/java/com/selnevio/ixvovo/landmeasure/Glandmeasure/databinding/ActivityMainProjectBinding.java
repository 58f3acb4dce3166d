/*
 * Binds the activity_main_project layout, rooted at a LinearLayout, to thirteen typed view fields.
 * The inflate overloads build the tree from R.layout.activity_main_project and pass its root to
 * bind. bind looks each id up in a fixed order and, at the first absent view, throws a
 * NullPointerException with that id's name. When all are found it calls the private constructor,
 * so every field is final and non-null.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.ads.AdView;

public final class ActivityMainProjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.Content_frame. The field name differs from the id.
   */
  @NonNull
  public final FrameLayout ContentFrame;

  @NonNull
  public final RelativeLayout LayoutAdsRL;

  /**
   * Must be a Google Mobile Ads AdView or a subclass under id adBottomView, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final AdView adBottomView;

  @NonNull
  public final ImageView menuCalendarIV;

  @NonNull
  public final RelativeLayout menuCalendarRL;

  @NonNull
  public final ImageView menuGroupIV;

  @NonNull
  public final RelativeLayout menuGroupRL;

  /**
   * menuIV and menuRL, like each IV and RL pair with the same prefix, are looked up by separate
   * ids, and bind never checks that one contains the other.
   */
  @NonNull
  public final ImageView menuIV;

  @NonNull
  public final ImageView menuMapIV;

  @NonNull
  public final RelativeLayout menuMapRL;

  @NonNull
  public final ImageView menuMeasureListIV;

  @NonNull
  public final RelativeLayout menuMeasureListRL;

  @NonNull
  public final RelativeLayout menuRL;

  /**
   * Reached only from bind, which has already rejected any missing view. Many parameters share a
   * type, so the argument order in bind must follow this list, because a swap would still compile.
   */
  private ActivityMainProjectBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ContentFrame, @NonNull RelativeLayout LayoutAdsRL,
      @NonNull AdView adBottomView, @NonNull ImageView menuCalendarIV,
      @NonNull RelativeLayout menuCalendarRL, @NonNull ImageView menuGroupIV,
      @NonNull RelativeLayout menuGroupRL, @NonNull ImageView menuIV,
      @NonNull ImageView menuMapIV, @NonNull RelativeLayout menuMapRL,
      @NonNull ImageView menuMeasureListIV, @NonNull RelativeLayout menuMeasureListRL,
      @NonNull RelativeLayout menuRL) {
    this.rootView = rootView;
    this.ContentFrame = ContentFrame;
    this.LayoutAdsRL = LayoutAdsRL;
    this.adBottomView = adBottomView;
    this.menuCalendarIV = menuCalendarIV;
    this.menuCalendarRL = menuCalendarRL;
    this.menuGroupIV = menuGroupIV;
    this.menuGroupRL = menuGroupRL;
    this.menuIV = menuIV;
    this.menuMapIV = menuMapIV;
    this.menuMapRL = menuMapRL;
    this.menuMeasureListIV = menuMeasureListIV;
    this.menuMeasureListRL = menuMeasureListRL;
    this.menuRL = menuRL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the root comes back for bind. A non-null parent is needed when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_main_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainProjectBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Any break exits here with id still naming the view that was not found.
    missingId: {
      id = R.id.Content_frame;
      // Assigning to the declared type means a view of another class under Content_frame throws
      // ClassCastException rather than returning null.
      FrameLayout ContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (ContentFrame == null) {
        break missingId;
      }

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

      id = R.id.menuCalendarIV;
      ImageView menuCalendarIV = ViewBindings.findChildViewById(rootView, id);
      if (menuCalendarIV == null) {
        break missingId;
      }

      id = R.id.menuCalendarRL;
      RelativeLayout menuCalendarRL = ViewBindings.findChildViewById(rootView, id);
      if (menuCalendarRL == null) {
        break missingId;
      }

      id = R.id.menuGroupIV;
      ImageView menuGroupIV = ViewBindings.findChildViewById(rootView, id);
      if (menuGroupIV == null) {
        break missingId;
      }

      id = R.id.menuGroupRL;
      RelativeLayout menuGroupRL = ViewBindings.findChildViewById(rootView, id);
      if (menuGroupRL == null) {
        break missingId;
      }

      id = R.id.menuIV;
      ImageView menuIV = ViewBindings.findChildViewById(rootView, id);
      if (menuIV == null) {
        break missingId;
      }

      id = R.id.menuMapIV;
      ImageView menuMapIV = ViewBindings.findChildViewById(rootView, id);
      if (menuMapIV == null) {
        break missingId;
      }

      id = R.id.menuMapRL;
      RelativeLayout menuMapRL = ViewBindings.findChildViewById(rootView, id);
      if (menuMapRL == null) {
        break missingId;
      }

      id = R.id.menuMeasureListIV;
      ImageView menuMeasureListIV = ViewBindings.findChildViewById(rootView, id);
      if (menuMeasureListIV == null) {
        break missingId;
      }

      id = R.id.menuMeasureListRL;
      RelativeLayout menuMeasureListRL = ViewBindings.findChildViewById(rootView, id);
      if (menuMeasureListRL == null) {
        break missingId;
      }

      id = R.id.menuRL;
      RelativeLayout menuRL = ViewBindings.findChildViewById(rootView, id);
      if (menuRL == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a LinearLayout.
      return new ActivityMainProjectBinding((LinearLayout) rootView, ContentFrame, LayoutAdsRL,
          adBottomView, menuCalendarIV, menuCalendarRL, menuGroupIV, menuGroupRL, menuIV,
          menuMapIV, menuMapRL, menuMeasureListIV, menuMeasureListRL, menuRL);
    }
    // For example, if every view through menuGroupRL is found but menuIV is not, the message names
    // R.id.menuIV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
