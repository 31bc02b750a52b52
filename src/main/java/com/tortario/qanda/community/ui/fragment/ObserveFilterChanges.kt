/*
 * Each time the grade type changes while the view is started, this refreshes the filter views and
 * reloads the feed. It then logs a filter click with the current grade, topic, subject and tab
 * values.
 */
package com.tortario.qanda.community.ui.fragment

import androidx.lifecycle.flowWithLifecycle

internal suspend fun FeedListFragment.observeFilterChanges() {
    viewModel.gradeTypeFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
        updateFilterViews()
        reloadFeed()

        with(viewLogger) {
            // tab_index is logged counting from one, and stays null when tabIndex has no value.
            logClick(
                screenName = screenName,
                name = "filter",
                "grade" to viewModel.getAvailableGrades(),
                "topic_id" to viewModel.getTopicIds(withAll = true),
                "subject_id" to viewModel.getSelectedSubjectIds(),
                "tab_id" to tabId.value,
                "tab_index" to tabIndex.value?.plus(1)
            )
        }
    }
}
