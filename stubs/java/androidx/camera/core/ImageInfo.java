// Stand-in for CameraX's ImageInfo (not the real library): how far a frame is turned.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
