// Stand-in for CameraX's UseCase (not the real library): something bound to the camera or not.
package androidx.camera.core;

public abstract class UseCase {
    boolean bound;
}
