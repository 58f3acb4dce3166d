/*
 * Binds the recommended-app card layout used on the tools side. Its shape matches
 * ItemOurAppBinding except that the action is a TextView rather than a MaterialButton. Both
 * inflate overloads inflate item_tool_recommended_app and pass it to bind. bind finds four
 * children by id in a fixed order, throws a NullPointerException naming the first missing one, and
 * casts the root to MaterialCardView once all are found. The id names are shared with
 * ItemOurAppBinding, but each lookup searches only under the root it is given.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemToolRecommendedAppBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as TextView, so a MaterialButton placed under this id would still be accepted, since it
   * extends TextView. A non-TextView view there fails with ClassCastException.
   */
  @NonNull
  public final TextView appActionTextView;

  @NonNull
  public final TextView appDescriptionTextView;

  @NonNull
  public final ImageView appIconImageView;

  @NonNull
  public final TextView appNameTextView;

  private ItemToolRecommendedAppBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView appActionTextView, @NonNull TextView appDescriptionTextView,
      @NonNull ImageView appIconImageView, @NonNull TextView appNameTextView) {
    this.rootView = rootView;
    this.appActionTextView = appActionTextView;
    this.appDescriptionTextView = appDescriptionTextView;
    this.appIconImageView = appIconImageView;
    this.appNameTextView = appNameTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolRecommendedAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolRecommendedAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand afterwards, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tool_recommended_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up appActionTextView, appDescriptionTextView, appIconImageView and appNameTextView in
   * that order. If only appNameTextView is absent, the first three are found, then the break
   * leaves id at R.id.appNameTextView and the message names it.
   */
  @NonNull
  public static ItemToolRecommendedAppBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error below can name the missing one.
    int id;
    missingId: {
      id = R.id.appActionTextView;
      TextView appActionTextView = ViewBindings.findChildViewById(rootView, id);
      if (appActionTextView == null) {
        break missingId;
      }

      id = R.id.appDescriptionTextView;
      TextView appDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (appDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.appIconImageView;
      ImageView appIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (appIconImageView == null) {
        break missingId;
      }

      id = R.id.appNameTextView;
      TextView appNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (appNameTextView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. A root that is not a MaterialCardView fails
      // here with ClassCastException instead of the missing-view message.
      return new ItemToolRecommendedAppBinding((MaterialCardView) rootView, appActionTextView,
          appDescriptionTextView, appIconImageView, appNameTextView);
    }
    // Converts the failing id to its package:type/entry name so the exception text identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
