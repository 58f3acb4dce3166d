/*
 * Connects the dialog_camera_settings layout to Java code by holding typed references to its root
 * LinearLayout and 44 child views. Callers get an instance from one of the two inflate methods,
 * which build the view tree and pass it to bind, or they call bind directly on a tree they already
 * inflated. bind looks up each child by its R.id in a fixed order. Only when every lookup succeeds
 * does it hand all 45 views to the private constructor, which stores them in final fields. A
 * missing child stops binding with a NullPointerException naming that id, so every field of a
 * returned binding refers to a view that was found.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

/**
 * Implementing ViewBinding lets code that only knows the interface still reach the root through
 * getRoot. The class is final and its constructor private, so bind is the one place an instance is
 * created.
 */
public final class DialogCameraSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same View object that was passed to
   * bind, cast to LinearLayout rather than copied.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public and final, so callers attach listeners to it directly; it is assigned once in the
   * constructor and never reassigned.
   */
  @NonNull
  public final RelativeLayout closeRL;

  /**
   * The only RecyclerView in this layout. The binding sets neither an adapter nor a layout manager
   * on it, so the caller must supply both before it can show any items.
   */
  @NonNull
  public final RecyclerView compassRCV;

  /**
   * Each of compass, dateTime, location, name and weather has a TextColorIV ImageView paired with
   * a TextColorLL LinearLayout. Each half of a pair is looked up on its own, so both ids must
   * exist in the layout.
   */
  @NonNull
  public final ImageView compassTextColorIV;

  @NonNull
  public final LinearLayout compassTextColorLL;

  /**
   * Sections also pair a TextSizeLL LinearLayout with a TextSizeTV TextView. Like the colour
   * pairs, removing either id from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout compassTextSizeLL;

  @NonNull
  public final TextView compassTextSizeTV;

  /**
   * dateTimeStyleLL and dateTimeStyleTV have no counterpart in the other sections, but they are
   * still required like every other field.
   */
  @NonNull
  public final LinearLayout dateTimeStyleLL;

  @NonNull
  public final TextView dateTimeStyleTV;

  @NonNull
  public final ImageView dateTimeTextColorIV;

  @NonNull
  public final LinearLayout dateTimeTextColorLL;

  @NonNull
  public final LinearLayout dateTimeTextSizeLL;

  @NonNull
  public final TextView dateTimeTextSizeTV;

  /**
   * The eleven Switch fields, isCompassSW through isWeatherTextSW, are typed as
   * android.widget.Switch, so the layout must declare that class or a subclass at these ids.
   */
  @NonNull
  public final Switch isCompassSW;

  @NonNull
  public final Switch isCompassSymbolSW;

  @NonNull
  public final Switch isCompassTextSW;

  @NonNull
  public final Switch isDateTimeSW;

  @NonNull
  public final Switch isLocationSW;

  @NonNull
  public final Switch isLocationSymbolSW;

  @NonNull
  public final Switch isLocationTextSW;

  @NonNull
  public final Switch isShowLogoAppSW;

  @NonNull
  public final Switch isWeatherSW;

  @NonNull
  public final Switch isWeatherSymbolSW;

  @NonNull
  public final Switch isWeatherTextSW;

  /**
   * There are four layout…LL fields, one for each section that also has an is…SW switch. The
   * binding does not link a switch to its section, so any show or hide coupling between them lives
   * in the caller.
   */
  @NonNull
  public final LinearLayout layoutCompassLL;

  @NonNull
  public final LinearLayout layoutDateTimeLL;

  @NonNull
  public final LinearLayout layoutLocationLL;

  @NonNull
  public final LinearLayout layoutWeatherLL;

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

  /**
   * The only EditText here; the binding stores the view itself and none of its text, so callers
   * read and write the text through this field.
   */
  @NonNull
  public final EditText nameEdt;

  @NonNull
  public final ImageView nameTextColorIV;

  @NonNull
  public final LinearLayout nameTextColorLL;

  @NonNull
  public final LinearLayout nameTextSizeLL;

  @NonNull
  public final TextView nameTextSizeTV;

  /**
   * okLL, restoreSettingsLL and closeRL are layouts rather than Button widgets, so click handling
   * must be set on them by the caller with setOnClickListener.
   */
  @NonNull
  public final LinearLayout okLL;

  @NonNull
  public final LinearLayout restoreSettingsLL;

  @NonNull
  public final ImageView weatherTextColorIV;

  @NonNull
  public final LinearLayout weatherTextColorLL;

  @NonNull
  public final LinearLayout weatherTextSizeLL;

  @NonNull
  public final TextView weatherTextSizeTV;

  /**
   * Takes the root plus the 44 children in the same alphabetical order in which bind looks them
   * up. Adding a view needs a field, a parameter here and a lookup in bind, all kept in matching
   * positions. Arguments of the same type can be swapped without any compile error.
   */
  private DialogCameraSettingsBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout closeRL,
      @NonNull RecyclerView compassRCV, @NonNull ImageView compassTextColorIV,
      @NonNull LinearLayout compassTextColorLL, @NonNull LinearLayout compassTextSizeLL,
      @NonNull TextView compassTextSizeTV, @NonNull LinearLayout dateTimeStyleLL,
      @NonNull TextView dateTimeStyleTV, @NonNull ImageView dateTimeTextColorIV,
      @NonNull LinearLayout dateTimeTextColorLL, @NonNull LinearLayout dateTimeTextSizeLL,
      @NonNull TextView dateTimeTextSizeTV, @NonNull Switch isCompassSW,
      @NonNull Switch isCompassSymbolSW, @NonNull Switch isCompassTextSW,
      @NonNull Switch isDateTimeSW, @NonNull Switch isLocationSW, @NonNull Switch isLocationSymbolSW,
      @NonNull Switch isLocationTextSW, @NonNull Switch isShowLogoAppSW, @NonNull Switch isWeatherSW,
      @NonNull Switch isWeatherSymbolSW, @NonNull Switch isWeatherTextSW,
      @NonNull LinearLayout layoutCompassLL, @NonNull LinearLayout layoutDateTimeLL,
      @NonNull LinearLayout layoutLocationLL, @NonNull LinearLayout layoutWeatherLL,
      @NonNull LinearLayout locationCoordinateTypeLL, @NonNull TextView locationCoordinateTypeTV,
      @NonNull ImageView locationTextColorIV, @NonNull LinearLayout locationTextColorLL,
      @NonNull LinearLayout locationTextSizeLL, @NonNull TextView locationTextSizeTV,
      @NonNull EditText nameEdt, @NonNull ImageView nameTextColorIV,
      @NonNull LinearLayout nameTextColorLL, @NonNull LinearLayout nameTextSizeLL,
      @NonNull TextView nameTextSizeTV, @NonNull LinearLayout okLL,
      @NonNull LinearLayout restoreSettingsLL, @NonNull ImageView weatherTextColorIV,
      @NonNull LinearLayout weatherTextColorLL, @NonNull LinearLayout weatherTextSizeLL,
      @NonNull TextView weatherTextSizeTV) {
    // These are plain assignments with no checks; the values are non-null only because bind tests
    // each view before it calls this constructor.
    this.rootView = rootView;
    this.closeRL = closeRL;
    this.compassRCV = compassRCV;
    this.compassTextColorIV = compassTextColorIV;
    this.compassTextColorLL = compassTextColorLL;
    this.compassTextSizeLL = compassTextSizeLL;
    this.compassTextSizeTV = compassTextSizeTV;
    this.dateTimeStyleLL = dateTimeStyleLL;
    this.dateTimeStyleTV = dateTimeStyleTV;
    this.dateTimeTextColorIV = dateTimeTextColorIV;
    this.dateTimeTextColorLL = dateTimeTextColorLL;
    this.dateTimeTextSizeLL = dateTimeTextSizeLL;
    this.dateTimeTextSizeTV = dateTimeTextSizeTV;
    this.isCompassSW = isCompassSW;
    this.isCompassSymbolSW = isCompassSymbolSW;
    this.isCompassTextSW = isCompassTextSW;
    this.isDateTimeSW = isDateTimeSW;
    this.isLocationSW = isLocationSW;
    this.isLocationSymbolSW = isLocationSymbolSW;
    this.isLocationTextSW = isLocationTextSW;
    this.isShowLogoAppSW = isShowLogoAppSW;
    this.isWeatherSW = isWeatherSW;
    this.isWeatherSymbolSW = isWeatherSymbolSW;
    this.isWeatherTextSW = isWeatherTextSW;
    this.layoutCompassLL = layoutCompassLL;
    this.layoutDateTimeLL = layoutDateTimeLL;
    this.layoutLocationLL = layoutLocationLL;
    this.layoutWeatherLL = layoutWeatherLL;
    this.locationCoordinateTypeLL = locationCoordinateTypeLL;
    this.locationCoordinateTypeTV = locationCoordinateTypeTV;
    this.locationTextColorIV = locationTextColorIV;
    this.locationTextColorLL = locationTextColorLL;
    this.locationTextSizeLL = locationTextSizeLL;
    this.locationTextSizeTV = locationTextSizeTV;
    this.nameEdt = nameEdt;
    this.nameTextColorIV = nameTextColorIV;
    this.nameTextColorLL = nameTextColorLL;
    this.nameTextSizeLL = nameTextSizeLL;
    this.nameTextSizeTV = nameTextSizeTV;
    this.okLL = okLL;
    this.restoreSettingsLL = restoreSettingsLL;
    this.weatherTextColorIV = weatherTextColorIV;
    this.weatherTextColorLL = weatherTextColorLL;
    this.weatherTextSizeLL = weatherTextSizeLL;
    this.weatherTextSizeTV = weatherTextSizeTV;
  }

  /**
   * Narrows ViewBinding.getRoot's View return type to LinearLayout through a covariant override,
   * so holders of this class get the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the inflated root has no container to build LayoutParams from, so
   * its root-level layout_ attributes are dropped.
   */
  @NonNull
  public static DialogCameraSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Shares a body with the one-argument form, which passes null and false.
   */
  @NonNull
  public static DialogCameraSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent build the root's LayoutParams
    // from the XML. It also makes inflate return the layout root rather than the parent, which
    // bind needs, and the addView below then does any attaching.
    View root = inflater.inflate(R.layout.dialog_camera_settings, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if bind throws for a missing child, the view has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a LinearLayout holding all 44 ids, whether it was inflated just
   * above or elsewhere.
   */
  @NonNull
  public static DialogCameraSettingsBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below with id still
    // set. Reaching the return at the end of the block means all 44 checks passed.
    missingId: {
      // id is set before each lookup so that after a break it holds the lookup that failed. For
      // example, if every view up to compassTextSizeLL exists but compassTextSizeTV does not, id
      // equals R.id.compassTextSizeTV at the throw.
      id = R.id.closeRL;
      // findChildViewById searches below rootView and returns null instead of throwing when the id
      // is absent, which is what each null check relies on.
      RelativeLayout closeRL = ViewBindings.findChildViewById(rootView, id);
      if (closeRL == null) {
        break missingId;
      }

      id = R.id.compassRCV;
      RecyclerView compassRCV = ViewBindings.findChildViewById(rootView, id);
      if (compassRCV == null) {
        break missingId;
      }

      id = R.id.compassTextColorIV;
      ImageView compassTextColorIV = ViewBindings.findChildViewById(rootView, id);
      if (compassTextColorIV == null) {
        break missingId;
      }

      id = R.id.compassTextColorLL;
      LinearLayout compassTextColorLL = ViewBindings.findChildViewById(rootView, id);
      if (compassTextColorLL == null) {
        break missingId;
      }

      id = R.id.compassTextSizeLL;
      LinearLayout compassTextSizeLL = ViewBindings.findChildViewById(rootView, id);
      if (compassTextSizeLL == null) {
        break missingId;
      }

      id = R.id.compassTextSizeTV;
      TextView compassTextSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (compassTextSizeTV == null) {
        break missingId;
      }

      id = R.id.dateTimeStyleLL;
      LinearLayout dateTimeStyleLL = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeStyleLL == null) {
        break missingId;
      }

      id = R.id.dateTimeStyleTV;
      TextView dateTimeStyleTV = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeStyleTV == null) {
        break missingId;
      }

      id = R.id.dateTimeTextColorIV;
      ImageView dateTimeTextColorIV = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTextColorIV == null) {
        break missingId;
      }

      id = R.id.dateTimeTextColorLL;
      LinearLayout dateTimeTextColorLL = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTextColorLL == null) {
        break missingId;
      }

      id = R.id.dateTimeTextSizeLL;
      LinearLayout dateTimeTextSizeLL = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTextSizeLL == null) {
        break missingId;
      }

      id = R.id.dateTimeTextSizeTV;
      TextView dateTimeTextSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTextSizeTV == null) {
        break missingId;
      }

      id = R.id.isCompassSW;
      // The lookup result is generic and is cast on assignment. A view of another class at this id
      // therefore fails here with a ClassCastException rather than at the null check, and the same
      // holds for every typed lookup in this method.
      Switch isCompassSW = ViewBindings.findChildViewById(rootView, id);
      if (isCompassSW == null) {
        break missingId;
      }

      id = R.id.isCompassSymbolSW;
      Switch isCompassSymbolSW = ViewBindings.findChildViewById(rootView, id);
      if (isCompassSymbolSW == null) {
        break missingId;
      }

      id = R.id.isCompassTextSW;
      Switch isCompassTextSW = ViewBindings.findChildViewById(rootView, id);
      if (isCompassTextSW == null) {
        break missingId;
      }

      id = R.id.isDateTimeSW;
      Switch isDateTimeSW = ViewBindings.findChildViewById(rootView, id);
      if (isDateTimeSW == null) {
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

      id = R.id.isWeatherSW;
      Switch isWeatherSW = ViewBindings.findChildViewById(rootView, id);
      if (isWeatherSW == null) {
        break missingId;
      }

      id = R.id.isWeatherSymbolSW;
      Switch isWeatherSymbolSW = ViewBindings.findChildViewById(rootView, id);
      if (isWeatherSymbolSW == null) {
        break missingId;
      }

      id = R.id.isWeatherTextSW;
      Switch isWeatherTextSW = ViewBindings.findChildViewById(rootView, id);
      if (isWeatherTextSW == null) {
        break missingId;
      }

      id = R.id.layoutCompassLL;
      LinearLayout layoutCompassLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompassLL == null) {
        break missingId;
      }

      id = R.id.layoutDateTimeLL;
      LinearLayout layoutDateTimeLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateTimeLL == null) {
        break missingId;
      }

      id = R.id.layoutLocationLL;
      LinearLayout layoutLocationLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationLL == null) {
        break missingId;
      }

      id = R.id.layoutWeatherLL;
      LinearLayout layoutWeatherLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeatherLL == null) {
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

      id = R.id.nameEdt;
      // The view at nameEdt must be an EditText or a subclass; a plain TextView at this id would
      // fail the assignment.
      EditText nameEdt = ViewBindings.findChildViewById(rootView, id);
      if (nameEdt == null) {
        break missingId;
      }

      id = R.id.nameTextColorIV;
      ImageView nameTextColorIV = ViewBindings.findChildViewById(rootView, id);
      if (nameTextColorIV == null) {
        break missingId;
      }

      id = R.id.nameTextColorLL;
      LinearLayout nameTextColorLL = ViewBindings.findChildViewById(rootView, id);
      if (nameTextColorLL == null) {
        break missingId;
      }

      id = R.id.nameTextSizeLL;
      LinearLayout nameTextSizeLL = ViewBindings.findChildViewById(rootView, id);
      if (nameTextSizeLL == null) {
        break missingId;
      }

      id = R.id.nameTextSizeTV;
      TextView nameTextSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTextSizeTV == null) {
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

      id = R.id.weatherTextColorIV;
      ImageView weatherTextColorIV = ViewBindings.findChildViewById(rootView, id);
      if (weatherTextColorIV == null) {
        break missingId;
      }

      id = R.id.weatherTextColorLL;
      LinearLayout weatherTextColorLL = ViewBindings.findChildViewById(rootView, id);
      if (weatherTextColorLL == null) {
        break missingId;
      }

      id = R.id.weatherTextSizeLL;
      LinearLayout weatherTextSizeLL = ViewBindings.findChildViewById(rootView, id);
      if (weatherTextSizeLL == null) {
        break missingId;
      }

      id = R.id.weatherTextSizeTV;
      TextView weatherTextSizeTV = ViewBindings.findChildViewById(rootView, id);
      if (weatherTextSizeTV == null) {
        break missingId;
      }

      // The LinearLayout cast is where a root of any other type fails, with a ClassCastException.
      // The cast runs only after all 44 lookups have succeeded.
      return new DialogCameraSettingsBinding((LinearLayout) rootView, closeRL, compassRCV,
          compassTextColorIV, compassTextColorLL, compassTextSizeLL, compassTextSizeTV,
          dateTimeStyleLL, dateTimeStyleTV, dateTimeTextColorIV, dateTimeTextColorLL,
          dateTimeTextSizeLL, dateTimeTextSizeTV, isCompassSW, isCompassSymbolSW, isCompassTextSW,
          isDateTimeSW, isLocationSW, isLocationSymbolSW, isLocationTextSW, isShowLogoAppSW,
          isWeatherSW, isWeatherSymbolSW, isWeatherTextSW, layoutCompassLL, layoutDateTimeLL,
          layoutLocationLL, layoutWeatherLL, locationCoordinateTypeLL, locationCoordinateTypeTV,
          locationTextColorIV, locationTextColorLL, locationTextSizeLL, locationTextSizeTV, nameEdt,
          nameTextColorIV, nameTextColorLL, nameTextSizeLL, nameTextSizeTV, okLL, restoreSettingsLL,
          weatherTextColorIV, weatherTextColorLL, weatherTextSizeLL, weatherTextSizeTV);
    }
    // getResourceName returns the package:type/entry form, so for the example above the message
    // ends with :id/compassTextSizeTV after the package.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null. Callers never need a null check
    // on the result, but an unchecked exception can surface from any inflate or bind call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
