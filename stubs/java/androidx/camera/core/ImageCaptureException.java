// Stand-in for CameraX's ImageCaptureException (not the real library): why a capture failed.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
