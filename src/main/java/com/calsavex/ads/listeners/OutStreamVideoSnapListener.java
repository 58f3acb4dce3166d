/*
 * Watches a RecyclerView's scrolling for the first time the ad row at a fixed position becomes the
 * first visible row while its cover layout is in snap mode. At that point it pins the list there,
 * collapses the layout and hands the ad to a SnapTimer. The pin is a touch interceptor, and the
 * collapse animations last as long as the 800 ms timer. The timer later sets dismissed, and
 * together with snapped this keeps the snap from repeating. Subclasses supply
 * removeAdPositionFromList, which the timer calls after moving the ad out of the list.
 */
package com.calsavex.ads.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.TransitionDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calsavex.ads.R;
import com.calsavex.ads.containers.OutStreamVideoCoverLayout;

public abstract class OutStreamVideoSnapListener extends RecyclerView.OnScrollListener {
    private boolean snapped = false;
    /**
     * Package-visible because SnapTimer sets it when it finishes.
     */
    boolean dismissed = false;
    final int adPosition;
    private CountDownTimer timer;

    public static final String TAG = "OutStreamListener";

    public OutStreamVideoSnapListener(int adPosition) {
        this.adPosition = adPosition;
    }

    /**
     * SnapTimer calls this with adPosition after the ad view has left the list.
     */
    public abstract void removeAdPositionFromList(int position);

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        ViewGroup viewGroup = null;
        try {
            // This is null when the ad row is not currently laid out, and the method then does
            // nothing.
            viewGroup = (ViewGroup) recyclerView.getLayoutManager().findViewByPosition(adPosition);
        } catch (Exception e) {
            Log.e(TAG, "Failed to get AD view.");
            e.printStackTrace();
        }
        if (viewGroup == null) {
            return;
        }

        final OutStreamVideoCoverLayout layout = viewGroup.findViewById(R.id.outstream_video_ad_layout);
        if (layout == null || !layout.isSnap()) {
            return;
        }

        // snapped blocks a second timer while the first one runs, and dismissed blocks any snap
        // after it has finished.
        if (getFirstVisiblePosition(recyclerView) == adPosition && !this.dismissed && !this.snapped) {
            // Holds the list at the ad position while the snap is in progress.
            final RecyclerView.SimpleOnItemTouchListener touchListener = new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                    // Returning true keeps every gesture from scrolling the list, and each touch
                    // also jumps back to the ad row.
                    recyclerView.scrollToPosition(adPosition);
                    return true;
                }
            };
            recyclerView.addOnItemTouchListener(touchListener);
            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, new RecyclerView.State(), adPosition);

            final ViewGroup finalViewGroup = viewGroup;
            // The timer removes touchListener when it finishes, which frees the list.
            timer = new SnapTimer(this, 800, 800, recyclerView, touchListener, layout, finalViewGroup);

            collapseLayout(layout);
            snapped = true;
            timer.start();
        }

    }

    private void collapseLayout(final OutStreamVideoCoverLayout layout) {
        layout.setCollapsed(true);
        ((TransitionDrawable) layout.getBackground()).startTransition(800);
        // Shrinks the layout to 60% of its current height over 800 ms, so a 500 px layout ends at
        // 300 px.
        ValueAnimator animatorResize = ValueAnimator.ofInt(layout.getHeight(), (int) (layout.getHeight() * 0.6));
        animatorResize.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                             @Override
                                             public void onAnimationUpdate(ValueAnimator animation) {
                                                 // Writing the height into the layout params and
                                                 // requesting layout on each frame makes the row
                                                 // re-measure as it shrinks.
                                                 layout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                                                 layout.requestLayout();
                                             }
                                         }
        );
        animatorResize.setDuration(800);
        animatorResize.start();
        // Children 1 and 2 fade out and slide up within 200 ms. Children 3 and 4 start after 600
        // ms and end with the resize at 800 ms. Child 4 is the close button used by
        // DragTouchListener.
        fadeOut(layout.getChildAt(1));
        fadeOut(layout.getChildAt(2));
        fadeIn(layout.getChildAt(3));
        fadeIn(layout.getChildAt(4));
    }

    private void fadeIn(View view) {
        if (view == null) {
            return;
        }
        view.animate().alpha(1f).setDuration(200).setStartDelay(600).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }

    private void fadeOut(View view) {
        if (view == null) {
            return;
        }
        view.animate()
                .alpha(0.f)
                .translationY(-100.f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                });
    }

    public void scaleView(View v, float value, int duration) {
        v.setPivotX(0f);
        v.setPivotY(0f);
        v.animate().scaleX(value).scaleY(value).setDuration(duration);
    }

    /**
     * The drawing rect is in view-local coordinates. Offsetting it by the on-screen location makes
     * it comparable with the event's raw screen coordinates. A null view or event gives false.
     */
    final boolean isPointInView(View view, MotionEvent event) {
        if (view != null && event != null) {
            Rect rect = new Rect();
            int[] location = new int[2];
            view.getDrawingRect(rect);
            view.getLocationOnScreen(location);
            rect.offset(location[0], location[1]);
            return rect.contains((int) event.getRawX(), (int) event.getRawY());
        } else {
            return false;
        }
    }

    private int getFirstVisiblePosition(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        } else {
            // With any other layout manager the snap check matches only when adPosition is 0.
            return 0;
        }
    }

    /**
     * Adds the top edge of the window's visible display frame to the heights of the framework
     * action bar and the support action bar. Each bar counts only when it is present.
     */
    int getTopOffset(Activity activity) {
        Rect rectgle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
        int contentViewTop = rectgle.top;
        int actionBarHeight = 0;
        int appCompatActionBarHeight = 0;
        if (activity.getActionBar() != null) {
            actionBarHeight = activity.getActionBar().getHeight();
        }
        if (activity instanceof AppCompatActivity) {
            if (((AppCompatActivity) activity).getSupportActionBar() != null) {
                appCompatActionBarHeight = ((AppCompatActivity) activity).getSupportActionBar().getHeight();
            }
        }

        return contentViewTop + actionBarHeight + appCompatActionBarHeight;
    }
}
