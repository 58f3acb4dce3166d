/*
 * Holds typed references to the dialog_change_language layout's root LinearLayout and its two
 * children, a RecyclerView and a CardView, reached through inflate or bind. bind finds languageRCV
 * and then layoutCV by id and throws a NullPointerException naming the first one that is absent.
 * Otherwise the private constructor stores the three views in final fields.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class DialogChangeLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding sets neither an adapter nor a layout manager on this RecyclerView; the caller
   * supplies both.
   */
  @NonNull
  public final RecyclerView languageRCV;

  @NonNull
  public final CardView layoutCV;

  private DialogChangeLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView languageRCV, @NonNull CardView layoutCV) {
    this.rootView = rootView;
    this.languageRCV = languageRCV;
    this.layoutCV = layoutCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, which bind casts, rather
    // than the parent; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_change_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeLanguageBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.languageRCV;
      RecyclerView languageRCV = ViewBindings.findChildViewById(rootView, id);
      if (languageRCV == null) {
        break missingId;
      }

      id = R.id.layoutCV;
      CardView layoutCV = ViewBindings.findChildViewById(rootView, id);
      if (layoutCV == null) {
        break missingId;
      }

      // The LinearLayout cast throws a ClassCastException if the layout root is another type, and
      // it runs only after both lookups succeed.
      return new DialogChangeLanguageBinding((LinearLayout) rootView, languageRCV, layoutCV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
