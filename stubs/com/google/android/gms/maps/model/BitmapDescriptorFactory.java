// Stand-in for the Google Maps SDK (play-services-maps) BitmapDescriptorFactory: descriptors from bitmaps, files, resources and a drawn default pin.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) throw new NullPointerException("image must not be null");
        return new BitmapDescriptor(context -> image);
    }

    public static BitmapDescriptor fromPath(String absolutePath) {
        return new BitmapDescriptor(context -> BitmapFactory.decodeFile(absolutePath));
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(context -> BitmapFactory.decodeResource(context.getResources(), resourceId));
    }

    /**
     * The pin is drawn by pin below rather than taken from the SDK's own marker image, so it looks
     * different from the real default marker.
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(context -> pin(context.getResources().getDisplayMetrics().density, hue));
    }


    /** A teardrop pin 27x43 dp in the given hue, its tip at the bottom centre. */
    private static Bitmap pin(float density, float hue) {
        int w = Math.max(1, Math.round(27 * density)), h = Math.max(1, Math.round(43 * density));
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        float r = w / 2f - density, cy = r + density;
        Path tip = new Path();
        tip.moveTo(w / 2f - r * 0.87f, cy + r * 0.5f);
        tip.lineTo(w / 2f, h);
        tip.lineTo(w / 2f + r * 0.87f, cy + r * 0.5f);
        tip.close();
        p.setColor(Color.HSVToColor(new float[]{((hue % 360f) + 360f) % 360f, 0.85f, 0.9f}));
        c.drawCircle(w / 2f, cy, r, p);
        c.drawPath(tip, p);
        p.setColor(0x66000000);
        c.drawCircle(w / 2f, cy, r / 3f, p);
        return b;
    }
}
