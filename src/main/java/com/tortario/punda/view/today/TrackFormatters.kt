package com.tortario.punda.view.today

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import com.tortario.punda.R
import com.tortario.punda.entity.PundaTrack

/** A track's solve time (seconds) as the track lists show it (written from its callers). */
object SolveTimeFormatter {
    fun format(context: Context, seconds: Int, isHhmmss: Boolean, showHour: Boolean): String {
        val hours = seconds / 3600
        val minutes = if (showHour || isHhmmss) seconds % 3600 / 60 else seconds / 60
        return when {
            isHhmmss -> String.format("%02d:%02d:%02d", hours, minutes, seconds % 60)
            showHour -> context.getString(R.string.punda_solve_time_hms, hours, minutes, seconds % 60)
            else -> context.getString(R.string.punda_solve_time_ms, minutes, seconds % 60)
        }
    }
}

/** A tag as a track card shows it: "#" and the name, cut to [maxLength] characters with an ellipsis. */
object TagTextFormatter {
    fun format(tagName: String, maxLength: Int): String =
        "#" + if (tagName.length > maxLength) tagName.take(maxLength) + "…" else tagName
}

/** The track paging lists' item comparison (written from its callers): a track is the same by id. */
fun trackDiffCallback(): DiffUtil.ItemCallback<PundaTrack> = object : DiffUtil.ItemCallback<PundaTrack>() {
    override fun areItemsTheSame(oldItem: PundaTrack, newItem: PundaTrack) = oldItem.trackId == newItem.trackId
    override fun areContentsTheSame(oldItem: PundaTrack, newItem: PundaTrack) = oldItem == newItem
}
