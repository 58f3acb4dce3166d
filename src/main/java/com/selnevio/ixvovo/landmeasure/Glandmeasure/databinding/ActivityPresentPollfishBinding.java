/*
 * Binds three required child views of the activity_present_pollfish layout to typed fields under a
 * LinearLayout root. inflate builds the tree and delegates to bind. bind looks up each id in turn
 * and either constructs the binding or throws, naming the first id it could not find.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ActivityPresentPollfishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, set once by the constructor and never null after bind succeeds.
   */
  @NonNull
  public final CardView backCV;

  @NonNull
  public final CardView getSurveyCV;

  @NonNull
  public final LinearLayout layoutNoPremiumLL;

  private ActivityPresentPollfishBinding(@NonNull LinearLayout rootView, @NonNull CardView backCV,
      @NonNull CardView getSurveyCV, @NonNull LinearLayout layoutNoPremiumLL) {
    this.rootView = rootView;
    this.backCV = backCV;
    this.getSurveyCV = getSurveyCV;
    this.layoutNoPremiumLL = layoutNoPremiumLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPresentPollfishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPresentPollfishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here; it is not attached until the check
    // below.
    View root = inflater.inflate(R.layout.activity_present_pollfish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPresentPollfishBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    // A missing getSurveyCV, for instance, leaves id at R.id.getSurveyCV after backCV was found,
    // and control jumps past the return.
    missingId: {
      id = R.id.backCV;
      CardView backCV = ViewBindings.findChildViewById(rootView, id);
      if (backCV == null) {
        break missingId;
      }

      id = R.id.getSurveyCV;
      CardView getSurveyCV = ViewBindings.findChildViewById(rootView, id);
      if (getSurveyCV == null) {
        break missingId;
      }

      id = R.id.layoutNoPremiumLL;
      LinearLayout layoutNoPremiumLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoPremiumLL == null) {
        break missingId;
      }

      return new ActivityPresentPollfishBinding((LinearLayout) rootView, backCV, getSurveyCV,
          layoutNoPremiumLL);
    }
    // Turns the numeric id into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
