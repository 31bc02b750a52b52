/*
 * Wraps each Runnable it is given in a new Thread named "CameraExecutor", so every thread it makes
 * shares that name.
 */
package com.tortario.qanda.baseapp.camera.legacy;

import java.util.concurrent.ThreadFactory;

public final class CameraThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable thread) {
        return new Thread(thread, "CameraExecutor");
    }
}
