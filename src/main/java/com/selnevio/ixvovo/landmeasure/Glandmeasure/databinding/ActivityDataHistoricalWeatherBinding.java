/*
 * Gives typed access to twenty-one child views of the activity_data_historical_weather layout:
 * TextViews, LinearLayouts, a NestedScrollView, a Button and a RainHistoryChartView. The inflate
 * methods build the tree and hand it to bind. bind resolves each view by id in alphabetical order
 * of field name and constructs the binding only when all are found, otherwise it throws naming the
 * first missing id. The result holds no state beyond these final references and the LinearLayout
 * root, so callers drive the screen by reading and changing these views directly.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.view.RainHistoryChartView;

public final class ActivityDataHistoricalWeatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final TextView coordinateTV;

  @NonNull
  public final LinearLayout dailyListLL;

  @NonNull
  public final TextView dateRangeTV;

  @NonNull
  public final TextView failTV;

  @NonNull
  public final LinearLayout insightListLL;

  @NonNull
  public final LinearLayout layoutFailLL;

  @NonNull
  public final LinearLayout layoutLoadingLL;

  @NonNull
  public final NestedScrollView layoutResultNSV;

  @NonNull
  public final TextView noteTV;

  @NonNull
  public final TextView period30TV;

  @NonNull
  public final TextView period7TV;

  @NonNull
  public final TextView period90TV;

  @NonNull
  public final TextView periodCustomTV;

  @NonNull
  public final LinearLayout periodLL;

  @NonNull
  public final TextView placeNameTV;

  @NonNull
  public final RainHistoryChartView rainChartView;

  @NonNull
  public final Button retryBtn;

  @NonNull
  public final TextView sourceTV;

  @NonNull
  public final LinearLayout summaryGridLL;

  @NonNull
  public final TextView titleTV;

  /**
   * Private so that bind is the single place instances are made, after it has checked all
   * twenty-one lookups and the root cast.
   */
  private ActivityDataHistoricalWeatherBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backLL, @NonNull TextView coordinateTV,
      @NonNull LinearLayout dailyListLL, @NonNull TextView dateRangeTV, @NonNull TextView failTV,
      @NonNull LinearLayout insightListLL, @NonNull LinearLayout layoutFailLL,
      @NonNull LinearLayout layoutLoadingLL, @NonNull NestedScrollView layoutResultNSV,
      @NonNull TextView noteTV, @NonNull TextView period30TV, @NonNull TextView period7TV,
      @NonNull TextView period90TV, @NonNull TextView periodCustomTV,
      @NonNull LinearLayout periodLL, @NonNull TextView placeNameTV,
      @NonNull RainHistoryChartView rainChartView, @NonNull Button retryBtn,
      @NonNull TextView sourceTV, @NonNull LinearLayout summaryGridLL, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.backLL = backLL;
    this.coordinateTV = coordinateTV;
    this.dailyListLL = dailyListLL;
    this.dateRangeTV = dateRangeTV;
    this.failTV = failTV;
    this.insightListLL = insightListLL;
    this.layoutFailLL = layoutFailLL;
    this.layoutLoadingLL = layoutLoadingLL;
    this.layoutResultNSV = layoutResultNSV;
    this.noteTV = noteTV;
    this.period30TV = period30TV;
    this.period7TV = period7TV;
    this.period90TV = period90TV;
    this.periodCustomTV = periodCustomTV;
    this.periodLL = periodLL;
    this.placeNameTV = placeNameTV;
    this.rainChartView = rainChartView;
    this.retryBtn = retryBtn;
    this.sourceTV = sourceTV;
    this.summaryGridLL = summaryGridLL;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataHistoricalWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; the caller must attach getRoot() or use it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataHistoricalWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params, but attachToRoot stays false so the conditional
    // addView below is the only attach.
    View root = inflater.inflate(R.layout.activity_data_historical_weather, parent, false);
    if (attachToParent) {
      // Dereferences parent, so passing attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataHistoricalWeatherBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null, leaving that view's id in id for the message. Because the
    // order is alphabetical, a missing retryBtn is found on the eighteenth lookup after seventeen
    // succeed, and sourceTV, summaryGridLL and titleTV are not tried; the report names the
    // alphabetically first missing view, not the first in the layout.
    missingId: {
      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.coordinateTV;
      TextView coordinateTV = ViewBindings.findChildViewById(rootView, id);
      if (coordinateTV == null) {
        break missingId;
      }

      id = R.id.dailyListLL;
      LinearLayout dailyListLL = ViewBindings.findChildViewById(rootView, id);
      if (dailyListLL == null) {
        break missingId;
      }

      id = R.id.dateRangeTV;
      TextView dateRangeTV = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeTV == null) {
        break missingId;
      }

      id = R.id.failTV;
      TextView failTV = ViewBindings.findChildViewById(rootView, id);
      if (failTV == null) {
        break missingId;
      }

      id = R.id.insightListLL;
      LinearLayout insightListLL = ViewBindings.findChildViewById(rootView, id);
      if (insightListLL == null) {
        break missingId;
      }

      id = R.id.layoutFailLL;
      LinearLayout layoutFailLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutFailLL == null) {
        break missingId;
      }

      id = R.id.layoutLoadingLL;
      LinearLayout layoutLoadingLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingLL == null) {
        break missingId;
      }

      id = R.id.layoutResultNSV;
      // The type is inferred from the declaration, so an id that resolves to a plain ScrollView or
      // another class throws ClassCastException here instead of reaching the null check.
      NestedScrollView layoutResultNSV = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultNSV == null) {
        break missingId;
      }

      id = R.id.noteTV;
      TextView noteTV = ViewBindings.findChildViewById(rootView, id);
      if (noteTV == null) {
        break missingId;
      }

      id = R.id.period30TV;
      TextView period30TV = ViewBindings.findChildViewById(rootView, id);
      if (period30TV == null) {
        break missingId;
      }

      id = R.id.period7TV;
      TextView period7TV = ViewBindings.findChildViewById(rootView, id);
      if (period7TV == null) {
        break missingId;
      }

      id = R.id.period90TV;
      TextView period90TV = ViewBindings.findChildViewById(rootView, id);
      if (period90TV == null) {
        break missingId;
      }

      id = R.id.periodCustomTV;
      TextView periodCustomTV = ViewBindings.findChildViewById(rootView, id);
      if (periodCustomTV == null) {
        break missingId;
      }

      id = R.id.periodLL;
      LinearLayout periodLL = ViewBindings.findChildViewById(rootView, id);
      if (periodLL == null) {
        break missingId;
      }

      id = R.id.placeNameTV;
      TextView placeNameTV = ViewBindings.findChildViewById(rootView, id);
      if (placeNameTV == null) {
        break missingId;
      }

      id = R.id.rainChartView;
      // A mismatch in class between this field and the layout's view with id rainChartView throws
      // ClassCastException here, not a missing-view error.
      RainHistoryChartView rainChartView = ViewBindings.findChildViewById(rootView, id);
      if (rainChartView == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      // Any Button subclass in the layout satisfies this assignment.
      Button retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.sourceTV;
      TextView sourceTV = ViewBindings.findChildViewById(rootView, id);
      if (sourceTV == null) {
        break missingId;
      }

      id = R.id.summaryGridLL;
      LinearLayout summaryGridLL = ViewBindings.findChildViewById(rootView, id);
      if (summaryGridLL == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast; the check happens only after every
      // child lookup has passed.
      return new ActivityDataHistoricalWeatherBinding((LinearLayout) rootView, backLL, coordinateTV,
          dailyListLL, dateRangeTV, failTV, insightListLL, layoutFailLL, layoutLoadingLL,
          layoutResultNSV, noteTV, period30TV, period7TV, period90TV, periodCustomTV, periodLL,
          placeNameTV, rainChartView, retryBtn, sourceTV, summaryGridLL, titleTV);
    }
    // Turns the failing numeric id into its package:id/entry name, such as one ending in
    // id/retryBtn, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
