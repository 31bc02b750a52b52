/*
 * Holder for a sprint result detail row, with a helper that formats a duration as minutes and
 * seconds.
 */
package com.tortario.qanda.academy.summary.ui

import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.academy.databinding.ItemSprintPointerDetailBinding

class SprintPointerResultSummaryHolder (
    val binding: ItemSprintPointerDetailBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Each part is padded with spaces, not zeros: 125 gives minutes 2 and seconds 5, so " 2 :  5".
     */
    fun formatDuration(totalSeconds: Int): String {
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        val minutesString = minutes.toString().padStart(2)
        val secondsString = seconds.toString().padStart(2)
        return "$minutesString : $secondsString"
    }
}
