/*
 * Constraint layout holding two learn-more text views, with collapsed and snap flags; while
 * collapsed it intercepts every touch so its children receive none.
 */
package com.calsavex.ads.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calsavex.ads.R;

public class OutStreamVideoCoverLayout extends ConstraintLayout {
    public TextView learnMore;
    private boolean snap;
    private boolean collapsed;
    public TextView learnMoreCollapsed;

    public void initChildren() {
        // Call after the children are inflated, otherwise findViewById returns null and both
        // fields stay null.
        learnMore = this.findViewById(R.id.learn_more_btn);
        learnMoreCollapsed = this.findViewById(R.id.learn_more_btn_collapsed);
    }
    // constructors
    public OutStreamVideoCoverLayout(Context context) {
        super(context);
    }

    public OutStreamVideoCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutStreamVideoCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public boolean isSnap() {
        return snap;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
       // Returning true takes the gesture from the children and routes it to this view's
       // onTouchEvent.
       return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    /**
     * snap is only stored here and read back through isSnap.
     */
    public void setSnap(boolean snap) {
        this.snap = snap;
    }
}
