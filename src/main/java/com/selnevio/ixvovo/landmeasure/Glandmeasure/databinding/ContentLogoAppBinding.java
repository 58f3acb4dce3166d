package com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R;

/**
 * A view binding class for the content_logo_app.xml layout.
 */
public final class ContentLogoAppBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private so that instances come only from inflate or bind, which always supply a non-null
     * root.
     */
    private ContentLogoAppBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout with the given inflater and binds it.
     */
    @NonNull
    public static ContentLogoAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout with the given inflater and binds it.
     */
    @NonNull
    public static ContentLogoAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the root the parent's layout params, while attachToRoot stays false
        // so attaching is done once, below.
        View root = inflater.inflate(R.layout.content_logo_app, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated layout.
     */
    @NonNull
    public static ContentLogoAppBinding bind(@NonNull View rootView) {
        // @NonNull is not checked at run time, so null is rejected here; a root that is not a
        // LinearLayout fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ContentLogoAppBinding((LinearLayout) rootView);
    }
}
