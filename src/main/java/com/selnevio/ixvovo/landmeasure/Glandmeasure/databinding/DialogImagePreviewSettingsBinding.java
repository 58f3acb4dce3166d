/*
 * Holds typed references to the views of the dialog_image_preview_settings layout so callers can
 * reach them without their own lookups. Either inflate overload builds the layout and hands its
 * root to bind. bind looks up each of 39 child ids in a fixed order and passes them, with the
 * root, to the private constructor. Because construction only happens through bind, every public
 * field of a returned instance refers to a view that was found. If an id is absent, bind stops at
 * the first such id and throws a NullPointerException naming it; a root that is not a LinearLayout
 * fails at the cast instead.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

/**
 * Final and built only by bind; getRoot narrows the View that ViewBinding declares to
 * LinearLayout.
 */
public final class DialogImagePreviewSettingsBinding implements ViewBinding {
  /**
   * The layout root exactly as bind received it, kept private and exposed only through getRoot;
   * bind casts it to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like each public view field below, set once in the constructor from the bind lookup of the id
   * with the same name, and final, so it can never be swapped for another view later.
   */
  @NonNull
  public final RelativeLayout closeRL;

  /**
   * Only the reference is held; no range, progress or listener is set on this SeekBar here, so
   * whoever uses the binding has to configure it.
   */
  @NonNull
  public final SeekBar colorFillAlphaSB;

  @NonNull
  public final TextView colorFillAlphaTV;

  @NonNull
  public final ImageView colorFillIV;

  @NonNull
  public final LinearLayout colorFillLL;

  @NonNull
  public final ImageView colorLineIV;

  @NonNull
  public final LinearLayout colorLineLL;

  /**
   * The RecyclerView is bound with no adapter or layout manager attached by this class; a caller
   * must supply both before it can show any items.
   */
  @NonNull
  public final RecyclerView compassRCV;

  @NonNull
  public final ImageView distanceTextColorIV;

  @NonNull
  public final LinearLayout distanceTextColorLL;

  @NonNull
  public final LinearLayout distanceTextSizeLL;

  @NonNull
  public final TextView distanceTextSizeTV;

  /**
   * This and the next eight fields are android.widget.Switch views; their checked state is
   * whatever the layout declares until a caller changes it.
   */
  @NonNull
  public final Switch isAreaSizeSW;

  @NonNull
  public final Switch isCompassSW;

  @NonNull
  public final Switch isCompassSymbolSW;

  @NonNull
  public final Switch isDistanceSW;

  @NonNull
  public final Switch isLengthSW;

  @NonNull
  public final Switch isLocationSW;

  @NonNull
  public final Switch isLocationSymbolSW;

  @NonNull
  public final Switch isLocationTextSW;

  @NonNull
  public final Switch isShowLogoAppSW;

  @NonNull
  public final LinearLayout layoutCompassLL;

  @NonNull
  public final LinearLayout layoutDistanceLL;

  @NonNull
  public final LinearLayout layoutLocationLL;

  @NonNull
  public final LinearLayout layoutResultLL;

  @NonNull
  public final LinearLayout locationCoordinateTypeLL;

  @NonNull
  public final TextView locationCoordinateTypeTV;

  @NonNull
  public final ImageView locationTextColorIV;

  @NonNull
  public final LinearLayout locationTextColorLL;

  @NonNull
  public final LinearLayout locationTextSizeLL;

  @NonNull
  public final TextView locationTextSizeTV;

  @NonNull
  public final LinearLayout okLL;

  @NonNull
  public final LinearLayout restoreSettingsLL;

  @NonNull
  public final ImageView resultTextColorIV;

  @NonNull
  public final LinearLayout resultTextColorLL;

  @NonNull
  public final LinearLayout resultTextSizeLL;

  @NonNull
  public final TextView resultTextSizeTV;

  /**
   * Another bare SeekBar reference; as with colorFillAlphaSB, no range or listener comes from this
   * class.
   */
  @NonNull
  public final SeekBar widthLineSB;

