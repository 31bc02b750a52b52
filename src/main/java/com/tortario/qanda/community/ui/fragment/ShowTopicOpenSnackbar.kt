/*
 * Looks for the first item of a given type in the adapter's current snapshot. If one is found, it
 * shows a short snackbar naming the current topic and sends that row a "requestTopicOpenDone"
 * payload.
 */
package com.tortario.qanda.community.ui.fragment

import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.community.databinding.FragMainCommunityBinding

class ShowTopicOpenSnackbar(private val fragment: FeedListFragment) {
    operator fun invoke() {
        // A missing adapter and a missing match both give -1, which skips the whole block.
        val index = fragment.feedAdapter?.snapshot()?.items?.indexOfFirst {
            it.itemType == 5
        } ?: -1

        if (index != -1) {
            val snackBarCoordinator = (fragment.binding as FragMainCommunityBinding).feedRecyclerView

            val textWithTopic = fragment.getString(2132017706)

            val currentTab =
                fragment.viewModel.currentTab
            // If the tab or the topic id is not found, the name is empty and the text is formatted
            // with it anyway.
            val subjectName =
                currentTab?.topics?.find {
                    it.id == fragment.viewModel.getCurrentTopicId()
                }?.name ?: ""
            val text = String.format(textWithTopic, subjectName)

            Snackbar.make(
                snackBarCoordinator,
                text,
                Snackbar.LENGTH_SHORT
            ).show()

            fragment.feedAdapter?.notifyItemChanged(index, "requestTopicOpenDone")
        }
    }
}
