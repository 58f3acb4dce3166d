/*
 * Binds the dialog_review_app layout, whose LinearLayout root holds three CardViews that bind
 * requires by ID. inflate creates the view tree and passes it to bind. bind either returns a
 * holder with all three cards set or throws naming the first card it could not find.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

/**
 * The three cards are exposed as plain fields; this class sets no listeners on them.
 */
public final class DialogReviewAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView disappointedCV;

  @NonNull
  public final CardView happyCV;

  @NonNull
  public final CardView inLoveCV;

  private DialogReviewAppBinding(@NonNull LinearLayout rootView,
      @NonNull CardView disappointedCV, @NonNull CardView happyCV, @NonNull CardView inLoveCV) {
    this.rootView = rootView;
    this.disappointedCV = disappointedCV;
    this.happyCV = happyCV;
    this.inLoveCV = inLoveCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the root is added to parent before bind checks the cards, so a
   * failed bind still leaves the root attached. A true flag with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static DialogReviewAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_review_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReviewAppBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The order disappointedCV, happyCV, inLoveCV decides which ID the error names when several
      // are missing.
      id = R.id.disappointedCV;
      CardView disappointedCV = ViewBindings.findChildViewById(rootView, id);
      if (disappointedCV == null) {
        break missingId;
      }

      id = R.id.happyCV;
      CardView happyCV = ViewBindings.findChildViewById(rootView, id);
      if (happyCV == null) {
        break missingId;
      }

      id = R.id.inLoveCV;
      CardView inLoveCV = ViewBindings.findChildViewById(rootView, id);
      if (inLoveCV == null) {
        break missingId;
      }

      // The cast comes after the three lookups, so a wrong root type gives ClassCastException, not
      // the missing-view message.
      return new DialogReviewAppBinding((LinearLayout) rootView, disappointedCV, happyCV, inLoveCV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
