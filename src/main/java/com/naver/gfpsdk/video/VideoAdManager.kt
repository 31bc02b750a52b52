package com.naver.gfpsdk.video

import androidx.annotation.Keep
import com.naver.gfpsdk.internal.EventTracker
import com.naver.gfpsdk.video.internal.player.VideoProgressUpdate
import java.util.EnumSet

/**
 * Handler interface for video ad playback and management.
 *
 * Provide control over the ad playback progress and UI element states.
 */
@Keep
interface VideoAdManager {
    val adProgress: VideoProgressUpdate

    /**
     * Initializes the video ad manager with tracking data.
     *
     * @param eventTracker Map of UI elements to their tracking data
     * @see EventTracker
     */
    fun initialize(eventTracker: Map<UiElement, List<EventTracker>>)

    /** Prepares the video ad for playback. */
    fun prepare()

    /** Starts video ad playback. */
    fun play()

    /** Pauses the currently playing video ad. */
    fun pause()

    /** Resumes playback of a paused video ad. */
    fun resume()

    /** Stops video ad playback. */
    fun stop()

    /** Closes the currently displaying video ad. */
    fun close()

    /** Mutes the video ad audio. */
    fun mute()

    /** Unmutes the video ad audio. */
    fun unmute()

    /** Shows the ad overlay UI elements. */
    fun showUiElementViewGroup()

    /** Hides the ad overlay UI elements. */
    fun hideUiElementViewGroup()

    /**
     * Releases video ad-related resources.
     */
    fun release()

    /**
     * ERROR is declared first, so ordinal order does not match the playback lifecycle. The helpers
     * below test set membership instead.
     */
    @Keep
    enum class State {
        /** Error state if an error occurs during initialization or playback process. */
        ERROR,

        /** Initial state before [initialize] is called. */
        IDLE,

        /** State after [initialize] is called but before [prepare]. */
        INITIALIZED,

        /** State while loading resources or buffering during playback. */
        PREPARING,

        /** State when ready for playback. */
        PREPARED,

        /** State while actively playing. */
        PLAYING,

        /** State while playback is paused. */
        PAUSED,

        /**
         * State when playback is stopped.
         */
        STOPPED,

        /**
         * Ad playback completed successfully.
         */
        COMPLETED;

        @Keep
        companion object {
            /**
             * Determines if the given state is within the active / in-progress playback cycle.
             *
             * This represents the states where the ad is ready to play or currently playing,
             * including prepared, playing, and paused states.
             *
             * @param state the state to check
             * @return true if the state is within the playback cycle (PREPARED, PLAYING, or PAUSED), false otherwise
             */
            @JvmStatic
            fun isInPlaybackState(state: State?): Boolean {
                // A null state gives false, since EnumSet.contains returns false for null.
                return EnumSet.of(PREPARED, PLAYING, PAUSED).contains(state)
            }

            /**
             * Determines if the given state can be paused.
             *
             * @param state the state to check
             * @return true if the state is within the ad playing cycle (PLAYING), false otherwise
             */
            @JvmStatic
            fun isPausableState(state: State): Boolean {
                // Only PLAYING is pausable. PREPARING and PREPARED are not, even though
                // isPlayableState accepts them.
                return State.PLAYING == state
            }

            /**
             * Determines if the given state can be resumed.
             *
             * @param state the state to check
             * @return true if the state is within the ad resumable cycle (PAUSED), false otherwise
             */
            @JvmStatic
            fun isResumableState(state: State): Boolean {
                // Only PAUSED is resumable; STOPPED and COMPLETED are not.
                return State.PAUSED == state
            }

            /**
             * Determines if the given state can be played.
             *
             * @param state the state to check
             * @return true if the state is within the ad playable cycle (PREPARING, PREPARED, PLAYING, or PAUSED),
             * false otherwise
             */
            @JvmStatic
            fun isPlayableState(state: State?): Boolean {
                // Unlike isInPlaybackState, this also accepts PREPARING, so play can be requested
                // while loading or buffering. A null state gives false.
                return EnumSet.of(PREPARING, PREPARED, PLAYING, PAUSED).contains(state)
            }
        }
    }
}
