/*
 * Shows a dialog listing the academy classes held by the parent fragment's view model, each row
 * showing title, teacher, date range, a finished badge and a selection check. The view model is
 * shared with the parent fragment, so reading classes and classIndex and calling selectClass all
 * act on the parent's state. onViewCreated maps each class to an AcademyClassSelection and feeds
 * the list to a SimpleListAdapter. Tapping a row selects that position and dismisses the dialog;
 * with no classes, the dialog dismisses itself before building anything.
 */
package com.tortario.qanda.study.academy.home.ui

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.tortario.qanda.baseapp.util.getColorFromAttr
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.core.graphics.dp
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.core.view.onClick
import com.tortario.qanda.core.widget.SpaceDividerItemDecoration
import com.tortario.qanda.data.common.util.formatDateTime
import com.tortario.qanda.data.common.util.maxDateTime
import com.tortario.qanda.study.R
import com.tortario.qanda.study.academy.home.model.AcademyClassSelection
import com.tortario.qanda.study.academy.ui.SimpleListAdapter
import com.tortario.qanda.study.databinding.DialogAcademyClassSelectionBinding
import com.tortario.qanda.study.databinding.ItemAcademyClassSelectionBinding
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt
import kotlinx.datetime.toKotlinLocalDate

class AcademyClassSelectionDialogFragment : DialogFragment(R.layout.dialog_academy_class_selection) {

    /**
     * Scoped to the parent fragment, so a selection made here is seen by the parent;
     * requireParentFragment throws if this dialog is not shown as a child fragment.
     */
    private val viewModel by viewModels<AcademyHomeViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    private val binding by viewBinding(DialogAcademyClassSelectionBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run in onCreate because setStyle only takes effect before the dialog is created.
        setStyle(STYLE_NORMAL, 2132083511)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val academyClasses = viewModel.classes
        // Nothing to choose from, so close at once; dismissAllowingStateLoss avoids an exception
        // if state was already saved.
        if (academyClasses.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        val recyclerView = binding.recyclerView
        // A click passes the row position to selectClass, and that position matches the index into
        // viewModel.classes because the rows are built one-to-one with mapIndexed below.
        val adapter = SimpleListAdapter<ItemAcademyClassSelectionBinding, AcademyClassSelection>(
            inflate = ItemAcademyClassSelectionBinding::inflate,
            bind = { binding: ItemAcademyClassSelectionBinding, selection: AcademyClassSelection ->
                binding.title.text = selection.title
                binding.teacher.text = selection.teacher
                binding.period.text = selection.period
                binding.badge.isVisible = selection.isFinished
                binding.check.isVisible = selection.isSelected

                val (strokeColor, strokeWidth) = if (selection.isSelected) {
                    // Selected rows get a thicker stroke: 1.5 dp scaled by system display metrics
                    // and rounded, so a density of 2.0 gives 3 px.
                    Pair(
                        ContextCompat.getColor(binding.root.context, 2131100582),
                        1.5f.dpToPx(Resources.getSystem()).roundToInt()
                    )
                } else {
                    Pair(
                        binding.root.context.getColorFromAttr(2130968906),
                        1.dp
                    )
                }

                // The stroke lives on the second layer of the ripple background.
                val drawable = runCatching {
                    (binding.root.background as RippleDrawable).getDrawable(1) as GradientDrawable
                }.getOrNull()
                drawable?.setStroke(strokeWidth, strokeColor)
            },
            onItemClick = { position: Int ->
                viewModel.selectClass(position)

                dismissAllowingStateLoss()
            }
        )

        // Read once here; only the row whose index equals it gets the check and the thicker
        // stroke, and no row gets them if it matches no index.
        val selectedIndex = viewModel.classIndex

        // Start and end use separate patterns read from string resources.
        val startDateTimeFormatter =
            DateTimeFormatter.ofPattern(getString(2132017203))
        val endDateTimeFormatter =
            DateTimeFormatter.ofPattern(getString(2132017202))
        val undefinedDuration = getString(2132017198)
        // isFinished compares the end date with today in the device's default time zone, so a
        // class ending today is not yet finished.
        val list = academyClasses.mapIndexed { index, academyClass ->
            AcademyClassSelection(
                name = academyClass.name,
                title = academyClass.title,
                teacher = academyClass.teacher,
                period = with(academyClass.period) {
                    // The period text is "start - end", with the undefined-duration string in
                    // place of the end when the period has no defined end.
                    val s = formatDateTime(startDateTimeFormatter, start)
                    // An end at or past the limit counts as having no defined end.
                    val e = end.takeIf { it < maxDateTime() }
                        ?.let { formatDateTime(endDateTimeFormatter, it) } ?: undefinedDuration
                    "$s - $e"
                },
                isFinished = academyClass.period.end.date < LocalDate.now().toKotlinLocalDate(),
                isSelected = index == selectedIndex
            )
        }
        // The list is submitted before the adapter is attached to the view.
        adapter.submitList(list)

        recyclerView.adapter = adapter

        binding.recyclerView.addItemDecoration(SpaceDividerItemDecoration(8.dp))

        val close = binding.close
        // Closing dismisses without calling selectClass, so the parent's selection stays as it
        // was.
        close.onClick {
            dismissAllowingStateLoss()
        }
    }

    companion object
}
