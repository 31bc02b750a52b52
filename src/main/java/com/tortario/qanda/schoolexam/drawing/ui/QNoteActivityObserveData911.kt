/*
 * Shows the remaining time in the track header. A null value hides the time area; otherwise it
 * sets the end time, the remaining-time text and a color chosen by the pair's flag.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.view.View
import androidx.core.content.ContextCompat
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.getResIdFromAttr
import kotlin.jvm.internal.Lambda
import kotlin.time.DurationUnit

internal class QNoteActivityObserveData911(
    private val activity: QNoteActivity,
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p1: Any?) {

        val ti: Pair<String, Boolean>?
        ti = p1 as Pair<String, Boolean>?

        binding.trackHeader.binding.layoutTime.visibility =
            if (ti != null) View.VISIBLE else View.GONE

        if (ti != null) {
            // The first element is the text to display, and the second selects the warning color.
            val (time, isAnnoy) = ti

            // The end time is truncated to whole minutes, so 90 seconds shows as 1.
            binding.trackHeader.setEndTimeText(
                getString(
                    R.string.time_limit_endTime,
                    viewModel.endTimeMillis.toLong(DurationUnit.MINUTES).toInt()
                )
            )

            binding.trackHeader.setTimeRemainingText(time)

            val attr: Int
            // When the flag is set, the theme's error color is used, otherwise its primary color;
            // the attribute is resolved to a resource id and then to a color.
            if (isAnnoy) {
                attr = R.attr.colorError
            } else {
                attr = R.attr.colorPrimary
            }

            val color: Int
            color = getColor(
                activity.getResIdFromAttr(attr)
            )

            binding.trackHeader.setTimeRemainingTextColor(color)
        }
    }

    private val binding
        get() = activity.binding

    private val viewModel
        get() = activity.viewModel

    private fun getString(resId: Int, vararg anyParam: Any): String {
        return activity.getString(resId, *anyParam)
    }

    private fun getColor(color: Int): Int {
        return ContextCompat.getColor(activity, color)
    }
}
