// Stand-in for the Google Maps SDK (play-services-maps) GoogleMap: keeps camera, map type, markers, shapes, overlays and listeners; projects, draws and answers taps and drags.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.ShapeHost;
import com.google.android.gms.maps.model.ShapeRenderer;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;
    /**
     * Zoom is clamped to these fixed limits in this stub, while the real map's limits depend on
     * the map type and the place shown.
     */
    static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;

    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
    }
    public interface OnPolygonClickListener { void onPolygonClick(Polygon polygon); }
    public interface OnPolylineClickListener { void onPolylineClick(Polyline polyline); }
    public interface OnCircleClickListener { void onCircleClick(Circle circle); }
    public interface OnGroundOverlayClickListener { void onGroundOverlayClick(GroundOverlay groundOverlay); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
    public interface OnInfoWindowLongClickListener { void onInfoWindowLongClick(Marker marker); }
    public interface OnCameraMoveListener { void onCameraMove(); }
    public interface OnCameraMoveCanceledListener { void onCameraMoveCanceled(); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface SnapshotReadyCallback { void onSnapshotReady(Bitmap snapshot); }
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> shapes = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private Marker infoMarker;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapLoadedCallback loadedCallback;
    private OnMapClickListener mapClick;
    private OnMarkerClickListener markerClick;
    private OnMarkerDragListener markerDrag;
    private OnPolygonClickListener polygonClick;
    private OnPolylineClickListener polylineClick;
    private OnCameraMoveListener cameraMove;
    private OnCameraIdleListener cameraIdle;
    private boolean cameraNotifyPosted, gesture;

    private final ShapeHost host = new ShapeHost() {
        @Override
        public void shapeChanged() {
            view.invalidate();
        }

        @Override
        public void shapeRemoved(Object shape) {
            if (shape == infoMarker) infoMarker = null;
            shapes.remove(shape);
            view.invalidate();
        }

        @Override
        public Marker infoWindowMarker() {
            return infoMarker;
        }

        @Override
        public void setInfoWindowMarker(Marker marker) {
            infoMarker = marker;
            view.invalidate();
        }
    };

    GoogleMap(MapView view) {
        this.view = view;
    }

    // ---- camera and projection

    private DisplayMetrics metrics() {
        return view.getResources().getDisplayMetrics();
    }

    /** The map's size; before layout (size 0) the screen's size stands in. */
    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height(), metrics().density);
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition c = update.move.apply(camera, width(), height(), metrics().density);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, c.zoom));
        LatLng t = new LatLng(Math.max(-85.05112878, Math.min(85.05112878, c.target.latitude)), c.target.longitude);
        camera = new CameraPosition(t, zoom, c.tilt, c.bearing);
        view.invalidate();
        if (!cameraNotifyPosted) {
            cameraNotifyPosted = true;
            handler.post(() -> {
                cameraNotifyPosted = false;
                if (cameraMove != null) cameraMove.onCameraMove();
                if (!gesture && cameraIdle != null) cameraIdle.onCameraIdle();
            });
        }
    }

    /** Moves at once: the stand-in has no frames to animate through. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- objects

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker(host, options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(host, options));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(host, options));
    }

    public Circle addCircle(CircleOptions options) {
        return add(new Circle(host, options));
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        return add(new GroundOverlay(host, options));
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return add(new TileOverlay(host, options));
    }

    private <T> T add(T shape) {
        shapes.add(shape);
        view.invalidate();
        return shape;
    }

    /** Removes every marker, shape and overlay. */
    public void clear() {
        shapes.clear();
        infoMarker = null;
        view.invalidate();
    }

    // ---- listeners

    /** The callback runs once, when the map has a size and has been drawn; a later call replaces a waiting one. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (callback != null && view.getWidth() > 0) view.post(this::mapLoaded);
    }

    /** Called by the view once it has a size: the map is drawn and "loaded". */
    void mapLoaded() {
        OnMapLoadedCallback c = loadedCallback;
        loadedCallback = null;
        if (c != null) c.onMapLoaded();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClick = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClick = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDrag = listener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        polygonClick = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClick = listener;
    }

    /** Circles and ground overlays are never clickable here, so this listener is kept but not called. */
    public void setOnCircleClickListener(OnCircleClickListener listener) {
    }

    /** Ground overlays are never clickable here, so this listener is kept but not called. */
    public void setOnGroundOverlayClickListener(OnGroundOverlayClickListener listener) {
    }

    /** Info windows are drawn, not views that take taps, so this listener is not called. */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    /** Info windows are drawn, not views that take taps, so this listener is not called. */
    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        view.invalidate();
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMove = listener;
    }

    /** Camera moves are instant here, so none is ever cancelled. */
    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdle = listener;
    }

    // ---- drawing

    void draw(Canvas canvas) {
        // Each map type is only a flat background colour in this stub, with none of the tiles,
        // roads or imagery the real map draws.
        switch (mapType) {
            case MAP_TYPE_SATELLITE:
            case MAP_TYPE_HYBRID:
                canvas.drawColor(0xff3b4a3a);
                break;
            case MAP_TYPE_TERRAIN:
                canvas.drawColor(0xffe8e4d6);
                break;
            case MAP_TYPE_NONE:
                canvas.drawColor(0xfff1f3f4);
                break;
            default:
                canvas.drawColor(0xfff2efe9);
        }
        ShapeRenderer.draw(view.getContext(), canvas, getProjection(), camera.zoom, camera.bearing, shapes,
                infoMarker, infoWindowAdapter);
    }

    /** Draws the map as it stands into a bitmap of the map's size and hands it over on the main thread. */
    public void snapshot(SnapshotReadyCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        handler.post(() -> callback.onSnapshotReady(bitmap));
    }

    // ---- touch: tap, marker drag after a long press, pan

    private float downX, downY, lastX, lastY;
    private Marker downMarker, dragged;
    private boolean panning;

    /**
     * This stub handles one finger only (tap, long-press drag and pan, the pan only when
     * scrollGestures is on); the real map also zooms by pinch or double tap and rotates or tilts
     * by gesture.
     */
    boolean onTouch(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                downMarker = ShapeRenderer.markerAt(view.getContext(), getProjection(), camera.bearing, shapes, x, y);
                dragged = null;
                panning = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.setPosition(getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
                    if (markerDrag != null) markerDrag.onMarkerDrag(dragged);
                } else if (!panning && downMarker != null && downMarker.isDraggable()
                        && e.getEventTime() - e.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                    // In this stub a drag starts at the first move after the long-press timeout,
                    // not when the press has simply lasted that long as on the real map.
                    dragged = downMarker;
                    if (markerDrag != null) markerDrag.onMarkerDragStart(dragged);
                    dragged.setPosition(getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
                    if (markerDrag != null) markerDrag.onMarkerDrag(dragged);
                } else if (uiSettings.scrollGestures && (panning
                        || Math.hypot(x - downX, y - downY) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop())) {
                    panning = true;
                    gesture = true;
                    moveCamera(CameraUpdateFactory.scrollBy(lastX - x, lastY - y));
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged != null) {
                    if (markerDrag != null) markerDrag.onMarkerDragEnd(dragged);
                } else if (panning) {
                    // Panning stops the moment the finger lifts in this stub, with no fling
                    // afterwards as on the real map.
                    gesture = false;
                    if (cameraIdle != null) handler.post(cameraIdle::onCameraIdle);
                } else {
                    tap(x, y);
                }
                dragged = downMarker = null;
                panning = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragged != null && markerDrag != null) markerDrag.onMarkerDragEnd(dragged);
                if (panning && cameraIdle != null) handler.post(cameraIdle::onCameraIdle);
                dragged = downMarker = null;
                panning = gesture = false;
                return true;
            default:
                return true;
        }
    }

    private void tap(float x, float y) {
        Projection p = getProjection();
        Marker m = ShapeRenderer.markerAt(view.getContext(), p, camera.bearing, shapes, x, y);
        if (m != null && m == downMarker) {
            if (markerClick == null || !markerClick.onMarkerClick(m)) {
                // Default: centre on the marker and open its info window.
                moveCamera(CameraUpdateFactory.newLatLng(m.getPosition()));
                if (m.getTitle() != null || infoWindowAdapter != null) m.showInfoWindow();
            }
            return;
        }
        Object shape = ShapeRenderer.clickableShapeAt(view.getContext(), p, shapes, x, y);
        if (shape instanceof Polygon && polygonClick != null) {
            polygonClick.onPolygonClick((Polygon) shape);
        } else if (shape instanceof Polyline && polylineClick != null) {
            polylineClick.onPolylineClick((Polyline) shape);
        } else if (shape == null) {
            if (infoMarker != null) host.setInfoWindowMarker(null);
            if (mapClick != null) mapClick.onMapClick(p.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }
}
