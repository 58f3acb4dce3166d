/*
 * Binds the notes screen layout, R.layout.activity_note, to typed references for fourteen child
 * views, among them a TabLayout, an EditText, a RecyclerView and an ExtendedFloatingActionButton.
 * Control runs from either inflate overload into bind. bind resolves each ID in declaration order
 * and builds the holder through the private constructor only if all fourteen are present. The
 * first missing ID aborts binding with a NullPointerException that carries its resource name.
 * Fields are final, so a holder always refers to the tree it was bound to and cannot be pointed at
 * another.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class ActivityNoteBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addNoteFAB;

  @NonNull
  public final RelativeLayout addTextRL;

  @NonNull
  public final LinearLayout backLL;

  @NonNull
  public final RelativeLayout closeHideRL;

  @NonNull
  public final RelativeLayout imageCameraRL;

  @NonNull
  public final RelativeLayout imageGalleryRL;

  /**
   * moreIV and moreRL are separate lookups, so the layout needs both an ImageView and a
   * RelativeLayout under these two IDs.
   */
  @NonNull
  public final ImageView moreIV;

  @NonNull
  public final RelativeLayout moreRL;

  @NonNull
  public final RecyclerView noteRCV;

  @NonNull
  public final HorizontalScrollView noteToolsMoreHSV;

  @NonNull
  public final TabLayout tabTL;

  @NonNull
  public final EditText textEdt;

  @NonNull
  public final LinearLayout viewNoFindLL;

  @NonNull
  public final RelativeLayout voiceRL;

  /**
   * Called only at the end of bind, after every argument has been checked for null.
   */
  private ActivityNoteBinding(@NonNull LinearLayout rootView,
      @NonNull ExtendedFloatingActionButton addNoteFAB, @NonNull RelativeLayout addTextRL,
      @NonNull LinearLayout backLL, @NonNull RelativeLayout closeHideRL,
      @NonNull RelativeLayout imageCameraRL, @NonNull RelativeLayout imageGalleryRL,
      @NonNull ImageView moreIV, @NonNull RelativeLayout moreRL, @NonNull RecyclerView noteRCV,
      @NonNull HorizontalScrollView noteToolsMoreHSV, @NonNull TabLayout tabTL,
      @NonNull EditText textEdt, @NonNull LinearLayout viewNoFindLL,
      @NonNull RelativeLayout voiceRL) {
    this.rootView = rootView;
    this.addNoteFAB = addNoteFAB;
    this.addTextRL = addTextRL;
    this.backLL = backLL;
    this.closeHideRL = closeHideRL;
    this.imageCameraRL = imageCameraRL;
    this.imageGalleryRL = imageGalleryRL;
    this.moreIV = moreIV;
    this.moreRL = moreRL;
    this.noteRCV = noteRCV;
    this.noteToolsMoreHSV = noteToolsMoreHSV;
    this.tabTL = tabTL;
    this.textEdt = textEdt;
    this.viewNoFindLL = viewNoFindLL;
    this.voiceRL = voiceRL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the tree is returned detached.
   */
  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attachment is done by addView below, so bind always
    // receives the inflated root itself rather than the parent the inflater would otherwise
    // return.
    View root = inflater.inflate(R.layout.activity_note, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree from inflate or one inflated elsewhere, as long as it carries these IDs with
   * matching view types; a view of another type under one of these IDs fails with
   * ClassCastException.
   */
  @NonNull
  public static ActivityNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup below jumps out of this block to the throw, leaving id at the ID that was
    // not found.
    missingId: {
      id = R.id.addNoteFAB;
      ExtendedFloatingActionButton addNoteFAB = ViewBindings.findChildViewById(rootView, id);
      if (addNoteFAB == null) {
        break missingId;
      }

      id = R.id.addTextRL;
      RelativeLayout addTextRL = ViewBindings.findChildViewById(rootView, id);
      if (addTextRL == null) {
        break missingId;
      }

      id = R.id.backLL;
      LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
      if (backLL == null) {
        break missingId;
      }

      id = R.id.closeHideRL;
      RelativeLayout closeHideRL = ViewBindings.findChildViewById(rootView, id);
      if (closeHideRL == null) {
        break missingId;
      }

      id = R.id.imageCameraRL;
      RelativeLayout imageCameraRL = ViewBindings.findChildViewById(rootView, id);
      if (imageCameraRL == null) {
        break missingId;
      }

      id = R.id.imageGalleryRL;
      RelativeLayout imageGalleryRL = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryRL == null) {
        break missingId;
      }

      id = R.id.moreIV;
      ImageView moreIV = ViewBindings.findChildViewById(rootView, id);
      if (moreIV == null) {
        break missingId;
      }

      id = R.id.moreRL;
      RelativeLayout moreRL = ViewBindings.findChildViewById(rootView, id);
      if (moreRL == null) {
        break missingId;
      }

      id = R.id.noteRCV;
      RecyclerView noteRCV = ViewBindings.findChildViewById(rootView, id);
      if (noteRCV == null) {
        break missingId;
      }

      id = R.id.noteToolsMoreHSV;
      HorizontalScrollView noteToolsMoreHSV = ViewBindings.findChildViewById(rootView, id);
      if (noteToolsMoreHSV == null) {
        break missingId;
      }

      // Example: if the first ten views are found and tabTL is missing, id is R.id.tabTL at the
      // break. The message names that resource, and textEdt, viewNoFindLL and voiceRL are never
      // looked up.
      id = R.id.tabTL;
      TabLayout tabTL = ViewBindings.findChildViewById(rootView, id);
      if (tabTL == null) {
        break missingId;
      }

      id = R.id.textEdt;
      EditText textEdt = ViewBindings.findChildViewById(rootView, id);
      if (textEdt == null) {
        break missingId;
      }

      id = R.id.viewNoFindLL;
      LinearLayout viewNoFindLL = ViewBindings.findChildViewById(rootView, id);
      if (viewNoFindLL == null) {
        break missingId;
      }

      id = R.id.voiceRL;
      RelativeLayout voiceRL = ViewBindings.findChildViewById(rootView, id);
      if (voiceRL == null) {
        break missingId;
      }

      // Requires the root of the inflated layout to be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ActivityNoteBinding((LinearLayout) rootView, addNoteFAB, addTextRL, backLL,
          closeHideRL, imageCameraRL, imageGalleryRL, moreIV, moreRL, noteRCV, noteToolsMoreHSV,
          tabTL, textEdt, viewNoFindLL, voiceRL);
    }
    // Resolves the numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
