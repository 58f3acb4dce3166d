/*
 * Wraps the activity_input_data_measure layout, a LinearLayout root with eleven required children,
 * in an object whose public fields give each child its own type. inflate creates the tree and
 * passes the root to bind; bind resolves the children one id at a time and throws on the first
 * miss, so a binding never exists with a view absent. Unlike the plain input-data binding, the
 * back control here is a CardView, and there are no preview card or symbol views to resolve.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * A view binding for the R.layout.activity_input_data_measure layout.
 */
public final class ActivityInputDataMeasureBinding implements ViewBinding {
    /**
     * Every field is final and filled only through bind, so a caller can use any of them without a
     * null check.
     */
    @NonNull public final CardView addItemExtendedDataCV;
    @NonNull public final CardView backCV;
    @NonNull public final EditText codeEdt;
    @NonNull public final EditText detailEdt;
    @NonNull public final RecyclerView extendedDataRCV;
    @NonNull public final Spinner groupSP;
    @NonNull public final LinearLayout layoutAdsBannerLL;
    @NonNull public final MapView mapView;
    @NonNull public final EditText nameEdt;
    @NonNull public final LinearLayout saveLL;
    @NonNull public final TextView titleTV;
    /**
     * Holds the root cast in bind; getRoot hands back this same instance.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only bind calls this, after all eleven views are confirmed present, and the parameter order
     * must track the field order in that call.
     */
    private ActivityInputDataMeasureBinding(@NonNull final LinearLayout rootView,
            @NonNull final CardView addItemExtendedDataCV, @NonNull final CardView backCV,
            @NonNull final EditText codeEdt, @NonNull final EditText detailEdt,
            @NonNull final RecyclerView extendedDataRCV, @NonNull final Spinner groupSP,
            @NonNull final LinearLayout layoutAdsBannerLL, @NonNull final MapView mapView,
            @NonNull final EditText nameEdt, @NonNull final LinearLayout saveLL, @NonNull final TextView titleTV) {
        this.rootView = rootView;
        this.addItemExtendedDataCV = addItemExtendedDataCV;
        this.backCV = backCV;
        this.codeEdt = codeEdt;
        this.detailEdt = detailEdt;
        this.extendedDataRCV = extendedDataRCV;
        this.groupSP = groupSP;
        this.layoutAdsBannerLL = layoutAdsBannerLL;
        this.mapView = mapView;
        this.nameEdt = nameEdt;
        this.saveLL = saveLL;
        this.titleTV = titleTV;
    }

    /**
     * The returned root is the view given to bind, not a copy or a wrapper.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInputDataMeasureBinding inflate(@NonNull final LayoutInflater inflater) {
        // With a null parent and no attach, the root's layout params come only from the layout
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInputDataMeasureBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root; attaching is done by hand
        // below so that bind still receives that root and not the parent.
        final View root = inflater.inflate(R.layout.activity_input_data_measure, parent, false);
        // addView on parent makes a non-null parent a precondition whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInputDataMeasureBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first missing view, which is reported below.
        int id;
        missingId: {
            // id is reassigned before each lookup, so the value it holds when the block breaks is
            // exactly the view that was not found; with backCV missing, for example, the message
            // would name backCV.
            id = R.id.addItemExtendedDataCV;
            final CardView addItemExtendedDataCV = ViewBindings.findChildViewById(rootView, id);
            if (addItemExtendedDataCV == null) {
                break missingId;
            }

            id = R.id.backCV;
            final CardView backCV = ViewBindings.findChildViewById(rootView, id);
            if (backCV == null) {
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

            id = R.id.titleTV;
            final TextView titleTV = ViewBindings.findChildViewById(rootView, id);
            if (titleTV == null) {
                break missingId;
            }

            // Reached only after all eleven checks pass; a root that is not a LinearLayout fails
            // here with ClassCastException rather than with the missing-view message.
            return new ActivityInputDataMeasureBinding((LinearLayout) rootView, addItemExtendedDataCV, backCV,
                    codeEdt, detailEdt, extendedDataRCV, groupSP, layoutAdsBannerLL, mapView, nameEdt, saveLL, titleTV);
        }
        // getResourceName resolves the failed id to a readable resource name for the exception
        // text.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
