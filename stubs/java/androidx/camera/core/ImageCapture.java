// Stand-in for CameraX's ImageCapture (not the real library). There is no camera device here: a
// capture hands back, on the given executor, the JPEG bytes of the image file named by the system
// property camera.frame (another image format is re-encoded as JPEG; unset: a blank white 640x480
// frame) with the rotation named by camera.rotation (degrees, default 0). The requested resolution
// is not used. A capture while not bound, or from an unreadable file, ends in onError.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Size;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    private ImageCapture() {
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        executor.execute(() -> {
            if (!bound) {
                callback.onError(new ImageCaptureException("Not bound to a camera", null));
                return;
            }
            try {
                callback.onCaptureSuccess(new ImageProxy(frame(), Integer.getInteger("camera.rotation", 0)));
            } catch (IOException e) {
                callback.onError(new ImageCaptureException("Frame not readable: " + e.getMessage(), e));
            }
        });
    }

    private static byte[] frame() throws IOException {
        String path = System.getProperty("camera.frame", "");
        Bitmap bitmap;
        if (path.isEmpty()) {
            bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
        } else {
            byte[] bytes = Files.readAllBytes(Paths.get(path));
            if (bytes.length > 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8) return bytes;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) throw new IOException(path + " is not an image");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** Receives the captured frame; both methods do nothing unless overridden. */
    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class Builder {
        public Builder setTargetResolution(Size size) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
