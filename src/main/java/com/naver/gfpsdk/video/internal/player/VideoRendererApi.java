/*
 * Declares the contract for a video renderer: prepare takes the media Uri, play, pause, resume,
 * stop and release drive playback, setMuted and seekTo adjust it, and the getters report volume,
 * current position, buffered position and duration. Added LifecycleListener objects get callbacks
 * for prepared, error, play, pause, resume and completion.
 */
package com.naver.gfpsdk.video.internal.player;

import android.animation.Animator;
import android.net.Uri;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep
public interface VideoRendererApi {

    @Keep
    interface LifecycleListener {
        void onPrepared();

        void onError(Exception exception);

        void onPlay();

        void onPause();

        void onResume();

        void onCompleted();
    }

    void prepare(@NotNull Uri videoUri);

    void play();

    void pause();

    void resume();

    void stop();

    void release();

    void setCloseAnimation(Animator animator);

    void setMuted(boolean mute);

    void seekTo(long positionMs);

    float getVolume();

    long getCurrentPosition();

    long getBufferedPosition();

    long getDuration();

    void addLifecycleListener(@NotNull LifecycleListener lifecycleListener);

    void removeLifecycleListener(@NotNull LifecycleListener lifecycleListener);
}
