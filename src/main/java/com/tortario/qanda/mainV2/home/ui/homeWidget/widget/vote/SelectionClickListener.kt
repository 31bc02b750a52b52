/*
 * Dispatches a click to one of five handlers chosen by an integer kind, casting the untyped owner
 * and item back to the types that kind expects. The handlers cover quiz choice selection with
 * logging, video clicks in the player, toggling an OMR answer's unknown flag, channel clicks in a
 * book list, and showing a tutor profile. Any kind outside 0 to 3 takes the last branch.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.vote

import android.view.View
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.domain.membership.model.MembershipVideoSolutionTutorProfile
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerItem
import com.tortario.qanda.textsearch.conceptinfo.book.ui.ConceptInfoBookFragment
import com.tortario.videoexplanation.presentation.VideoExplanationPlayerActivity

class SelectionClickListener(
    private val kind: Int,
    private val owner: Any,
    private val item: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // If the owner or item has a different type than the kind expects, ClassCastException is
        // thrown at click time.
        when (kind) {
            0 -> {
                val model = owner as HomeQuizModel.Adapter
                val choice = item as HomeWidgetContents.HomeQuiz.Quiz.Choice
                model.homeLogger.logScreenComponentView(
                    "quiz",
                    "widget_id" to model.homeWidgetLog.widgetId,
                    "widget_type" to model.homeWidgetLog.widgetType,
                    "widget_index" to model.homeWidgetLog.widgetIndex.toString(),
                    "quiz_id" to model.quizId,
                    "quiz_choice_id" to choice.id
                )
                // The choice is marked checked in place before onChoiceClick runs, so the adapter
                // already sees the new state.
                choice.isChecked = true
                model.onChoiceClick(choice)
            }
            1 -> {
                val activity = owner as PlayerActivity
                val starredItems = item as ContentPlatformKiriVideoContent
                activity.onVideoContentClick(starredItems)
            }
            2 -> {
                val onUserUnknownSelected = owner as (OmrObjectiveAnswerItem.FiveObjective) -> Unit
                val model = item as OmrObjectiveAnswerItem.FiveObjective
                // Passes a new copy rather than changing the item: userUnknown flips and all
                // checked answers are cleared. For example, false with indexes {1,3} becomes true
                // with none, and a second click flips it back with nothing checked.
                onUserUnknownSelected(
                    model.copy(
                        userUnknown = !model.userUnknown,
                        checkedIndexes = emptySet()
                    )
                )
            }
            3 -> {
                val viewHolder = owner as ConceptInfoBookFragment.ConceptInfoBookAdapter.BookHolder
                val channel = item as ContentPlatformChannel
                viewHolder.clickChannelListener(channel)
            }
            else -> {
                val activity = owner as VideoExplanationPlayerActivity
                activity.showTeacherProfile(item as MembershipVideoSolutionTutorProfile)
            }
        }
    }
}
