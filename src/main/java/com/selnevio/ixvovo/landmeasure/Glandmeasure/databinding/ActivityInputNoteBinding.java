/*
 * Binds the activity_input_note layout: a LinearLayout root and fourteen required children, among
 * them two text inputs, an image list and a row of RelativeLayout controls. A caller inflates
 * through either inflate overload or wraps an existing tree with bind; both paths end in bind,
 * which checks each id in turn and stops at the first view that cannot be found. Only a fully
 * resolved tree produces an instance, and the constructor merely copies the found references into
 * final fields. getRoot exposes the bound root so the caller can place it, for example as an
 * activity's content.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

/**
 * A view binding for the R.layout.activity_input_note layout.
 */
public final class ActivityInputNoteBinding implements ViewBinding {
    /**
     * Like every field below, this is final and assigned from a non-null lookup, so it can be used
     * directly after a binding is obtained.
     */
    @NonNull public final LinearLayout backLL;
    @NonNull public final RelativeLayout doneRL;
    @NonNull public final RelativeLayout editRL;
    @NonNull public final RelativeLayout imageCameraRL;
    @NonNull public final RelativeLayout imageGalleryRL;
    @NonNull public final RecyclerView imageRCV;
    @NonNull public final ImageView moreIV;
    @NonNull public final RelativeLayout moreRL;
    @NonNull public final RelativeLayout removeRL;
    @NonNull public final EditText textEdt;
    @NonNull public final EditText titleEdt;
    @NonNull public final TextView titleTV;
    @NonNull public final LinearLayout toolsLL;
    @NonNull public final RelativeLayout voiceRL;
    /**
     * Stored as LinearLayout because bind casts the root to that type before constructing.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private so that only bind can construct; it trusts its fifteen arguments, and they must stay
     * in the same order as the call in bind because many share the RelativeLayout type.
     */
    private ActivityInputNoteBinding(@NonNull final LinearLayout rootView, @NonNull final LinearLayout backLL,
            @NonNull final RelativeLayout doneRL, @NonNull final RelativeLayout editRL,
            @NonNull final RelativeLayout imageCameraRL, @NonNull final RelativeLayout imageGalleryRL,
            @NonNull final RecyclerView imageRCV, @NonNull final ImageView moreIV,
            @NonNull final RelativeLayout moreRL, @NonNull final RelativeLayout removeRL,
            @NonNull final EditText textEdt, @NonNull final EditText titleEdt, @NonNull final TextView titleTV,
            @NonNull final LinearLayout toolsLL, @NonNull final RelativeLayout voiceRL) {
        this.rootView = rootView;
        this.backLL = backLL;
        this.doneRL = doneRL;
        this.editRL = editRL;
        this.imageCameraRL = imageCameraRL;
        this.imageGalleryRL = imageGalleryRL;
        this.imageRCV = imageRCV;
        this.moreIV = moreIV;
        this.moreRL = moreRL;
        this.removeRL = removeRL;
        this.textEdt = textEdt;
        this.titleEdt = titleEdt;
        this.titleTV = titleTV;
        this.toolsLL = toolsLL;
        this.voiceRL = voiceRL;
    }

    /**
     * Hands back the exact root that bind received, typed as LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInputNoteBinding inflate(@NonNull final LayoutInflater inflater) {
        // Uses no parent and no attachment, which leaves placing the returned root to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInputNoteBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent only shapes layout params here; attachToRoot is false so inflate returns the
        // note layout's root, which is what bind expects to search and cast.
        final View root = inflater.inflate(R.layout.activity_input_note, parent, false);
        // Attaching after inflating requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the detached or newly attached root the same way, so a missing view still
        // throws even after the root has been added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityInputNoteBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first missing view, which is reported below.
        int id;
        missingId: {
            // Each lookup sets id first; if moreIV were missing, backLL through imageRCV resolve,
            // the block breaks with id equal to R.id.moreIV, and the later views are never
            // searched.
            id = R.id.backLL;
            final LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
            if (backLL == null) {
                break missingId;
            }

            id = R.id.doneRL;
            final RelativeLayout doneRL = ViewBindings.findChildViewById(rootView, id);
            if (doneRL == null) {
                break missingId;
            }

            id = R.id.editRL;
            final RelativeLayout editRL = ViewBindings.findChildViewById(rootView, id);
            if (editRL == null) {
                break missingId;
            }

            id = R.id.imageCameraRL;
            final RelativeLayout imageCameraRL = ViewBindings.findChildViewById(rootView, id);
            if (imageCameraRL == null) {
                break missingId;
            }

            id = R.id.imageGalleryRL;
            final RelativeLayout imageGalleryRL = ViewBindings.findChildViewById(rootView, id);
            if (imageGalleryRL == null) {
                break missingId;
            }

            id = R.id.imageRCV;
            final RecyclerView imageRCV = ViewBindings.findChildViewById(rootView, id);
            if (imageRCV == null) {
                break missingId;
            }

            id = R.id.moreIV;
            final ImageView moreIV = ViewBindings.findChildViewById(rootView, id);
            if (moreIV == null) {
                break missingId;
            }

            id = R.id.moreRL;
            final RelativeLayout moreRL = ViewBindings.findChildViewById(rootView, id);
            if (moreRL == null) {
                break missingId;
            }

            id = R.id.removeRL;
            final RelativeLayout removeRL = ViewBindings.findChildViewById(rootView, id);
            if (removeRL == null) {
                break missingId;
            }

            id = R.id.textEdt;
            final EditText textEdt = ViewBindings.findChildViewById(rootView, id);
            if (textEdt == null) {
                break missingId;
            }

            id = R.id.titleEdt;
            final EditText titleEdt = ViewBindings.findChildViewById(rootView, id);
            if (titleEdt == null) {
                break missingId;
            }

            id = R.id.titleTV;
            final TextView titleTV = ViewBindings.findChildViewById(rootView, id);
            if (titleTV == null) {
                break missingId;
            }

            id = R.id.toolsLL;
            final LinearLayout toolsLL = ViewBindings.findChildViewById(rootView, id);
            if (toolsLL == null) {
                break missingId;
            }

            id = R.id.voiceRL;
            final RelativeLayout voiceRL = ViewBindings.findChildViewById(rootView, id);
            if (voiceRL == null) {
                break missingId;
            }

            // Reached only when all fourteen checks pass; the root must be a LinearLayout or this
            // cast throws ClassCastException.
            return new ActivityInputNoteBinding((LinearLayout) rootView, backLL, doneRL, editRL, imageCameraRL,
                    imageGalleryRL, imageRCV, moreIV, moreRL, removeRL, textEdt, titleEdt, titleTV, toolsLL, voiceRL);
        }
        // Converts the id left by the break into a resource name, so the message identifies the
        // missing view by name rather than by int.
        final String missingId = rootView.getResources().getResourceName(id);
        // Signals a layout that lacks a required view; the view argument itself was not null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
