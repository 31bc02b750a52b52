/*
 * As in CameraLogger_Factory, get ends in a throw and returns nothing.
 */
package com.tortario.camera.ui.activity;

import gq.a_2;

public final class CameraActivityViewModel_Factory implements a_2 {
    // Always throws a NullPointerException.
    @Override
    public final Object get() {
        throw null;
    }
}
