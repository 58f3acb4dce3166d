/*
 * Keeps typed references to the views of the activity_main layout, whose root is a DrawerLayout.
 * Both inflate overloads build the view tree and pass its root to bind. bind finds the appBarMain
 * and nav_view children, binds the first through AppBarMainBinding and then calls the private
 * constructor. A missing child ends in a NullPointerException that names its id.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarMainBinding appBarMain;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarMainBinding appBarMain,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.appBarMain = appBarMain;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not added to any
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the root itself, which bind
    // needs. A given parent still supplies layout params, and addView needs it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.appBarMain;
      View appBarMain = ViewBindings.findChildViewById(rootView, id);
      if (appBarMain == null) {
        break missingId;
      }
      AppBarMainBinding binding_appBarMain = AppBarMainBinding.bind(appBarMain);

      // Throws ClassCastException unless the layout's root is a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, binding_appBarMain, drawerLayout,
          navView);
    }
    // id holds the last id tried, which is the missing one. For example, if appBarMain was found
    // but nav_view was not, the message names R.id.nav_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
