/*
 * Callback contract with one method for each kind of surface event, both taking non-null
 * arguments.
 */
package app.camera.support;

import androidx.annotation.NonNull;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;

/**
 * Receives surface requests and surface outputs.
 */
public interface SurfaceProviderCallback {

    void onSurfaceRequested(@NonNull SurfaceRequest surfaceRequest);

    void onSurfaceOutput(@NonNull SurfaceOutput surfaceOutput);
}
