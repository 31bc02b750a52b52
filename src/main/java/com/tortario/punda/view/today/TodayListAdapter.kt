/*
 * Shows the Today screen as one vertical list of sections, with each row's holder chosen from its
 * item's type.viewType: timer, horizontal tracks, vertical tracks or quiz. The owner assigns the
 * navigation and click lambdas and the two timer flags. Holders receive wrapper lambdas that read
 * those properties only when a holder invokes them. onCreateViewHolder wires the callbacks once
 * per holder. onBindViewHolder casts each holder back to its class and passes it the item, plus
 * either the timer flag or whether another vertical section follows.
 */
package com.tortario.punda.view.today

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.tortario.punda.entity.PundaMainTodayViewType
import com.tortario.punda.view.today.viewholder.TodayListHorizontalHolder
import com.tortario.punda.view.today.viewholder.TodayListVerticalHolder
import com.tortario.qanda.baseapp.ui.BaseViewHolder
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.log.tracker.FirebaseTracker
import com.tortario.punda.view.today.viewholder.TodayListQuizHolder
import com.tortario.punda.view.today.viewholder.TodayListTimerHolder
import com.tortario.punda.databinding.TodayListHorizontalBinding
import com.tortario.punda.databinding.TodayListQuizBinding
import com.tortario.punda.databinding.TodayListTimerBinding
import com.tortario.punda.databinding.TodayListVerticalBinding
import com.tortario.punda.entity.TodaySection
import com.tortario.punda.entity.TodaySectionItem

class TodayListAdapter(
    val localStore: LocalStore,
    private val tracker: FirebaseTracker,
) : ListAdapter<TodaySectionItem, BaseViewHolder>(object : DiffUtil.ItemCallback<TodaySectionItem>() {
    /**
     * Both checks use full equality, so DiffUtil treats any changed field as a different item and
     * removes and inserts it rather than rebinding it in place.
     */
    override fun areItemsTheSame(oldItem: TodaySectionItem, newItem: TodaySectionItem): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: TodaySectionItem, newItem: TodaySectionItem): Boolean =
        oldItem == newItem
}) {
    // Each of these must be assigned before a holder calls it; reading an unset lateinit inside a
    // wrapper lambda throws UninitializedPropertyAccessException.
    lateinit var trackClicked: (Int) -> Unit
    lateinit var trackSectionMoreClicked: (TodaySection) -> Unit
    lateinit var startSolveQuestion: () -> Unit
    lateinit var startQuizStartPage: () -> Unit
    lateinit var startQuizSocringPage: (Int?) -> Unit
    lateinit var startGradeNewPage: (Int?) -> Unit
    lateinit var nextTab: () -> Unit
    // Read on every bind of the timer row, so a change takes effect after the row is rebound, for
    // example after notifyItemChanged.
    var timerEnabled = false
    // Read only when a timer holder is created, so holders that already exist keep the value they
    // were built with.
    var showTimer = false

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any view type other than the four known ones falls back to a timer holder.
        return when (viewType) {
            PundaMainTodayViewType.TIMER.viewType -> TodayListTimerHolder(
                TodayListTimerBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                { startSolveQuestion() }, { nextTab() }, showTimer)
            PundaMainTodayViewType.HORIZONTAL_TRACKS.viewType -> TodayListHorizontalHolder(
                TodayListHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ) { trackClicked(it) }
            PundaMainTodayViewType.VERTICAL_TRACKS.viewType -> TodayListVerticalHolder(
                TodayListVerticalBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                trackClicked = { trackClicked(it) },
                trackSectionMoreClicked = { trackSectionMoreClicked(it) },
            )
            // The quiz holder reports a maxCount, which may be null, and a completion flag; the
            // when below picks the first matching screen.
            PundaMainTodayViewType.QUIZ.viewType -> TodayListQuizHolder(
                TodayListQuizBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                tracker
            ) { maxCount: Int?, completion: Boolean ->
                when {
                    // When the grade page flag is on, every quiz click goes to startGradeNewPage.
                    // With the flag off: a null maxCount opens the start page; maxCount 5 with
                    // completion false opens the scoring page with 5; maxCount 5 with completion
                    // true matches no branch and does nothing.
                    localStore.isGradeNewPageEnabled -> startGradeNewPage(maxCount)
                    !localStore.isGradeNewPageEnabled && maxCount == null -> startQuizStartPage()
                    !localStore.isGradeNewPageEnabled && maxCount != null && !completion -> {
                        startQuizSocringPage(maxCount)
                    }
                    localStore.isGradeNewPageEnabled && maxCount != null && !completion -> {
                        startQuizSocringPage(maxCount)
                    }
                }
            }
            else -> TodayListTimerHolder(
                TodayListTimerBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                { startSolveQuestion() }, { nextTab() }, showTimer)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // There is no else branch, so a holder created by the fallback for an unknown type is left
        // unbound.
        when (getItemViewType(position)) {
            PundaMainTodayViewType.TIMER.viewType -> {
                (holder as TodayListTimerHolder).bind(getItem(position), timerEnabled)
            }
            PundaMainTodayViewType.HORIZONTAL_TRACKS.viewType -> {
                (holder as TodayListHorizontalHolder).bind(getItem(position))
            }
            // With itemCount 3 and position 2, the range is 0 until 2, so hasNextVertical is false
            // and position + 1 is never read past the end.
            PundaMainTodayViewType.VERTICAL_TRACKS.viewType -> {
                // Whether the next item is also a vertical track section
                val hasNextVertical = position in 0 until itemCount - 1 && getItemViewType(position + 1) == PundaMainTodayViewType.VERTICAL_TRACKS.viewType

                (holder as TodayListVerticalHolder).bind(getItem(position), hasNextVertical)
            }
            PundaMainTodayViewType.QUIZ.viewType -> {
                (holder as TodayListQuizHolder).bind(getItem(position))
            }
        }
    }
}
