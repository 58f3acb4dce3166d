/*
 * Binds the FAQ category row layout, whose root is itself the single TextView. As a result,
 * rootView and categoryTitleTextView hold the same object. No child lookup occurs: bind only
 * checks its argument for null and casts it.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ItemFaqCategoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView categoryTitleTextView;

  private ItemFaqCategoryBinding(@NonNull TextView rootView,
      @NonNull TextView categoryTitleTextView) {
    this.rootView = rootView;
    this.categoryTitleTextView = categoryTitleTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_faq_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqCategoryBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java. Without this check, a null argument would yield a binding
    // whose two fields are null instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class fails with ClassCastException on this cast.
    TextView categoryTitleTextView = (TextView) rootView;

    return new ItemFaqCategoryBinding((TextView) rootView, categoryTitleTextView);
  }
}
