/*
 * Lets the user drag the relocated ad view upward, then either sends it off screen or returns it
 * to its starting Y. On a press it records the finger offset, it follows only upward moves, and on
 * release it forwards taps on the close button before deciding between the exit and the return.
 */
package com.calsavex.ads.listeners;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class DragTouchListener implements View.OnTouchListener {
    final SnapTimer snapTimer;

    /**
     * Resting Y. It is read once here, so SnapTimer must position the ad view before it creates
     * this listener.
     */
    float originY;
    float startOffset;
    Runnable endAction;

    DragTouchListener(SnapTimer snapTimer) {
        this.snapTimer = snapTimer;

        this.startOffset = 0;
        this.originY = snapTimer.adView.getY();

        endAction = new DismissRunnable(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView closeButton;

        try {
            // The close button is child 4 of the cover layout. If the lookup fails, the touch is
            // still consumed.
            closeButton = ((TextView) snapTimer.coverLayout.getChildAt(4));
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeping this offset stops the view from jumping to the finger on the first move.
                startOffset = v.getY() - event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // True only when the new Y (rawY plus startOffset) is above the current Y, so
                // downward drags are ignored.
                if (startOffset < v.getY() - event.getRawY()) {
                    v.animate()
                            .y(event.getRawY() + startOffset)
                            .setDuration(0)
                            .start();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (snapTimer.listener.isPointInView(closeButton, event)) {
                    closeButton.performClick();
                }
                // The exit starts once the view's centre is above its origin. With originY 200 and
                // height 300, Y must be below 50.
                if (v.getY() + v.getHeight() * 0.5 < originY) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        v.animate().withEndAction(endAction).y(v.getY() - v.getHeight()).setDuration(250).start();
                    } else {
                        // withEndAction needs API 16, so older devices skip the exit animation.
                        endAction.run();
                    }
                } else {
                    v.animate().y(originY).setDuration(250).start();
                }
                break;
        }
        return true;
    }
}
