/*
 * Binds the image-preview screen's layout to typed view references. inflate builds the tree from
 * R.layout.activity_data_image_preview and passes its root to bind. bind looks up seventeen
 * required descendants by ID and only then calls the private constructor. Since bind is the only
 * path to an instance, every public field of a returned binding is non-null, and getRoot returns
 * the very view bind received. When a required view is absent no binding is made; bind instead
 * throws a NullPointerException that names that resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;

public final class ActivityDataImagePreviewBinding implements ViewBinding {
  /**
   * Not public, so callers reach it through getRoot. bind casts its argument to LinearLayout, so
   * the layout's top element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final LinearLayout confirmLL;

  @NonNull
  public final TextView coordinateGEOTV;

  @NonNull
  public final ImageView imageCompassIV;

  @NonNull
  public final ImageView imagePreviewIV;

  @NonNull
  public final RelativeLayout layoutCapRL;

  @NonNull
  public final RelativeLayout layoutCompassSymbolRL;

  @NonNull
  public final LinearLayout layoutImagePreviewLL;

  @NonNull
  public final LinearLayout layoutLocationLL;

  @NonNull
  public final LinearLayout layoutMapLL;

  @NonNull
  public final LinearLayout layoutResultLL;

  @NonNull
  public final LinearLayout layoutSnapshotLL;

  @NonNull
  public final TextView locationNameTV;

  @NonNull
  public final LinearLayout logoAppLL;

  /**
   * MapView draws nothing until the host forwards the activity lifecycle calls to it, so this
   * reference is also the handle for that forwarding.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView resultTV;

  @NonNull
  public final LinearLayout settingLL;

  /**
   * Private, so values arrive only from bind after its null checks. The constructor stores them
   * without checking again.
   */
  private ActivityDataImagePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backLL, @NonNull LinearLayout confirmLL,
      @NonNull TextView coordinateGEOTV, @NonNull ImageView imageCompassIV,
      @NonNull ImageView imagePreviewIV, @NonNull RelativeLayout layoutCapRL,
      @NonNull RelativeLayout layoutCompassSymbolRL, @NonNull LinearLayout layoutImagePreviewLL,
      @NonNull LinearLayout layoutLocationLL, @NonNull LinearLayout layoutMapLL,
      @NonNull LinearLayout layoutResultLL, @NonNull LinearLayout layoutSnapshotLL,
      @NonNull TextView locationNameTV, @NonNull LinearLayout logoAppLL, @NonNull MapView mapView,
      @NonNull TextView resultTV, @NonNull LinearLayout settingLL) {
    this.rootView = rootView;
    this.backLL = backLL;
    this.confirmLL = confirmLL;
    this.coordinateGEOTV = coordinateGEOTV;
    this.imageCompassIV = imageCompassIV;
    this.imagePreviewIV = imagePreviewIV;
    this.layoutCapRL = layoutCapRL;
    this.layoutCompassSymbolRL = layoutCompassSymbolRL;
    this.layoutImagePreviewLL = layoutImagePreviewLL;
    this.layoutLocationLL = layoutLocationLL;
    this.layoutMapLL = layoutMapLL;
    this.layoutResultLL = layoutResultLL;
    this.layoutSnapshotLL = layoutSnapshotLL;
    this.locationNameTV = locationNameTV;
    this.logoAppLL = logoAppLL;
    this.mapView = mapView;
    this.resultTV = resultTV;
    this.settingLL = settingLL;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is left detached. Its parent-dependent layout attributes are not
   * turned into LayoutParams until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityDataImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true needs a non-null parent, because parent.addView is then called;
   * true with a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityDataImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving inflate the parent lets it build LayoutParams of the parent's type. attachToRoot
    // false makes it return the layout's own root instead of the parent, and the manual addView
    // below then attaches that same root, so bind always searches the new tree.
    View root = inflater.inflate(R.layout.activity_data_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a view that already holds this layout. Lookups run in the order below and stop at
   * the first null, so with both backLL and settingLL absent only backLL is reported.
   */
  @NonNull
  public static ActivityDataImagePreviewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.backLL;
      // findChildViewById searches rootView's descendants and returns the match as the declared
      // type. A null result is what routes control to the error path below.
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.confirmLL;
      LinearLayout confirmLL = ViewBindings.findChildViewById(rootView, id);
      if (confirmLL == null) {
        break missingId;
      }

      id = R.id.coordinateGEOTV;
      TextView coordinateGEOTV = ViewBindings.findChildViewById(rootView, id);
      if (coordinateGEOTV == null) {
        break missingId;
      }

      id = R.id.imageCompassIV;
      ImageView imageCompassIV = ViewBindings.findChildViewById(rootView, id);
      if (imageCompassIV == null) {
        break missingId;
      }

      id = R.id.imagePreviewIV;
      ImageView imagePreviewIV = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewIV == null) {
        break missingId;
      }

      id = R.id.layoutCapRL;
      RelativeLayout layoutCapRL = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapRL == null) {
        break missingId;
      }

      id = R.id.layoutCompassSymbolRL;
      RelativeLayout layoutCompassSymbolRL = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompassSymbolRL == null) {
        break missingId;
      }

      id = R.id.layoutImagePreviewLL;
      LinearLayout layoutImagePreviewLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutImagePreviewLL == null) {
        break missingId;
      }

      id = R.id.layoutLocationLL;
      LinearLayout layoutLocationLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationLL == null) {
        break missingId;
      }

      id = R.id.layoutMapLL;
      LinearLayout layoutMapLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapLL == null) {
        break missingId;
      }

      id = R.id.layoutResultLL;
      LinearLayout layoutResultLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultLL == null) {
        break missingId;
      }

      id = R.id.layoutSnapshotLL;
      LinearLayout layoutSnapshotLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutSnapshotLL == null) {
        break missingId;
      }

      id = R.id.locationNameTV;
      TextView locationNameTV = ViewBindings.findChildViewById(rootView, id);
      if (locationNameTV == null) {
        break missingId;
      }

      id = R.id.logoAppLL;
      LinearLayout logoAppLL = ViewBindings.findChildViewById(rootView, id);
      if (logoAppLL == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.resultTV;
      TextView resultTV = ViewBindings.findChildViewById(rootView, id);
      if (resultTV == null) {
        break missingId;
      }

      id = R.id.settingLL;
      LinearLayout settingLL = ViewBindings.findChildViewById(rootView, id);
      if (settingLL == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups found a view. If the layout's root is not a
      // LinearLayout, this cast throws ClassCastException rather than the missing-view error.
      return new ActivityDataImagePreviewBinding((LinearLayout) rootView, backLL, confirmLL,
          coordinateGEOTV, imageCompassIV, imagePreviewIV, layoutCapRL, layoutCompassSymbolRL,
          layoutImagePreviewLL, layoutLocationLL, layoutMapLL, layoutResultLL, layoutSnapshotLL,
          locationNameTV, logoAppLL, mapView, resultTV, settingLL);
    }
    // id still holds the failed lookup's ID, because each step sets id before searching.
    // getResourceName renders it as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
