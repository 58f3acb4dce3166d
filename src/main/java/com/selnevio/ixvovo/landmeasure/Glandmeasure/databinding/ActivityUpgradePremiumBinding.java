/*
 * Holds typed references to the seventeen required child views of the activity_upgrade_premium
 * layout, whose root is a LinearLayout. Both inflate methods inflate that layout and pass its root
 * to bind; callers that already have the root can call bind directly. bind looks up each view by
 * id in a fixed order and builds an instance only when every lookup succeeds, otherwise it throws
 * naming the first id it could not find. The fields are final and set once in the private
 * constructor, which only bind calls, after all its checks.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ActivityUpgradePremiumBinding implements ViewBinding {
  /**
   * The root handed to bind, kept private and exposed through getRoot; every child lookup in bind
   * searches below this same view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.animation_view, whose id name differs from this field's name, so a search for
   * animationView in the layout file will not find it.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final TextView endDateTV;

  @NonNull
  public final LinearLayout layoutNoPremiumLL;

  @NonNull
  public final LinearLayout layoutPremiumLL;

  @NonNull
  public final LinearLayout premiumLifelongLL;

  @NonNull
  public final LinearLayout premiumPeriodLL;

  @NonNull
  public final LinearLayout premiumPeriodMonthLL;

  @NonNull
  public final LinearLayout premiumPlansContainer;

  @NonNull
  public final Space premiumPlansContentSpacer;

  @NonNull
  public final TextView priceInAppTV;

  @NonNull
  public final TextView priceLongLifeTV;

  @NonNull
  public final TextView pricePerMonthTV;

  @NonNull
  public final TextView pricePerYearTV;

  @NonNull
  public final TextView priceSubMonthTV;

  @NonNull
  public final TextView priceSubTV;

  /**
   * The id name promotionValentineCV is also required by
   * ActivityUpgradePremiumPromotionValentineBinding, so both layouts must declare a CardView under
   * it.
   */
  @NonNull
  public final CardView promotionValentineCV;

  private ActivityUpgradePremiumBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout backLL,
      @NonNull TextView endDateTV, @NonNull LinearLayout layoutNoPremiumLL,
      @NonNull LinearLayout layoutPremiumLL, @NonNull LinearLayout premiumLifelongLL,
      @NonNull LinearLayout premiumPeriodLL, @NonNull LinearLayout premiumPeriodMonthLL,
      @NonNull LinearLayout premiumPlansContainer, @NonNull Space premiumPlansContentSpacer,
      @NonNull TextView priceInAppTV, @NonNull TextView priceLongLifeTV,
      @NonNull TextView pricePerMonthTV, @NonNull TextView pricePerYearTV,
      @NonNull TextView priceSubMonthTV, @NonNull TextView priceSubTV,
      @NonNull CardView promotionValentineCV) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.backLL = backLL;
    this.endDateTV = endDateTV;
    this.layoutNoPremiumLL = layoutNoPremiumLL;
    this.layoutPremiumLL = layoutPremiumLL;
    this.premiumLifelongLL = premiumLifelongLL;
    this.premiumPeriodLL = premiumPeriodLL;
    this.premiumPeriodMonthLL = premiumPeriodMonthLL;
    this.premiumPlansContainer = premiumPlansContainer;
    this.premiumPlansContentSpacer = premiumPlansContentSpacer;
    this.priceInAppTV = priceInAppTV;
    this.priceLongLifeTV = priceLongLifeTV;
    this.pricePerMonthTV = pricePerMonthTV;
    this.pricePerYearTV = pricePerYearTV;
    this.priceSubMonthTV = priceSubMonthTV;
    this.priceSubTV = priceSubTV;
    this.promotionValentineCV = promotionValentineCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradePremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent, and false keeps
    // the addView branch from running on that null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradePremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so the inflater returns the layout's own root rather than the
    // parent; parent still supplies the root's layout params, and attaching is done by hand below
    // so bind receives the layout root.
    View root = inflater.inflate(R.layout.activity_upgrade_premium, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradePremiumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that after a break id still holds the view that
      // was not found; this order decides which id is reported when several are missing.
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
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

      id = R.id.layoutPremiumLL;
      LinearLayout layoutPremiumLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutPremiumLL == null) {
        break missingId;
      }

      id = R.id.premiumLifelongLL;
      LinearLayout premiumLifelongLL = ViewBindings.findChildViewById(rootView, id);
      if (premiumLifelongLL == null) {
        break missingId;
      }

      id = R.id.premiumPeriodLL;
      LinearLayout premiumPeriodLL = ViewBindings.findChildViewById(rootView, id);
      if (premiumPeriodLL == null) {
        break missingId;
      }

      id = R.id.premiumPeriodMonthLL;
      LinearLayout premiumPeriodMonthLL = ViewBindings.findChildViewById(rootView, id);
      if (premiumPeriodMonthLL == null) {
        break missingId;
      }

      id = R.id.premiumPlansContainer;
      LinearLayout premiumPlansContainer = ViewBindings.findChildViewById(rootView, id);
      if (premiumPlansContainer == null) {
        break missingId;
      }

      id = R.id.premiumPlansContentSpacer;
      Space premiumPlansContentSpacer = ViewBindings.findChildViewById(rootView, id);
      if (premiumPlansContentSpacer == null) {
        break missingId;
      }

      id = R.id.priceInAppTV;
      TextView priceInAppTV = ViewBindings.findChildViewById(rootView, id);
      if (priceInAppTV == null) {
        break missingId;
      }

      id = R.id.priceLongLifeTV;
      TextView priceLongLifeTV = ViewBindings.findChildViewById(rootView, id);
      if (priceLongLifeTV == null) {
        break missingId;
      }

      id = R.id.pricePerMonthTV;
      TextView pricePerMonthTV = ViewBindings.findChildViewById(rootView, id);
      if (pricePerMonthTV == null) {
        break missingId;
      }

      id = R.id.pricePerYearTV;
      TextView pricePerYearTV = ViewBindings.findChildViewById(rootView, id);
      if (pricePerYearTV == null) {
        break missingId;
      }

      id = R.id.priceSubMonthTV;
      TextView priceSubMonthTV = ViewBindings.findChildViewById(rootView, id);
      if (priceSubMonthTV == null) {
        break missingId;
      }

      id = R.id.priceSubTV;
      TextView priceSubTV = ViewBindings.findChildViewById(rootView, id);
      if (priceSubTV == null) {
        break missingId;
      }

      id = R.id.promotionValentineCV;
      CardView promotionValentineCV = ViewBindings.findChildViewById(rootView, id);
      if (promotionValentineCV == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null. The cast comes after the
      // lookups, so a root that is not a LinearLayout but has every child fails here with
      // ClassCastException, not with the missing-view message.
      return new ActivityUpgradePremiumBinding((LinearLayout) rootView, animationView, backLL,
          endDateTV, layoutNoPremiumLL, layoutPremiumLL, premiumLifelongLL, premiumPeriodLL,
          premiumPeriodMonthLL, premiumPlansContainer, premiumPlansContentSpacer, priceInAppTV,
          priceLongLifeTV, pricePerMonthTV, pricePerYearTV, priceSubMonthTV, priceSubTV,
          promotionValentineCV);
    }
    // Only reached through a break, since the block's one exit without a break is the return
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the form package:type/entry, so a layout lacking only priceSubTV
    // passes fifteen lookups, breaks at the sixteenth and throws with Missing required view with
    // ID: followed by the package name and :id/priceSubTV.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
