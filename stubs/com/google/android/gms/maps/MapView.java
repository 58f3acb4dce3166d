// Stand-in for the Google Maps SDK (play-services-maps) MapView: a view that draws its GoogleMap plainly, passes touches to it while clickable (as it is unless set otherwise) and hands it over in getMapAsync.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String STATE_KEY = "com.google.android.gms.maps.camera";
    private final GoogleMap map = new GoogleMap(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private boolean created;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
    }

    /** The map is handed over on the main thread once onCreate has run. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // No main-thread check here, whereas the SDK's getMapAsync throws IllegalStateException
        // when it is called off the main thread.
        waiting.add(callback);
        if (created) handler.post(this::deliver);
    }

    private void deliver() {
        List<OnMapReadyCallback> due = new ArrayList<>(waiting);
        waiting.clear();
        for (OnMapReadyCallback c : due) c.onMapReady(map);
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_KEY);
        if (c != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4])));
        }
        created = true;
        if (!waiting.isEmpty()) handler.post(this::deliver);
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.getCameraPosition();
        outState.putDoubleArray(STATE_KEY, new double[]{c.target.latitude, c.target.longitude, c.zoom, c.tilt, c.bearing});
    }

    /**
     * Empty in this stub, whereas the SDK's MapView passes onStart, onResume, onPause, onStop and
     * onLowMemory on to its map.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        waiting.clear();
    }

    public void onLowMemory() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) post(map::mapLoaded);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isClickable() && map.onTouch(event);
    }
}
