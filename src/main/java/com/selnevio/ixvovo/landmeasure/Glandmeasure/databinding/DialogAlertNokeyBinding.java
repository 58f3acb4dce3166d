/*
 * Binds the dialog_alert_nokey layout: a LinearLayout root with three CardViews, two TextViews and
 * one ImageView, each exposed as a public final field. Callers either use one of the two inflate
 * overloads, which builds the view tree unattached and passes it to bind, or call bind directly on
 * an already inflated root. bind resolves the six ids in a fixed order. It then either constructs
 * the binding with all of them or throws a NullPointerException carrying the resource name of the
 * first id it could not find.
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

public final class DialogAlertNokeyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView continueCV;

  @NonNull
  public final TextView functionContinueNameTV;

  @NonNull
  public final ImageView functionIconIV;

  @NonNull
  public final TextView functionNameTV;

  @NonNull
  public final CardView getKeyCV;

  @NonNull
  public final CardView premiumCV;

  private DialogAlertNokeyBinding(@NonNull LinearLayout rootView,
      @NonNull CardView continueCV, @NonNull TextView functionContinueNameTV,
      @NonNull ImageView functionIconIV, @NonNull TextView functionNameTV,
      @NonNull CardView getKeyCV, @NonNull CardView premiumCV) {
    this.rootView = rootView;
    this.continueCV = continueCV;
    this.functionContinueNameTV = functionContinueNameTV;
    this.functionIconIV = functionIconIV;
    this.functionNameTV = functionNameTV;
    this.getKeyCV = getKeyCV;
    this.premiumCV = premiumCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertNokeyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertNokeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_alert_nokey, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException, so
    // callers passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertNokeyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The six lookups run in sequence, and the first null result breaks out with id still set to
    // the id just searched. For example, if continueCV and functionContinueNameTV exist but
    // functionIconIV does not, id is R.id.functionIconIV and no later lookup runs.
    missingId: {
      id = R.id.continueCV;
      CardView continueCV = ViewBindings.findChildViewById(rootView, id);
      if (continueCV == null) {
        break missingId;
      }

      id = R.id.functionContinueNameTV;
      TextView functionContinueNameTV = ViewBindings.findChildViewById(rootView, id);
      if (functionContinueNameTV == null) {
        break missingId;
      }

      id = R.id.functionIconIV;
      ImageView functionIconIV = ViewBindings.findChildViewById(rootView, id);
      if (functionIconIV == null) {
        break missingId;
      }

      id = R.id.functionNameTV;
      TextView functionNameTV = ViewBindings.findChildViewById(rootView, id);
      if (functionNameTV == null) {
        break missingId;
      }

      id = R.id.getKeyCV;
      CardView getKeyCV = ViewBindings.findChildViewById(rootView, id);
      if (getKeyCV == null) {
        break missingId;
      }

      id = R.id.premiumCV;
      CardView premiumCV = ViewBindings.findChildViewById(rootView, id);
      if (premiumCV == null) {
        break missingId;
      }

      // Only reached when all six views were found, which is why every field can be declared
      // non-null.
      return new DialogAlertNokeyBinding((LinearLayout) rootView, continueCV, functionContinueNameTV,
          functionIconIV, functionNameTV, getKeyCV, premiumCV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
