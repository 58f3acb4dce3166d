/*
 * Wraps the views of the activity_select_measure_data layout in one object, so callers get typed
 * references instead of looking views up by id themselves. Either inflate overload builds the
 * layout and hands its root to bind, and only bind calls the private constructor. bind looks up
 * each required child by id, in field order, and stops at the first one it cannot find. The
 * resulting object holds no state beyond the root and the child references it was given, and every
 * reference is non-null once the object exists.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/**
 * An instance exists only after every lookup in bind has succeeded, so a caller never has to
 * null-check a field or handle a partly bound screen.
 */
public final class ActivitySelectMeasureDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once by the constructor to a view found under the id of the same
   * name, and none can be reassigned afterwards.
   */
  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final CardView backSelectCV;

  @NonNull
  public final TextView checkDataTV;

  @NonNull
  public final RecyclerView dataRCV;

  @NonNull
  public final LinearLayout deleteLL;

  @NonNull
  public final LinearLayout filterLL;

  @NonNull
  public final RelativeLayout groupRL;

  @NonNull
  public final TextView groupTV;

  @NonNull
  public final LinearLayout layoutAdsBannerLL;

  @NonNull
  public final RelativeLayout markTypeRL;

  @NonNull
  public final TextView markTypeTV;

  @NonNull
  public final LinearLayout menuSelectLL;

  @NonNull
  public final RelativeLayout searchCloseRL;

  @NonNull
  public final EditText searchEdt;

  @NonNull
  public final LinearLayout searchLL;

  @NonNull
  public final TextView titleNameSelectTV;

  @NonNull
  public final CardView viewFilterCV;

  @NonNull
  public final LinearLayout viewListLL;

  @NonNull
  public final CardView viewSearchCV;

  /**
   * Private so that bind is the only way in, which keeps the non-null guarantee for all twenty
   * references.
   */
  private ActivitySelectMeasureDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backLL, @NonNull CardView backSelectCV, @NonNull TextView checkDataTV,
      @NonNull RecyclerView dataRCV, @NonNull LinearLayout deleteLL,
      @NonNull LinearLayout filterLL, @NonNull RelativeLayout groupRL, @NonNull TextView groupTV,
      @NonNull LinearLayout layoutAdsBannerLL, @NonNull RelativeLayout markTypeRL,
      @NonNull TextView markTypeTV, @NonNull LinearLayout menuSelectLL,
      @NonNull RelativeLayout searchCloseRL, @NonNull EditText searchEdt,
      @NonNull LinearLayout searchLL, @NonNull TextView titleNameSelectTV,
      @NonNull CardView viewFilterCV, @NonNull LinearLayout viewListLL,
      @NonNull CardView viewSearchCV) {
    this.rootView = rootView;
    this.backLL = backLL;
    this.backSelectCV = backSelectCV;
    this.checkDataTV = checkDataTV;
    this.dataRCV = dataRCV;
    this.deleteLL = deleteLL;
    this.filterLL = filterLL;
    this.groupRL = groupRL;
    this.groupTV = groupTV;
    this.layoutAdsBannerLL = layoutAdsBannerLL;
    this.markTypeRL = markTypeRL;
    this.markTypeTV = markTypeTV;
    this.menuSelectLL = menuSelectLL;
    this.searchCloseRL = searchCloseRL;
    this.searchEdt = searchEdt;
    this.searchLL = searchLL;
    this.titleNameSelectTV = titleNameSelectTV;
    this.viewFilterCV = viewFilterCV;
    this.viewListLL = viewListLL;
    this.viewSearchCV = viewSearchCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind was given, not a copy, so changes made through this root show up in
    // the child fields as well.
    return rootView;
  }

  @NonNull
  public static ActivitySelectMeasureDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false, so the inflated root gets no layout
    // params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectMeasureDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while the attach flag is false lets the inflater build layout params that
    // suit the parent's type, but leaves attaching to the step below.
    View root = inflater.inflate(R.layout.activity_select_measure_data, parent, false);
    // A caller who sets attachToParent to true must also pass a non-null parent, because addView
    // is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so both paths produce the same kind of
    // object.
    return bind(root);
  }

  @NonNull
  public static ActivitySelectMeasureDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labelled block, and the only way to reach the exception
    // below is through such a break.
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the id of the first
      // view not found. For example, if backLL is present but backSelectCV is absent, id ends as
      // R.id.backSelectCV and later ids are never tried.
      id = R.id.backLL;
      // findChildViewById searches inside the root's children, not the root itself, and returns
      // null when nothing carries the id.
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.backSelectCV;
      CardView backSelectCV = ViewBindings.findChildViewById(rootView, id);
      if (backSelectCV == null) {
        break missingId;
      }

      id = R.id.checkDataTV;
      TextView checkDataTV = ViewBindings.findChildViewById(rootView, id);
      if (checkDataTV == null) {
        break missingId;
      }

      id = R.id.dataRCV;
      RecyclerView dataRCV = ViewBindings.findChildViewById(rootView, id);
      if (dataRCV == null) {
        break missingId;
      }

      id = R.id.deleteLL;
      LinearLayout deleteLL = ViewBindings.findChildViewById(rootView, id);
      if (deleteLL == null) {
        break missingId;
      }

      id = R.id.filterLL;
      LinearLayout filterLL = ViewBindings.findChildViewById(rootView, id);
      if (filterLL == null) {
        break missingId;
      }

      id = R.id.groupRL;
      RelativeLayout groupRL = ViewBindings.findChildViewById(rootView, id);
      if (groupRL == null) {
        break missingId;
      }

      id = R.id.groupTV;
      TextView groupTV = ViewBindings.findChildViewById(rootView, id);
      if (groupTV == null) {
        break missingId;
      }

      id = R.id.layoutAdsBannerLL;
      LinearLayout layoutAdsBannerLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsBannerLL == null) {
        break missingId;
      }

      id = R.id.markTypeRL;
      RelativeLayout markTypeRL = ViewBindings.findChildViewById(rootView, id);
      if (markTypeRL == null) {
        break missingId;
      }

      id = R.id.markTypeTV;
      TextView markTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (markTypeTV == null) {
        break missingId;
      }

      id = R.id.menuSelectLL;
      LinearLayout menuSelectLL = ViewBindings.findChildViewById(rootView, id);
      if (menuSelectLL == null) {
        break missingId;
      }

      id = R.id.searchCloseRL;
      RelativeLayout searchCloseRL = ViewBindings.findChildViewById(rootView, id);
      if (searchCloseRL == null) {
        break missingId;
      }

      id = R.id.searchEdt;
      EditText searchEdt = ViewBindings.findChildViewById(rootView, id);
      if (searchEdt == null) {
        break missingId;
      }

      id = R.id.searchLL;
      LinearLayout searchLL = ViewBindings.findChildViewById(rootView, id);
      if (searchLL == null) {
        break missingId;
      }

      id = R.id.titleNameSelectTV;
      TextView titleNameSelectTV = ViewBindings.findChildViewById(rootView, id);
      if (titleNameSelectTV == null) {
        break missingId;
      }

      id = R.id.viewFilterCV;
      CardView viewFilterCV = ViewBindings.findChildViewById(rootView, id);
      if (viewFilterCV == null) {
        break missingId;
      }

      id = R.id.viewListLL;
      LinearLayout viewListLL = ViewBindings.findChildViewById(rootView, id);
      if (viewListLL == null) {
        break missingId;
      }

      id = R.id.viewSearchCV;
      CardView viewSearchCV = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchCV == null) {
        break missingId;
      }

      // The cast only runs after every child has been found, so a root that is not a LinearLayout
      // fails here with ClassCastException rather than with the missing-view error.
      return new ActivitySelectMeasureDataBinding((LinearLayout) rootView, backLL, backSelectCV,
          checkDataTV, dataRCV, deleteLL, filterLL, groupRL, groupTV, layoutAdsBannerLL, markTypeRL,
          markTypeTV, menuSelectLL, searchCloseRL, searchEdt, searchLL, titleNameSelectTV,
          viewFilterCV, viewListLL, viewSearchCV);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // absent view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null, so callers cannot go on with a half-built
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
