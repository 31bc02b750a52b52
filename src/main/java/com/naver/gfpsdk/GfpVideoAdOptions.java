/*
 * Mutable settings for a video ad: target bitrate, video load timeout, linear ad type, an optional
 * UI container and player, and the set of accepted MIME types. The constructor applies the
 * defaults. HLS support is switched on or off by adding or removing the HLS MIME strings in that
 * set.
 */
package com.naver.gfpsdk;

import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.naver.gfpsdk.provider.AdVideoPlayer;

import java.util.HashSet;
import java.util.Set;

@Keep
public class GfpVideoAdOptions {

    /**
     * Starting values the constructor applies until the matching setters replace them.
     */
    private static final int DEFAULT_BITRATE = -1;
    private static final int DEFAULT_VIDEO_LOAD_TIMEOUT = 8000;
    private final Set<String> mimeTypes;

    private int bitrateKbps;
    private int videoLoadTimeout;
    @NonNull
    private LinearAdType linearAdType;
    private FrameLayout adUiContainer;
    private AdVideoPlayer adVideoPlayer;

    public GfpVideoAdOptions() {
        this.bitrateKbps = DEFAULT_BITRATE;
        this.videoLoadTimeout = DEFAULT_VIDEO_LOAD_TIMEOUT;
        // Copied into a new HashSet, so the HLS toggle can add and remove entries without changing
        // the set it was built from.
        this.mimeTypes = new HashSet<>(VideoMimeType.getProgressMimeTypeStrings());
        this.linearAdType = LinearAdType.PRE_ROLL;
    }

    public FrameLayout getAdUiContainer() {
        return adUiContainer;
    }

    public AdVideoPlayer getAdVideoPlayer() {
        return adVideoPlayer;
    }

    public int getBitrateKbps() {
        return bitrateKbps;
    }

    @NonNull
    public LinearAdType getLinearAdType() {
        return linearAdType;
    }

    /**
     * Returns the internal set itself, so changes a caller makes to it alter these options
     * directly.
     */
    @NonNull
    public Set<String> getMimeTypes() {
        return mimeTypes;
    }

    public int getVideoLoadTimeout() {
        return videoLoadTimeout;
    }

    public void setAdUiContainer(@NonNull FrameLayout adUiContainer) {
        this.adUiContainer = adUiContainer;
    }

    public void setAdVideoPlayer(@NonNull AdVideoPlayer adVideoPlayer) {
        this.adVideoPlayer = adVideoPlayer;
    }

    public void setBitrateKbps(int bitrateKbps) {
        this.bitrateKbps = bitrateKbps;
    }

    public void setLinearAdType(@NonNull LinearAdType type) {
        this.linearAdType = type;
    }

    /**
     * Adds or removes every HLS string as a group. Turning HLS off removes those entries even if a
     * caller added them through getMimeTypes.
     */
    public void setSupportedStreamingHLS(boolean isSupportedStreamingHLS) {
        Set<String> hlsMimeTypes = VideoMimeType.getHlsMimeTypeStrings();
        if (isSupportedStreamingHLS) {
            mimeTypes.addAll(hlsMimeTypes);
        } else {
            mimeTypes.removeAll(hlsMimeTypes);
        }
    }

    public void setVideoLoadTimeout(int videoLoadTimeout) {
        this.videoLoadTimeout = videoLoadTimeout;
    }
}
