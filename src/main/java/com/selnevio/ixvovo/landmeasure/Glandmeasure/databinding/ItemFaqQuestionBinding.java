/*
 * Binds the FAQ question card layout: a MaterialCardView root holding a divider, an answer text,
 * an expand icon and a question text. questionCard is not looked up by id but is the root cast to
 * MaterialCardView, so it and getRoot return the same object. bind looks for the four children in
 * a fixed order. It throws a NullPointerException naming the first one it cannot find and builds
 * the binding only when all four are present.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemFaqQuestionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Declared as plain View, so any view class placed under answerDivider is accepted without a
   * cast failure.
   */
  @NonNull
  public final View answerDivider;

  @NonNull
  public final TextView answerTextView;

  @NonNull
  public final ImageView expandImageView;

  /**
   * The same object as rootView, exposed under its own name.
   */
  @NonNull
  public final MaterialCardView questionCard;

  @NonNull
  public final TextView questionTextView;

  private ItemFaqQuestionBinding(@NonNull MaterialCardView rootView, @NonNull View answerDivider,
      @NonNull TextView answerTextView, @NonNull ImageView expandImageView,
      @NonNull MaterialCardView questionCard, @NonNull TextView questionTextView) {
    this.rootView = rootView;
    this.answerDivider = answerDivider;
    this.answerTextView = answerTextView;
    this.expandImageView = expandImageView;
    this.questionCard = questionCard;
    this.questionTextView = questionTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_faq_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqQuestionBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error below can name the missing one.
    int id;
    missingId: {
      id = R.id.answerDivider;
      View answerDivider = ViewBindings.findChildViewById(rootView, id);
      if (answerDivider == null) {
        break missingId;
      }

      id = R.id.answerTextView;
      TextView answerTextView = ViewBindings.findChildViewById(rootView, id);
      if (answerTextView == null) {
        break missingId;
      }

      id = R.id.expandImageView;
      ImageView expandImageView = ViewBindings.findChildViewById(rootView, id);
      if (expandImageView == null) {
        break missingId;
      }

      // No id is assigned for this step, so a root that is not a MaterialCardView fails with
      // ClassCastException, not the missing-view message. Because this step comes after the first
      // three lookups, a non-card root that also lacks questionTextView reports the
      // ClassCastException first.
      MaterialCardView questionCard = (MaterialCardView) rootView;

      id = R.id.questionTextView;
      TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument. It yields the same object
      // already held in questionCard.
      return new ItemFaqQuestionBinding((MaterialCardView) rootView, answerDivider, answerTextView,
          expandImageView, questionCard, questionTextView);
    }
    // The id left from the last lookup attempt is turned into its package:type/entry name. For
    // example, a missing expandImageView produces a message naming expandImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
