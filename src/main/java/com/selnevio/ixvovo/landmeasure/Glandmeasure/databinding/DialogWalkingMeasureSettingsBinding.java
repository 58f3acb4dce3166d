/*
 * Binds the walking-measure settings dialog under a LinearLayout root: two SeekBar and TextView
 * pairs for accuracy and distance, a close area, an OK row and a restore-settings row. The inflate
 * overloads create the view tree and pass it to bind. bind fetches the seven children in
 * declaration order and builds the instance only when all of them exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the first one absent.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogWalkingMeasureSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * accuracySB and accuracyTV are separate views, and nothing in this class links the SeekBar's
   * progress to the TextView. Code using the binding must keep them in step, and the same holds
   * for distanceSB and distanceTV.
   */
  @NonNull
  public final SeekBar accuracySB;

  @NonNull
  public final TextView accuracyTV;

  @NonNull
  public final RelativeLayout closeRL;

  @NonNull
  public final SeekBar distanceSB;

  @NonNull
  public final TextView distanceTV;

  @NonNull
  public final LinearLayout okLL;

  @NonNull
  public final LinearLayout restoreSettingsLL;

  private DialogWalkingMeasureSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar accuracySB, @NonNull TextView accuracyTV, @NonNull RelativeLayout closeRL,
      @NonNull SeekBar distanceSB, @NonNull TextView distanceTV, @NonNull LinearLayout okLL,
      @NonNull LinearLayout restoreSettingsLL) {
    this.rootView = rootView;
    this.accuracySB = accuracySB;
    this.accuracyTV = accuracyTV;
    this.closeRL = closeRL;
    this.distanceSB = distanceSB;
    this.distanceTV = distanceTV;
    this.okLL = okLL;
    this.restoreSettingsLL = restoreSettingsLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWalkingMeasureSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWalkingMeasureSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Attaching happens only through addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_walking_measure_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWalkingMeasureSettingsBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the error path below knows which view was missing.
    int id;
    missingId: {
      id = R.id.accuracySB;
      SeekBar accuracySB = ViewBindings.findChildViewById(rootView, id);
      if (accuracySB == null) {
        break missingId;
      }

      id = R.id.accuracyTV;
      TextView accuracyTV = ViewBindings.findChildViewById(rootView, id);
      if (accuracyTV == null) {
        break missingId;
      }

      id = R.id.closeRL;
      RelativeLayout closeRL = ViewBindings.findChildViewById(rootView, id);
      if (closeRL == null) {
        break missingId;
      }

      id = R.id.distanceSB;
      SeekBar distanceSB = ViewBindings.findChildViewById(rootView, id);
      if (distanceSB == null) {
        break missingId;
      }

      id = R.id.distanceTV;
      TextView distanceTV = ViewBindings.findChildViewById(rootView, id);
      if (distanceTV == null) {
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

      return new DialogWalkingMeasureSettingsBinding((LinearLayout) rootView, accuracySB,
          accuracyTV, closeRL, distanceSB, distanceTV, okLL, restoreSettingsLL);
    }
    // If restoreSettingsLL, the last lookup, is absent, all six earlier views were found, yet the
    // message reports only ":id/restoreSettingsLL" prefixed by the app package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
