/*
 * Binds the views of the fragment_feed layout to typed, final fields so callers can reach them
 * without doing their own lookups. A caller starts with one of the inflate methods, which inflate
 * the layout and hand its root to bind; bind can also be called on its own with a root inflated
 * elsewhere. bind looks up twenty-five child views by id in a fixed order, and it builds the
 * object only when every one of them is found, so each public field is non-null afterwards. The
 * first id that cannot be found stops the lookups and is reported by its resource name in a
 * NullPointerException.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;

/**
 * Holds the root plus one reference per bound child. All fields are final and are set once in the
 * private constructor, so a binding never moves to a different view tree after bind returns.
 */
public final class FragmentFeedBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot. bind casts the root it is
   * given to CoordinatorLayout, so any other root type fails with a ClassCastException before the
   * constructor runs.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * One of seven Chip fields (allCh, buyAndSellCh, marketCh, newsCh, otherCh, questionCh,
   * shareCh). Each is bound to its own id, and this class keeps no link between them.
   */
  @NonNull
  public final Chip allCh;

  /**
   * Looked up under the id animation_view; the field name is the camel-case form of that id, just
   * as myAppbarContainer comes from my_appbar_container.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Chip buyAndSellCh;

  @NonNull
  public final RelativeLayout initLoadingLL;

  @NonNull
  public final CardView layoutTopicCV;

  @NonNull
  public final HorizontalScrollView layoutTopicHSV;

  @NonNull
  public final Chip marketCh;

  @NonNull
  public final LinearLayout menuFilterLL;

  @NonNull
  public final AppBarLayout myAppbarContainer;

  @NonNull
  public final Chip newsCh;

  @NonNull
  public final LinearLayout noFindImageLL;

  @NonNull
  public final Chip otherCh;

  @NonNull
  public final RecyclerView postRCV;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Chip questionCh;

  @NonNull
  public final TextView searchEdt;

  @NonNull
  public final LinearLayout searchLL;

  @NonNull
  public final RelativeLayout selectSortRL;

  @NonNull
  public final TextView selectSortTV;

  @NonNull
  public final RelativeLayout selectTopicsRL;

  @NonNull
  public final Chip shareCh;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final RelativeLayout viewListRL;

  @NonNull
  public final RelativeLayout viewOnMapRL;

  @NonNull
  public final CardView viewSearchCV;

  /**
   * Private, so instances come only from bind. It stores its arguments without checks because bind
   * has already rejected every null.
   */
  private FragmentFeedBinding(@NonNull CoordinatorLayout rootView, @NonNull Chip allCh,
      @NonNull LottieAnimationView animationView, @NonNull Chip buyAndSellCh,
      @NonNull RelativeLayout initLoadingLL, @NonNull CardView layoutTopicCV,
      @NonNull HorizontalScrollView layoutTopicHSV, @NonNull Chip marketCh,
      @NonNull LinearLayout menuFilterLL, @NonNull AppBarLayout myAppbarContainer,
      @NonNull Chip newsCh, @NonNull LinearLayout noFindImageLL, @NonNull Chip otherCh,
      @NonNull RecyclerView postRCV, @NonNull ProgressBar progressBar, @NonNull Chip questionCh,
      @NonNull TextView searchEdt, @NonNull LinearLayout searchLL,
      @NonNull RelativeLayout selectSortRL, @NonNull TextView selectSortTV,
      @NonNull RelativeLayout selectTopicsRL, @NonNull Chip shareCh,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull RelativeLayout viewListRL,
      @NonNull RelativeLayout viewOnMapRL, @NonNull CardView viewSearchCV) {
    this.rootView = rootView;
    this.allCh = allCh;
    this.animationView = animationView;
    this.buyAndSellCh = buyAndSellCh;
    this.initLoadingLL = initLoadingLL;
    this.layoutTopicCV = layoutTopicCV;
    this.layoutTopicHSV = layoutTopicHSV;
    this.marketCh = marketCh;
    this.menuFilterLL = menuFilterLL;
    this.myAppbarContainer = myAppbarContainer;
    this.newsCh = newsCh;
    this.noFindImageLL = noFindImageLL;
    this.otherCh = otherCh;
    this.postRCV = postRCV;
    this.progressBar = progressBar;
    this.questionCh = questionCh;
    this.searchEdt = searchEdt;
    this.searchLL = searchLL;
    this.selectSortRL = selectSortRL;
    this.selectSortTV = selectSortTV;
    this.selectTopicsRL = selectTopicsRL;
    this.shareCh = shareCh;
    this.swipeContainer = swipeContainer;
    this.viewListRL = viewListRL;
    this.viewOnMapRL = viewOnMapRL;
    this.viewSearchCV = viewSearchCV;
  }

  /**
   * Returns the same root view that was passed to bind, typed as CoordinatorLayout instead of View
   * through a covariant override of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root's layout attributes are resolved with that parent's
   * LayoutParams, but it always passes false to LayoutInflater, so attaching happens here and only
   * when attachToParent is true.
   */
  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    // Attaching by hand after inflating keeps the returned root as the layout's own top view; if
    // true were passed to the inflater, it would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root whose descendants carry the expected ids, whether that root was inflated
   * here or elsewhere. The lookups run in field-name order, so when several views are absent only
   * the first in that order is named.
   */
  @NonNull
  public static FragmentFeedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      // Each id is written to id before its lookup; reversing those two steps would leave the
      // previous id in place, and the message would name the wrong view.
      id = R.id.allCh;
      // findChildViewById searches rootView's descendants and returns null instead of throwing
      // when the id is absent, which is what the null check relies on.
      Chip allCh = ViewBindings.findChildViewById(rootView, id);
      if (allCh == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.buyAndSellCh;
      Chip buyAndSellCh = ViewBindings.findChildViewById(rootView, id);
      if (buyAndSellCh == null) {
        break missingId;
      }

      id = R.id.initLoadingLL;
      RelativeLayout initLoadingLL = ViewBindings.findChildViewById(rootView, id);
      if (initLoadingLL == null) {
        break missingId;
      }

      id = R.id.layoutTopicCV;
      CardView layoutTopicCV = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopicCV == null) {
        break missingId;
      }

      id = R.id.layoutTopicHSV;
      HorizontalScrollView layoutTopicHSV = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopicHSV == null) {
        break missingId;
      }

      id = R.id.marketCh;
      Chip marketCh = ViewBindings.findChildViewById(rootView, id);
      if (marketCh == null) {
        break missingId;
      }

      id = R.id.menuFilterLL;
      LinearLayout menuFilterLL = ViewBindings.findChildViewById(rootView, id);
      if (menuFilterLL == null) {
        break missingId;
      }

      id = R.id.my_appbar_container;
      AppBarLayout myAppbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (myAppbarContainer == null) {
        break missingId;
      }

      id = R.id.newsCh;
      Chip newsCh = ViewBindings.findChildViewById(rootView, id);
      if (newsCh == null) {
        break missingId;
      }

      id = R.id.noFindImageLL;
      LinearLayout noFindImageLL = ViewBindings.findChildViewById(rootView, id);
      if (noFindImageLL == null) {
        break missingId;
      }

      id = R.id.otherCh;
      Chip otherCh = ViewBindings.findChildViewById(rootView, id);
      if (otherCh == null) {
        break missingId;
      }

      id = R.id.postRCV;
      RecyclerView postRCV = ViewBindings.findChildViewById(rootView, id);
      if (postRCV == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.questionCh;
      Chip questionCh = ViewBindings.findChildViewById(rootView, id);
      if (questionCh == null) {
        break missingId;
      }

      id = R.id.searchEdt;
      TextView searchEdt = ViewBindings.findChildViewById(rootView, id);
      if (searchEdt == null) {
        break missingId;
      }

      id = R.id.searchLL;
      LinearLayout searchLL = ViewBindings.findChildViewById(rootView, id);
      if (searchLL == null) {
        break missingId;
      }

      id = R.id.selectSortRL;
      RelativeLayout selectSortRL = ViewBindings.findChildViewById(rootView, id);
      if (selectSortRL == null) {
        break missingId;
      }

      id = R.id.selectSortTV;
      TextView selectSortTV = ViewBindings.findChildViewById(rootView, id);
      if (selectSortTV == null) {
        break missingId;
      }

      id = R.id.selectTopicsRL;
      RelativeLayout selectTopicsRL = ViewBindings.findChildViewById(rootView, id);
      if (selectTopicsRL == null) {
        break missingId;
      }

      id = R.id.shareCh;
      Chip shareCh = ViewBindings.findChildViewById(rootView, id);
      if (shareCh == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.viewListRL;
      RelativeLayout viewListRL = ViewBindings.findChildViewById(rootView, id);
      if (viewListRL == null) {
        break missingId;
      }

      id = R.id.viewOnMapRL;
      RelativeLayout viewOnMapRL = ViewBindings.findChildViewById(rootView, id);
      if (viewOnMapRL == null) {
        break missingId;
      }

      id = R.id.viewSearchCV;
      CardView viewSearchCV = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchCV == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded; the cast fixes getRoot's type to the
      // layout's top element.
      return new FragmentFeedBinding((CoordinatorLayout) rootView, allCh, animationView,
          buyAndSellCh, initLoadingLL, layoutTopicCV, layoutTopicHSV, marketCh, menuFilterLL,
          myAppbarContainer, newsCh, noFindImageLL, otherCh, postRCV, progressBar, questionCh,
          searchEdt, searchLL, selectSortRL, selectSortTV, selectTopicsRL, shareCh, swipeContainer,
          viewListRL, viewOnMapRL, viewSearchCV);
    }
    // Example: if allCh through progressBar are found but questionCh is not, id still holds
    // R.id.questionCh here, and the message ends with its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
