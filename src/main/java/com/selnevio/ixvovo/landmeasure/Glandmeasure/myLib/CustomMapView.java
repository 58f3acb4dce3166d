/*
 * A Google Maps MapView that stops its parent view from taking over a gesture that starts on the
 * map. A press locks the parent out and a release unlocks it; events still go on to the map.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.maps.MapView;

public class CustomMapView extends MapView
{

    public CustomMapView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                System.out.println("locked");
                // On a press, the parent is told not to intercept, so a drag pans the map instead
                // of scrolling the parent.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                System.out.println("unlocked");
                // On release the lock is lifted so the parent can intercept later gestures again.
                getParent().requestDisallowInterceptTouchEvent(false);
        }
        // The event is always passed on to MapView, so the map still receives every touch.
        return super.dispatchTouchEvent(ev);
    }


}
