package core.app.liveclass.subject.dialog.lecture

import androidx.lifecycle.Observer
import com.tortario.liveClass.subject.dialog.lecture.LiveClassLectureInfoDialogFragment
import com.tortario.qanda.R

/** Shows the lecture's title. */
class LectureInfoObserver(private val fragment: LiveClassLectureInfoDialogFragment) : Observer<String> {
    override fun onChanged(value: String) {
        fragment.binding.tvLectureTitle.text = value
    }
}

/** Shows the lecture's description. */
class LectureDetailObserver(private val fragment: LiveClassLectureInfoDialogFragment) : Observer<String> {
    override fun onChanged(value: String) {
        fragment.binding.tvDescription.text = value
    }
}

/**
 * The button by the lecture's status: an ongoing lecture is joined; an upcoming one's notification is booked, or
 * cancelled when booked. The dialog closes after it.
 */
class LectureStatusObserver(private val fragment: LiveClassLectureInfoDialogFragment) : Observer<String> {
    override fun onChanged(value: String) {
        val lecture = fragment.lecture
        val button = fragment.binding.btnConfirm
        when {
            value == "ongoing" -> {
                button.setText(R.string.live_join)
                button.setOnClickListener { fragment.joinListener?.invoke(); fragment.dismiss() }
            }
            lecture?.selected == true -> {
                button.setText(R.string.live_unsubscribe)
                button.setOnClickListener { fragment.unSubscribeListener?.invoke(); fragment.dismiss() }
            }
            else -> {
                button.setText(R.string.live_subscribe)
                button.setOnClickListener { fragment.subscribeListener?.invoke(); fragment.dismiss() }
            }
        }
    }
}
