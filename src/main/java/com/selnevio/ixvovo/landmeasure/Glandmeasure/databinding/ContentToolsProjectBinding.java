/*
 * Gives typed, non-null access to the views of the content_tools_project layout, so callers need
 * no repeated lookups or null checks. Both inflate overloads end in bind. bind finds forty-one
 * child views by id in a fixed order and only then calls the private constructor. If any id is
 * absent it throws rather than return a partly filled object. Once built, the object holds only
 * the root and those view references and never changes them.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Instances come only from bind, because the constructor is private. Reaching the end of bind
 * means every field below was found, so holding an instance is proof that the whole view set is
 * present.
 */
public final class ContentToolsProjectBinding implements ViewBinding {
  /**
   * This is the inflated or supplied root, already cast to LinearLayout inside bind. It is kept
   * private and exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and set once in the constructor. None is ever reassigned or
   * cleared, so each keeps pointing at the same view for as long as this object is kept.
   */
  @NonNull
  public final FloatingActionButton addMarkerFAB;

  /**
   * Declared as LinearLayout. The layout's view under this id must really be a LinearLayout, or
   * bind fails with a cast error instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout areaSelectRL;

  @NonNull
  public final TextView areaSizeTV;

  /**
   * Typed as the Material BottomAppBar, so callers get its specific methods without casting.
   */
  @NonNull
  public final BottomAppBar bar;

  @NonNull
  public final RelativeLayout clearRL;

  @NonNull
  public final LinearLayout copyLL;

  @NonNull
  public final TextView degreeDraft1TV;

  @NonNull
  public final TextView degreeDraft2TV;

  @NonNull
  public final LinearLayout deleteLL;

  @NonNull
  public final TextView distanceDraft1TV;

  @NonNull
  public final TextView distanceDraft2TV;

  @NonNull
  public final TextView distanceTV;

  @NonNull
  public final LinearLayout editDistanceLL;

  @NonNull
  public final LinearLayout editLL;

  @NonNull
  public final RelativeLayout focusRL;

  @NonNull
  public final TextView headingTV;

  @NonNull
  public final ImageView imageCompassIV;

  @NonNull
  public final FloatingActionButton infoFAB;

  @NonNull
  public final FloatingActionButton landTypeFAB;

  @NonNull
  public final TextView latTV;

  @NonNull
  public final LinearLayout layoutAreaCalLL;

  @NonNull
  public final LinearLayout layoutAreaSizeLL;

  /**
   * Typed as CardView. The same type-matching rule as for the other fields applies to the view in
   * the layout.
   */
  @NonNull
  public final CardView layoutDetailCV;

  @NonNull
  public final LinearLayout layoutDistanceLL;

  @NonNull
  public final RelativeLayout layoutLandMeasureRL;

  @NonNull
  public final LinearLayout layoutLengthCalLL;

  /**
   * Declared as LinearLayout, like areaSelectRL. The same type-matching rule applies.
   */
  @NonNull
  public final LinearLayout lengthSelectRL;

  @NonNull
  public final TextView lengthTV;

  @NonNull
  public final TextView lngTV;

  @NonNull
  public final FloatingActionButton methodLandFAB;

  @NonNull
  public final RelativeLayout saveRL;

  @NonNull
  public final ImageView targetIV;

  @NonNull
  public final RelativeLayout toolsBottomRL;

  @NonNull
  public final FloatingActionButton toolsFAB;

  @NonNull
  public final LinearLayout toolsLelfLL;

  @NonNull
  public final RelativeLayout undoRL;

  @NonNull
  public final RelativeLayout viewDegreeDraft1RL;

  @NonNull
  public final RelativeLayout viewDegreeDraft2RL;

  @NonNull
  public final LinearLayout viewDistanceDraft1LL;

  @NonNull
  public final LinearLayout viewDistanceDraft2LL;

  @NonNull
  public final FloatingActionButton viewMarkerFAB;

