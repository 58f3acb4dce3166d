/*
 * Wraps the custom_listview_unit layout, which has a LinearLayout root, and exposes descTV,
 * isSelectRBtn, itemCV and nameTV as final typed fields. Both inflate overloads end in bind. bind
 * resolves each id under the root, and the first one that is absent aborts construction with a
 * NullPointerException.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class CustomListviewUnitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final RadioButton isSelectRBtn;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final TextView nameTV;

  /**
   * Private; bind is the only caller and passes views it has checked for null.
   */
  private CustomListviewUnitBinding(@NonNull LinearLayout rootView, @NonNull TextView descTV,
      @NonNull RadioButton isSelectRBtn, @NonNull CardView itemCV, @NonNull TextView nameTV) {
    this.rootView = rootView;
    this.descTV = descTV;
    this.isSelectRBtn = isSelectRBtn;
    this.itemCV = itemCV;
    this.nameTV = nameTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the caller is responsible for
    // adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent's layout params are kept; when attachToParent is true the
    // view is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.custom_listview_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewUnitBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call. Since id is assigned just before each
    // search, the error path below reports the exact view that was not found.
    missingId: {
      id = R.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.isSelectRBtn;
      RadioButton isSelectRBtn = ViewBindings.findChildViewById(rootView, id);
      if (isSelectRBtn == null) {
        break missingId;
      }

      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast fails.
      return new CustomListviewUnitBinding((LinearLayout) rootView, descTV, isSelectRBtn, itemCV,
          nameTV);
    }
    // Example: with descTV and isSelectRBtn present but itemCV absent, id equals R.id.itemCV when
    // the block exits, and that name is concatenated into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
