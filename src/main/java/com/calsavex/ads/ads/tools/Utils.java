/*
 * Static helpers for available memory, reading a stream as text, and simple bitmap and rectangle
 * arithmetic; none keeps state.
 */
package com.calsavex.ads.ads.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public final class Utils {
    public static final String TAG = "Utils";

    public static int getMemorySizeMB(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);

        // availMem is in bytes, truncated to whole MiB, e.g. 1610612736 becomes 1536.
        return (int)(mi.availMem / 1048576.0);
    }

    public static String getStringFromStream(InputStream in, Charset encoding) {
        StringBuilder total = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, encoding));
        String line;
        try {
            // readLine drops line terminators, so lines are joined with no separator: "a\nb" gives
            // "ab"; a read error yields an empty result, and the reader is closed in finally,
            // closing the stream too.
            while ((line = r.readLine()) != null) {
                total.append(line);
            }
            return total.toString();
        } catch (IOException e) {
            return "";
        } finally {
            try {
                r.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static Bitmap mergeTwoBitmaps(Bitmap bmp1, Bitmap bmp2, int cutoutHeight) {
        // bmp2 is centred horizontally; a non-zero cutoutHeight becomes its top offset, otherwise
        // it is centred vertically. E.g. 1080x1920 and 200x100 with 0 gives left 440, top 910.
        float left = (float) ((bmp1.getWidth() * .5) - (bmp2.getWidth() * .5));
        float top = cutoutHeight != 0 ? cutoutHeight : (float)((bmp1.getHeight() * .5) - (bmp2.getHeight() * .5));

        Bitmap result = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, left, top, null);

        return result;
    }

    public static Rect subsRectOffset(Rect rect, Point offset) {
        // Shifts the rect back by the offset: (100,50,300,150) minus (20,10) gives
        // (80,40,280,140).
        return new Rect(rect.left - offset.x, rect.top - offset.y, rect.right - offset.x, rect.bottom - offset.y);
    }
}
