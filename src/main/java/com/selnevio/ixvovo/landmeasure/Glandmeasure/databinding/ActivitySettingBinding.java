/*
 * Gives the activity_setting layout a typed holder for its seventeen child views. Both inflate
 * overloads build the layout and pass its root to bind. bind looks up each child by id in the
 * order the fields are declared, and on the first failed lookup it throws with that view's
 * resource name instead of returning a partial object. Every instance therefore holds a
 * LinearLayout root plus non-null, final references to the cards, text views, an image view and
 * the two switches.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView aboutCV;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final CardView changeConfigCV;

  @NonNull
  public final CardView changeConfigUnitCV;

  @NonNull
  public final CardView faqCV;

  @NonNull
  public final CardView goVersionCV;

  @NonNull
  public final ImageView imageLanguageIV;

  @NonNull
  public final CardView languageCV;

  @NonNull
  public final TextView languageTV;

  @NonNull
  public final LinearLayout layoutAdsBannerLL;

  @NonNull
  public final Switch moveFocusSW;

  @NonNull
  public final CardView privacyPolicyCV;

  @NonNull
  public final CardView utmFormatCV;

  @NonNull
  public final TextView utmFormatTV;

  @NonNull
  public final TextView versionTV;

  @NonNull
  public final Switch vibrateSW;

  /**
   * Reached only from bind, after every lookup has returned a view, so no parameter is null when
   * it runs.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull CardView aboutCV,
      @NonNull LinearLayout backLL, @NonNull CardView changeConfigCV,
      @NonNull CardView changeConfigUnitCV, @NonNull CardView faqCV, @NonNull CardView goVersionCV,
      @NonNull ImageView imageLanguageIV, @NonNull CardView languageCV,
      @NonNull TextView languageTV, @NonNull LinearLayout layoutAdsBannerLL,
      @NonNull Switch moveFocusSW, @NonNull CardView privacyPolicyCV, @NonNull CardView utmFormatCV,
      @NonNull TextView utmFormatTV, @NonNull TextView versionTV, @NonNull Switch vibrateSW) {
    this.rootView = rootView;
    this.aboutCV = aboutCV;
    this.backLL = backLL;
    this.changeConfigCV = changeConfigCV;
    this.changeConfigUnitCV = changeConfigUnitCV;
    this.faqCV = faqCV;
    this.goVersionCV = goVersionCV;
    this.imageLanguageIV = imageLanguageIV;
    this.languageCV = languageCV;
    this.languageTV = languageTV;
    this.layoutAdsBannerLL = layoutAdsBannerLL;
    this.moveFocusSW = moveFocusSW;
    this.privacyPolicyCV = privacyPolicyCV;
    this.utmFormatCV = utmFormatCV;
    this.utmFormatTV = utmFormatTV;
    this.versionTV = versionTV;
    this.vibrateSW = vibrateSW;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, unchanged.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent, but false for attaching, so layout params follow the parent's
    // type while attaching stays with the check below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A true flag with a null parent throws at addView, so attaching needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step stores the id before searching, so after a break id still holds the id that
      // failed. If aboutCV is missing, for example, the message names aboutCV and no other lookup
      // runs.
      id = R.id.aboutCV;
      CardView aboutCV = ViewBindings.findChildViewById(rootView, id);
      if (aboutCV == null) {
        break missingId;
      }

      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.changeConfigCV;
      CardView changeConfigCV = ViewBindings.findChildViewById(rootView, id);
      if (changeConfigCV == null) {
        break missingId;
      }

      id = R.id.changeConfigUnitCV;
      CardView changeConfigUnitCV = ViewBindings.findChildViewById(rootView, id);
      if (changeConfigUnitCV == null) {
        break missingId;
      }

      id = R.id.faqCV;
      CardView faqCV = ViewBindings.findChildViewById(rootView, id);
      if (faqCV == null) {
        break missingId;
      }

      id = R.id.goVersionCV;
      CardView goVersionCV = ViewBindings.findChildViewById(rootView, id);
      if (goVersionCV == null) {
        break missingId;
      }

      id = R.id.imageLanguageIV;
      ImageView imageLanguageIV = ViewBindings.findChildViewById(rootView, id);
      if (imageLanguageIV == null) {
        break missingId;
      }

      id = R.id.languageCV;
      CardView languageCV = ViewBindings.findChildViewById(rootView, id);
      if (languageCV == null) {
        break missingId;
      }

      id = R.id.languageTV;
      TextView languageTV = ViewBindings.findChildViewById(rootView, id);
      if (languageTV == null) {
        break missingId;
      }

      id = R.id.layoutAdsBannerLL;
      LinearLayout layoutAdsBannerLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsBannerLL == null) {
        break missingId;
      }

      id = R.id.moveFocusSW;
      // findChildViewById is generic, so the result is cast to Switch on assignment. A view of
      // another class under this id throws ClassCastException here instead of breaking out.
      Switch moveFocusSW = ViewBindings.findChildViewById(rootView, id);
      if (moveFocusSW == null) {
        break missingId;
      }

      id = R.id.privacyPolicyCV;
      CardView privacyPolicyCV = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyCV == null) {
        break missingId;
      }

      id = R.id.utmFormatCV;
      CardView utmFormatCV = ViewBindings.findChildViewById(rootView, id);
      if (utmFormatCV == null) {
        break missingId;
      }

      id = R.id.utmFormatTV;
      TextView utmFormatTV = ViewBindings.findChildViewById(rootView, id);
      if (utmFormatTV == null) {
        break missingId;
      }

      id = R.id.versionTV;
      TextView versionTV = ViewBindings.findChildViewById(rootView, id);
      if (versionTV == null) {
        break missingId;
      }

      id = R.id.vibrateSW;
      Switch vibrateSW = ViewBindings.findChildViewById(rootView, id);
      if (vibrateSW == null) {
        break missingId;
      }

      // The root cast to LinearLayout is the last check, so a root of another type is reported
      // only after all seventeen children were found.
      return new ActivitySettingBinding((LinearLayout) rootView, aboutCV, backLL, changeConfigCV,
          changeConfigUnitCV, faqCV, goVersionCV, imageLanguageIV, languageCV, languageTV,
          layoutAdsBannerLL, moveFocusSW, privacyPolicyCV, utmFormatCV, utmFormatTV, versionTV,
          vibrateSW);
    }
    // getResourceName gives the full name for the id left over from the failed step, which makes
    // the exception message point at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
