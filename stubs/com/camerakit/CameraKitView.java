// Stand-in for camerakit CameraKitView: a View with no camera device behind it; a capture reports an error.
package com.camerakit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraKitView extends FrameLayout {
    private int flash;
    private int facing;
    private ErrorListener errorListener;

    public CameraKitView(Context context) { super(context); }

    public CameraKitView(Context context, AttributeSet attrs) { super(context, attrs); }

    public CameraKitView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public int getFlash() { return flash; }

    public void setFlash(int flash) { this.flash = flash; }

    public int getFacing() { return facing; }

    public void setFacing(int facing) { this.facing = facing; }

    public void setErrorListener(ErrorListener listener) { errorListener = listener; }

    /** No device takes a picture here: no image is delivered, the error listener (if any) hears why. */
    public void captureImage(ImageCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (errorListener != null) errorListener.onError(this, new CameraKitError("No camera device to capture an image"));
        });
    }

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

    public interface ImageCallback {
        void onImage(CameraKitView view, byte[] jpeg);
    }

    public interface ErrorListener {
        void onError(CameraKitView view, CameraKitError error);
    }
}
