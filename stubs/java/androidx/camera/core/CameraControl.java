// Stand-in for CameraX's CameraControl (not the real library): records whether the torch is lit.
// The device has one torch, so its state is kept for the process; isTorchLit() is for tests only.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public final class CameraControl {
    static volatile boolean torch;

    CameraControl() {
    }

    /**
     * Lights even with nothing bound, and the future always succeeds. In CameraX it fails while
     * the camera is closed.
     */
    public ListenableFuture<Void> enableTorch(boolean on) {
        torch = on;
        return new DoneFuture<>(null);
    }

    /** For tests only: whether the torch is lit. */
    public static boolean isTorchLit() {
        return torch;
    }
}
