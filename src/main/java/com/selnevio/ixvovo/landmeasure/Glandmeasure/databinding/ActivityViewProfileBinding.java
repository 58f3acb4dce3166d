/*
 * Binds the views of the activity_view_profile layout to typed final fields, so callers can reach
 * them without their own lookups. There are two ways to get an instance. inflate inflates the
 * layout and hands its root to bind. bind can also be called directly on a view already inflated
 * from that layout. bind finds all 21 descendants by ID before the private constructor runs, so a
 * returned binding never holds a null field. If an ID is absent, bind instead aborts with a
 * NullPointerException naming it.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper;

/** Built-in class to reference the layout file and all its views. */
@SuppressWarnings("deprecation")
public final class ActivityViewProfileBinding implements ViewBinding {
  /**
   * The layout's top view is kept private and reached only through getRoot, which fulfils the
   * ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RelativeLayout backRL;

  @NonNull
  public final RelativeLayout callRL;

  @NonNull
  public final RelativeLayout contractRL;

  /**
   * The field is typed as the project's SmartTextViewHelper, so the element with ID descriptionTV
   * must be that class or a subclass. Otherwise the generic lookup in bind throws
   * ClassCastException when its result is assigned.
   */
  @NonNull
  public final SmartTextViewHelper descriptionTV;

  @NonNull
  public final TextView emailTV;

  @NonNull
  public final LinearLayout layoutPhoneNumberLL;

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
  public final NestedScrollView scrollNSV;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final ImageView userIV;

  @NonNull
  public final RelativeLayout viewJobsRL;

  @NonNull
  public final RelativeLayout viewPostRL;

  @NonNull
  public final RecyclerView websiteRCV;

  /**
   * The constructor is private so that bind is the only way to build an instance, and every
   * argument has already passed its null check there.
   */
  private ActivityViewProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull RelativeLayout backRL,
      @NonNull RelativeLayout callRL, @NonNull RelativeLayout contractRL,
      @NonNull SmartTextViewHelper descriptionTV, @NonNull TextView emailTV,
      @NonNull LinearLayout layoutPhoneNumberLL, @NonNull CardView layoutProfileCV,
      @NonNull LinearLayout layoutWebLL, @NonNull LinearLayout noFindImageLL,
      @NonNull TextView phoneNumberTV, @NonNull RecyclerView postRCV,
      @NonNull TextView profileNameTV, @NonNull RelativeLayout profileRL,
      @NonNull ProgressBar progressBar, @NonNull NestedScrollView scrollNSV,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull ImageView userIV,
      @NonNull RelativeLayout viewJobsRL, @NonNull RelativeLayout viewPostRL,
      @NonNull RecyclerView websiteRCV) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.backRL = backRL;
    this.callRL = callRL;
    this.contractRL = contractRL;
    this.descriptionTV = descriptionTV;
    this.emailTV = emailTV;
    this.layoutPhoneNumberLL = layoutPhoneNumberLL;
    this.layoutProfileCV = layoutProfileCV;
    this.layoutWebLL = layoutWebLL;
    this.noFindImageLL = noFindImageLL;
    this.phoneNumberTV = phoneNumberTV;
    this.postRCV = postRCV;
    this.profileNameTV = profileNameTV;
    this.profileRL = profileRL;
    this.progressBar = progressBar;
    this.scrollNSV = scrollNSV;
    this.swipeContainer = swipeContainer;
    this.userIV = userIV;
    this.viewJobsRL = viewJobsRL;
    this.viewPostRL = viewPostRL;
    this.websiteRCV = websiteRCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no container, so the root gets no LayoutParams from a parent and
   * nothing is attached.
   */
  @NonNull
  public static ActivityViewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams of the right type for the
    // root. Attaching is always left false here and done by hand below, so a caller passing
    // attachToParent true must also supply a non-null parent.
    View root = inflater.inflate(R.layout.activity_view_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Even when attached, the binding is built from the inflated root and not from parent, so
    // getRoot returns the layout's own top view.
    return bind(root);
  }

  /**
   * bind also works on a view inflated elsewhere. rootView must be the layout's top LinearLayout,
   * because the lookups search its descendants and the final cast requires that type.
   */
  @NonNull
  public static ActivityViewProfileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Any failed lookup jumps past the return to the error path, with id still holding the ID that
    // failed. The order is fixed, so if both emailTV and userIV were missing, emailTV would be
    // reported because it is checked first.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.backRL;
      RelativeLayout backRL = ViewBindings.findChildViewById(rootView, id);
      if (backRL == null) {
        break missingId;
      }

      id = R.id.callRL;
      RelativeLayout callRL = ViewBindings.findChildViewById(rootView, id);
      if (callRL == null) {
        break missingId;
      }

      id = R.id.contractRL;
      RelativeLayout contractRL = ViewBindings.findChildViewById(rootView, id);
      if (contractRL == null) {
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

      id = R.id.layoutPhoneNumberLL;
      LinearLayout layoutPhoneNumberLL = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneNumberLL == null) {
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

      id = R.id.scrollNSV;
      NestedScrollView scrollNSV = ViewBindings.findChildViewById(rootView, id);
      if (scrollNSV == null) {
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

      // This is reached only when all 21 lookups returned non-null. The cast throws
      // ClassCastException if the top element of activity_view_profile is not a LinearLayout.
      return new ActivityViewProfileBinding((LinearLayout) rootView, animationView, backRL, callRL,
          contractRL, descriptionTV, emailTV, layoutPhoneNumberLL, layoutProfileCV, layoutWebLL,
          noFindImageLL, phoneNumberTV, postRCV, profileNameTV, profileRL, progressBar, scrollNSV,
          swipeContainer, userIV, viewJobsRL, viewPostRL, websiteRCV);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, for example one
    // ending in id/progressBar, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