  /**
   * Parameters come in the same order as the arguments in bind's constructor call. Adding a view
   * means adding a field, a parameter, an assignment here, a lookup block in bind, and an argument
   * in that call, all kept in step.
   */
  private ContentToolsProjectBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton addMarkerFAB, @NonNull LinearLayout areaSelectRL,
      @NonNull TextView areaSizeTV, @NonNull BottomAppBar bar, @NonNull RelativeLayout clearRL,
      @NonNull LinearLayout copyLL, @NonNull TextView degreeDraft1TV,
      @NonNull TextView degreeDraft2TV, @NonNull LinearLayout deleteLL,
      @NonNull TextView distanceDraft1TV, @NonNull TextView distanceDraft2TV,
      @NonNull TextView distanceTV, @NonNull LinearLayout editDistanceLL,
      @NonNull LinearLayout editLL, @NonNull RelativeLayout focusRL, @NonNull TextView headingTV,
      @NonNull ImageView imageCompassIV, @NonNull FloatingActionButton infoFAB,
      @NonNull FloatingActionButton landTypeFAB, @NonNull TextView latTV,
      @NonNull LinearLayout layoutAreaCalLL, @NonNull LinearLayout layoutAreaSizeLL,
      @NonNull CardView layoutDetailCV, @NonNull LinearLayout layoutDistanceLL,
      @NonNull RelativeLayout layoutLandMeasureRL, @NonNull LinearLayout layoutLengthCalLL,
      @NonNull LinearLayout lengthSelectRL, @NonNull TextView lengthTV, @NonNull TextView lngTV,
      @NonNull FloatingActionButton methodLandFAB, @NonNull RelativeLayout saveRL,
      @NonNull ImageView targetIV, @NonNull RelativeLayout toolsBottomRL,
      @NonNull FloatingActionButton toolsFAB, @NonNull LinearLayout toolsLelfLL,
      @NonNull RelativeLayout undoRL, @NonNull RelativeLayout viewDegreeDraft1RL,
      @NonNull RelativeLayout viewDegreeDraft2RL, @NonNull LinearLayout viewDistanceDraft1LL,
      @NonNull LinearLayout viewDistanceDraft2LL,
      @NonNull FloatingActionButton viewMarkerFAB) {
    // Plain field assignments with no copying or checks. Non-null values are guaranteed by bind's
    // lookups, not by this constructor.
    this.rootView = rootView;
    this.addMarkerFAB = addMarkerFAB;
    this.areaSelectRL = areaSelectRL;
    this.areaSizeTV = areaSizeTV;
    this.bar = bar;
    this.clearRL = clearRL;
    this.copyLL = copyLL;
    this.degreeDraft1TV = degreeDraft1TV;
    this.degreeDraft2TV = degreeDraft2TV;
    this.deleteLL = deleteLL;
    this.distanceDraft1TV = distanceDraft1TV;
    this.distanceDraft2TV = distanceDraft2TV;
    this.distanceTV = distanceTV;
    this.editDistanceLL = editDistanceLL;
    this.editLL = editLL;
    this.focusRL = focusRL;
    this.headingTV = headingTV;
    this.imageCompassIV = imageCompassIV;
    this.infoFAB = infoFAB;
    this.landTypeFAB = landTypeFAB;
    this.latTV = latTV;
    this.layoutAreaCalLL = layoutAreaCalLL;
    this.layoutAreaSizeLL = layoutAreaSizeLL;
    this.layoutDetailCV = layoutDetailCV;
    this.layoutDistanceLL = layoutDistanceLL;
    this.layoutLandMeasureRL = layoutLandMeasureRL;
    this.layoutLengthCalLL = layoutLengthCalLL;
    this.lengthSelectRL = lengthSelectRL;
    this.lengthTV = lengthTV;
    this.lngTV = lngTV;
    this.methodLandFAB = methodLandFAB;
    this.saveRL = saveRL;
    this.targetIV = targetIV;
    this.toolsBottomRL = toolsBottomRL;
    this.toolsFAB = toolsFAB;
    this.toolsLelfLL = toolsLelfLL;
    this.undoRL = undoRL;
    this.viewDegreeDraft1RL = viewDegreeDraft1RL;
    this.viewDegreeDraft2RL = viewDegreeDraft2RL;
    this.viewDistanceDraft1LL = viewDistanceDraft1LL;
    this.viewDistanceDraft2LL = viewDistanceDraft2LL;
    this.viewMarkerFAB = viewMarkerFAB;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use layout methods on the
   * root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's own layout parameters from the XML therefore have no
   * parent to be resolved against, and the caller attaches the view later.
   */
  @NonNull
  public static ContentToolsProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used during inflation. attachToParent then decides separately
   * whether the new root is added to it.
   */
  @NonNull
  public static ContentToolsProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root itself rather than the
    // parent. That lets bind search under the layout's own root. The parent still supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.content_tools_project, parent, false);
    // When attachToParent is true, parent must be non-null. Otherwise the addView call below
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing-view failure leaves the root already added to
    // the parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, not only one made by inflate. rootView itself
   * must be a LinearLayout, because of the cast in the return statement.
   */
  @NonNull
  public static ContentToolsProjectBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Every failed check breaks out of this labeled block. That skips the return and falls through
    // to the throw below, with id still holding the id that was not found.
    missingId: {
      // id is reassigned just before each lookup, so after a break it names the failing view. For
      // example, if addMarkerFAB is found but areaSelectRL is not, id equals R.id.areaSelectRL
      // when control reaches the throw.
      id = R.id.addMarkerFAB;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // nothing matches. The generic result is assigned straight to the declared type, so a view
      // of another class fails with a cast error.
      FloatingActionButton addMarkerFAB = ViewBindings.findChildViewById(rootView, id);
      if (addMarkerFAB == null) {
        break missingId;
      }

      id = R.id.areaSelectRL;
      LinearLayout areaSelectRL = ViewBindings.findChildViewById(rootView, id);
      if (areaSelectRL == null) {
        break missingId;
      }

      id = R.id.areaSizeTV;
      TextView areaSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (areaSizeTV == null) {
        break missingId;
      }

      id = R.id.bar;
      BottomAppBar bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.clearRL;
      RelativeLayout clearRL = ViewBindings.findChildViewById(rootView, id);
      if (clearRL == null) {
        break missingId;
      }

      id = R.id.copyLL;
      LinearLayout copyLL = ViewBindings.findChildViewById(rootView, id);
      if (copyLL == null) {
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

      id = R.id.deleteLL;
      LinearLayout deleteLL = ViewBindings.findChildViewById(rootView, id);
      if (deleteLL == null) {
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

      // The order of these blocks sets which view is reported when several are missing. Only the
      // first one in this sequence appears in the exception.
      id = R.id.distanceTV;
      TextView distanceTV = ViewBindings.findChildViewById(rootView, id);
      if (distanceTV == null) {
        break missingId;
      }

      id = R.id.editDistanceLL;
      LinearLayout editDistanceLL = ViewBindings.findChildViewById(rootView, id);
      if (editDistanceLL == null) {
        break missingId;
      }

      id = R.id.editLL;
      LinearLayout editLL = ViewBindings.findChildViewById(rootView, id);
      if (editLL == null) {
        break missingId;
      }

      id = R.id.focusRL;
      RelativeLayout focusRL = ViewBindings.findChildViewById(rootView, id);
      if (focusRL == null) {
        break missingId;
      }

      id = R.id.headingTV;
      TextView headingTV = ViewBindings.findChildViewById(rootView, id);
      if (headingTV == null) {
        break missingId;
      }

      id = R.id.imageCompassIV;
      ImageView imageCompassIV = ViewBindings.findChildViewById(rootView, id);
      if (imageCompassIV == null) {
        break missingId;
      }

      id = R.id.infoFAB;
      FloatingActionButton infoFAB = ViewBindings.findChildViewById(rootView, id);
      if (infoFAB == null) {
        break missingId;
      }

      id = R.id.landTypeFAB;
      FloatingActionButton landTypeFAB = ViewBindings.findChildViewById(rootView, id);
      if (landTypeFAB == null) {
        break missingId;
      }

      id = R.id.latTV;
      TextView latTV = ViewBindings.findChildViewById(rootView, id);
      if (latTV == null) {
        break missingId;
      }

      id = R.id.layoutAreaCalLL;
      LinearLayout layoutAreaCalLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAreaCalLL == null) {
        break missingId;
      }

      id = R.id.layoutAreaSizeLL;
      LinearLayout layoutAreaSizeLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAreaSizeLL == null) {
        break missingId;
      }

      // Same null check as the other blocks. A CardView under this id in any nested part of the
      // layout satisfies it.
      id = R.id.layoutDetailCV;
      CardView layoutDetailCV = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailCV == null) {
        break missingId;
      }

      id = R.id.layoutDistanceLL;
      LinearLayout layoutDistanceLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutDistanceLL == null) {
        break missingId;
      }

      id = R.id.layoutLandMeasureRL;
      RelativeLayout layoutLandMeasureRL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLandMeasureRL == null) {
        break missingId;
      }

      id = R.id.layoutLengthCalLL;
      LinearLayout layoutLengthCalLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLengthCalLL == null) {
        break missingId;
      }

      id = R.id.lengthSelectRL;
      LinearLayout lengthSelectRL = ViewBindings.findChildViewById(rootView, id);
      if (lengthSelectRL == null) {
        break missingId;
      }

      id = R.id.lengthTV;
      TextView lengthTV = ViewBindings.findChildViewById(rootView, id);
      if (lengthTV == null) {
        break missingId;
      }

      id = R.id.lngTV;
      TextView lngTV = ViewBindings.findChildViewById(rootView, id);
      if (lngTV == null) {
        break missingId;
      }

      id = R.id.methodLandFAB;
      FloatingActionButton methodLandFAB = ViewBindings.findChildViewById(rootView, id);
      if (methodLandFAB == null) {
        break missingId;
      }

      id = R.id.saveRL;
      RelativeLayout saveRL = ViewBindings.findChildViewById(rootView, id);
      if (saveRL == null) {
        break missingId;
      }

      id = R.id.targetIV;
      ImageView targetIV = ViewBindings.findChildViewById(rootView, id);
      if (targetIV == null) {
        break missingId;
      }

      id = R.id.toolsBottomRL;
      RelativeLayout toolsBottomRL = ViewBindings.findChildViewById(rootView, id);
      if (toolsBottomRL == null) {
        break missingId;
      }

      id = R.id.toolsFAB;
      FloatingActionButton toolsFAB = ViewBindings.findChildViewById(rootView, id);
      if (toolsFAB == null) {
        break missingId;
      }

      id = R.id.toolsLelfLL;
      LinearLayout toolsLelfLL = ViewBindings.findChildViewById(rootView, id);
      if (toolsLelfLL == null) {
        break missingId;
      }

      id = R.id.undoRL;
      RelativeLayout undoRL = ViewBindings.findChildViewById(rootView, id);
      if (undoRL == null) {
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

      // Last of the forty-one lookups. Passing it means every required view was found.
      id = R.id.viewMarkerFAB;
      FloatingActionButton viewMarkerFAB = ViewBindings.findChildViewById(rootView, id);
      if (viewMarkerFAB == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException at this point, even though every child was found.
      return new ContentToolsProjectBinding((LinearLayout) rootView, addMarkerFAB, areaSelectRL,
          areaSizeTV, bar, clearRL, copyLL, degreeDraft1TV, degreeDraft2TV, deleteLL,
          distanceDraft1TV, distanceDraft2TV, distanceTV, editDistanceLL, editLL, focusRL, headingTV,
          imageCompassIV, infoFAB, landTypeFAB, latTV, layoutAreaCalLL, layoutAreaSizeLL,
          layoutDetailCV, layoutDistanceLL, layoutLandMeasureRL, layoutLengthCalLL, lengthSelectRL,
          lengthTV, lngTV, methodLandFAB, saveRL, targetIV, toolsBottomRL, toolsFAB, toolsLelfLL,
          undoRL, viewDegreeDraft1RL, viewDegreeDraft2RL, viewDistanceDraft1LL, viewDistanceDraft2LL,
          viewMarkerFAB);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so the message names
    // the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message names the first missing id.
    // bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
