// Stand-in for CameraX's Camera (not the real library): the one camera of the stand-in device. bind
// and unbindAll are the stand-in's own wiring for ProcessCameraProvider, not CameraX members.
package androidx.camera.core;

public final class Camera {
    private final CameraControl control = new CameraControl();

    public CameraControl getCameraControl() {
        return control;
    }

    public synchronized void bind(UseCase... useCases) {
        for (UseCase u : useCases) u.bound = true;
    }

    /** Unbinds the given use cases; the camera then closes, so the torch goes out. */
    public synchronized void unbind(UseCase... useCases) {
        for (UseCase u : useCases) u.bound = false;
        CameraControl.torch = false;
    }
}