  @NonNull
  public final TextView widthLineTV;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; parameters follow the same order as the field declarations, and a change to one list
   * must be matched in the other and in the call at the end of bind.
   */
  private DialogImagePreviewSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout closeRL, @NonNull SeekBar colorFillAlphaSB,
      @NonNull TextView colorFillAlphaTV, @NonNull ImageView colorFillIV,
      @NonNull LinearLayout colorFillLL, @NonNull ImageView colorLineIV,
      @NonNull LinearLayout colorLineLL, @NonNull RecyclerView compassRCV,
      @NonNull ImageView distanceTextColorIV, @NonNull LinearLayout distanceTextColorLL,
      @NonNull LinearLayout distanceTextSizeLL, @NonNull TextView distanceTextSizeTV,
      @NonNull Switch isAreaSizeSW, @NonNull Switch isCompassSW, @NonNull Switch isCompassSymbolSW,
      @NonNull Switch isDistanceSW, @NonNull Switch isLengthSW, @NonNull Switch isLocationSW,
      @NonNull Switch isLocationSymbolSW, @NonNull Switch isLocationTextSW,
      @NonNull Switch isShowLogoAppSW, @NonNull LinearLayout layoutCompassLL,
      @NonNull LinearLayout layoutDistanceLL, @NonNull LinearLayout layoutLocationLL,
      @NonNull LinearLayout layoutResultLL, @NonNull LinearLayout locationCoordinateTypeLL,
      @NonNull TextView locationCoordinateTypeTV, @NonNull ImageView locationTextColorIV,
      @NonNull LinearLayout locationTextColorLL, @NonNull LinearLayout locationTextSizeLL,
      @NonNull TextView locationTextSizeTV, @NonNull LinearLayout okLL,
      @NonNull LinearLayout restoreSettingsLL, @NonNull ImageView resultTextColorIV,
      @NonNull LinearLayout resultTextColorLL, @NonNull LinearLayout resultTextSizeLL,
      @NonNull TextView resultTextSizeTV, @NonNull SeekBar widthLineSB,
      @NonNull TextView widthLineTV) {
    this.rootView = rootView;
    this.closeRL = closeRL;
    this.colorFillAlphaSB = colorFillAlphaSB;
    this.colorFillAlphaTV = colorFillAlphaTV;
    this.colorFillIV = colorFillIV;
    this.colorFillLL = colorFillLL;
    this.colorLineIV = colorLineIV;
    this.colorLineLL = colorLineLL;
    this.compassRCV = compassRCV;
    this.distanceTextColorIV = distanceTextColorIV;
    this.distanceTextColorLL = distanceTextColorLL;
    this.distanceTextSizeLL = distanceTextSizeLL;
    this.distanceTextSizeTV = distanceTextSizeTV;
    this.isAreaSizeSW = isAreaSizeSW;
    this.isCompassSW = isCompassSW;
    this.isCompassSymbolSW = isCompassSymbolSW;
    this.isDistanceSW = isDistanceSW;
    this.isLengthSW = isLengthSW;
    this.isLocationSW = isLocationSW;
    this.isLocationSymbolSW = isLocationSymbolSW;
    this.isLocationTextSW = isLocationTextSW;
    this.isShowLogoAppSW = isShowLogoAppSW;
    this.layoutCompassLL = layoutCompassLL;
    this.layoutDistanceLL = layoutDistanceLL;
    this.layoutLocationLL = layoutLocationLL;
    this.layoutResultLL = layoutResultLL;
    this.locationCoordinateTypeLL = locationCoordinateTypeLL;
    this.locationCoordinateTypeTV = locationCoordinateTypeTV;
    this.locationTextColorIV = locationTextColorIV;
    this.locationTextColorLL = locationTextColorLL;
    this.locationTextSizeLL = locationTextSizeLL;
    this.locationTextSizeTV = locationTextSizeTV;
    this.okLL = okLL;
    this.restoreSettingsLL = restoreSettingsLL;
    this.resultTextColorIV = resultTextColorIV;
    this.resultTextColorLL = resultTextColorLL;
    this.resultTextSizeLL = resultTextSizeLL;
    this.resultTextSizeTV = resultTextSizeTV;
    this.widthLineSB = widthLineSB;
    this.widthLineTV = widthLineTV;
  }

  /**
   * Returns the same LinearLayout object that bind received, not a copy or a wrapper.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from any container and is not
   * attached anywhere; the caller must add it to a window or view itself.
   */
  @NonNull
  public static DialogImagePreviewSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImagePreviewSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets a non-null parent generate layout params
    // for the root, while attaching is left to the explicit addView below; this keeps the returned
    // view the layout's own root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.dialog_image_preview_settings, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if an id is missing the exception from bind arrives while
    // the root already sits inside parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view whose tree holds all 39 ids, not only one produced by
   * inflate here, as long as the root itself is a LinearLayout.
   */
  @NonNull
  public static DialogImagePreviewSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the return, and control falls
    // to the throw below with id still holding the view that was not found. For example, if
    // closeRL is found but colorFillAlphaSB is not, the second check breaks with id equal to
    // R.id.colorFillAlphaSB, and none of the 37 ids after it are searched.
    missingId: {
      id = R.id.closeRL;
      // findChildViewById searches the views under rootView and yields null rather than throwing
      // when the id is absent; the result is cast to the declared type on assignment, so a view of
      // another class under this id fails with ClassCastException instead of reaching the null
      // check.
      RelativeLayout closeRL = ViewBindings.findChildViewById(rootView, id);
      if (closeRL == null) {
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

      id = R.id.colorFillLL;
      LinearLayout colorFillLL = ViewBindings.findChildViewById(rootView, id);
      if (colorFillLL == null) {
        break missingId;
      }

      id = R.id.colorLineIV;
      ImageView colorLineIV = ViewBindings.findChildViewById(rootView, id);
      if (colorLineIV == null) {
        break missingId;
      }

      id = R.id.colorLineLL;
      LinearLayout colorLineLL = ViewBindings.findChildViewById(rootView, id);
      if (colorLineLL == null) {
        break missingId;
      }

      id = R.id.compassRCV;
      // The declared type is the androidx RecyclerView, so the layout must use that class under
      // this id for the assignment's cast to succeed.
      RecyclerView compassRCV = ViewBindings.findChildViewById(rootView, id);
      if (compassRCV == null) {
        break missingId;
      }

      id = R.id.distanceTextColorIV;
      ImageView distanceTextColorIV = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextColorIV == null) {
        break missingId;
      }

      id = R.id.distanceTextColorLL;
      LinearLayout distanceTextColorLL = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextColorLL == null) {
        break missingId;
      }

      id = R.id.distanceTextSizeLL;
      LinearLayout distanceTextSizeLL = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextSizeLL == null) {
        break missingId;
      }

      id = R.id.distanceTextSizeTV;
      TextView distanceTextSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextSizeTV == null) {
        break missingId;
      }

      id = R.id.isAreaSizeSW;
      // A view under this id that is not an android.widget.Switch, such as a compat switch from
      // another library, would fail the cast here.
      Switch isAreaSizeSW = ViewBindings.findChildViewById(rootView, id);
      if (isAreaSizeSW == null) {
        break missingId;
      }

      id = R.id.isCompassSW;
      Switch isCompassSW = ViewBindings.findChildViewById(rootView, id);
      if (isCompassSW == null) {
        break missingId;
      }

      id = R.id.isCompassSymbolSW;
      Switch isCompassSymbolSW = ViewBindings.findChildViewById(rootView, id);
      if (isCompassSymbolSW == null) {
        break missingId;
      }

      id = R.id.isDistanceSW;
      Switch isDistanceSW = ViewBindings.findChildViewById(rootView, id);
      if (isDistanceSW == null) {
        break missingId;
      }

      id = R.id.isLengthSW;
      Switch isLengthSW = ViewBindings.findChildViewById(rootView, id);
      if (isLengthSW == null) {
        break missingId;
      }

      id = R.id.isLocationSW;
      Switch isLocationSW = ViewBindings.findChildViewById(rootView, id);
      if (isLocationSW == null) {
        break missingId;
      }

      id = R.id.isLocationSymbolSW;
      Switch isLocationSymbolSW = ViewBindings.findChildViewById(rootView, id);
      if (isLocationSymbolSW == null) {
        break missingId;
      }

      id = R.id.isLocationTextSW;
      Switch isLocationTextSW = ViewBindings.findChildViewById(rootView, id);
      if (isLocationTextSW == null) {
        break missingId;
      }

      id = R.id.isShowLogoAppSW;
      Switch isShowLogoAppSW = ViewBindings.findChildViewById(rootView, id);
      if (isShowLogoAppSW == null) {
        break missingId;
      }

      id = R.id.layoutCompassLL;
      LinearLayout layoutCompassLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompassLL == null) {
        break missingId;
      }

      id = R.id.layoutDistanceLL;
      LinearLayout layoutDistanceLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutDistanceLL == null) {
        break missingId;
      }

      id = R.id.layoutLocationLL;
      LinearLayout layoutLocationLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationLL == null) {
        break missingId;
      }

      id = R.id.layoutResultLL;
      LinearLayout layoutResultLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultLL == null) {
        break missingId;
      }

      id = R.id.locationCoordinateTypeLL;
      LinearLayout locationCoordinateTypeLL = ViewBindings.findChildViewById(rootView, id);
      if (locationCoordinateTypeLL == null) {
        break missingId;
      }

      id = R.id.locationCoordinateTypeTV;
      TextView locationCoordinateTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (locationCoordinateTypeTV == null) {
        break missingId;
      }

      id = R.id.locationTextColorIV;
      ImageView locationTextColorIV = ViewBindings.findChildViewById(rootView, id);
      if (locationTextColorIV == null) {
        break missingId;
      }

      id = R.id.locationTextColorLL;
      LinearLayout locationTextColorLL = ViewBindings.findChildViewById(rootView, id);
      if (locationTextColorLL == null) {
        break missingId;
      }

      id = R.id.locationTextSizeLL;
      LinearLayout locationTextSizeLL = ViewBindings.findChildViewById(rootView, id);
      if (locationTextSizeLL == null) {
        break missingId;
      }

      id = R.id.locationTextSizeTV;
      TextView locationTextSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (locationTextSizeTV == null) {
        break missingId;
      }

      id = R.id.okLL;
      LinearLayout okLL = ViewBindings.findChildViewById(rootView, id);
      if (okLL == null) {
        break missingId;
      }

      id = R.id.restoreSettingsLL;
      LinearLayout restoreSettingsLL = ViewBindings.findChildViewById(rootView, id);
      if (restoreSettingsLL == null) {
        break missingId;
      }

      id = R.id.resultTextColorIV;
      ImageView resultTextColorIV = ViewBindings.findChildViewById(rootView, id);
      if (resultTextColorIV == null) {
        break missingId;
      }

      id = R.id.resultTextColorLL;
      LinearLayout resultTextColorLL = ViewBindings.findChildViewById(rootView, id);
      if (resultTextColorLL == null) {
        break missingId;
      }

      id = R.id.resultTextSizeLL;
      LinearLayout resultTextSizeLL = ViewBindings.findChildViewById(rootView, id);
      if (resultTextSizeLL == null) {
        break missingId;
      }

      id = R.id.resultTextSizeTV;
      TextView resultTextSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (resultTextSizeTV == null) {
        break missingId;
      }

      // These last two lookups complete the list; when both succeed, all 39 ids were present
      // beneath the root.
      id = R.id.widthLineSB;
      SeekBar widthLineSB = ViewBindings.findChildViewById(rootView, id);
      if (widthLineSB == null) {
        break missingId;
      }

      id = R.id.widthLineTV;
      TextView widthLineTV = ViewBindings.findChildViewById(rootView, id);
      if (widthLineTV == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast of rootView is the one check on the
      // root's own class, and it throws ClassCastException if the root is not a LinearLayout.
      return new DialogImagePreviewSettingsBinding((LinearLayout) rootView, closeRL,
          colorFillAlphaSB, colorFillAlphaTV, colorFillIV, colorFillLL, colorLineIV, colorLineLL,
          compassRCV, distanceTextColorIV, distanceTextColorLL, distanceTextSizeLL,
          distanceTextSizeTV, isAreaSizeSW, isCompassSW, isCompassSymbolSW, isDistanceSW, isLengthSW,
          isLocationSW, isLocationSymbolSW, isLocationTextSW, isShowLogoAppSW, layoutCompassLL,
          layoutDistanceLL, layoutLocationLL, layoutResultLL, locationCoordinateTypeLL,
          locationCoordinateTypeTV, locationTextColorIV, locationTextColorLL, locationTextSizeLL,
          locationTextSizeTV, okLL, restoreSettingsLL, resultTextColorIV, resultTextColorLL,
          resultTextSizeLL, resultTextSizeTV, widthLineSB, widthLineTV);
    }
    // getResourceName turns the int id into its package:type/entry form, so a failure at the last
    // lookup yields a name ending in id/widthLineTV; it throws Resources.NotFoundException if the
    // id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null field; the message carries the
    // resource name found just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
