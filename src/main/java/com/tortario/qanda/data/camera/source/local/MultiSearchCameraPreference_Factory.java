/*
 * A Provider whose get call throws a NullPointerException and returns no object.
 */
package com.tortario.qanda.data.camera.source.local;

import bn.Provider;

public final class MultiSearchCameraPreference_Factory implements Provider {

    @Override
    public final Object get() {
        throw null;
    }
}
