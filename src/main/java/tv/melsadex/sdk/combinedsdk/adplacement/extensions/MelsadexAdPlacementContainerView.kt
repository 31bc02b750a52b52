/*
 * Passes a dark-mode switch from a placement container to the view it holds, for views that also
 * accept dark mode.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.extensions

import android.view.View
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementContainerView
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.DarkModeTogglable

internal fun <T> MelsadexAdPlacementContainerView<T>.toggleDarkMode(darkMode: Boolean) where T : View, T : DarkModeTogglable {
    placementView.toggleDarkMode(darkMode)
}
