package tv.melsadex.sdk.combinedsdk

/**
 * Unique identifier for a placement event.
 */
enum class MelsadexAdPlacementEventName {
    /**
     * The ad is ready to be displayed.
     */
    READY,
    /**
     * The ad content has been rendered.
     */
    RENDERED,
    /**
     * The ad content is seen by the user.
     */
    VIEWED,
    /**
     * The ad is no longer available or loadable.
     */
    FAILED,
    /**
     * The ad is clicked.
     */
    CLICKED,
    /**
     * Organic widget clicked.
     */
    CLICKED_ORGANIC,
    /**
     * Video playback has started.
     */
    PLAY,
    /**
     * Video playback has paused.
     */
    PAUSE,
    /**
     * The ad media content is loaded.
     */
    LOADED,
    /**
     * The ad media content is showed till the end.
     */
    COMPLETE,
    /**
     * The ad audio is starting.
     */
    START_PLAY_AUDIO,
    /**
     * The ad audio is ending.
     */
    STOP_PLAY_AUDIO,
    /**
     * The view's height has changed. The event data holds the new height or the ad ratio.
     */
    HEIGHT_UPDATED;
}
