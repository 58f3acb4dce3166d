/*
 * Gives typed access to the four views in one custom_gridview_symbol layout: two images, a card
 * and a relative layout. Both inflate overloads end in bind, which checks for each view in a fixed
 * order and only then builds the object. The first id that cannot be found is reported through a
 * NullPointerException, so a returned binding always has all four views.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class CustomGridviewSymbolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgIconIV;

  @NonNull
  public final ImageView iconIV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final RelativeLayout lockRL;

  /**
   * Private, so only bind creates instances. Argument order must match the call at the end of
   * bind.
   */
  private CustomGridviewSymbolBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgIconIV,
      @NonNull ImageView iconIV, @NonNull CardView itemCV, @NonNull RelativeLayout lockRL) {
    this.rootView = rootView;
    this.bgIconIV = bgIconIV;
    this.iconIV = iconIV;
    this.itemCV = itemCV;
    this.lockRL = lockRL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomGridviewSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomGridviewSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but attachment happens separately. That way the value
    // passed to bind is the inflated root, not the parent.
    View root = inflater.inflate(R.layout.custom_gridview_symbol, parent, false);
    // Adding to the parent needs a non-null parent when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomGridviewSymbolBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this block. id then holds the id just tried, so the error
    // names the first missing view in the order bgIconIV, iconIV, itemCV, lockRL.
    missingId: {
      id = R.id.bgIconIV;
      ImageView bgIconIV = ViewBindings.findChildViewById(rootView, id);
      if (bgIconIV == null) {
        break missingId;
      }

      id = R.id.iconIV;
      ImageView iconIV = ViewBindings.findChildViewById(rootView, id);
      if (iconIV == null) {
        break missingId;
      }

      id = R.id.itemCV;
      // The found view must really be a CardView. Another class fails with a cast error instead of
      // the missing-view message.
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      id = R.id.lockRL;
      RelativeLayout lockRL = ViewBindings.findChildViewById(rootView, id);
      if (lockRL == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed.
      return new CustomGridviewSymbolBinding((LinearLayout) rootView, bgIconIV, iconIV, itemCV,
          lockRL);
    }
    // Converts the failing numeric id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
