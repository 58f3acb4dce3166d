/*
 * Binds the custom_list_note layout, exposing its root LinearLayout and six children, including a
 * nested LinearLayout menuLL and three TextViews. Every path to an instance runs through bind,
 * which checks the six IDs in declaration order and throws on the first missing one. Code holding
 * an instance can therefore read any field without a null check.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class CustomListNoteBinding implements ViewBinding {
  /**
   * The layout's top-level view, typed as LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createDateTV;

  @NonNull
  public final ImageView imageIV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final LinearLayout menuLL;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final TextView valueTV;

  private CustomListNoteBinding(@NonNull LinearLayout rootView, @NonNull TextView createDateTV,
      @NonNull ImageView imageIV, @NonNull CardView itemCV, @NonNull LinearLayout menuLL,
      @NonNull TextView nameTV, @NonNull TextView valueTV) {
    this.rootView = rootView;
    this.createDateTV = createDateTV;
    this.imageIV = imageIV;
    this.itemCV = itemCV;
    this.menuLL = menuLL;
    this.nameTV = nameTV;
    this.valueTV = valueTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; with true, the inflater
    // would return the parent instead and the cast in bind would apply to the parent.
    View root = inflater.inflate(R.layout.custom_list_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListNoteBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the six lookups, so after a break it names the view that was
    // not found; with createDateTV through menuLL present and nameTV absent, it holds R.id.nameTV.
    missingId: {
      id = R.id.createDateTV;
      TextView createDateTV = ViewBindings.findChildViewById(rootView, id);
      if (createDateTV == null) {
        break missingId;
      }

      id = R.id.imageIV;
      ImageView imageIV = ViewBindings.findChildViewById(rootView, id);
      if (imageIV == null) {
        break missingId;
      }

      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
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

      return new CustomListNoteBinding((LinearLayout) rootView, createDateTV, imageIV, itemCV,
          menuLL, nameTV, valueTV);
    }
    // Reached only via break; the thrown NullPointerException carries the resource name rather
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
