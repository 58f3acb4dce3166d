/*
 * Binds the activity_data_ar layout to typed view references. The inflate overloads build the view
 * tree from R.layout.activity_data_ar and hand its root to bind. bind looks up each of the 32
 * child views by R.id, then passes them, with the root cast to ConstraintLayout, to the private
 * constructor. The binding only holds final references set once in that constructor. If any lookup
 * comes back null, bind stops at that ID and throws a NullPointerException naming it, instead of
 * returning a partly filled binding.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ActivityDataArBinding implements ViewBinding {
  /**
   * The inflated layout's root. bind casts the view it received to ConstraintLayout before it
   * reaches this field, so getRoot returns exactly that view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GLSurfaceView arSurfaceView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FloatingActionButton captureButton;

  @NonNull
  public final LinearLayout captureControls;

  @NonNull
  public final View captureFlashView;

  @NonNull
  public final MaterialButtonToggleGroup captureModeToggle;

  @NonNull
  public final ProgressBar captureProgress;

  @NonNull
  public final TextView dataInfoTV;

  @NonNull
  public final TextView dataNameTV;

  @NonNull
  public final LinearLayout detailContent;

  @NonNull
  public final ImageButton detailExpandButton;

  @NonNull
  public final LinearLayout detailHeader;

  @NonNull
  public final LinearLayout detailPanel;

  @NonNull
  public final ImageView directionArrow;

  @NonNull
  public final FrameLayout directionIndicator;

  @NonNull
  public final SwitchMaterial fillAreaSwitch;

  @NonNull
  public final MaterialButton photoModeButton;

  @NonNull
  public final View recordingDot;

  @NonNull
  public final LinearLayout recordingStatusPanel;

  @NonNull
  public final TextView recordingTimerTV;

  @NonNull
  public final MaterialButton relocalizeButton;

  @NonNull
  public final SwitchMaterial showAreaSizeSwitch;

  @NonNull
  public final SwitchMaterial showDistancesSwitch;

  @NonNull
  public final Button statusActionButton;

  @NonNull
  public final TextView statusDetailTV;

  @NonNull
  public final View statusDot;

  @NonNull
  public final LinearLayout statusPanel;

  @NonNull
  public final TextView statusTitleTV;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final MaterialButton videoModeButton;

  @NonNull
  public final TextView warningTV;

  /**
   * Private, so bind is the only way to build an instance. The 32 view parameters follow the field
   * declaration order and the lookup order in bind, and each is stored with no checks of its own.
   */
  private ActivityDataArBinding(@NonNull ConstraintLayout rootView,
      @NonNull GLSurfaceView arSurfaceView, @NonNull ImageButton backButton,
      @NonNull FloatingActionButton captureButton, @NonNull LinearLayout captureControls,
      @NonNull View captureFlashView, @NonNull MaterialButtonToggleGroup captureModeToggle,
      @NonNull ProgressBar captureProgress, @NonNull TextView dataInfoTV,
      @NonNull TextView dataNameTV, @NonNull LinearLayout detailContent,
      @NonNull ImageButton detailExpandButton, @NonNull LinearLayout detailHeader,
      @NonNull LinearLayout detailPanel, @NonNull ImageView directionArrow,
      @NonNull FrameLayout directionIndicator, @NonNull SwitchMaterial fillAreaSwitch,
      @NonNull MaterialButton photoModeButton, @NonNull View recordingDot,
      @NonNull LinearLayout recordingStatusPanel, @NonNull TextView recordingTimerTV,
      @NonNull MaterialButton relocalizeButton, @NonNull SwitchMaterial showAreaSizeSwitch,
      @NonNull SwitchMaterial showDistancesSwitch, @NonNull Button statusActionButton,
      @NonNull TextView statusDetailTV, @NonNull View statusDot,
      @NonNull LinearLayout statusPanel, @NonNull TextView statusTitleTV, @NonNull TextView titleTV,
      @NonNull LinearLayout topBar, @NonNull MaterialButton videoModeButton,
      @NonNull TextView warningTV) {
    this.rootView = rootView;
    // Many parameters share a type (several TextViews, LinearLayouts and MaterialButtons).
    // Swapping two of them in the bind call would compile and silently wire a field to the wrong
    // view.
    this.arSurfaceView = arSurfaceView;
    this.backButton = backButton;
    this.captureButton = captureButton;
    this.captureControls = captureControls;
    this.captureFlashView = captureFlashView;
    this.captureModeToggle = captureModeToggle;
    this.captureProgress = captureProgress;
    this.dataInfoTV = dataInfoTV;
    this.dataNameTV = dataNameTV;
    this.detailContent = detailContent;
    this.detailExpandButton = detailExpandButton;
    this.detailHeader = detailHeader;
    this.detailPanel = detailPanel;
    this.directionArrow = directionArrow;
    this.directionIndicator = directionIndicator;
    this.fillAreaSwitch = fillAreaSwitch;
    this.photoModeButton = photoModeButton;
    this.recordingDot = recordingDot;
    this.recordingStatusPanel = recordingStatusPanel;
    this.recordingTimerTV = recordingTimerTV;
    this.relocalizeButton = relocalizeButton;
    this.showAreaSizeSwitch = showAreaSizeSwitch;
    this.showDistancesSwitch = showDistancesSwitch;
    this.statusActionButton = statusActionButton;
    this.statusDetailTV = statusDetailTV;
    this.statusDot = statusDot;
    this.statusPanel = statusPanel;
    this.statusTitleTV = statusTitleTV;
    this.titleTV = titleTV;
    this.topBar = topBar;
    this.videoModeButton = videoModeButton;
    this.warningTV = warningTV;
  }

  /**
   * The return type narrows ViewBinding's View to ConstraintLayout, so callers get the layout type
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater then ignores the layout params declared on the XML
   * root, because it only builds them when a parent is given.
   */
  @NonNull
  public static ActivityDataArBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When a parent is given, it supplies
   * layout params for the root and, if attaching, is the target of addView.
   */
  @NonNull
  public static ActivityDataArBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching. With true, LayoutInflater returns the
    // parent rather than the new root, and bind must receive the new root.
    View root = inflater.inflate(R.layout.activity_data_ar, parent, false);
    // With attachToParent true and parent null, addView is called on null and throws a
    // NullPointerException before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // addView has already run by this point. A missing ID therefore throws from bind while the new
    // root is already inside the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all 32 IDs. ViewBindings.findChildViewById searches below
   * rootView, not rootView itself, so a root with none of the IDs fails at the first lookup.
   */
  @NonNull
  public static ActivityDataArBinding bind(@NonNull View rootView) {
    // Each lookup breaks out so the first missing view ID can be reported.
    int id;
    // Leaving this labeled block through a break is the only failure path; success returns from
    // inside it. The code after the block therefore runs only with id set to the lookup that
    // failed.
    missingId: {
      // id is overwritten before every lookup. For example, if arSurfaceView and backButton are
      // found but captureButton is null, id holds R.id.captureButton when the break fires.
      id = R.id.arSurfaceView;
      // findChildViewById returns whatever type the local variable declares. A view of another
      // class under this ID throws ClassCastException at this assignment rather than reaching the
      // null check.
      GLSurfaceView arSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (arSurfaceView == null) {
        break missingId;
      }

      // Each block repeats the same three steps: set id, look up, break on null. Adding a view
      // means adding a field, a constructor parameter, a block here and a constructor argument,
      // all in matching positions.
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.captureButton;
      FloatingActionButton captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.captureControls;
      LinearLayout captureControls = ViewBindings.findChildViewById(rootView, id);
      if (captureControls == null) {
        break missingId;
      }

      id = R.id.captureFlashView;
      View captureFlashView = ViewBindings.findChildViewById(rootView, id);
      if (captureFlashView == null) {
        break missingId;
      }

      id = R.id.captureModeToggle;
      MaterialButtonToggleGroup captureModeToggle = ViewBindings.findChildViewById(rootView, id);
      if (captureModeToggle == null) {
        break missingId;
      }

      id = R.id.captureProgress;
      ProgressBar captureProgress = ViewBindings.findChildViewById(rootView, id);
      if (captureProgress == null) {
        break missingId;
      }

      id = R.id.dataInfoTV;
      TextView dataInfoTV = ViewBindings.findChildViewById(rootView, id);
      if (dataInfoTV == null) {
        break missingId;
      }

      id = R.id.dataNameTV;
      TextView dataNameTV = ViewBindings.findChildViewById(rootView, id);
      if (dataNameTV == null) {
        break missingId;
      }

      id = R.id.detailContent;
      LinearLayout detailContent = ViewBindings.findChildViewById(rootView, id);
      if (detailContent == null) {
        break missingId;
      }

      id = R.id.detailExpandButton;
      ImageButton detailExpandButton = ViewBindings.findChildViewById(rootView, id);
      if (detailExpandButton == null) {
        break missingId;
      }

      id = R.id.detailHeader;
      LinearLayout detailHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailHeader == null) {
        break missingId;
      }

      id = R.id.detailPanel;
      LinearLayout detailPanel = ViewBindings.findChildViewById(rootView, id);
      if (detailPanel == null) {
        break missingId;
      }

      id = R.id.directionArrow;
      ImageView directionArrow = ViewBindings.findChildViewById(rootView, id);
      if (directionArrow == null) {
        break missingId;
      }

      id = R.id.directionIndicator;
      FrameLayout directionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (directionIndicator == null) {
        break missingId;
      }

      id = R.id.fillAreaSwitch;
      SwitchMaterial fillAreaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fillAreaSwitch == null) {
        break missingId;
      }

      id = R.id.photoModeButton;
      MaterialButton photoModeButton = ViewBindings.findChildViewById(rootView, id);
      if (photoModeButton == null) {
        break missingId;
      }

      id = R.id.recordingDot;
      View recordingDot = ViewBindings.findChildViewById(rootView, id);
      if (recordingDot == null) {
        break missingId;
      }

      id = R.id.recordingStatusPanel;
      LinearLayout recordingStatusPanel = ViewBindings.findChildViewById(rootView, id);
      if (recordingStatusPanel == null) {
        break missingId;
      }

      id = R.id.recordingTimerTV;
      TextView recordingTimerTV = ViewBindings.findChildViewById(rootView, id);
      if (recordingTimerTV == null) {
        break missingId;
      }

      id = R.id.relocalizeButton;
      MaterialButton relocalizeButton = ViewBindings.findChildViewById(rootView, id);
      if (relocalizeButton == null) {
        break missingId;
      }

      id = R.id.showAreaSizeSwitch;
      SwitchMaterial showAreaSizeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showAreaSizeSwitch == null) {
        break missingId;
      }

      id = R.id.showDistancesSwitch;
      SwitchMaterial showDistancesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showDistancesSwitch == null) {
        break missingId;
      }

      id = R.id.statusActionButton;
      Button statusActionButton = ViewBindings.findChildViewById(rootView, id);
      if (statusActionButton == null) {
        break missingId;
      }

      id = R.id.statusDetailTV;
      TextView statusDetailTV = ViewBindings.findChildViewById(rootView, id);
      if (statusDetailTV == null) {
        break missingId;
      }

      id = R.id.statusDot;
      View statusDot = ViewBindings.findChildViewById(rootView, id);
      if (statusDot == null) {
        break missingId;
      }

      id = R.id.statusPanel;
      LinearLayout statusPanel = ViewBindings.findChildViewById(rootView, id);
      if (statusPanel == null) {
        break missingId;
      }

      id = R.id.statusTitleTV;
      TextView statusTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (statusTitleTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.videoModeButton;
      MaterialButton videoModeButton = ViewBindings.findChildViewById(rootView, id);
      if (videoModeButton == null) {
        break missingId;
      }

      // This is the last lookup. The checks run in field order, so when several IDs are missing
      // only the earliest in this order is reported.
      id = R.id.warningTV;
      TextView warningTV = ViewBindings.findChildViewById(rootView, id);
      if (warningTV == null) {
        break missingId;
      }

      // Reached only when all 32 lookups returned views. The cast still throws ClassCastException
      // if rootView is not a ConstraintLayout, even though every lookup succeeded.
      return new ActivityDataArBinding((ConstraintLayout) rootView, arSurfaceView, backButton,
          captureButton, captureControls, captureFlashView, captureModeToggle, captureProgress,
          dataInfoTV, dataNameTV, detailContent, detailExpandButton, detailHeader, detailPanel,
          directionArrow, directionIndicator, fillAreaSwitch, photoModeButton, recordingDot,
          recordingStatusPanel, recordingTimerTV, relocalizeButton, showAreaSizeSwitch,
          showDistancesSwitch, statusActionButton, statusDetailTV, statusDot, statusPanel,
          statusTitleTV, titleTV, topBar, videoModeButton, warningTV);
    }
    // Turns the numeric ID into its resource name for the message. getResourceName throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // bind either returns a complete binding or throws this unchecked exception. It never returns
    // null, so neither inflate overload can hand back a binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
