/*
 * Its get method has no return path, so callers never receive an object.
 */
package com.tortario.camera.logger;

import gq.a_2;

public final class CameraLogger_Factory implements a_2 {
    // Always throws a NullPointerException.
    @Override
    public final Object get() {
        throw null;
    }
}
