// Stand-in internals for the Google Maps SDK (play-services-maps): draws tiles, overlays, shapes, markers and the info window, and finds what a tap hits.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeRenderer {
    private ShapeRenderer() {
    }

    static float zIndex(Object s) {
        if (s instanceof Marker) return ((Marker) s).zIndex;
        if (s instanceof Polygon) return ((Polygon) s).zIndex;
        if (s instanceof Polyline) return ((Polyline) s).zIndex;
        if (s instanceof Circle) return ((Circle) s).zIndex;
        if (s instanceof GroundOverlay) return ((GroundOverlay) s).zIndex;
        return ((TileOverlay) s).zIndex;
    }

    static boolean visible(Object s) {
        if (s instanceof Marker) return ((Marker) s).visible;
        if (s instanceof Polygon) return ((Polygon) s).visible;
        if (s instanceof Polyline) return ((Polyline) s).visible;
        if (s instanceof Circle) return ((Circle) s).visible;
        if (s instanceof GroundOverlay) return ((GroundOverlay) s).visible;
        return ((TileOverlay) s).visible;
    }

    /** Visible objects in drawing order: shapes by zIndex, then markers by zIndex (stable: insertion order). */
    private static List<Object> ordered(List<Object> all) {
        List<Object> shapes = new ArrayList<>(), markers = new ArrayList<>();
        for (Object s : all) if (visible(s)) (s instanceof Marker ? markers : shapes).add(s);
        Collections.sort(shapes, (a, b) -> Float.compare(zIndex(a), zIndex(b)));
        Collections.sort(markers, (a, b) -> Float.compare(zIndex(a), zIndex(b)));
        shapes.addAll(markers);
        return shapes;
    }

    private static float[] xy(Projection p, LatLng l) {
        Point pt = p.toScreenLocation(l);
        return new float[]{pt.x, pt.y};
    }

    public static void draw(Context ctx, Canvas c, Projection p, float zoom, float bearing, List<Object> all,
                            Marker info, GoogleMap.InfoWindowAdapter adapter) {
        float density = ctx.getResources().getDisplayMetrics().density;
        for (Object s : ordered(all)) {
            if (s instanceof TileOverlay) drawTiles(c, p, zoom, (TileOverlay) s);
            else if (s instanceof GroundOverlay) drawGround(ctx, c, p, (GroundOverlay) s);
            else if (s instanceof Polygon) drawPolygon(c, p, (Polygon) s);
            else if (s instanceof Polyline) drawPolyline(c, p, (Polyline) s);
            else if (s instanceof Circle) drawCircle(c, p, (Circle) s);
            else drawMarker(ctx, c, p, bearing, (Marker) s);
        }
        if (info != null && info.visible) drawInfoWindow(ctx, c, p, density, info, adapter);
    }

    private static void drawTiles(Canvas c, Projection p, float zoom, TileOverlay t) {
        int z = Math.max(0, Math.min(22, Math.round(zoom)));
        int n = 1 << z;
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        int w = c.getWidth(), h = c.getHeight();
        for (int[] corner : new int[][]{{0, 0}, {w, 0}, {0, h}, {w, h}}) {
            LatLng l = p.fromScreenLocation(new Point(corner[0], corner[1]));
            double x = (l.longitude + 180) / 360 * n;
            double s = Math.sin(Math.toRadians(l.latitude));
            double y = (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * n;
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        if (maxX - minX > n / 2.0) { minX = 0; maxX = n; }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.round(255 * (1 - t.transparency)));
        int drawn = 0;
        for (int ty = Math.max(0, (int) Math.floor(minY)); ty <= Math.min(n - 1, (int) Math.floor(maxY)) && drawn < 64; ty++) {
            for (int tx = (int) Math.floor(minX); tx <= (int) Math.floor(maxX) && drawn < 64; tx++, drawn++) {
                int wx = ((tx % n) + n) % n;
                Bitmap b = t.tile(wx, ty, z);
                if (b == null) continue;
                LatLng nw = tileCorner(tx, ty, n), ne = tileCorner(tx + 1, ty, n), sw = tileCorner(tx, ty + 1, n);
                drawImage(c, b, xy(p, nw), xy(p, ne), xy(p, sw), 0f, paint);
            }
        }
    }

    private static LatLng tileCorner(int x, int y, int n) {
        double lng = (double) x / n * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2.0 * y / n))));
        return new LatLng(lat, lng == 180 ? 179.9999999 : lng);
    }

    /** Draws an image whose top edge runs from nw to ne and left edge from nw to sw, turned by bearing about its centre. */
    private static void drawImage(Canvas c, Bitmap b, float[] nw, float[] ne, float[] sw, float bearing, Paint paint) {
        float w = (float) Math.hypot(ne[0] - nw[0], ne[1] - nw[1]);
        float h = (float) Math.hypot(sw[0] - nw[0], sw[1] - nw[1]);
        float angle = (float) Math.toDegrees(Math.atan2(ne[1] - nw[1], ne[0] - nw[0]));
        float cx = (ne[0] + sw[0]) / 2, cy = (ne[1] + sw[1]) / 2;
        c.save();
        c.translate(cx, cy);
        c.rotate(angle + bearing);
        c.drawBitmap(b, null, new RectF(-w / 2, -h / 2, w / 2, h / 2), paint);
        c.restore();
    }

    private static void drawGround(Context ctx, Canvas c, Projection p, GroundOverlay g) {
        Bitmap b = g.image.bitmap(ctx);
        if (b == null) return;
        LatLngBounds a = g.area(ctx);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.round(255 * (1 - g.transparency)));
        drawImage(c, b, xy(p, new LatLng(a.northeast.latitude, a.southwest.longitude)), xy(p, a.northeast),
                xy(p, a.southwest), g.bearing, paint);
    }

    private static Path path(Projection p, List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float[] q = xy(p, points.get(i));
            if (i == 0) path.moveTo(q[0], q[1]);
            else path.lineTo(q[0], q[1]);
        }
        if (close && !points.isEmpty()) path.close();
        return path;
    }

    private static Paint stroke(int color, float width, List<PatternItem> pattern, int jointType) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStrokeJoin(jointType == 1 ? Paint.Join.BEVEL : jointType == 2 ? Paint.Join.ROUND : Paint.Join.MITER);
        if (pattern != null && !pattern.isEmpty()) {
            List<Float> iv = new ArrayList<>();
            boolean on = false;
            for (PatternItem item : pattern) {
                boolean itemOn = !(item instanceof Gap);
                float len = item.length(width);
                if (iv.isEmpty() && !itemOn) iv.add(0f);
                if (!iv.isEmpty() && itemOn == on) iv.set(iv.size() - 1, iv.get(iv.size() - 1) + len);
                else iv.add(len);
                on = itemOn;
            }
            if (iv.size() % 2 == 1) iv.add(0f);
            float[] arr = new float[iv.size()];
            float total = 0;
            for (int i = 0; i < arr.length; i++) total += arr[i] = iv.get(i);
            if (total > 0) paint.setPathEffect(new DashPathEffect(arr, 0));
        }
        return paint;
    }

    private static void drawPolygon(Canvas c, Projection p, Polygon g) {
        Path path = path(p, g.points, true);
        for (List<LatLng> hole : g.holes) path.addPath(path(p, hole, true));
        path.setFillType(Path.FillType.EVEN_ODD);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(g.fillColor);
        c.drawPath(path, fill);
        if (g.strokeWidth > 0) c.drawPath(path, stroke(g.strokeColor, g.strokeWidth, g.strokePattern, g.strokeJointType));
    }

    private static void drawPolyline(Canvas c, Projection p, Polyline l) {
        c.drawPath(path(p, l.points, false), stroke(l.color, l.width, l.pattern, 0));
    }

    /**
     * The radius is turned into degrees of latitude on a sphere of 6371009 m and measured
     * northward from the centre, then drawn as a circle on screen. The SDK draws a geodesic circle
     * on the earth's surface instead, so large circles can differ in shape.
     */
    private static float radiusPx(Projection p, Circle k, float[] center) {
        float[] north = xy(p, new LatLng(k.center.latitude + Math.toDegrees(k.radius / 6371009.0), k.center.longitude));
        return (float) Math.hypot(north[0] - center[0], north[1] - center[1]);
    }

    private static void drawCircle(Canvas c, Projection p, Circle k) {
        float[] q = xy(p, k.center);
        float r = radiusPx(p, k, q);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(k.fillColor);
        c.drawCircle(q[0], q[1], r, fill);
        if (k.strokeWidth > 0) c.drawCircle(q[0], q[1], r, stroke(k.strokeColor, k.strokeWidth, null, 0));
    }

    private static float markerAngle(Marker m, float bearing) {
        return m.flat ? m.rotation - bearing : m.rotation;
    }

    private static void drawMarker(Context ctx, Canvas c, Projection p, float bearing, Marker m) {
        Bitmap b = m.icon.bitmap(ctx);
        if (b == null) return;
        float[] q = xy(p, m.position);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, m.alpha))));
        c.save();
        c.translate(q[0], q[1]);
        c.rotate(markerAngle(m, bearing));
        c.drawBitmap(b, -m.anchorU * b.getWidth(), -m.anchorV * b.getHeight(), paint);
        c.restore();
    }

    private static void drawInfoWindow(Context ctx, Canvas c, Projection p, float density, Marker m,
                                       GoogleMap.InfoWindowAdapter adapter) {
        Bitmap icon = m.icon.bitmap(ctx);
        float[] q = xy(p, m.position);
        if (icon != null) {
            q[0] += (m.infoWindowAnchorU - m.anchorU) * icon.getWidth();
            q[1] += (m.infoWindowAnchorV - m.anchorV) * icon.getHeight();
        }
        View window = adapter == null ? null : adapter.getInfoWindow(m);
        View contents = window == null && adapter != null ? adapter.getInfoContents(m) : null;
        if (window == null && contents == null && m.title == null) return;
        float pad = 8 * density;
        float w, h;
        Paint text = null;
        Paint.FontMetrics fm = null;
        if (window != null || contents != null) {
            View v = window != null ? window : contents;
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(spec, spec);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            w = v.getMeasuredWidth();
            h = v.getMeasuredHeight();
        } else {
            text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setTextSize(14 * density);
            fm = text.getFontMetrics();
            text.setTypeface(Typeface.DEFAULT_BOLD);
            w = text.measureText(m.title);
            text.setTypeface(Typeface.DEFAULT);
            if (m.snippet != null) w = Math.max(w, text.measureText(m.snippet));
            h = (fm.descent - fm.ascent) * (m.snippet != null ? 2 : 1);
        }
        boolean framed = window == null;
        float bw = w + (framed ? 2 * pad : 0), bh = h + (framed ? 2 * pad : 0);
        float left = q[0] - bw / 2, top = q[1] - bh - (framed ? pad : 0);
        if (framed) {
            Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
            bg.setColor(0xffffffff);
            bg.setShadowLayer(2 * density, 0, density, 0x55000000);
            c.drawRoundRect(new RectF(left, top, left + bw, top + bh), 4 * density, 4 * density, bg);
            Path tip = new Path();
            tip.moveTo(q[0] - pad, top + bh);
            tip.lineTo(q[0], top + bh + pad);
            tip.lineTo(q[0] + pad, top + bh);
            tip.close();
            c.drawPath(tip, bg);
        }
        c.save();
        c.translate(left + (framed ? pad : 0), top + (framed ? pad : 0));
        if (text == null) {
            (window != null ? window : contents).draw(c);
        } else {
            text.setColor(0xff202124);
            text.setTypeface(Typeface.DEFAULT_BOLD);
            c.drawText(m.title, (w - text.measureText(m.title)) / 2, -fm.ascent, text);
            if (m.snippet != null) {
                text.setTypeface(Typeface.DEFAULT);
                text.setColor(0xff5f6368);
                c.drawText(m.snippet, (w - text.measureText(m.snippet)) / 2, fm.descent - 2 * fm.ascent, text);
            }
        }
        c.restore();
    }

    /** The top visible marker whose icon covers the point, or null. */
    public static Marker markerAt(Context ctx, Projection p, float bearing, List<Object> all, float x, float y) {
        Marker hit = null;
        for (Object s : ordered(all)) {
            if (!(s instanceof Marker)) continue;
            Marker m = (Marker) s;
            Bitmap b = m.icon.bitmap(ctx);
            if (b == null) continue;
            float[] q = xy(p, m.position);
            double a = Math.toRadians(-markerAngle(m, bearing));
            float dx = x - q[0], dy = y - q[1];
            float lx = (float) (dx * Math.cos(a) - dy * Math.sin(a)), ly = (float) (dx * Math.sin(a) + dy * Math.cos(a));
            float u = lx / b.getWidth() + m.anchorU, v = ly / b.getHeight() + m.anchorV;
            if (u >= 0 && u <= 1 && v >= 0 && v <= 1) hit = m;
        }
        return hit;
    }

    /** The top clickable polygon or polyline under the point, or null. */
    public static Object clickableShapeAt(Context ctx, Projection p, List<Object> all, float x, float y) {
        float slop = 8 * ctx.getResources().getDisplayMetrics().density;
        Object hit = null;
        for (Object s : ordered(all)) {
            if (s instanceof Polygon && ((Polygon) s).clickable) {
                Polygon g = (Polygon) s;
                boolean in = inside(p, g.points, x, y);
                for (List<LatLng> hole : g.holes) if (inside(p, hole, x, y)) in = !in;
                if (in) hit = s;
            } else if (s instanceof Polyline && ((Polyline) s).clickable) {
                Polyline l = (Polyline) s;
                for (int i = 1; i < l.points.size(); i++) {
                    if (segmentDistance(xy(p, l.points.get(i - 1)), xy(p, l.points.get(i)), x, y) <= l.width / 2 + slop) {
                        hit = s;
                        break;
                    }
                }
            }
        }
        return hit;
    }

    private static boolean inside(Projection p, List<LatLng> ring, float x, float y) {
        boolean in = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            float[] a = xy(p, ring.get(i)), b = xy(p, ring.get(j));
            if ((a[1] > y) != (b[1] > y) && x < (b[0] - a[0]) * (y - a[1]) / (b[1] - a[1]) + a[0]) in = !in;
        }
        return in;
    }

    private static double segmentDistance(float[] a, float[] b, float x, float y) {
        double dx = b[0] - a[0], dy = b[1] - a[1], len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - a[0]) * dx + (y - a[1]) * dy) / len));
        return Math.hypot(x - (a[0] + t * dx), y - (a[1] + t * dy));
    }
}
