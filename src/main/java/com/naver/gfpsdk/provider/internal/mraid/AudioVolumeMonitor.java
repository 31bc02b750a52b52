/*
 * Reports the music stream's volume, as a percentage of its maximum, to a listener when the
 * reading changes. start registers a MediaRouter callback and does an immediate check. Route
 * changes, route selections and route volume changes then call checkVolumeChanged, which reads
 * AudioManager and compares the result with the last reported value in prevVolume. stop
 * unregisters the callback. Start/stop state is held in isMonitoring.
 */
package com.naver.gfpsdk.provider.internal.mraid;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRouter;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.GfpLogger;
import com.naver.gfpsdk.internal.util.NumberUtils;

class AudioVolumeMonitor {

    private static final String LOG_TAG = AudioVolumeMonitor.class.getSimpleName();

    /**
     * A reading at or below this value means the volume could not be computed.
     */
    private static final int ERROR_VAL = -1;
    /**
     * Tolerance passed to NumberUtils.equalsDouble when comparing the new reading with the last
     * reported one.
     */
    private static final double EPSILON = 0.01;

    public final AudioManager audioManager;

    public final MediaRouter mediaRouter;

    public final OnVolumeChangeListener onVolumeChangeListener;

    public final MediaRouter.Callback routerCallback;

    /**
     * Last reported percentage. It starts at 0.0 and changes only when the listener is notified.
     */
    public double prevVolume;

    public boolean isMonitoring;

    public AudioVolumeMonitor(
        @NonNull Context context,
        @NonNull OnVolumeChangeListener onVolumeChangeListener
    ) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        mediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);

        this.onVolumeChangeListener = onVolumeChangeListener;

        // Only changed, selected and volume-changed route events re-read the volume. The other
        // events just log.
        this.routerCallback = new MediaRouter.Callback() {

            @Override
            public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
                GfpLogger.d(LOG_TAG, "onRouteAdded");
            }

            @Override
            public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
                GfpLogger.d(LOG_TAG, "onRouteChanged");
                checkVolumeChanged();
            }

            @Override
            public void onRouteGrouped(
                MediaRouter router,
                MediaRouter.RouteInfo route,
                MediaRouter.RouteGroup group,
                int index
            ) {
                GfpLogger.d(LOG_TAG, "onRouteGrouped");
            }

            @Override
            public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
                GfpLogger.d(LOG_TAG, "onRouteRemoved");
            }

            @Override
            public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo route) {
                GfpLogger.d(LOG_TAG, "onRouteSelected");
                checkVolumeChanged();
            }

            @Override
            public void onRouteUngrouped(
                MediaRouter router,
                MediaRouter.RouteInfo route,
                MediaRouter.RouteGroup group
            ) {
                GfpLogger.d(LOG_TAG, "onRouteUngrouped");
            }

            @Override
            public void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo route) {
                GfpLogger.d(LOG_TAG, "onRouteUnselected");
            }

            @Override
            public void onRouteVolumeChanged(MediaRouter router, MediaRouter.RouteInfo route) {
                checkVolumeChanged();
            }
        };
    }

    public void checkVolumeChanged() {
        double currentVolume = getAudioVolumePercentage();
        GfpLogger.d(LOG_TAG, "prevVolume : %s, currentVolume : %s", prevVolume, currentVolume);
        // Failed readings neither update prevVolume nor notify the listener.
        if (ERROR_VAL >= currentVolume) { // volume could not be read
            return;
        }

        if (!NumberUtils.equalsDouble(prevVolume, currentVolume, EPSILON)) {
            prevVolume = currentVolume;
            onVolumeChangeListener.onVolumeChanged(currentVolume);
        }
    }

    public double getAudioVolumePercentage() {
        double percentage = ERROR_VAL;

        try {
            // Any exception here, for instance from a missing AudioManager, leaves the result at
            // -1.
            double currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            double maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Example: stream volume 7 with a maximum of 15 gives 7 × 100 / 15 ≈ 46.67.
            percentage = (currentVol * 100) / maxVol;
        } catch (Exception e) {
            GfpLogger.e(LOG_TAG, e.getMessage());
        }
        return percentage;
    }

    public void start() {
        // Repeated start calls do nothing, so the callback is added at most once until stop runs.
        // The immediate check reports the current volume when it differs from prevVolume.
        if (isMonitoring) {
            return;
        }

        isMonitoring = true;
        // CALLBACK_FLAG_UNFILTERED_EVENTS asks MediaRouter to deliver events even for routes
        // outside the ROUTE_TYPE_USER filter.
        mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_USER, routerCallback,
            MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS);
        checkVolumeChanged();
    }

    public void stop() {
        // Runs whether or not monitoring was on. prevVolume is kept, so after a restart only
        // differences from the last reported value are sent.
        isMonitoring = false;
        mediaRouter.removeCallback(routerCallback);
    }

    public interface OnVolumeChangeListener {

        void onVolumeChanged(double volumePercentage);
    }
}
