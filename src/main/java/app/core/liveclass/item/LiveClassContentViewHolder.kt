/*
 * Fills a lecture row from a LiveClassLecture and routes its two buttons to callbacks that the
 * adapter supplies.
 */
package app.core.liveclass.item

import androidx.core.view.isVisible
import app.core.liveclass.databinding.ItemLiveClassContentBinding
import com.tortario.liveClass.subject.LiveClassLecture
import com.tortario.qanda.R
import core.app.liveclass.item.LiveClassItem

/** A lecture: its title and teacher; an upcoming one's notification button (on when booked) and share. */
class LiveClassContentViewHolder(
    private val binding: ItemLiveClassContentBinding,
    private val onSubscribeClick: (LiveClassItem) -> Unit,
    private val onShareClick: () -> Unit
) : LiveClassViewHolder(binding.root) {
    override fun bind(item: LiveClassItem) {
        // Any item that is not a lecture leaves the row as it was last bound.
        val lecture = item as? LiveClassLecture ?: return
        binding.tvLectureTitle.text = lecture.title
        binding.tvTeacher.text = lecture.teacher.name
        // Ongoing lectures hide the button, since isVisible false means GONE.
        binding.btnSubscribe.isVisible = !lecture.isOngoing
        // A lecture with selected true shows the unsubscribe label.
        binding.btnSubscribe.setText(if (lecture.selected) R.string.live_unsubscribe else R.string.live_subscribe)
        // Listeners are reset on every bind, so a recycled row reports its current lecture.
        binding.btnSubscribe.setOnClickListener { onSubscribeClick(lecture) }
        // The share callback receives no lecture.
        binding.btnShare.setOnClickListener { onShareClick() }
    }
}
