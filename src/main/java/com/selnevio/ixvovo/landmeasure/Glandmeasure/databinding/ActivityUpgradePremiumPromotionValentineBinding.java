/*
 * Binds the four required child views of the activity_upgrade_premium_promotion_valentine layout,
 * whose root is a LinearLayout. The inflate methods inflate that layout and hand its root to bind,
 * which checks backCV, endDateTV, layoutNoPremiumLL and promotionValentineCV in that order and
 * either builds the instance or throws naming the first missing id. Three of those id names match
 * views in ActivityUpgradePremiumBinding, while the back control here is a CardView under backCV
 * instead of a LinearLayout under backLL.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ActivityUpgradePremiumPromotionValentineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView backCV;

  @NonNull
  public final TextView endDateTV;

  @NonNull
  public final LinearLayout layoutNoPremiumLL;

  @NonNull
  public final CardView promotionValentineCV;

  private ActivityUpgradePremiumPromotionValentineBinding(@NonNull LinearLayout rootView,
      @NonNull CardView backCV, @NonNull TextView endDateTV,
      @NonNull LinearLayout layoutNoPremiumLL, @NonNull CardView promotionValentineCV) {
    this.rootView = rootView;
    this.backCV = backCV;
    this.endDateTV = endDateTV;
    this.layoutNoPremiumLL = layoutNoPremiumLL;
    this.promotionValentineCV = promotionValentineCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradePremiumPromotionValentineBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradePremiumPromotionValentineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false and done below, so parent only supplies layout params; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_upgrade_premium_promotion_valentine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradePremiumPromotionValentineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so a layout missing every child reports backCV.
      id = R.id.backCV;
      CardView backCV = ViewBindings.findChildViewById(rootView, id);
      if (backCV == null) {
        break missingId;
      }

      id = R.id.endDateTV;
      TextView endDateTV = ViewBindings.findChildViewById(rootView, id);
      if (endDateTV == null) {
        break missingId;
      }

      id = R.id.layoutNoPremiumLL;
      LinearLayout layoutNoPremiumLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoPremiumLL == null) {
        break missingId;
      }

      id = R.id.promotionValentineCV;
      CardView promotionValentineCV = ViewBindings.findChildViewById(rootView, id);
      if (promotionValentineCV == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed; any other root type
      // throws ClassCastException here.
      return new ActivityUpgradePremiumPromotionValentineBinding((LinearLayout) rootView, backCV,
          endDateTV, layoutNoPremiumLL, promotionValentineCV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
