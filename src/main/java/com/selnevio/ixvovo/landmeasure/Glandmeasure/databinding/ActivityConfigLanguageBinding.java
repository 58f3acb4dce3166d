/*
 * Binds the activity_config_language layout: a RecyclerView, a CardView and a LinearLayout under a
 * LinearLayout root, found by id once and kept in final fields. Both inflate overloads inflate the
 * root unattached, add it to the parent if asked, then call bind, which throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ActivityConfigLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the RecyclerView itself is held; nothing in this class sets its adapter or layout
   * manager, so the caller has to supply both before it shows any items.
   */
  @NonNull
  public final RecyclerView languageRCV;

  @NonNull
  public final CardView layoutCV;

  @NonNull
  public final LinearLayout nextLL;

  private ActivityConfigLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView languageRCV, @NonNull CardView layoutCV, @NonNull LinearLayout nextLL) {
    this.rootView = rootView;
    this.languageRCV = languageRCV;
    this.layoutCV = layoutCV;
    this.nextLL = nextLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout root, not parent; attachToParent true with a
    // null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.activity_config_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigLanguageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.languageRCV;
      RecyclerView languageRCV = ViewBindings.findChildViewById(rootView, id);
      if (languageRCV == null) {
        break missingId;
      }

      id = R.id.layoutCV;
      CardView layoutCV = ViewBindings.findChildViewById(rootView, id);
      if (layoutCV == null) {
        break missingId;
      }

      id = R.id.nextLL;
      LinearLayout nextLL = ViewBindings.findChildViewById(rootView, id);
      if (nextLL == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound root is not a LinearLayout.
      return new ActivityConfigLanguageBinding((LinearLayout) rootView, languageRCV, layoutCV,
          nextLL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
