// Stand-in for CameraX's ImageProxy (not the real library): a captured JPEG frame; plane 0 holds the
// JPEG bytes and the image info reports its rotation. It cannot be read once closed.
package androidx.camera.core;

import java.nio.ByteBuffer;

public final class ImageProxy implements AutoCloseable {
    private final PlaneProxy[] planes;
    private final int rotationDegrees;
    private boolean closed;

    ImageProxy(byte[] jpeg, int rotationDegrees) {
        this.planes = new PlaneProxy[] {new PlaneProxy(ByteBuffer.wrap(jpeg))};
        this.rotationDegrees = rotationDegrees;
    }

    public PlaneProxy[] getPlanes() {
        if (closed) throw new IllegalStateException("Image is already closed");
        return planes;
    }

    public ImageInfo getImageInfo() {
        return () -> rotationDegrees;
    }

    @Override
    public void close() {
        closed = true;
    }

    public static final class PlaneProxy {
        private final ByteBuffer buffer;

        PlaneProxy(ByteBuffer buffer) {
            this.buffer = buffer;
        }

        public ByteBuffer getBuffer() {
            return buffer;
        }
    }
}
