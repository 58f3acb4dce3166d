/*
 * Binds the eight required views of the profile edit layout to typed fields, among them three
 * EditText fields, an ImageView and a RecyclerView. inflate turns the activity_profile_edit layout
 * into a tree and hands its root to bind, which looks up every id under that root in a fixed
 * order. Only when all eight are found does bind call the private constructor. Otherwise it throws
 * a NullPointerException naming the first missing id, so each field of a returned binding is
 * non-null.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

public final class ActivityProfileEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addWebsiteRL;

  @NonNull
  public final RelativeLayout backRL;

  @NonNull
  public final EditText descriptionEdt;

  @NonNull
  public final EditText nameEdt;

  @NonNull
  public final EditText phoneNumberEdt;

  @NonNull
  public final RelativeLayout saveRL;

  @NonNull
  public final ImageView userIV;

  /**
   * Only the RecyclerView reference is held; nothing in this class sets an adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView websiteRCV;

  /**
   * Private; bind supplies the views after confirming each exists under rootView.
   */
  private ActivityProfileEditBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addWebsiteRL, @NonNull RelativeLayout backRL,
      @NonNull EditText descriptionEdt, @NonNull EditText nameEdt, @NonNull EditText phoneNumberEdt,
      @NonNull RelativeLayout saveRL, @NonNull ImageView userIV, @NonNull RecyclerView websiteRCV) {
    this.rootView = rootView;
    this.addWebsiteRL = addWebsiteRL;
    this.backRL = backRL;
    this.descriptionEdt = descriptionEdt;
    this.nameEdt = nameEdt;
    this.phoneNumberEdt = phoneNumberEdt;
    this.saveRL = saveRL;
    this.userIV = userIV;
    this.websiteRCV = websiteRCV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no LayoutParams from a container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_profile_edit, parent, false);
    // With attachToParent true, a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileEditBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    // Order matters only for the error: with addWebsiteRL and userIV both missing, the message
    // names addWebsiteRL.
    missingId: {
      id = R.id.addWebsiteRL;
      RelativeLayout addWebsiteRL = ViewBindings.findChildViewById(rootView, id);
      if (addWebsiteRL == null) {
        break missingId;
      }

      id = R.id.backRL;
      RelativeLayout backRL = ViewBindings.findChildViewById(rootView, id);
      if (backRL == null) {
        break missingId;
      }

      id = R.id.descriptionEdt;
      EditText descriptionEdt = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEdt == null) {
        break missingId;
      }

      id = R.id.nameEdt;
      EditText nameEdt = ViewBindings.findChildViewById(rootView, id);
      if (nameEdt == null) {
        break missingId;
      }

      id = R.id.phoneNumberEdt;
      EditText phoneNumberEdt = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEdt == null) {
        break missingId;
      }

      id = R.id.saveRL;
      RelativeLayout saveRL = ViewBindings.findChildViewById(rootView, id);
      if (saveRL == null) {
        break missingId;
      }

      id = R.id.userIV;
      ImageView userIV = ViewBindings.findChildViewById(rootView, id);
      if (userIV == null) {
        break missingId;
      }

      id = R.id.websiteRCV;
      RecyclerView websiteRCV = ViewBindings.findChildViewById(rootView, id);
      if (websiteRCV == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException even though every child was found.
      return new ActivityProfileEditBinding((LinearLayout) rootView, addWebsiteRL, backRL,
          descriptionEdt, nameEdt, phoneNumberEdt, saveRL, userIV, websiteRCV);
    }
    // getResourceName maps, say, R.id.nameEdt to a package:id/nameEdt string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
