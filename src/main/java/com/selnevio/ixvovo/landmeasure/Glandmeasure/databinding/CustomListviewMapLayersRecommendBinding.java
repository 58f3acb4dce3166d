/*
 * Gives typed access to one list row built from a card, an image and three text views, so callers
 * look each child up once instead of on every use. Both inflate overloads create the row from its
 * layout and then call bind, and bind can also be called directly on a row view that already
 * exists. bind finds every required child and hands them to the private constructor, so a finished
 * binding never holds a null field. getRoot returns the outer LinearLayout that an adapter or
 * container displays.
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

public final class CustomListviewMapLayersRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final CardView itemCV;

  @NonNull
  public final ImageView layerIV;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final TextView visitCountTV;

  /**
   * Private, so instances come only from bind, which has already checked that every view passed in
   * is present.
   */
  private CustomListviewMapLayersRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descTV, @NonNull CardView itemCV, @NonNull ImageView layerIV,
      @NonNull TextView nameTV, @NonNull TextView visitCountTV) {
    this.rootView = rootView;
    this.descTV = descTV;
    this.itemCV = itemCV;
    this.layerIV = layerIV;
    this.nameTV = nameTV;
    this.visitCountTV = visitCountTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListviewMapLayersRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the XML root's layout parameters are not resolved against any
    // container, and the row is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListviewMapLayersRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps parent available for layout
    // parameters while this method decides about attaching; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.custom_listview_map_layers_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListviewMapLayersRecommendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the first absent view; with
    // descTV present and itemCV absent, the exception message ends in id/itemCV.
    missingId: {
      id = R.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.itemCV;
      CardView itemCV = ViewBindings.findChildViewById(rootView, id);
      if (itemCV == null) {
        break missingId;
      }

      id = R.id.layerIV;
      ImageView layerIV = ViewBindings.findChildViewById(rootView, id);
      if (layerIV == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.visitCountTV;
      TextView visitCountTV = ViewBindings.findChildViewById(rootView, id);
      if (visitCountTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a LinearLayout.
      return new CustomListviewMapLayersRecommendBinding((LinearLayout) rootView, descTV, itemCV,
          layerIV, nameTV, visitCountTV);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
