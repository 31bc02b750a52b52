package tv.melsadex.sdk.combinedsdk.adplacement.interfaces

/** Listener that propagates events related to a feed / recycler view */
public interface MelsadexAdPlacementFeedListener : DarkModeTogglable {
    /**
     * This method should be called on activity configuration changes or orientation change
     * @see android.app.Activity.onConfigurationChanged()
     */
    public fun onActivityConfigurationChanged()

    /**
     * Toggle the dark mode state
     * @param darkMode
     */
    override fun toggleDarkMode(darkMode: Boolean)
}
