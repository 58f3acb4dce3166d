/*
 * Binds the six children of a project row kept on the device: a card, two relative layouts, an
 * image and two text views. The inflate overloads create the row and call bind, and bind can also
 * wrap an existing row view. bind searches the root's descendants for each child in a fixed order,
 * and the first one it cannot find ends the search with an exception naming it. Otherwise every
 * child goes to the private constructor, and getRoot returns the outer LinearLayout.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class CustomListviewProjectLocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTV;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final RelativeLayout isSelectRL;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final RelativeLayout menuRL;

  @NonNull
  public final TextView nameTV;

  /**
   * Private; bind is the only caller, and it passes only views it has found.
   */
  private CustomListviewProjectLocalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTV, @NonNull ImageView imageIV,
      @NonNull RelativeLayout isSelectRL, @NonNull CardView itemCV, @NonNull RelativeLayout menuRL,
      @NonNull TextView nameTV) {
    this.rootView = rootView;
    this.descriptionTV = descriptionTV;
    this.imageIV = imageIV;
    this.isSelectRL = isSelectRL;
    this.itemCV = itemCV;
    this.menuRL = menuRL;
    this.nameTV = nameTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewProjectLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewProjectLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below rather than to the inflater; it calls addView on
    // parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_listview_project_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewProjectLocalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break jumps past the return to the throw with id still set to the absent view; for
    // example, with isSelectRL absent the checks on descriptionTV and imageIV pass first, and the
    // message ends in id/isSelectRL.
    missingId: {
      id = R.id.descriptionTV;
      TextView descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.imageIV;
      ImageView imageIV = ViewBindings.findChildViewById(rootView, id);
      if (imageIV == null) {
        break missingId;
      }

      // isSelectRL and menuRL are both RelativeLayouts and are looked up by their own ids, so
      // swapping their ids in the layout would not be caught here.
      id = R.id.isSelectRL;
      RelativeLayout isSelectRL = ViewBindings.findChildViewById(rootView, id);
      if (isSelectRL == null) {
        break missingId;
      }

      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      id = R.id.menuRL;
      RelativeLayout menuRL = ViewBindings.findChildViewById(rootView, id);
      if (menuRL == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      // ClassCastException results if the root view is not a LinearLayout.
      return new CustomListviewProjectLocalBinding((LinearLayout) rootView, descriptionTV, imageIV,
          isSelectRL, itemCV, menuRL, nameTV);
    }
    // Converts the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
