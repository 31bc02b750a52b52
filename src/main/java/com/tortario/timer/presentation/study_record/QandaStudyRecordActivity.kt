/*
 * Shows the study record screen: a toolbar, a personal tab plus an optional group tab, and date
 * and time-difference text pushed into the view model for the data-bound layout. onCreate attaches
 * the lifecycle owner and view model to the binding before setting any LiveData values, so the
 * layout can display them. Tab selection writes into periodSelection, which starts at 0.
 * buildTimeDiffText turns a signed millisecond difference into a label line followed by a colored
 * value.
 */
package com.tortario.timer.presentation.study_record

import android.os.Bundle
import android.text.SpannedString
import android.text.style.ForegroundColorSpan

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.util.formatNumber
import com.tortario.qanda.data.common.util.hoursToMillis
import com.tortario.timer.R
import com.tortario.timer.databinding.ActvStudyRecordPlaceholderBinding
import com.tortario.timer.presentation.ui.setOnTabSelectedListener

import dagger.hilt.android.AndroidEntryPoint

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.abs

@AndroidEntryPoint(BaseMVVMActivity::class)
class QandaStudyRecordActivity : Hilt_QandaStudyRecordActivity<ActvStudyRecordPlaceholderBinding, QandaStudyRecordViewModel>() {

    override val layoutResId: Int
        get() = R.layout.actv_study_record_placeholder

    override val viewModel: QandaStudyRecordViewModel by viewModels()

    override val isContactActivity: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.study_center_study_record)

        // The binding needs a lifecycle owner so its LiveData expressions update the layout.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        with(binding.tabLayout) {

            removeAllTabs()
            // tabCount == 0 selects the tab only when it is the first one added, so after
            // removeAllTabs the personal tab is the one selected.
            addTab(newTab().apply { setText(getString(R.string.study_record_personal)) }, tabCount == 0)

            // The group tab is added only when the local store allows it, so the tab row may hold
            // one tab or two.
            if (viewModel.localStore.shouldShowGroupTab()) {
                addTab(newTab().apply { setText(getString(R.string.study_record_group)) }, tabCount == 0)
            }

            setOnTabSelectedListener { viewModel.periodSelection.value = it }
        }

        viewModel.periodSelection.value = 0
        viewModel.periodSelection.observe(this) { }

        viewModel.dateSource.value = SimpleDateFormat(getString(R.string.action_bar_format_date), Locale.getDefault()).format(System.currentTimeMillis())
        // Title and subtitle use referenceTime minus nine hours and minus eight hours, each
        // formatted with its own unit label.
        viewModel.titleSource.value = buildTimeDiffText(viewModel.referenceTime - 9.hoursToMillis(), getString(R.string.vc_note_hour))
        viewModel.subtitleSource.value = buildTimeDiffText(viewModel.referenceTime - 8.hoursToMillis(), getString(R.string.vc_note_minute))
    }

    // The label on its own line, followed by the signed difference in the accent color.
    fun buildTimeDiffText(timeDiff: Long, postFix: String): SpannedString = buildSpannedString {

        appendLine(postFix)
        inSpans(ForegroundColorSpan(ContextCompat.getColor(this@QandaStudyRecordActivity, R.color.main_blue_500))) {

            // The sign is written explicitly in front of abs(), so a negative value never shows
            // two minus signs; for example, -500 becomes "-" followed by the formatted 500, and
            // zero shows the same-time text instead of a number.
            append(

                if (timeDiff > 0)
                    "+${abs(timeDiff).formatNumber()}"
                else if (timeDiff < 0)
                    "-${abs(timeDiff).formatNumber()}"
                else
                    getString(R.string.format_same_time)
            )
        }
    }
}
