package tv.melsadex.sdk.combinedsdk.adplacement.interfaces

/** Allows to switch to dark mode */
public interface DarkModeTogglable {
    /**
     * Passing true asks for the dark appearance, and false asks for the light one.
     */
    public fun toggleDarkMode(darkMode: Boolean)
}
