/*
 * Binds the tools menu layout, R.layout.activity_menu_tools, to typed view references. inflate
 * creates the tree and delegates to bind, which looks up eight child views by ID in a fixed order.
 * bind either returns one holder with all eight views or throws, naming the first ID it did not
 * find. Every field is final and set once, and the layout's root must be a LinearLayout.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ActivityMenuToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.ad_frame, so the resource name differs from the field name.
   */
  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final CardView cameraGlandMeasureCV;

  @NonNull
  public final CardView compassCV;

  @NonNull
  public final CardView convertCoordinatesCV;

  @NonNull
  public final CardView convertUnitCV;

  @NonNull
  public final CardView layoutAdsNativeCV;

  @NonNull
  public final LinearLayout recommendedAppsLL;

  /**
   * Reached only from bind once all eight lookups succeed, so no field is ever null.
   */
  private ActivityMenuToolsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull LinearLayout backLL, @NonNull CardView cameraGlandMeasureCV,
      @NonNull CardView compassCV, @NonNull CardView convertCoordinatesCV,
      @NonNull CardView convertUnitCV, @NonNull CardView layoutAdsNativeCV,
      @NonNull LinearLayout recommendedAppsLL) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.backLL = backLL;
    this.cameraGlandMeasureCV = cameraGlandMeasureCV;
    this.compassCV = compassCV;
    this.convertCoordinatesCV = convertCoordinatesCV;
    this.convertUnitCV = convertUnitCV;
    this.layoutAdsNativeCV = layoutAdsNativeCV;
    this.recommendedAppsLL = recommendedAppsLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The explicit addView below attaches only
    // when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_menu_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuToolsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block to the throw, with id still holding the ID that
    // failed.
    missingId: {
      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.cameraGlandMeasureCV;
      CardView cameraGlandMeasureCV = ViewBindings.findChildViewById(rootView, id);
      if (cameraGlandMeasureCV == null) {
        break missingId;
      }

      id = R.id.compassCV;
      CardView compassCV = ViewBindings.findChildViewById(rootView, id);
      if (compassCV == null) {
        break missingId;
      }

      id = R.id.convertCoordinatesCV;
      CardView convertCoordinatesCV = ViewBindings.findChildViewById(rootView, id);
      if (convertCoordinatesCV == null) {
        break missingId;
      }

      id = R.id.convertUnitCV;
      CardView convertUnitCV = ViewBindings.findChildViewById(rootView, id);
      if (convertUnitCV == null) {
        break missingId;
      }

      // Example: if the first five lookups succeed and this one fails, the exception reports the
      // resource name of R.id.layoutAdsNativeCV and recommendedAppsLL is never looked up.
      id = R.id.layoutAdsNativeCV;
      CardView layoutAdsNativeCV = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsNativeCV == null) {
        break missingId;
      }

      id = R.id.recommendedAppsLL;
      LinearLayout recommendedAppsLL = ViewBindings.findChildViewById(rootView, id);
      if (recommendedAppsLL == null) {
        break missingId;
      }

      // Casting rootView here fails with ClassCastException unless the layout's root is a
      // LinearLayout.
      return new ActivityMenuToolsBinding((LinearLayout) rootView, adFrame, backLL,
          cameraGlandMeasureCV, compassCV, convertCoordinatesCV, convertUnitCV, layoutAdsNativeCV,
          recommendedAppsLL);
    }
    // getResourceName maps the numeric ID to its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
