/*
 * Gives typed access to the activity_search_location layout: a LinearLayout root plus 27 child
 * views held in public final fields, among them edit texts, spinners, a TabLayout, a RecyclerView
 * and Material buttons. Both inflate overloads create the tree from that layout and pass it to
 * bind. bind looks up each child by id in a fixed order and calls the private constructor only
 * when every one was found. The first missing view stops bind with a NullPointerException carrying
 * that view's resource name, so a returned binding never has a null field. The fields point into
 * the view tree returned by getRoot.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.tabs.TabLayout;

public final class ActivitySearchLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final LinearLayout clearLL;

  @NonNull
  public final EditText geohashEdt;

  @NonNull
  public final EditText latEdt;

  @NonNull
  public final LinearLayout layoutGeoLL;

  @NonNull
  public final LinearLayout layoutGeohashLL;

  @NonNull
  public final LinearLayout layoutPlaceLL;

  @NonNull
  public final LinearLayout layoutResultPlaceLL;

  @NonNull
  public final LinearLayout layoutUTMLL;

  @NonNull
  public final EditText lngEdt;

  @NonNull
  public final LinearLayout loadPlaceLL;

  @NonNull
  public final LinearLayout okGEOLL;

  @NonNull
  public final LinearLayout okGeohashLL;

  @NonNull
  public final LinearLayout okUTMLL;

  @NonNull
  public final RecyclerView placeRCV;

  @NonNull
  public final EditText queryEdt;

  @NonNull
  public final TextView resultTV;

  @NonNull
  public final TabLayout tabTL;

  /**
   * This toggle group and the two MaterialButton fields below are each found by their own id, so
   * bind does not depend on the buttons being inside the group.
   */
  @NonNull
  public final MaterialButtonToggleGroup utmFormatTG;

  @NonNull
  public final MaterialButton utmHemisphereButton;

  @NonNull
  public final TextView utmIndicatorLabelTV;

  @NonNull
  public final Spinner utmIndicatorSP;

  @NonNull
  public final MaterialButton utmLatitudeBandButton;

  @NonNull
  public final LinearLayout voiceLL;

  @NonNull
  public final EditText xEdt;

  @NonNull
  public final EditText yEdt;

  @NonNull
  public final Spinner zoneSP;

  /**
   * The constructor is private, so instances come only from bind. Its 28 parameters follow the
   * same order as the fields and as the lookups in bind. With 12 LinearLayout and 6 EditText
   * parameters, swapping two arguments of the same type would still compile but would wire the
   * wrong view to a field.
   */
  private ActivitySearchLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backLL, @NonNull LinearLayout clearLL, @NonNull EditText geohashEdt,
      @NonNull EditText latEdt, @NonNull LinearLayout layoutGeoLL,
      @NonNull LinearLayout layoutGeohashLL, @NonNull LinearLayout layoutPlaceLL,
      @NonNull LinearLayout layoutResultPlaceLL, @NonNull LinearLayout layoutUTMLL,
      @NonNull EditText lngEdt, @NonNull LinearLayout loadPlaceLL, @NonNull LinearLayout okGEOLL,
      @NonNull LinearLayout okGeohashLL, @NonNull LinearLayout okUTMLL,
      @NonNull RecyclerView placeRCV, @NonNull EditText queryEdt, @NonNull TextView resultTV,
      @NonNull TabLayout tabTL, @NonNull MaterialButtonToggleGroup utmFormatTG,
      @NonNull MaterialButton utmHemisphereButton, @NonNull TextView utmIndicatorLabelTV,
      @NonNull Spinner utmIndicatorSP, @NonNull MaterialButton utmLatitudeBandButton,
      @NonNull LinearLayout voiceLL, @NonNull EditText xEdt, @NonNull EditText yEdt,
      @NonNull Spinner zoneSP) {
    this.rootView = rootView;
    this.backLL = backLL;
    this.clearLL = clearLL;
    this.geohashEdt = geohashEdt;
    this.latEdt = latEdt;
    this.layoutGeoLL = layoutGeoLL;
    this.layoutGeohashLL = layoutGeohashLL;
    this.layoutPlaceLL = layoutPlaceLL;
    this.layoutResultPlaceLL = layoutResultPlaceLL;
    this.layoutUTMLL = layoutUTMLL;
    this.lngEdt = lngEdt;
    this.loadPlaceLL = loadPlaceLL;
    this.okGEOLL = okGEOLL;
    this.okGeohashLL = okGeohashLL;
    this.okUTMLL = okUTMLL;
    this.placeRCV = placeRCV;
    this.queryEdt = queryEdt;
    this.resultTV = resultTV;
    this.tabTL = tabTL;
    this.utmFormatTG = utmFormatTG;
    this.utmHemisphereButton = utmHemisphereButton;
    this.utmIndicatorLabelTV = utmIndicatorLabelTV;
    this.utmIndicatorSP = utmIndicatorSP;
    this.utmLatitudeBandButton = utmLatitudeBandButton;
    this.voiceLL = voiceLL;
    this.xEdt = xEdt;
    this.yEdt = yEdt;
    this.zoneSP = zoneSP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's View return type to LinearLayout, which the cast in bind guarantees.
    return rootView;
  }

  @NonNull
  public static ActivitySearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can size the root's layout params. Attaching
    // is left to the addView step below, which keeps inflation and attachment separate.
    View root = inflater.inflate(R.layout.activity_search_location, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already built view tree; it inflates nothing itself and only locates children
   * under rootView by id.
   */
  @NonNull
  public static ActivitySearchLocationBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break carries out the id of the first view not
    // found. For example, if latEdt is absent, id holds R.id.latEdt when the break runs, the
    // message names latEdt, and the remaining 23 lookups are skipped.
    missingId: {
      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.clearLL;
      LinearLayout clearLL = ViewBindings.findChildViewById(rootView, id);
      if (clearLL == null) {
        break missingId;
      }

      id = R.id.geohashEdt;
      EditText geohashEdt = ViewBindings.findChildViewById(rootView, id);
      if (geohashEdt == null) {
        break missingId;
      }

      id = R.id.latEdt;
      EditText latEdt = ViewBindings.findChildViewById(rootView, id);
      if (latEdt == null) {
        break missingId;
      }

      id = R.id.layoutGeoLL;
      LinearLayout layoutGeoLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutGeoLL == null) {
        break missingId;
      }

      id = R.id.layoutGeohashLL;
      LinearLayout layoutGeohashLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutGeohashLL == null) {
        break missingId;
      }

      id = R.id.layoutPlaceLL;
      LinearLayout layoutPlaceLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceLL == null) {
        break missingId;
      }

      id = R.id.layoutResultPlaceLL;
      LinearLayout layoutResultPlaceLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultPlaceLL == null) {
        break missingId;
      }

      id = R.id.layoutUTMLL;
      LinearLayout layoutUTMLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutUTMLL == null) {
        break missingId;
      }

      id = R.id.lngEdt;
      EditText lngEdt = ViewBindings.findChildViewById(rootView, id);
      if (lngEdt == null) {
        break missingId;
      }

      id = R.id.loadPlaceLL;
      LinearLayout loadPlaceLL = ViewBindings.findChildViewById(rootView, id);
      if (loadPlaceLL == null) {
        break missingId;
      }

      id = R.id.okGEOLL;
      LinearLayout okGEOLL = ViewBindings.findChildViewById(rootView, id);
      if (okGEOLL == null) {
        break missingId;
      }

      id = R.id.okGeohashLL;
      LinearLayout okGeohashLL = ViewBindings.findChildViewById(rootView, id);
      if (okGeohashLL == null) {
        break missingId;
      }

      id = R.id.okUTMLL;
      LinearLayout okUTMLL = ViewBindings.findChildViewById(rootView, id);
      if (okUTMLL == null) {
        break missingId;
      }

      id = R.id.placeRCV;
      RecyclerView placeRCV = ViewBindings.findChildViewById(rootView, id);
      if (placeRCV == null) {
        break missingId;
      }

      id = R.id.queryEdt;
      EditText queryEdt = ViewBindings.findChildViewById(rootView, id);
      if (queryEdt == null) {
        break missingId;
      }

      id = R.id.resultTV;
      TextView resultTV = ViewBindings.findChildViewById(rootView, id);
      if (resultTV == null) {
        break missingId;
      }

      id = R.id.tabTL;
      // The target type comes from the variable's declared type. A view with this id but a
      // different class makes the implicit cast throw ClassCastException instead of reaching the
      // missing-id path.
      TabLayout tabTL = ViewBindings.findChildViewById(rootView, id);
      if (tabTL == null) {
        break missingId;
      }

      id = R.id.utmFormatTG;
      MaterialButtonToggleGroup utmFormatTG = ViewBindings.findChildViewById(rootView, id);
      if (utmFormatTG == null) {
        break missingId;
      }

      id = R.id.utmHemisphereButton;
      MaterialButton utmHemisphereButton = ViewBindings.findChildViewById(rootView, id);
      if (utmHemisphereButton == null) {
        break missingId;
      }

      id = R.id.utmIndicatorLabelTV;
      TextView utmIndicatorLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (utmIndicatorLabelTV == null) {
        break missingId;
      }

      id = R.id.utmIndicatorSP;
      // This Spinner and zoneSP are separate ids, and findViewById ignores visibility, so both
      // must exist in the layout for bind to succeed.
      Spinner utmIndicatorSP = ViewBindings.findChildViewById(rootView, id);
      if (utmIndicatorSP == null) {
        break missingId;
      }

      id = R.id.utmLatitudeBandButton;
      MaterialButton utmLatitudeBandButton = ViewBindings.findChildViewById(rootView, id);
      if (utmLatitudeBandButton == null) {
        break missingId;
      }

      id = R.id.voiceLL;
      LinearLayout voiceLL = ViewBindings.findChildViewById(rootView, id);
      if (voiceLL == null) {
        break missingId;
      }

      id = R.id.xEdt;
      EditText xEdt = ViewBindings.findChildViewById(rootView, id);
      if (xEdt == null) {
        break missingId;
      }

      id = R.id.yEdt;
      EditText yEdt = ViewBindings.findChildViewById(rootView, id);
      if (yEdt == null) {
        break missingId;
      }

      id = R.id.zoneSP;
      Spinner zoneSP = ViewBindings.findChildViewById(rootView, id);
      if (zoneSP == null) {
        // Passing this check means all 27 child lookups returned non-null views.
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; findChildViewById searched only
      // beneath it, so the root's own id plays no part in the lookups.
      return new ActivitySearchLocationBinding((LinearLayout) rootView, backLL, clearLL, geohashEdt,
          latEdt, layoutGeoLL, layoutGeohashLL, layoutPlaceLL, layoutResultPlaceLL, layoutUTMLL,
          lngEdt, loadPlaceLL, okGEOLL, okGeohashLL, okUTMLL, placeRCV, queryEdt, resultTV, tabTL,
          utmFormatTG, utmHemisphereButton, utmIndicatorLabelTV, utmIndicatorSP,
          utmLatitudeBandButton, voiceLL, xEdt, yEdt, zoneSP);
    }
    // getResourceName converts the leftover int id into its package:type/entry name for the
    // exception message. It is called only on this failure path, so successful binds never resolve
    // names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
