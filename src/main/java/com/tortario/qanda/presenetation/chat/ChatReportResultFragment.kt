/*
 * Shows the result of a question report, with its reason and a formatted date. It uses the reason
 * and time passed as arguments when a reason is present, and otherwise asks the view model to load
 * the report by question id. The binding is assembled by hand inside the constructor lambda, and
 * later view-model state goes to an observer that receives this fragment.
 */
package com.tortario.qanda.presenetation.chat

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.databinding.FragmentChatReportResultBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates the base class named here, and that class extends BaseFragment.
 */
@AndroidEntryPoint(BaseFragment::class)
class ChatReportResultFragment : Hilt_ChatReportResultFragment<FragmentChatReportResultBinding>({ inflater, container, attachToRoot ->
    val inflated = inflater.inflate(R.layout.fragment_chat_report_result, container, false)
    /**
     * The view is inflated unattached, so it is added to the container only when the caller asks
     * for attachment.
     */
    if (attachToRoot) {
        container!!.addView(inflated)
    }
    // Fails the same way as generated view bindings when the layout lacks a view
    fun <T : View> findRequiredView(id: Int): T =
        inflated.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(id))
    val contentView = findRequiredView<Group>(R.id.content_view)
    val dateText = findRequiredView<TextView>(R.id.date_text)
    val descriptionText = findRequiredView<TextView>(R.id.description_text)
    val loadingView = findRequiredView<ProgressBar>(R.id.loading_view)
    val reasonText = findRequiredView<TextView>(R.id.reason_text)
    val titleText = findRequiredView<TextView>(R.id.title_text)
    /**
     * The binding takes the views in its constructor order, and the layout root must be a
     * ScrollView or the cast fails.
     */
    FragmentChatReportResultBinding(
        inflated as ScrollView,
        contentView,
        dateText,
        descriptionText,
        loadingView,
        reasonText,
        titleText
    )
}) {
    companion object {
        /**
         * Also serves as the activity's fallback question id when the intent carries none.
         */
        const val DEFAULT_ID = 0
    }

    private val viewModel by viewModels<ChatReportResultViewModel>()
    private val navArgs: ChatReportResultFragmentArgs by navArgs()

    // reportedAt is taken as epoch milliseconds and formatted with date, year and 24-hour time,
    // then placed into the report_feedback_date string.
    fun showReport(reason: String, reportedAt: Long) {
        binding.reasonText.text = reason
        binding.dateText.text = getString(
            R.string.report_feedback_date,
            DateUtils.formatDateTime(
                requireContext(), reportedAt,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or
                    DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_24HOUR
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // showReport returns Unit, so the elvis branch runs only when reason is null, and then the
        // report is loaded for questionId.
        navArgs.reason?.let { reason ->
            showReport(reason, navArgs.reportedAt)
        } ?: viewModel.loadAnswerReport(navArgs.questionId)
        // Results from that load arrive through reportState and go to the observer together with
        // this fragment.
        viewModel.reportState.observe(viewLifecycleOwner, ReportResultDataObserver(this@ChatReportResultFragment))
    }
}
