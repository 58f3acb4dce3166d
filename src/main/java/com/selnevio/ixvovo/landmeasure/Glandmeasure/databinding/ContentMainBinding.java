/*
 * Binds the content_main layout: a LinearLayout root holding thirty-six required child views, five
 * of which are included layouts wrapped in their own binding classes. Callers either inflate the
 * layout through one of the two inflate methods or pass an already inflated view to bind. Both
 * paths end in bind, which looks up every child id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. On success the private constructor
 * stores each found view in a public final field, so a returned binding never holds a null
 * reference and never changes which views it points to.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A view binding class for the content_main.xml layout.
 */
public final class ContentMainBinding implements ViewBinding {
    /**
     * The root passed to bind, already cast to LinearLayout; getRoot hands out this same instance,
     * so code that attaches or removes the layout works on the view the child fields were found
     * under.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public field below is set once in the constructor from a view that bind found under
     * the root; none can be null, because bind throws before construction if any lookup fails.
     */
    @NonNull
    public final LinearLayout LayoutMapLL;

    @NonNull
    public final CardView RainViewLayoutCV;

    @NonNull
    public final ExtendedFloatingActionButton addLandMeasureFAB;

    @NonNull
    public final TextView backupReminderBackupTV;

    @NonNull
    public final CardView backupReminderCV;

    @NonNull
    public final TextView backupReminderCloseTV;

    @NonNull
    public final TextView backupReminderDescTV;

    @NonNull
    public final TextView backupReminderTitleTV;

    @NonNull
    public final LinearLayout closeMeasureLL;

    /**
     * Nested bindings rather than raw views: bind looked up the included layout's root by this id
     * and passed it to that layout's own bind, so its children are reached through this object's
     * fields.
     */
    @NonNull
    public final ContentAdsBannerBinding contentAdsBanner;

    @NonNull
    public final ContentDataDetailBottomSheetBinding contentDataDetailBottomSheet;

    @NonNull
    public final ContentDataDetailDraftBottomSheetBinding contentDataDetailDraftBottomSheet;

    @NonNull
    public final ContentMenuBottomSheetBinding contentMenuBottomSheet;

    @NonNull
    public final ContentToolsBinding contentTools;

    @NonNull
    public final LinearLayout filterLL;

    @NonNull
    public final RelativeLayout groupRL;

    @NonNull
    public final TextView groupTV;

    @NonNull
    public final RelativeLayout imageCompassMapRL;

    @NonNull
    public final ImageView imageProjectIV;

    @NonNull
    public final TextView latLngCurrentTV;

    @NonNull
    public final LinearLayout layoutAdsBannerLL;

    @NonNull
    public final LinearLayout layoutEditAlertLL;

    @NonNull
    public final RelativeLayout layoutLoadingRL;

    @NonNull
    public final TextView loadingPercentTV;

