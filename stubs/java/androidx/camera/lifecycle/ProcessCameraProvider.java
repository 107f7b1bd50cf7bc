// Stand-in for CameraX's ProcessCameraProvider (not the real library): one provider and one camera
// for the process; binding marks the use cases bound (ImageCapture captures only while bound),
// unbindAll unbinds them and puts the torch out.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.DoneFuture;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final Camera camera = new Camera();
    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new DoneFuture<>(INSTANCE);
    }

    /**
     * Owner and selector are ignored. Unlike CameraX, nothing unbinds when the owner is destroyed.
     */
    public synchronized Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        camera.bind(useCases);
        bound.addAll(Arrays.asList(useCases));
        return camera;
    }

    public synchronized void unbindAll() {
        camera.unbind(bound.toArray(new UseCase[0]));
        bound.clear();
    }
}
