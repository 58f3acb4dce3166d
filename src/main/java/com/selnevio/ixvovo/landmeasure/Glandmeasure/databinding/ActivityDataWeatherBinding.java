/*
 * Wraps the activity_data_weather layout, holding one final, typed reference to each of its
 * twenty-four required child views plus the LinearLayout root. The two inflate overloads build the
 * view tree from the layout resource and hand it to bind. bind looks up every child by id and
 * refuses to create an instance if any one is missing. Because every field is assigned once in the
 * private constructor, a binding's references stay fixed for its lifetime, and callers reach the
 * whole tree through getRoot.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ActivityDataWeatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final RadioButton celsiusRB;

  @NonNull
  public final ImageView currentImageIV;

  @NonNull
  public final RecyclerView dailyRCV;

  @NonNull
  public final TextView dateTimeTV;

  @NonNull
  public final TextView descriptionTV;

  @NonNull
  public final TextView dewPointTV;

  @NonNull
  public final RadioButton fahrenheitRB;

  @NonNull
  public final RecyclerView hourlyRCV;

  @NonNull
  public final TextView humidityTV;

  @NonNull
  public final CardView layout7DayCV;

  @NonNull
  public final CardView layoutCurrentCV;

  @NonNull
  public final LinearLayout layoutFailLL;

  @NonNull
  public final NestedScrollView layoutResultNSV;

  @NonNull
  public final LinearLayout layoutSettingLL;

  @NonNull
  public final TextView pressureTV;

  @NonNull
  public final LinearLayout settingLL;

  @NonNull
  public final TextView tempFeelsLikeTV;

  @NonNull
  public final TextView tempTV;

  @NonNull
  public final RadioGroup tempTypeRG;

  @NonNull
  public final TextView titleNameTV;

  @NonNull
  public final TextView uviTV;

  @NonNull
  public final TextView visibilityTV;

  @NonNull
  public final TextView windSpeedTV;

  /**
   * Private, so bind is the only way an instance is made here. The arguments are positional and
   * eleven of them are TextViews, so swapping two of those in the call from bind would still
   * compile yet wire the wrong widget to a field.
   */
  private ActivityDataWeatherBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backLL,
      @NonNull RadioButton celsiusRB, @NonNull ImageView currentImageIV,
      @NonNull RecyclerView dailyRCV, @NonNull TextView dateTimeTV,
      @NonNull TextView descriptionTV, @NonNull TextView dewPointTV,
      @NonNull RadioButton fahrenheitRB, @NonNull RecyclerView hourlyRCV,
      @NonNull TextView humidityTV, @NonNull CardView layout7DayCV, @NonNull CardView layoutCurrentCV,
      @NonNull LinearLayout layoutFailLL, @NonNull NestedScrollView layoutResultNSV,
      @NonNull LinearLayout layoutSettingLL, @NonNull TextView pressureTV,
      @NonNull LinearLayout settingLL, @NonNull TextView tempFeelsLikeTV, @NonNull TextView tempTV,
      @NonNull RadioGroup tempTypeRG, @NonNull TextView titleNameTV, @NonNull TextView uviTV,
      @NonNull TextView visibilityTV, @NonNull TextView windSpeedTV) {
    this.rootView = rootView;
    this.backLL = backLL;
    this.celsiusRB = celsiusRB;
    this.currentImageIV = currentImageIV;
    this.dailyRCV = dailyRCV;
    this.dateTimeTV = dateTimeTV;
    this.descriptionTV = descriptionTV;
    this.dewPointTV = dewPointTV;
    this.fahrenheitRB = fahrenheitRB;
    this.hourlyRCV = hourlyRCV;
    this.humidityTV = humidityTV;
    this.layout7DayCV = layout7DayCV;
    this.layoutCurrentCV = layoutCurrentCV;
    this.layoutFailLL = layoutFailLL;
    this.layoutResultNSV = layoutResultNSV;
    this.layoutSettingLL = layoutSettingLL;
    this.pressureTV = pressureTV;
    this.settingLL = settingLL;
    this.tempFeelsLikeTV = tempFeelsLikeTV;
    this.tempTV = tempTV;
    this.tempTypeRG = tempTypeRG;
    this.titleNameTV = titleNameTV;
    this.uviTV = uviTV;
    this.visibilityTV = visibilityTV;
    this.windSpeedTV = windSpeedTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind cast from its argument, the top of the bound tree to
    // place on screen.
    return rootView;
  }

  @NonNull
  public static ActivityDataWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attaching, so the root has no parent from which to take
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that suit it.
    // Attaching is always left to the explicit addView below, so the root returned is the layout's
    // own root and not the parent.
    View root = inflater.inflate(R.layout.activity_data_weather, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads finish in bind, so a missing view fails here exactly as it would with a
    // direct bind call.
    return bind(root);
  }

  @NonNull
  public static ActivityDataWeatherBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, which is how the error below knows what to report.
    int id;
    // Each lookup below leaves this labeled block on the first null, so later views are never
    // searched. Example: if backLL is found but celsiusRB is not, the break leaves id equal to
    // R.id.celsiusRB, and the exception names that view.
    missingId: {
      id = R.id.backLL;
      // A null result means no view with this id exists under rootView. A view that exists but is
      // not a LinearLayout instead fails the assignment with ClassCastException and never reaches
      // the break.
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.celsiusRB;
      RadioButton celsiusRB = ViewBindings.findChildViewById(rootView, id);
      if (celsiusRB == null) {
        break missingId;
      }

      id = R.id.currentImageIV;
      ImageView currentImageIV = ViewBindings.findChildViewById(rootView, id);
      if (currentImageIV == null) {
        break missingId;
      }

      id = R.id.dailyRCV;
      RecyclerView dailyRCV = ViewBindings.findChildViewById(rootView, id);
      if (dailyRCV == null) {
        break missingId;
      }

      id = R.id.dateTimeTV;
      TextView dateTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTV == null) {
        break missingId;
      }

      id = R.id.descriptionTV;
      TextView descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.dewPointTV;
      TextView dewPointTV = ViewBindings.findChildViewById(rootView, id);
      if (dewPointTV == null) {
        break missingId;
      }

      id = R.id.fahrenheitRB;
      RadioButton fahrenheitRB = ViewBindings.findChildViewById(rootView, id);
      if (fahrenheitRB == null) {
        break missingId;
      }

      id = R.id.hourlyRCV;
      RecyclerView hourlyRCV = ViewBindings.findChildViewById(rootView, id);
      if (hourlyRCV == null) {
        break missingId;
      }

      id = R.id.humidityTV;
      TextView humidityTV = ViewBindings.findChildViewById(rootView, id);
      if (humidityTV == null) {
        break missingId;
      }

      id = R.id.layout7DayCV;
      CardView layout7DayCV = ViewBindings.findChildViewById(rootView, id);
      if (layout7DayCV == null) {
        break missingId;
      }

      id = R.id.layoutCurrentCV;
      CardView layoutCurrentCV = ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrentCV == null) {
        break missingId;
      }

      id = R.id.layoutFailLL;
      LinearLayout layoutFailLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutFailLL == null) {
        break missingId;
      }

      id = R.id.layoutResultNSV;
      NestedScrollView layoutResultNSV = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultNSV == null) {
        break missingId;
      }

      id = R.id.layoutSettingLL;
      LinearLayout layoutSettingLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingLL == null) {
        break missingId;
      }

      id = R.id.pressureTV;
      TextView pressureTV = ViewBindings.findChildViewById(rootView, id);
      if (pressureTV == null) {
        break missingId;
      }

      id = R.id.settingLL;
      LinearLayout settingLL = ViewBindings.findChildViewById(rootView, id);
      if (settingLL == null) {
        break missingId;
      }

      id = R.id.tempFeelsLikeTV;
      TextView tempFeelsLikeTV = ViewBindings.findChildViewById(rootView, id);
      if (tempFeelsLikeTV == null) {
        break missingId;
      }

      id = R.id.tempTV;
      TextView tempTV = ViewBindings.findChildViewById(rootView, id);
      if (tempTV == null) {
        break missingId;
      }

      id = R.id.tempTypeRG;
      RadioGroup tempTypeRG = ViewBindings.findChildViewById(rootView, id);
      if (tempTypeRG == null) {
        break missingId;
      }

      id = R.id.titleNameTV;
      TextView titleNameTV = ViewBindings.findChildViewById(rootView, id);
      if (titleNameTV == null) {
        break missingId;
      }

      id = R.id.uviTV;
      TextView uviTV = ViewBindings.findChildViewById(rootView, id);
      if (uviTV == null) {
        break missingId;
      }

      id = R.id.visibilityTV;
      TextView visibilityTV = ViewBindings.findChildViewById(rootView, id);
      if (visibilityTV == null) {
        break missingId;
      }

      id = R.id.windSpeedTV;
      TextView windSpeedTV = ViewBindings.findChildViewById(rootView, id);
      if (windSpeedTV == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded; the root itself must be a
      // LinearLayout or this cast throws ClassCastException.
      return new ActivityDataWeatherBinding((LinearLayout) rootView, backLL, celsiusRB,
          currentImageIV, dailyRCV, dateTimeTV, descriptionTV, dewPointTV, fahrenheitRB, hourlyRCV,
          humidityTV, layout7DayCV, layoutCurrentCV, layoutFailLL, layoutResultNSV, layoutSettingLL,
          pressureTV, settingLL, tempFeelsLikeTV, tempTV, tempTypeRG, titleNameTV, uviTV,
          visibilityTV, windSpeedTV);
    }
    // Turns the failed id into its full resource name for the message; views found in earlier
    // steps are simply dropped.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view ends binding with an exception, so no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
