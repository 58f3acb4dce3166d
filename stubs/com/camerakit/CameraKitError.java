// Stand-in for camerakit CameraKitError: why the camera could not do what was asked.
package com.camerakit;

public class CameraKitError extends Exception {
    public CameraKitError(String message) { super(message); }
}
