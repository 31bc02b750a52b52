/*
 * Updates the time bar and minimap button when the layout orientation changes. In portrait, every
 * marker is removed from the progress bar. In landscape, the given marker times and group labels
 * are installed, with a click listener bound to the content and activity. The button icon switches
 * between the two drawables in both cases.
 */
package com.tortario.qanda.player.ui

import android.widget.ImageButton
import com.tortario.qanda.baseapp.ui.player.QandaTimeBar
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent

class LoadVideoContents(
    private val activity: PlayerActivity,
    private val markerTimes: List<Long>,
    private val markerGroupStrings: List<String>,
    private val content: ContentPlatformKiriVideoContent
) : (Boolean) -> Unit {
    override fun invoke(isPortrait: Boolean) {
        val exoProgress = activity.playerControlView.findViewById<QandaTimeBar>(R.id.exo_progress)
        val btnMinimap = activity.playerControlView.findViewById<ImageButton>(R.id.btn_minimap)

        if (isPortrait) {
            // Remove the overlay markers from the time bar
            exoProgress.markerCache.clear()
            exoProgress.markerTimes = null
            exoProgress.markerGroupStrings = null
            exoProgress.markerCount = 0
            exoProgress.update()
            btnMinimap.setImageResource(R.drawable.ic_minimap)
        } else {
            // Marker times and group labels must pair one to one: 3 times with 3 labels gives
            // markerCount 3, while 3 times with 2 labels installs nothing and leaves any previous
            // markers in place.
            if (markerTimes.size == markerGroupStrings.size) {
                val length = markerTimes.size
                exoProgress.markerCache.clear()
                exoProgress.markerTimes = markerTimes
                exoProgress.markerGroupStrings = markerGroupStrings
                exoProgress.markerCount = length
                exoProgress.update()
                exoProgress.setOnMarkerClickListener(LoadVideoContentsMarkerListener(content, activity))
            }
            // The icon changes even when the marker lists are skipped because their sizes differ.
            btnMinimap.setImageResource(R.drawable.ic_bigmap)
        }

    }
}
