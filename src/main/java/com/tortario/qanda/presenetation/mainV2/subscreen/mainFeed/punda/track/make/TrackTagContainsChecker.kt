/*
 * Reports whether a tag id was among the ids the activity received in its intent.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.make

class TrackTagContainsChecker(private val activity: TrackTagAddActivity) : (Int) -> Boolean {
    override fun invoke(id: Int): Boolean = activity.selectedTagIds.contains(id)
}
