package com.tortario.punda.view.today.viewholder

import androidx.core.view.isVisible
import com.tortario.punda.databinding.TodayListTimerBinding
import com.tortario.punda.entity.TodaySectionItem
import com.tortario.qanda.baseapp.ui.BaseViewHolder

/**
 * The today page's learning row (written from TodayListAdapter): the next section's name, the start button and the
 * button to the track tab; the study timer's mark shows when the page shows the timer and the timer is on.
 */
class TodayListTimerHolder(
    val binding: TodayListTimerBinding,
    startSolveQuestion: () -> Unit,
    nextTab: () -> Unit,
    private val showTimer: Boolean,
) : BaseViewHolder(binding.root) {

    init {
        binding.btnStart.setOnClickListener { startSolveQuestion() }
        binding.btnNextTab.setOnClickListener { nextTab() }
    }

    fun bind(item: TodaySectionItem, timerEnabled: Boolean) {
        binding.tvSectionName.text = item.timerText
        binding.layoutTimer.isVisible = showTimer && timerEnabled
    }
}