    /**
     * Held as the concrete MapView type; bind's assignment casts the found view, so a view with
     * this id but of another class fails with ClassCastException rather than with the missing-view
     * error.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final RelativeLayout markTypeRL;

    @NonNull
    public final TextView markTypeTV;

    @NonNull
    public final LinearLayout menuLL;

    @NonNull
    public final ExtendedFloatingActionButton myLocationFAB;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView projectNameTV;

    @NonNull
    public final LinearLayout searchLL;

    @NonNull
    public final LinearLayout selectProjectLL;

    @NonNull
    public final CheckBox showLabelNameCh;

    @NonNull
    public final FloatingActionButton typeMapFAB;

    @NonNull
    public final CardView viewFilterCV;

    private ContentMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LayoutMapLL,
            @NonNull CardView RainViewLayoutCV,
            @NonNull ExtendedFloatingActionButton addLandMeasureFAB,
            @NonNull TextView backupReminderBackupTV, @NonNull CardView backupReminderCV,
            @NonNull TextView backupReminderCloseTV, @NonNull TextView backupReminderDescTV,
            @NonNull TextView backupReminderTitleTV, @NonNull LinearLayout closeMeasureLL,
            @NonNull ContentAdsBannerBinding contentAdsBanner,
            @NonNull ContentDataDetailBottomSheetBinding contentDataDetailBottomSheet,
            @NonNull ContentDataDetailDraftBottomSheetBinding contentDataDetailDraftBottomSheet,
            @NonNull ContentMenuBottomSheetBinding contentMenuBottomSheet,
            @NonNull ContentToolsBinding contentTools, @NonNull LinearLayout filterLL,
            @NonNull RelativeLayout groupRL, @NonNull TextView groupTV,
            @NonNull RelativeLayout imageCompassMapRL, @NonNull ImageView imageProjectIV,
            @NonNull TextView latLngCurrentTV, @NonNull LinearLayout layoutAdsBannerLL,
            @NonNull LinearLayout layoutEditAlertLL, @NonNull RelativeLayout layoutLoadingRL,
            @NonNull TextView loadingPercentTV, @NonNull MapView mapView,
            @NonNull RelativeLayout markTypeRL, @NonNull TextView markTypeTV,
            @NonNull LinearLayout menuLL, @NonNull ExtendedFloatingActionButton myLocationFAB,
            @NonNull ProgressBar progressBar, @NonNull TextView projectNameTV,
            @NonNull LinearLayout searchLL, @NonNull LinearLayout selectProjectLL,
            @NonNull CheckBox showLabelNameCh, @NonNull FloatingActionButton typeMapFAB,
            @NonNull CardView viewFilterCV) {
        // Plain assignment with no checks, because the constructor is private and bind is its only
        // caller here, and bind has already rejected every null lookup.
        this.rootView = rootView;
        this.LayoutMapLL = LayoutMapLL;
        this.RainViewLayoutCV = RainViewLayoutCV;
        this.addLandMeasureFAB = addLandMeasureFAB;
        this.backupReminderBackupTV = backupReminderBackupTV;
        this.backupReminderCV = backupReminderCV;
        this.backupReminderCloseTV = backupReminderCloseTV;
        this.backupReminderDescTV = backupReminderDescTV;
        this.backupReminderTitleTV = backupReminderTitleTV;
        this.closeMeasureLL = closeMeasureLL;
        this.contentAdsBanner = contentAdsBanner;
        this.contentDataDetailBottomSheet = contentDataDetailBottomSheet;
        this.contentDataDetailDraftBottomSheet = contentDataDetailDraftBottomSheet;
        this.contentMenuBottomSheet = contentMenuBottomSheet;
        this.contentTools = contentTools;
        this.filterLL = filterLL;
        this.groupRL = groupRL;
        this.groupTV = groupTV;
        this.imageCompassMapRL = imageCompassMapRL;
        this.imageProjectIV = imageProjectIV;
        this.latLngCurrentTV = latLngCurrentTV;
        this.layoutAdsBannerLL = layoutAdsBannerLL;
        this.layoutEditAlertLL = layoutEditAlertLL;
        this.layoutLoadingRL = layoutLoadingRL;
        this.loadingPercentTV = loadingPercentTV;
        this.mapView = mapView;
        this.markTypeRL = markTypeRL;
        this.markTypeTV = markTypeTV;
        this.menuLL = menuLL;
        this.myLocationFAB = myLocationFAB;
        this.progressBar = progressBar;
        this.projectNameTV = projectNameTV;
        this.searchLL = searchLL;
        this.selectProjectLL = selectProjectLL;
        this.showLabelNameCh = showLabelNameCh;
        this.typeMapFAB = typeMapFAB;
        this.viewFilterCV = viewFilterCV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the stored root rather than doing a fresh lookup, so repeated calls give the
        // same view.
        return rootView;
    }

    /**
     * Inflates the layout with the given inflater and binds it.
     */
    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false means the inflated root gets no layout params
        // from a parent and stays detached; the caller must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout with the given inflater and binds it.
     */
    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflate is told never to attach, even when attachToParent is true, but it still receives
        // parent so the root's layout params are generated for that parent type. Attaching
        // separately keeps root equal to the inflated layout's own root rather than the parent,
        // and bind needs that view to cast it to LinearLayout.
        View root = inflater.inflate(R.layout.content_main, parent, false);
        if (attachToParent) {
            // Precondition: when attachToParent is true, parent must be non-null, or this call
            // throws NullPointerException; the view is added after parent's existing children
            // using the layout params made above.
            parent.addView(root);
        }
        // Binding runs after attachment, so a missing child id throws only once the root is
        // already inside parent.
        return bind(root);
    }

    /**
     * Binds an already inflated layout; throws if a required child view is missing.
     */
    @NonNull
    public static ContentMainBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after any break, it still holds the last id
        // assigned, which is the one whose lookup returned null.
        int id;
        // The labelled block serves as a single failure exit: each null lookup breaks out to the
        // code after the block, while a full set of lookups returns from inside it. Execution that
        // reaches the lines after the block therefore always means a view is missing.
        missingId:
        {
            // The id is assigned before each lookup on purpose; if a lookup ran first, a break
            // would report the previous id instead of the missing one.
            id = R.id.LayoutMapLL;
            // findChildViewById looks for the id under rootView and returns null when it is
            // absent. The result is cast to the declared type on assignment, so a match of the
            // wrong class throws ClassCastException instead of reaching the missing-id error.
            LinearLayout LayoutMapLL = ViewBindings.findChildViewById(rootView, id);
            if (LayoutMapLL == null) {
                break missingId;
            }
            id = R.id.RainViewLayoutCV;
            CardView RainViewLayoutCV = ViewBindings.findChildViewById(rootView, id);
            if (RainViewLayoutCV == null) {
                break missingId;
            }
            id = R.id.addLandMeasureFAB;
            ExtendedFloatingActionButton addLandMeasureFAB = ViewBindings.findChildViewById(rootView, id);
            if (addLandMeasureFAB == null) {
                break missingId;
            }
            id = R.id.backupReminderBackupTV;
            TextView backupReminderBackupTV = ViewBindings.findChildViewById(rootView, id);
            if (backupReminderBackupTV == null) {
                break missingId;
            }
            id = R.id.backupReminderCV;
            CardView backupReminderCV = ViewBindings.findChildViewById(rootView, id);
            if (backupReminderCV == null) {
                break missingId;
            }
            id = R.id.backupReminderCloseTV;
            TextView backupReminderCloseTV = ViewBindings.findChildViewById(rootView, id);
            if (backupReminderCloseTV == null) {
                break missingId;
            }
            id = R.id.backupReminderDescTV;
            TextView backupReminderDescTV = ViewBindings.findChildViewById(rootView, id);
            if (backupReminderDescTV == null) {
                break missingId;
            }
            id = R.id.backupReminderTitleTV;
            TextView backupReminderTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (backupReminderTitleTV == null) {
                break missingId;
            }
            id = R.id.closeMeasureLL;
            LinearLayout closeMeasureLL = ViewBindings.findChildViewById(rootView, id);
            if (closeMeasureLL == null) {
                break missingId;
            }
            id = R.id.contentAdsBanner;
            // Included layouts are fetched as plain View because only their root is needed at this
            // point; the nested bind call below resolves their typed children.
            View contentAdsBanner = ViewBindings.findChildViewById(rootView, id);
            if (contentAdsBanner == null) {
                break missingId;
            }
            // The nested bind runs at once, before later ids are checked. If
            // ContentAdsBannerBinding.bind throws, that exception propagates and the remaining ids
            // of this layout are never examined.
            ContentAdsBannerBinding binding_contentAdsBanner = ContentAdsBannerBinding.bind(contentAdsBanner);
            id = R.id.contentDataDetailBottomSheet;
            View contentDataDetailBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (contentDataDetailBottomSheet == null) {
                break missingId;
            }
            ContentDataDetailBottomSheetBinding binding_contentDataDetailBottomSheet = ContentDataDetailBottomSheetBinding.bind(contentDataDetailBottomSheet);
            id = R.id.contentDataDetailDraftBottomSheet;
            View contentDataDetailDraftBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (contentDataDetailDraftBottomSheet == null) {
                break missingId;
            }
            ContentDataDetailDraftBottomSheetBinding binding_contentDataDetailDraftBottomSheet = ContentDataDetailDraftBottomSheetBinding.bind(contentDataDetailDraftBottomSheet);
            id = R.id.contentMenuBottomSheet;
            View contentMenuBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (contentMenuBottomSheet == null) {
                break missingId;
            }
            ContentMenuBottomSheetBinding binding_contentMenuBottomSheet = ContentMenuBottomSheetBinding.bind(contentMenuBottomSheet);
            id = R.id.contentTools;
            View contentTools = ViewBindings.findChildViewById(rootView, id);
            if (contentTools == null) {
                break missingId;
            }
            ContentToolsBinding binding_contentTools = ContentToolsBinding.bind(contentTools);
            id = R.id.filterLL;
            LinearLayout filterLL = ViewBindings.findChildViewById(rootView, id);
            if (filterLL == null) {
                break missingId;
            }
            id = R.id.groupRL;
            RelativeLayout groupRL = ViewBindings.findChildViewById(rootView, id);
            if (groupRL == null) {
                break missingId;
            }
            id = R.id.groupTV;
            TextView groupTV = ViewBindings.findChildViewById(rootView, id);
            if (groupTV == null) {
                break missingId;
            }
            id = R.id.imageCompassMapRL;
            RelativeLayout imageCompassMapRL = ViewBindings.findChildViewById(rootView, id);
            if (imageCompassMapRL == null) {
                break missingId;
            }
            id = R.id.imageProjectIV;
            ImageView imageProjectIV = ViewBindings.findChildViewById(rootView, id);
            if (imageProjectIV == null) {
                break missingId;
            }
            id = R.id.latLngCurrentTV;
            TextView latLngCurrentTV = ViewBindings.findChildViewById(rootView, id);
            if (latLngCurrentTV == null) {
                break missingId;
            }
            id = R.id.layoutAdsBannerLL;
            LinearLayout layoutAdsBannerLL = ViewBindings.findChildViewById(rootView, id);
            if (layoutAdsBannerLL == null) {
                break missingId;
            }
            id = R.id.layoutEditAlertLL;
            LinearLayout layoutEditAlertLL = ViewBindings.findChildViewById(rootView, id);
            if (layoutEditAlertLL == null) {
                break missingId;
            }
            id = R.id.layoutLoadingRL;
            RelativeLayout layoutLoadingRL = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoadingRL == null) {
                break missingId;
            }
            id = R.id.loadingPercentTV;
            TextView loadingPercentTV = ViewBindings.findChildViewById(rootView, id);
            if (loadingPercentTV == null) {
                break missingId;
            }
            id = R.id.mapView;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }
            id = R.id.markTypeRL;
            RelativeLayout markTypeRL = ViewBindings.findChildViewById(rootView, id);
            if (markTypeRL == null) {
                break missingId;
            }
            id = R.id.markTypeTV;
            TextView markTypeTV = ViewBindings.findChildViewById(rootView, id);
            if (markTypeTV == null) {
                break missingId;
            }
            id = R.id.menuLL;
            LinearLayout menuLL = ViewBindings.findChildViewById(rootView, id);
            if (menuLL == null) {
                break missingId;
            }
            id = R.id.myLocationFAB;
            ExtendedFloatingActionButton myLocationFAB = ViewBindings.findChildViewById(rootView, id);
            if (myLocationFAB == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.projectNameTV;
            TextView projectNameTV = ViewBindings.findChildViewById(rootView, id);
            if (projectNameTV == null) {
                break missingId;
            }
            id = R.id.searchLL;
            LinearLayout searchLL = ViewBindings.findChildViewById(rootView, id);
            if (searchLL == null) {
                break missingId;
            }
            id = R.id.selectProjectLL;
            LinearLayout selectProjectLL = ViewBindings.findChildViewById(rootView, id);
            if (selectProjectLL == null) {
                break missingId;
            }
            id = R.id.showLabelNameCh;
            CheckBox showLabelNameCh = ViewBindings.findChildViewById(rootView, id);
            if (showLabelNameCh == null) {
                break missingId;
            }
            id = R.id.typeMapFAB;
            FloatingActionButton typeMapFAB = ViewBindings.findChildViewById(rootView, id);
            if (typeMapFAB == null) {
                break missingId;
            }
            id = R.id.viewFilterCV;
            CardView viewFilterCV = ViewBindings.findChildViewById(rootView, id);
            if (viewFilterCV == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded. The arguments follow the constructor's
            // parameter order, with the five nested bindings passed in place of their raw root
            // views. The cast of rootView throws ClassCastException if the layout's root is not a
            // LinearLayout.
            return new ContentMainBinding((LinearLayout) rootView, LayoutMapLL, RainViewLayoutCV,
                    addLandMeasureFAB, backupReminderBackupTV, backupReminderCV,
                    backupReminderCloseTV, backupReminderDescTV, backupReminderTitleTV,
                    closeMeasureLL, binding_contentAdsBanner, binding_contentDataDetailBottomSheet,
                    binding_contentDataDetailDraftBottomSheet, binding_contentMenuBottomSheet,
                    binding_contentTools, filterLL, groupRL, groupTV,
                    imageCompassMapRL, imageProjectIV, latLngCurrentTV,
                    layoutAdsBannerLL, layoutEditAlertLL, layoutLoadingRL,
                    loadingPercentTV, mapView, markTypeRL,
                    markTypeTV, menuLL, myLocationFAB,
                    progressBar, projectNameTV, searchLL,
                    selectProjectLL, showLabelNameCh, typeMapFAB,
                    viewFilterCV);
        }
        // Worked example: if groupTV is absent, the break leaves id equal to R.id.groupTV.
        // getResourceName turns that into the full package:type/entry name ending in id/groupTV.
        // getResourceName throws Resources.NotFoundException instead if the id has no resource
        // entry.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers never receive a
        // partly bound object. Only the first missing id in check order is reported: with both
        // groupTV and mapView absent, the message names groupTV, since its lookup runs earlier.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
