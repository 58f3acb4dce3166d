/*
 * Gives typed access to the five child views of the custom_list_extended_data layout: two
 * LinearLayouts, two TextViews and a plain View, under a LinearLayout root. inflate creates the
 * layout, optionally adds it to a parent, and passes it to bind, which can also be called directly
 * on an existing root. bind looks up the ids one after another and throws, naming the first one
 * that is absent, so the holder is built only when all five views exist.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class CustomListExtendedDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemLL;

  @NonNull
  public final LinearLayout menuLL;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final TextView valueTV;

  /**
   * Declared as plain View, so any widget carrying this id satisfies the lookup in bind.
   */
  @NonNull
  public final View viewLineBottom;

  /**
   * Private; only bind constructs it, once all five views are known to be non-null.
   */
  private CustomListExtendedDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemLL, @NonNull LinearLayout menuLL, @NonNull TextView nameTV,
      @NonNull TextView valueTV, @NonNull View viewLineBottom) {
    this.rootView = rootView;
    this.itemLL = itemLL;
    this.menuLL = menuLL;
    this.nameTV = nameTV;
    this.valueTV = valueTV;
    this.viewLineBottom = viewLineBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListExtendedDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListExtendedDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attach is false; the parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.custom_list_extended_data, parent, false);
    if (attachToParent) {
      // Adding by hand needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListExtendedDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is itemLL, menuLL, nameTV, valueTV, viewLineBottom; for example, a missing
    // nameTV leaves id at R.id.nameTV and skips the last two searches.
    missingId: {
      id = R.id.itemLL;
      LinearLayout itemLL = ViewBindings.findChildViewById(rootView, id);
      if (itemLL == null) {
        break missingId;
      }

      id = R.id.menuLL;
      LinearLayout menuLL = ViewBindings.findChildViewById(rootView, id);
      if (menuLL == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.valueTV;
      TextView valueTV = ViewBindings.findChildViewById(rootView, id);
      if (valueTV == null) {
        break missingId;
      }

      id = R.id.viewLineBottom;
      View viewLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottom == null) {
        break missingId;
      }

      // The root cast to LinearLayout fails with ClassCastException for any other root type.
      return new CustomListExtendedDataBinding((LinearLayout) rootView, itemLL, menuLL, nameTV,
          valueTV, viewLineBottom);
    }
    // Builds the readable name of the first missing id for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
