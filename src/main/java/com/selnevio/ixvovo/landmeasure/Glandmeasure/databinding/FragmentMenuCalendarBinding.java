/*
 * Binds the fragment_menu_calendar layout's LinearLayout root and a single LinearLayout child
 * found by the id layoutAdsBannerLL. The inflate methods hand the new root to bind, which either
 * returns the binding or throws a NullPointerException naming that id when the child is absent.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class FragmentMenuCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only bound child. rootView and this field are both LinearLayouts but are distinct views,
   * and rootView is the layout's top element.
   */
  @NonNull
  public final LinearLayout layoutAdsBannerLL;

  private FragmentMenuCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutAdsBannerLL) {
    this.rootView = rootView;
    this.layoutAdsBannerLL = layoutAdsBannerLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when attachToParent is true the addView below attaches the root, and bind
    // wraps the same root in either case.
    View root = inflater.inflate(R.layout.fragment_menu_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuCalendarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.layoutAdsBannerLL;
      LinearLayout layoutAdsBannerLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsBannerLL == null) {
        break missingId;
      }

      return new FragmentMenuCalendarBinding((LinearLayout) rootView, layoutAdsBannerLL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
