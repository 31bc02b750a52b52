/*
 * Static registration hooks for a VideoPlayerControllerListener, one also taking a URL list and a
 * default URL. Both bodies are empty, so every argument is ignored.
 */
package com.naver.gfpsdk.provider;

import java.util.List;

public final class VideoPlayerControllerListenerHelper {

    /**
     * Intentionally does nothing.
     */
    public static void registerListener(VideoPlayerControllerListener listener) {
    }

    /**
     * Intentionally does nothing.
     */
    public static void registerListenerWithItems(
        VideoPlayerControllerListener listener,
        List urls,
        String defaultUrl
    ) {
    }
}
