/*
 * Binds the activity_select_symbol layout: inflate builds it, and bind finds the four required
 * children by id and packs them into an immutable holder. The lookups run in field order, and the
 * first child that cannot be found ends binding with an exception that names its id.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ActivitySelectSymbolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final Chip createImageSymCh;

  @NonNull
  public final GridView listGV;

  @NonNull
  public final ChipGroup symbolCG;

  /**
   * Only bind calls this constructor, so backLL, createImageSymCh, listGV and symbolCG are never
   * null on an instance.
   */
  private ActivitySelectSymbolBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backLL,
      @NonNull Chip createImageSymCh, @NonNull GridView listGV, @NonNull ChipGroup symbolCG) {
    this.rootView = rootView;
    this.backLL = backLL;
    this.createImageSymCh = createImageSymCh;
    this.listGV = listGV;
    this.symbolCG = symbolCG;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is attached only when attachToParent
    // is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_symbol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectSymbolBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a break, id names the first absent child. For example, if listGV is missing, symbolCG is
    // never looked up.
    missingId: {
      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.createImageSymCh;
      Chip createImageSymCh = ViewBindings.findChildViewById(rootView, id);
      if (createImageSymCh == null) {
        break missingId;
      }

      id = R.id.listGV;
      GridView listGV = ViewBindings.findChildViewById(rootView, id);
      if (listGV == null) {
        break missingId;
      }

      id = R.id.symbolCG;
      ChipGroup symbolCG = ViewBindings.findChildViewById(rootView, id);
      if (symbolCG == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast, after all four
      // lookups have passed.
      return new ActivitySelectSymbolBinding((LinearLayout) rootView, backLL, createImageSymCh,
          listGV, symbolCG);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
