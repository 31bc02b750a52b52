/*
 * Updates the activity's selectedTags when a tag is checked or unchecked, then either shows a
 * prompt or reruns the search.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.make

import com.tortario.punda.entity.PundaTag
import com.tortario.qanda.R

class TrackTagSelectHandler(private val activity: TrackTagAddActivity) : ((Boolean, PundaTag) -> Unit) {
    override fun invoke(isChecked: Boolean, tag: PundaTag) {
        val tagIndex = activity.selectedTags.indexOf(tag)
        if (isChecked && tagIndex < 0) {
            activity.selectedTags.add(tag)
        } else if (!isChecked) {
            activity.selectedTags.remove(tag)
        }
        // Only an uncheck that empties the list shows the prompt; e.g. unchecking B from [A, B]
        // leaves [A] and searches again.
        if(!isChecked && activity.selectedTags.isEmpty()) {
            activity.binding.textSubtitle.text = activity.getString(R.string.alert_select_tag)
        } else {
            activity.searchByTags()
        }
    }
}
