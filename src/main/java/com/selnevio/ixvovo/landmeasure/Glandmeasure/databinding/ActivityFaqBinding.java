/*
 * Wraps the activity_faq layout, keeping a typed reference to each of its seven required child
 * views, including a chip group, a search field, a list and a toolbar, beside the LinearLayout
 * root. inflate builds the tree from the layout resource and passes it to bind. bind looks up each
 * child by id in a fixed order and throws on the first one that is absent, so an instance always
 * holds every view.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup categoryChipGroup;

  @NonNull
  public final MaterialButton emptyContactButton;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final RecyclerView faqRecyclerView;

  @NonNull
  public final LinearLayout layoutAdsBannerLL;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, passing the looked-up views in the same order as the fields.
   */
  private ActivityFaqBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup categoryChipGroup,
      @NonNull MaterialButton emptyContactButton, @NonNull LinearLayout emptyStateLayout,
      @NonNull RecyclerView faqRecyclerView, @NonNull LinearLayout layoutAdsBannerLL,
      @NonNull TextInputEditText searchEditText, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.categoryChipGroup = categoryChipGroup;
    this.emptyContactButton = emptyContactButton;
    this.emptyStateLayout = emptyStateLayout;
    this.faqRecyclerView = faqRecyclerView;
    this.layoutAdsBannerLL = layoutAdsBannerLL;
    this.searchEditText = searchEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters here; attaching happens
    // solely through the addView below.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out of this block with id still set to that view's id.
    // Example: if categoryChipGroup and emptyContactButton are found but emptyStateLayout is not,
    // the message names emptyStateLayout.
    missingId: {
      id = R.id.categoryChipGroup;
      // Null here means the layout has no view with this id under rootView; a view of another type
      // fails the assignment with ClassCastException instead.
      ChipGroup categoryChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (categoryChipGroup == null) {
        break missingId;
      }

      id = R.id.emptyContactButton;
      MaterialButton emptyContactButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyContactButton == null) {
        break missingId;
      }

      id = R.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.faqRecyclerView;
      RecyclerView faqRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (faqRecyclerView == null) {
        break missingId;
      }

      id = R.id.layoutAdsBannerLL;
      LinearLayout layoutAdsBannerLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsBannerLL == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root passed to bind must itself be a LinearLayout for this cast to succeed.
      return new ActivityFaqBinding((LinearLayout) rootView, categoryChipGroup, emptyContactButton,
          emptyStateLayout, faqRecyclerView, layoutAdsBannerLL, searchEditText, toolbar);
    }
    // Builds the readable resource name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
