/*
 * Gives typed, non-null access to the fourteen child views of the activity_input_data layout,
 * whose root must be a LinearLayout. Both inflate overloads build the view tree and hand its root
 * to bind, which looks each child up by id in a fixed order and either builds the binding or
 * throws, naming the first id it could not find. The constructor is private and only stores
 * references, so every instance comes out of bind and holds views that were found at bind time.
 * getRoot later returns the very root view that was bound.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;

/**
 * A view binding for the R.layout.activity_input_data layout.
 */
public final class ActivityInputDataBinding implements ViewBinding {
    @NonNull public final CardView addItemExtendedDataCV;
    @NonNull public final LinearLayout backLL;
    @NonNull public final EditText codeEdt;
    @NonNull public final EditText detailEdt;
    @NonNull public final RecyclerView extendedDataRCV;
    @NonNull public final Spinner groupSP;
    @NonNull public final LinearLayout layoutAdsBannerLL;
    @NonNull public final CardView mapPreviewCard;
    @NonNull public final MapView mapView;
    @NonNull public final EditText nameEdt;
    @NonNull public final LinearLayout saveLL;
    @NonNull public final CardView symbolCV;
    @NonNull public final ImageView symbolIV;
    @NonNull public final TextView titleTV;
    /**
     * Typed as LinearLayout because bind casts the root to that type, which lets getRoot return
     * the narrower type instead of plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Does no checking of its own, because bind has already rejected each null; the argument order
     * must match the call at the end of bind, since several arguments share a type and would be
     * swapped silently.
     */
    private ActivityInputDataBinding(@NonNull final LinearLayout rootView,
            @NonNull final CardView addItemExtendedDataCV, @NonNull final LinearLayout backLL,
            @NonNull final EditText codeEdt, @NonNull final EditText detailEdt,
            @NonNull final RecyclerView extendedDataRCV, @NonNull final Spinner groupSP,
            @NonNull final LinearLayout layoutAdsBannerLL, @NonNull final CardView mapPreviewCard,
            @NonNull final MapView mapView, @NonNull final EditText nameEdt, @NonNull final LinearLayout saveLL,
            @NonNull final CardView symbolCV, @NonNull final ImageView symbolIV, @NonNull final TextView titleTV) {
        this.rootView = rootView;
        this.addItemExtendedDataCV = addItemExtendedDataCV;
        this.backLL = backLL;
        this.codeEdt = codeEdt;
        this.detailEdt = detailEdt;
        this.extendedDataRCV = extendedDataRCV;
        this.groupSP = groupSP;
        this.layoutAdsBannerLL = layoutAdsBannerLL;
        this.mapPreviewCard = mapPreviewCard;
        this.mapView = mapView;
        this.nameEdt = nameEdt;
        this.saveLL = saveLL;
        this.symbolCV = symbolCV;
        this.symbolIV = symbolIV;
        this.titleTV = titleTV;
    }

    /**
     * Returns the same object that was passed to bind, so the caller must still attach it to a
     * window or parent unless inflate already did.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInputDataBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with no parent, so the inflated root gets no layout params from a parent and
        // is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInputDataBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passes the parent only so layout params can be built, with attachToRoot false, so that
        // inflate returns the layout's own root rather than the parent; bind therefore always
        // receives the layout root, whether or not it is attached next.
        final View root = inflater.inflate(R.layout.activity_input_data, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInputDataBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first missing view, which is reported below.
        int id;
        missingId: {
            // Lookups run in field order, and each one overwrites id before it is tried; if
            // codeEdt were missing, the first two lookups succeed, id ends as R.id.codeEdt, and
            // only that name is reported even if later views are missing too.
            id = R.id.addItemExtendedDataCV;
            final CardView addItemExtendedDataCV = ViewBindings.findChildViewById(rootView, id);
            if (addItemExtendedDataCV == null) {
                break missingId;
            }

            id = R.id.backLL;
            final LinearLayout backLL = ViewBindings.findChildViewById(rootView, id);
            if (backLL == null) {
                break missingId;
            }

            id = R.id.codeEdt;
            final EditText codeEdt = ViewBindings.findChildViewById(rootView, id);
            if (codeEdt == null) {
                break missingId;
            }

            id = R.id.detailEdt;
            final EditText detailEdt = ViewBindings.findChildViewById(rootView, id);
            if (detailEdt == null) {
                break missingId;
            }

            id = R.id.extendedDataRCV;
            final RecyclerView extendedDataRCV = ViewBindings.findChildViewById(rootView, id);
            if (extendedDataRCV == null) {
                break missingId;
            }

            id = R.id.groupSP;
            final Spinner groupSP = ViewBindings.findChildViewById(rootView, id);
            if (groupSP == null) {
                break missingId;
            }

            id = R.id.layoutAdsBannerLL;
            final LinearLayout layoutAdsBannerLL = ViewBindings.findChildViewById(rootView, id);
            if (layoutAdsBannerLL == null) {
                break missingId;
            }

            id = R.id.mapPreviewCard;
            final CardView mapPreviewCard = ViewBindings.findChildViewById(rootView, id);
            if (mapPreviewCard == null) {
                break missingId;
            }

            id = R.id.mapView;
            final MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.nameEdt;
            final EditText nameEdt = ViewBindings.findChildViewById(rootView, id);
            if (nameEdt == null) {
                break missingId;
            }

            id = R.id.saveLL;
            final LinearLayout saveLL = ViewBindings.findChildViewById(rootView, id);
            if (saveLL == null) {
                break missingId;
            }

            id = R.id.symbolCV;
            final CardView symbolCV = ViewBindings.findChildViewById(rootView, id);
            if (symbolCV == null) {
                break missingId;
            }

            id = R.id.symbolIV;
            final ImageView symbolIV = ViewBindings.findChildViewById(rootView, id);
            if (symbolIV == null) {
                break missingId;
            }

            id = R.id.titleTV;
            final TextView titleTV = ViewBindings.findChildViewById(rootView, id);
            if (titleTV == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned non-null; the cast throws
            // ClassCastException if the bound root is not a LinearLayout.
            return new ActivityInputDataBinding((LinearLayout) rootView, addItemExtendedDataCV, backLL, codeEdt,
                    detailEdt, extendedDataRCV, groupSP, layoutAdsBannerLL, mapPreviewCard, mapView, nameEdt, saveLL,
                    symbolCV, symbolIV, titleTV);
        }
        // Runs only after a break, when id still holds the lookup that failed; getResourceName
        // turns that int into its package:type/entry name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException reports a layout that lacks a required view, not a null
        // argument.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
