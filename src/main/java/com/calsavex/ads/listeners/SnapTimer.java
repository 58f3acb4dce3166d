/*
 * Waits out the 800 ms snap, then moves the ad view out of the RecyclerView into the activity's
 * content root near the top of the list. It releases the touch lock, shows or hides the ad's
 * controls, positions the ad, and only then attaches DragTouchListener, which reads the ad's Y at
 * that moment. Both exits from onFinish mark the listener dismissed.
 */
package com.calsavex.ads.listeners;

import android.app.Activity;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calsavex.ads.R;
import com.calsavex.ads.containers.OutStreamVideoCoverLayout;

class SnapTimer extends CountDownTimer {
    final OutStreamVideoSnapListener listener;
    final RecyclerView recyclerView;
    final ViewGroup adView;
    final RecyclerView.SimpleOnItemTouchListener touchListener;
    final OutStreamVideoCoverLayout coverLayout;

    SnapTimer(OutStreamVideoSnapListener listener, long millisInFuture, long countDownInterval, RecyclerView recyclerView, RecyclerView.SimpleOnItemTouchListener touchListener, OutStreamVideoCoverLayout coverLayout, ViewGroup viewGroup) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.touchListener = touchListener;
        this.coverLayout = coverLayout;
        this.adView = viewGroup;
    }

    @Override
    public void onTick(long millisInFuture) {

    }

    @Override
    public void onFinish() {

        recyclerView.removeOnItemTouchListener(touchListener);
        // The RecyclerView's context must be an Activity, or this cast throws.
        Activity activity = (Activity) recyclerView.getContext();

        ViewGroup root = activity.findViewById(android.R.id.content);
        // In this case the ad stays in the list, but the listener is still marked dismissed.
        if (root == null || coverLayout == null || coverLayout.getChildCount() == 0) {
            cancel();
            listener.dismissed = true;
            return;
        }

        // Removed from the list first, because a view can have only one parent.
        recyclerView.removeView(adView);
        root.addView(adView);
        ProgressBar progressBar = adView.findViewById(R.string.outStreamVideoProgressBar);
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);

        View bottomLine = adView.findViewById(R.id.bottom_line);
        if (bottomLine != null) bottomLine.setVisibility(View.VISIBLE);

        RelativeLayout soundControl = adView.findViewById(R.string.soundControll);
        if (soundControl != null) soundControl.setVisibility(View.GONE);

        Rect rect = new Rect();
        recyclerView.getGlobalVisibleRect(rect);

        float top = rect.top;
        // If the list's visible top is 0 the offset is added, otherwise it is subtracted. For
        // example, a top of 300 with an offset of 80 gives 220.
        if (top == 0) {
            top += listener.getTopOffset(activity);
        } else {
            top -= listener.getTopOffset(activity);
        }
        final float localTop = top; // for PositionRunnable.

        adView.setY(top);
        adView.postDelayed(new PositionRunnable(this, localTop), 10);

        listener.removeAdPositionFromList(listener.adPosition);
        // Created after setY, so the drag listener takes top as its resting Y.
        adView.setOnTouchListener(new DragTouchListener(this));

        cancel();
        listener.dismissed = true;
    }
}
