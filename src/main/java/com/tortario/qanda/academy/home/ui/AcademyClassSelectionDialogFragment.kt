/*
 * Shows a full-screen dialog that lists the classes held by the parent fragment's
 * AcademyHomeViewModel and lets the user switch the selected class. Each AcademyClass is mapped to
 * an AcademyClassSelection row with a formatted period, a finished badge and a selection check,
 * and the rows are rendered through SimpleListAdapter. A row click goes back to the shared view
 * model through selectClass, unless the whole-home load is still running. An add-class button
 * opens a registration deep link and is hidden when that link is blank or fails to load.
 */
package com.tortario.qanda.academy.home.ui

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.databinding.DialogAcademyClassSelectionBinding
import com.tortario.qanda.academy.databinding.ItemAcademyClassSelectionBinding
import com.tortario.qanda.academy.home.model.AcademyClassSelection
import com.tortario.qanda.academy.home.model.HomeSection
import com.tortario.qanda.academy.ui.SimpleListAdapter
import com.tortario.qanda.baseapp.util.getColorCompat
import com.tortario.qanda.baseapp.util.getThemeValue
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dipIntToPxRounded
import com.tortario.qanda.core.graphics.dpToPxRounded
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.core.widget.SpaceDividerItemDecoration
import com.tortario.qanda.data.common.util.formatDateTime
import com.tortario.qanda.data.common.util.maxLocalDateTime
import com.tortario.qanda.domain.academy.model.AcademyClass
import com.tortario.qanda.qnote.model.exception.ExceptionHandler
import java.time.format.DateTimeFormatter

class AcademyClassSelectionDialogFragment : DialogFragment(R.layout.dialog_academy_class_selection) {

    private val binding by viewBinding(DialogAcademyClassSelectionBinding::bind)

    /**
     * Scoped to the parent fragment so that selectClass changes the same state the home screen
     * uses. requireParentFragment throws if this dialog is not shown as a child of that fragment.
     */
    private val viewModel by viewModels<AcademyHomeViewModel>({ requireParentFragment() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style must be set in onCreate, before the dialog is created, or it does not apply.
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_Full)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val classes = viewModel.classes
        // With no classes there is nothing to choose, so the dialog closes at once and no views
        // are bound.
        if (classes.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        binding.recyclerView.apply {
            adapter = SimpleListAdapter<AcademyClassSelection, ItemAcademyClassSelectionBinding>(
                ItemAcademyClassSelectionBinding::inflate,
                bind = { binding, item ->
                    binding.title.text = item.title
                    binding.teacher.text = item.teacher
                    binding.period.text = item.period
                    binding.badge.isVisible = item.isFinished
                    binding.check.isVisible = item.isSelected

                    val (color, width) =
                        if (item.isSelected) {
                            // The selected row gets a 1.5dp primary-colored border and the other
                            // rows get a 1dp theme outline. The stroke is applied only if the root
                            // background is a RippleDrawable whose layer 1 is a GradientDrawable.
                            // For any other background, runCatching yields null and the border is
                            // left unchanged.
                            val borderColor = binding.root.context.getColorCompat(R.color.primary1_500)
                            val borderWidth = 1.5f.dpToPxRounded

                            Pair(borderColor, borderWidth)
                        } else {
                            val borderColor = binding.root.context.getThemeValue(R.attr.colorOutline)
                            val borderWidth = dipIntToPxRounded(1)

                            Pair(borderColor, borderWidth)
                        }

                    runCatching {
                        ((binding.root.background as RippleDrawable).getDrawable(1) as GradientDrawable)
                    }.getOrNull()?.setStroke(width, color)
                },
                onPositionClick = { position ->
                    if (position >= 0 && viewModel.classIndex != position &&
                        viewModel.getSectionJob(HomeSection.WHOLE)?.isActive != true
                    ) {
                        // A click is ignored if the position is negative (no adapter position), if
                        // it is the already selected index, or while the WHOLE section job is
                        // active. A running LESSON job is cancelled before the switch. The dialog
                        // closes in every case.
                        viewModel.getSectionJob(HomeSection.LESSON)?.cancel(null)
                        viewModel.selectClass(position)
                    }
                    dismissAllowingStateLoss()
                }
            ).apply {
                // Read once, so each row's isSelected compares its list index against it. For
                // example, if classIndex is 2, only the third row shows the check and the primary
                // border.
                val classIndex = viewModel.classIndex

                val startFormatter = DateTimeFormatter.ofPattern(getString(R.string.qanda_pattern_start_date))
                val endFormatter = DateTimeFormatter.ofPattern(getString(R.string.qanda_pattern_end_date))
                val endDisabled = getString(R.string.academy_class_duration_undefined)

                // A class counts as finished for the badge when its state is either FINISHED or
                // CLOSED.
                submitList(
                    classes.mapIndexed { index, clazz ->
                        AcademyClassSelection(
                            name = clazz.name,
                            title = clazz.title,
                            teacher = clazz.teacher,
                            period = buildString {
                                // The period reads "start - end". An end time that is not before
                                // maxLocalDateTime() is treated as open-ended and shown as the
                                // undefined-duration text instead of a date.
                                append(startFormatter.formatDateTime(clazz.schedule.startTime))
                                append(" - ")
                                append(
                                    clazz.schedule.endTime
                                        .takeIf { it < maxLocalDateTime() }
                                        ?.let { endFormatter.formatDateTime(it) }
                                        ?: endDisabled
                                )
                            },
                            isFinished = clazz.state == AcademyClass.State.FINISHED ||
                                clazz.state == AcademyClass.State.CLOSED,
                            isSelected = index == classIndex
                        )
                    }
                )
            }
            // Adds 8dp of spacing between rows and none on the cross axis.
            addItemDecoration(
                SpaceDividerItemDecoration(
                    divider = dipIntToPxRounded(8),
                    crossAxis = 0
                )
            )
        }

        binding.close.throttleSingleClick {
            dismissAllowingStateLoss()
        }

        // The link is fetched here only to decide whether the button is shown. A failure is
        // reported to ExceptionHandler and then treated as an empty string, which hides the
        // button.
        viewModel.getAcademyRegistrationDeepLinkUseCase()
            .also { result ->
                result.exceptionOrNull()?.let { ExceptionHandler.handleException(it) }
            }
            .getOrDefault("")
            .let { deepLink ->
                binding.addClass.run {
                    if (deepLink.isNotBlank()) {
                        throttleSingleClick {
                            this@AcademyClassSelectionDialogFragment.context?.run {
                                // The link is fetched again at click time rather than reusing the
                                // earlier value. If the fragment has no context, no link is
                                // opened, but the dialog still closes.
                                viewModel.getAcademyRegistrationDeepLinkUseCase()
                                    .also { result ->
                                        result.exceptionOrNull()?.let { ExceptionHandler.handleException(it) }
                                    }
                                    .getOrDefault("")
                                    .let { link ->
                                        openDeepLink(link)
                                    }
                            }
                            dismissAllowingStateLoss()
                        }
                    } else {
                        isVisible = false
                    }
                }
            }
    }

    companion object {
    }
}
