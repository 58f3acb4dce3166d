/*
 * Binds the FAQ contact card layout, a MaterialCardView root holding one required MaterialButton.
 * Both inflate overloads end in bind. bind finds the button by its id under the given root or
 * throws a NullPointerException naming the missing resource. The root itself is cast to
 * MaterialCardView only after the button has been found.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemFaqContactBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton contactSupportButton;

  private ItemFaqContactBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton contactSupportButton) {
    this.rootView = rootView;
    this.contactSupportButton = contactSupportButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand when asked, so passing a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_faq_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one child is required here. If contactSupportButton is absent, id still holds its
   * resource id when the break runs, and the exception below names it.
   */
  @NonNull
  public static ItemFaqContactBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error below can name the missing one.
    int id;
    missingId: {
      id = R.id.contactSupportButton;
      MaterialButton contactSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (contactSupportButton == null) {
        break missingId;
      }

      // Reached only after the button is found. A root that is not a MaterialCardView then fails
      // with ClassCastException rather than with the missing-view message.
      return new ItemFaqContactBinding((MaterialCardView) rootView, contactSupportButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
