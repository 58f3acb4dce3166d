/*
 * Holds direct references to the thirty-two child views of the activity_config_display layout and
 * to its root LinearLayout, so callers reach the map, seek bars, switches, image and text views
 * without repeated lookups. Both inflate overloads end in bind, which looks each view up by
 * resource id in a fixed order. bind builds the object only once every view has been found. The
 * instance has no state beyond these final references, which the private constructor sets once and
 * nothing reassigns. A missing view stops binding with a NullPointerException naming that id, so a
 * layout edit that drops or renames any listed id fails at bind time rather than later.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;

/**
 * Implements ViewBinding, so generic code can ask any binding for its root through getRoot without
 * knowing the concrete layout class.
 */
public final class ActivityConfigDisplayBinding implements ViewBinding {
  /**
   * The layout's top-level view, reachable only through getRoot; it is the same object bind
   * received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final SeekBar colorFillAlphaSB;

  @NonNull
  public final TextView colorFillAlphaTV;

  @NonNull
  public final ImageView colorFillIV;

  @NonNull
  public final ImageView colorLineIV;

  @NonNull
  public final ImageView compassTypeIV;

  @NonNull
  public final TextView degreeDraft1TV;

  @NonNull
  public final TextView degreeDraft2TV;

  @NonNull
  public final TextView distanceDraft1TV;

  @NonNull
  public final TextView distanceDraft2TV;

  @NonNull
  public final LinearLayout layoutAdsBannerLL;

  @NonNull
  public final SeekBar lengthDraftFontSizeSB;

  @NonNull
  public final TextView lengthDraftFontSizeTV;

  @NonNull
  public final SeekBar lengthFontSizeSB;

  @NonNull
  public final TextView lengthFontSizeTV;

  @NonNull
  public final CardView mapTypeCV;

  @NonNull
  public final ImageView mapTypeIV;

  /**
   * Only referenced here: nothing in this class forwards the MapView lifecycle calls (onCreate,
   * onResume and the rest), which the Maps SDK expects the hosting screen to pass on.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final Switch showBetweenLengthDraftSW;

  @NonNull
  public final Switch showBetweenLengthSW;

  @NonNull
  public final Switch showDegreesSW;

  @NonNull
  public final Switch showDistanceByLineSW;

  @NonNull
  public final Switch showMarkNumberSW;

  @NonNull
  public final CardView targetCV;

  @NonNull
  public final ImageView targetIV;

  @NonNull
  public final ImageView targetTypeIV;

  @NonNull
  public final RelativeLayout viewDegreeDraft1RL;

  @NonNull
  public final RelativeLayout viewDegreeDraft2RL;

  @NonNull
  public final LinearLayout viewDistanceDraft1LL;

  @NonNull
  public final LinearLayout viewDistanceDraft2LL;

  @NonNull
  public final SeekBar widthLineSB;

  @NonNull
  public final TextView widthLineTV;

  /**
   * Private, so instances come only from bind, which has already rejected every null argument; the
   * argument order must match the call in bind exactly, because many parameters share a type (five
   * SeekBar/TextView pairs, five Switches) and a swap would still compile.
   */
  private ActivityConfigDisplayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backLL,
      @NonNull SeekBar colorFillAlphaSB, @NonNull TextView colorFillAlphaTV,
      @NonNull ImageView colorFillIV, @NonNull ImageView colorLineIV,
      @NonNull ImageView compassTypeIV, @NonNull TextView degreeDraft1TV,
      @NonNull TextView degreeDraft2TV, @NonNull TextView distanceDraft1TV,
      @NonNull TextView distanceDraft2TV, @NonNull LinearLayout layoutAdsBannerLL,
      @NonNull SeekBar lengthDraftFontSizeSB, @NonNull TextView lengthDraftFontSizeTV,
      @NonNull SeekBar lengthFontSizeSB, @NonNull TextView lengthFontSizeTV,
      @NonNull CardView mapTypeCV, @NonNull ImageView mapTypeIV, @NonNull MapView mapView,
      @NonNull Switch showBetweenLengthDraftSW, @NonNull Switch showBetweenLengthSW,
      @NonNull Switch showDegreesSW, @NonNull Switch showDistanceByLineSW,
      @NonNull Switch showMarkNumberSW, @NonNull CardView targetCV, @NonNull ImageView targetIV,
      @NonNull ImageView targetTypeIV, @NonNull RelativeLayout viewDegreeDraft1RL,
      @NonNull RelativeLayout viewDegreeDraft2RL, @NonNull LinearLayout viewDistanceDraft1LL,
      @NonNull LinearLayout viewDistanceDraft2LL, @NonNull SeekBar widthLineSB,
      @NonNull TextView widthLineTV) {
    this.rootView = rootView;
    this.backLL = backLL;
    this.colorFillAlphaSB = colorFillAlphaSB;
    this.colorFillAlphaTV = colorFillAlphaTV;
    this.colorFillIV = colorFillIV;
    this.colorLineIV = colorLineIV;
    this.compassTypeIV = compassTypeIV;
    this.degreeDraft1TV = degreeDraft1TV;
    this.degreeDraft2TV = degreeDraft2TV;
    this.distanceDraft1TV = distanceDraft1TV;
    this.distanceDraft2TV = distanceDraft2TV;
    this.layoutAdsBannerLL = layoutAdsBannerLL;
    this.lengthDraftFontSizeSB = lengthDraftFontSizeSB;
    this.lengthDraftFontSizeTV = lengthDraftFontSizeTV;
    this.lengthFontSizeSB = lengthFontSizeSB;
    this.lengthFontSizeTV = lengthFontSizeTV;
    this.mapTypeCV = mapTypeCV;
    this.mapTypeIV = mapTypeIV;
    this.mapView = mapView;
    this.showBetweenLengthDraftSW = showBetweenLengthDraftSW;
    this.showBetweenLengthSW = showBetweenLengthSW;
    this.showDegreesSW = showDegreesSW;
    this.showDistanceByLineSW = showDistanceByLineSW;
    this.showMarkNumberSW = showMarkNumberSW;
    this.targetCV = targetCV;
    this.targetIV = targetIV;
    this.targetTypeIV = targetTypeIV;
    this.viewDegreeDraft1RL = viewDegreeDraft1RL;
    this.viewDegreeDraft2RL = viewDegreeDraft2RL;
    this.viewDistanceDraft1LL = viewDistanceDraft1LL;
    this.viewDistanceDraft2LL = viewDistanceDraft2LL;
    this.widthLineSB = widthLineSB;
    this.widthLineTV = widthLineTV;
  }

  /**
   * Returns the same LinearLayout that bind received, so views reached through it and through the
   * fields are the same objects.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching; with a null parent the
   * root's layout_* attributes have no parent LayoutParams to resolve against.
   */
  @NonNull
  public static ActivityConfigDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called directly;
   * with false, a given parent only shapes the root's LayoutParams.
   */
  @NonNull
  public static ActivityConfigDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false always goes to the inflater so it returns the layout root itself rather than the
    // parent; attaching is done by hand below, which lets bind receive the new root in both cases.
    View root = inflater.inflate(R.layout.activity_config_display, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child, keeping the LayoutParams the inflater built from
      // parent.
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the listed ids, not only a freshly inflated one.
   */
  @NonNull
  public static ActivityConfigDisplayBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below and skips the
    // constructor call; the block's normal exit is the return, so only a break reaches the lines
    // after it.
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the id that was not
      // found; for example, if backLL is present but colorFillAlphaSB is not, id ends as
      // R.id.colorFillAlphaSB and that name is reported.
      id = R.id.backLL;
      // findChildViewById searches below rootView and returns null, not an exception, when the id
      // is absent; its generic result is cast to the local's type, so a view of another class
      // under this id fails with ClassCastException here instead.
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.colorFillAlphaSB;
      SeekBar colorFillAlphaSB = ViewBindings.findChildViewById(rootView, id);
      if (colorFillAlphaSB == null) {
        break missingId;
      }

      id = R.id.colorFillAlphaTV;
      TextView colorFillAlphaTV = ViewBindings.findChildViewById(rootView, id);
      if (colorFillAlphaTV == null) {
        break missingId;
      }

      id = R.id.colorFillIV;
      ImageView colorFillIV = ViewBindings.findChildViewById(rootView, id);
      if (colorFillIV == null) {
        break missingId;
      }

      id = R.id.colorLineIV;
      ImageView colorLineIV = ViewBindings.findChildViewById(rootView, id);
      if (colorLineIV == null) {
        break missingId;
      }

      id = R.id.compassTypeIV;
      ImageView compassTypeIV = ViewBindings.findChildViewById(rootView, id);
      if (compassTypeIV == null) {
        break missingId;
      }

      id = R.id.degreeDraft1TV;
      TextView degreeDraft1TV = ViewBindings.findChildViewById(rootView, id);
      if (degreeDraft1TV == null) {
        break missingId;
      }

      id = R.id.degreeDraft2TV;
      TextView degreeDraft2TV = ViewBindings.findChildViewById(rootView, id);
      if (degreeDraft2TV == null) {
        break missingId;
      }

      id = R.id.distanceDraft1TV;
      TextView distanceDraft1TV = ViewBindings.findChildViewById(rootView, id);
      if (distanceDraft1TV == null) {
        break missingId;
      }

      id = R.id.distanceDraft2TV;
      TextView distanceDraft2TV = ViewBindings.findChildViewById(rootView, id);
      if (distanceDraft2TV == null) {
        break missingId;
      }

      id = R.id.layoutAdsBannerLL;
      LinearLayout layoutAdsBannerLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsBannerLL == null) {
        break missingId;
      }

      id = R.id.lengthDraftFontSizeSB;
      SeekBar lengthDraftFontSizeSB = ViewBindings.findChildViewById(rootView, id);
      if (lengthDraftFontSizeSB == null) {
        break missingId;
      }

      id = R.id.lengthDraftFontSizeTV;
      TextView lengthDraftFontSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (lengthDraftFontSizeTV == null) {
        break missingId;
      }

      id = R.id.lengthFontSizeSB;
      SeekBar lengthFontSizeSB = ViewBindings.findChildViewById(rootView, id);
      if (lengthFontSizeSB == null) {
        break missingId;
      }

      id = R.id.lengthFontSizeTV;
      TextView lengthFontSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (lengthFontSizeTV == null) {
        break missingId;
      }

      id = R.id.mapTypeCV;
      CardView mapTypeCV = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeCV == null) {
        break missingId;
      }

      id = R.id.mapTypeIV;
      ImageView mapTypeIV = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeIV == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.showBetweenLengthDraftSW;
      Switch showBetweenLengthDraftSW = ViewBindings.findChildViewById(rootView, id);
      if (showBetweenLengthDraftSW == null) {
        break missingId;
      }

      id = R.id.showBetweenLengthSW;
      Switch showBetweenLengthSW = ViewBindings.findChildViewById(rootView, id);
      if (showBetweenLengthSW == null) {
        break missingId;
      }

      id = R.id.showDegreesSW;
      Switch showDegreesSW = ViewBindings.findChildViewById(rootView, id);
      if (showDegreesSW == null) {
        break missingId;
      }

      id = R.id.showDistanceByLineSW;
      Switch showDistanceByLineSW = ViewBindings.findChildViewById(rootView, id);
      if (showDistanceByLineSW == null) {
        break missingId;
      }

      id = R.id.showMarkNumberSW;
      Switch showMarkNumberSW = ViewBindings.findChildViewById(rootView, id);
      if (showMarkNumberSW == null) {
        break missingId;
      }

      id = R.id.targetCV;
      CardView targetCV = ViewBindings.findChildViewById(rootView, id);
      if (targetCV == null) {
        break missingId;
      }

      id = R.id.targetIV;
      ImageView targetIV = ViewBindings.findChildViewById(rootView, id);
      if (targetIV == null) {
        break missingId;
      }

      id = R.id.targetTypeIV;
      ImageView targetTypeIV = ViewBindings.findChildViewById(rootView, id);
      if (targetTypeIV == null) {
        break missingId;
      }

      id = R.id.viewDegreeDraft1RL;
      RelativeLayout viewDegreeDraft1RL = ViewBindings.findChildViewById(rootView, id);
      if (viewDegreeDraft1RL == null) {
        break missingId;
      }

      id = R.id.viewDegreeDraft2RL;
      RelativeLayout viewDegreeDraft2RL = ViewBindings.findChildViewById(rootView, id);
      if (viewDegreeDraft2RL == null) {
        break missingId;
      }

      id = R.id.viewDistanceDraft1LL;
      LinearLayout viewDistanceDraft1LL = ViewBindings.findChildViewById(rootView, id);
      if (viewDistanceDraft1LL == null) {
        break missingId;
      }

      id = R.id.viewDistanceDraft2LL;
      LinearLayout viewDistanceDraft2LL = ViewBindings.findChildViewById(rootView, id);
      if (viewDistanceDraft2LL == null) {
        break missingId;
      }

      id = R.id.widthLineSB;
      SeekBar widthLineSB = ViewBindings.findChildViewById(rootView, id);
      if (widthLineSB == null) {
        break missingId;
      }

      // Last lookup; getting past it means all thirty-two ids were found.
      id = R.id.widthLineTV;
      TextView widthLineTV = ViewBindings.findChildViewById(rootView, id);
      if (widthLineTV == null) {
        break missingId;
      }

      // The lookups above only inspect children, so the root's type is checked first by this cast,
      // which throws ClassCastException if the root is not a LinearLayout even after every lookup
      // succeeded.
      return new ActivityConfigDisplayBinding((LinearLayout) rootView, backLL, colorFillAlphaSB,
          colorFillAlphaTV, colorFillIV, colorLineIV, compassTypeIV, degreeDraft1TV, degreeDraft2TV,
          distanceDraft1TV, distanceDraft2TV, layoutAdsBannerLL, lengthDraftFontSizeSB,
          lengthDraftFontSizeTV, lengthFontSizeSB, lengthFontSizeTV, mapTypeCV, mapTypeIV, mapView,
          showBetweenLengthDraftSW, showBetweenLengthSW, showDegreesSW, showDistanceByLineSW,
          showMarkNumberSW, targetCV, targetIV, targetTypeIV, viewDegreeDraft1RL,
          viewDegreeDraft2RL, viewDistanceDraft1LL, viewDistanceDraft2LL, widthLineSB, widthLineTV);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the view; for example, it ends in id/widthLineTV when that last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
