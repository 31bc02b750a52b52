package com.tortario.qanda.presenetation.chat

import android.view.View
import androidx.lifecycle.Observer
import com.tortario.qanda.R
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.presenetation.chat.ChatReportResultViewModel.ReportState

/**
 * Shows the loaded report on the result page: the loading view while it loads, then its reason and date; a failed
 * load asks to try again.
 */
class ReportResultDataObserver(private val fragment: ChatReportResultFragment) : Observer<ReportState> {
    override fun onChanged(value: ReportState) {
        val binding = fragment.binding
        binding.loadingView.visibility = if (value is ReportState.Loading) View.VISIBLE else View.GONE
        binding.contentView.visibility = if (value is ReportState.Success) View.VISIBLE else View.GONE
        when (value) {
            is ReportState.Success -> fragment.showReport(value.reason, value.createdAt.time)
            is ReportState.Error -> fragment.showToast(R.string.error_retry)
            is ReportState.Loading -> Unit
        }
    }
}
