/*
 * Wraps the inflated profile-screen layout, whose root is a CoordinatorLayout, and keeps a typed
 * reference to each of its 22 required child views so callers reach them without repeated lookups.
 * Callers either inflate the layout through one of the two inflate overloads, both of which end in
 * bind, or hand an existing view tree straight to bind. bind looks up every child by its resource
 * id in a fixed order. It then either builds the binding from all of them or throws for the first
 * one it cannot find. Every field is final and is set only in the private constructor, so a built
 * binding keeps pointing at the same views.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as CoordinatorLayout so
   * callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Typed as the project's SmartTextViewHelper, so the view under descriptionTV must be of that
   * class. A plain TextView there fails with ClassCastException at the assignment in bind, not
   * with the missing-view error.
   */
  @NonNull
  public final SmartTextViewHelper descriptionTV;

  @NonNull
  public final TextView emailTV;

  @NonNull
  public final LinearLayout layoutDetailProfileLL;

  @NonNull
  public final LinearLayout layoutLoginLL;

  @NonNull
  public final LinearLayout layoutPhoneNumberLL;

  @NonNull
  public final LinearLayout layoutPostLL;

  @NonNull
  public final AppBarLayout layoutProfileABL;

  @NonNull
  public final CardView layoutProfileCV;

  @NonNull
  public final LinearLayout layoutWebLL;

  @NonNull
  public final LinearLayout noFindImageLL;

  @NonNull
  public final TextView phoneNumberTV;

  @NonNull
  public final RecyclerView postRCV;

  @NonNull
  public final TextView profileNameTV;

  @NonNull
  public final RelativeLayout profileRL;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final ImageView userIV;

  @NonNull
  public final RelativeLayout viewDetailRL;

  @NonNull
  public final RelativeLayout viewJobsRL;

  @NonNull
  public final RelativeLayout viewPostRL;

  @NonNull
  public final RecyclerView websiteRCV;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null. The
   * argument order must match the call at the end of bind. Many parameters share a type, such as
   * the four LinearLayouts and three RelativeLayouts, so swapping two of them still compiles but
   * wires fields to the wrong views.
   */
  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull SmartTextViewHelper descriptionTV,
      @NonNull TextView emailTV, @NonNull LinearLayout layoutDetailProfileLL,
      @NonNull LinearLayout layoutLoginLL, @NonNull LinearLayout layoutPhoneNumberLL,
      @NonNull LinearLayout layoutPostLL, @NonNull AppBarLayout layoutProfileABL,
      @NonNull CardView layoutProfileCV, @NonNull LinearLayout layoutWebLL,
      @NonNull LinearLayout noFindImageLL, @NonNull TextView phoneNumberTV,
      @NonNull RecyclerView postRCV, @NonNull TextView profileNameTV,
      @NonNull RelativeLayout profileRL, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull ImageView userIV,
      @NonNull RelativeLayout viewDetailRL, @NonNull RelativeLayout viewJobsRL,
      @NonNull RelativeLayout viewPostRL, @NonNull RecyclerView websiteRCV) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.descriptionTV = descriptionTV;
    this.emailTV = emailTV;
    this.layoutDetailProfileLL = layoutDetailProfileLL;
    this.layoutLoginLL = layoutLoginLL;
    this.layoutPhoneNumberLL = layoutPhoneNumberLL;
    this.layoutPostLL = layoutPostLL;
    this.layoutProfileABL = layoutProfileABL;
    this.layoutProfileCV = layoutProfileCV;
    this.layoutWebLL = layoutWebLL;
    this.noFindImageLL = noFindImageLL;
    this.phoneNumberTV = phoneNumberTV;
    this.postRCV = postRCV;
    this.profileNameTV = profileNameTV;
    this.profileRL = profileRL;
    this.progressBar = progressBar;
    this.swipeContainer = swipeContainer;
    this.userIV = userIV;
    this.viewDetailRL = viewDetailRL;
    this.viewJobsRL = viewJobsRL;
    this.viewPostRL = viewPostRL;
    this.websiteRCV = websiteRCV;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand afterwards. Passing the
    // parent still lets the inflater build matching layout params. attachToParent true requires a
    // non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error below can name the missing one.
    int id;
    // A break from anywhere in this labeled block skips the return and falls through to the throw
    // below. Only a pass in which all 22 lookups succeed returns a binding.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.descriptionTV;
      SmartTextViewHelper descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.emailTV;
      TextView emailTV = ViewBindings.findChildViewById(rootView, id);
      if (emailTV == null) {
        break missingId;
      }

      id = R.id.layoutDetailProfileLL;
      LinearLayout layoutDetailProfileLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailProfileLL == null) {
        break missingId;
      }

      id = R.id.layoutLoginLL;
      LinearLayout layoutLoginLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginLL == null) {
        break missingId;
      }

      id = R.id.layoutPhoneNumberLL;
      LinearLayout layoutPhoneNumberLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneNumberLL == null) {
        break missingId;
      }

      id = R.id.layoutPostLL;
      LinearLayout layoutPostLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostLL == null) {
        break missingId;
      }

      id = R.id.layoutProfileABL;
      AppBarLayout layoutProfileABL = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileABL == null) {
        break missingId;
      }

      id = R.id.layoutProfileCV;
      CardView layoutProfileCV = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileCV == null) {
        break missingId;
      }

      id = R.id.layoutWebLL;
      LinearLayout layoutWebLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebLL == null) {
        break missingId;
      }

      id = R.id.noFindImageLL;
      LinearLayout noFindImageLL = ViewBindings.findChildViewById(rootView, id);
      if (noFindImageLL == null) {
        break missingId;
      }

      id = R.id.phoneNumberTV;
      TextView phoneNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTV == null) {
        break missingId;
      }

      id = R.id.postRCV;
      RecyclerView postRCV = ViewBindings.findChildViewById(rootView, id);
      if (postRCV == null) {
        break missingId;
      }

      id = R.id.profileNameTV;
      TextView profileNameTV = ViewBindings.findChildViewById(rootView, id);
      if (profileNameTV == null) {
        break missingId;
      }

      id = R.id.profileRL;
      RelativeLayout profileRL = ViewBindings.findChildViewById(rootView, id);
      if (profileRL == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.userIV;
      ImageView userIV = ViewBindings.findChildViewById(rootView, id);
      if (userIV == null) {
        break missingId;
      }

      id = R.id.viewDetailRL;
      RelativeLayout viewDetailRL = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailRL == null) {
        break missingId;
      }

      id = R.id.viewJobsRL;
      RelativeLayout viewJobsRL = ViewBindings.findChildViewById(rootView, id);
      if (viewJobsRL == null) {
        break missingId;
      }

      id = R.id.viewPostRL;
      RelativeLayout viewPostRL = ViewBindings.findChildViewById(rootView, id);
      if (viewPostRL == null) {
        break missingId;
      }

      id = R.id.websiteRCV;
      RecyclerView websiteRCV = ViewBindings.findChildViewById(rootView, id);
      if (websiteRCV == null) {
        break missingId;
      }

      // The root cast happens only after every child lookup has succeeded. A root that is not a
      // CoordinatorLayout therefore fails here with ClassCastException rather than with the
      // missing-view message.
      return new FragmentProfileBinding((CoordinatorLayout) rootView, animationView, descriptionTV,
          emailTV, layoutDetailProfileLL, layoutLoginLL, layoutPhoneNumberLL, layoutPostLL,
          layoutProfileABL, layoutProfileCV, layoutWebLL, noFindImageLL, phoneNumberTV, postRCV,
          profileNameTV, profileRL, progressBar, swipeContainer, userIV, viewDetailRL, viewJobsRL,
          viewPostRL, websiteRCV);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable view name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise on bind's return value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
