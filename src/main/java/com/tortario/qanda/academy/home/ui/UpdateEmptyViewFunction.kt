/*
 * Shows the empty placeholder for one home section and clears the lists below it. WHOLE shows a
 * fixed message, hides the class container and empties both the lesson and content lists. LESSON
 * shows the selected class's start time and empties both lists. CONTENT shows the first lesson's
 * start time and empties only the content list. Start times are formatted with the pattern from
 * the date_time string resource. Placeholders are only ever turned on here.
 */
package com.tortario.qanda.academy.home.ui

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.home.model.HomeSection
import com.tortario.qanda.data.common.util.formatDateTime
import java.time.format.DateTimeFormatter

internal class UpdateEmptyViewFunction(
    private val fragment: AcademyHomeFragment
) : (HomeSection) -> Unit {
    override fun invoke(section: HomeSection) {
        // The pattern is read from resources on each call, so it follows the current locale's
        // string.
        val formatter = DateTimeFormatter.ofPattern(fragment.getString(R.string.date_time))

        when (section) {
            HomeSection.WHOLE -> {
                fragment.binding.emptyWhole.root.isVisible = true
                fragment.binding.emptyWhole.emptyText.setText(R.string.academy_empty_whole)
                fragment.binding.classContainer.isGone = true
                fragment.lessonAdapter.submitList(null)
                fragment.contentAdapter.submitList(null)
            }

            HomeSection.LESSON -> {
                fragment.binding.emptyLesson.root.isVisible = true
                // The text becomes null if no class is selected or it has no schedule or start
                // time.
                fragment.binding.emptyLesson.emptyText.text = fragment.viewModel.getSelectedClass()?.schedule?.startTime?.let { dateTime ->
                    formatter.formatDateTime(dateTime)
                }
                fragment.lessonAdapter.submitList(null)
                fragment.contentAdapter.submitList(null)
            }

            HomeSection.CONTENT -> {
                fragment.binding.emptyContent.root.isVisible = true
                // Uses the first entry of the current lessons value; an empty or unset list leaves
                // the text null.
                fragment.binding.emptyContent.emptyText.text = fragment.viewModel.studentLessonsLiveData.value
                    ?.firstOrNull()?.data?.schedule?.startTime
                    ?.let { dateTime -> formatter.formatDateTime(dateTime) }
                fragment.contentAdapter.submitList(null)
            }

            else -> Unit
        }
    }
}
