package app.core.liveclass.subject

import androidx.lifecycle.Observer
import com.tortario.domain.entity.live.LiveClassSubject
import com.tortario.liveClass.subject.LiveClassLecture
import com.tortario.liveClass.subject.LiveClassSubjectFragment
import com.tortario.liveClass.subject.dialog.feedback.LiveClassFeedBackBottomDialogFragment
import core.app.liveclass.item.LiveClassItem

/** A subject set on the page loads its lectures. */
class LiveClassSubjectObserver(private val fragment: LiveClassSubjectFragment) : Observer<LiveClassSubject> {
    override fun onChanged(value: LiveClassSubject) {
        fragment.viewModel.loading.value = true
        fragment.viewModel.requestLectures()
    }
}

/** The loaded lectures fill the list and the booked teachers' lectures are booked too. */
class LiveClassJoinObserver(private val fragment: LiveClassSubjectFragment) : Observer<List<LiveClassItem>> {
    override fun onChanged(value: List<LiveClassItem>) {
        fragment.binding.swipeToRefresh.isRefreshing = false
        fragment.adapter?.submitList(value)
        fragment.updateSubscription(value)
    }
}

/** The feedback sheet is due: it is shown over the page, as the page shows its lecture info. */
class LiveClassAlarmObserver(private val fragment: LiveClassSubjectFragment) : Observer<Unit> {
    override fun onChanged(value: Unit) {
        LiveClassFeedBackBottomDialogFragment()
            .show(fragment.parentFragmentManager, LiveClassFeedBackBottomDialogFragment::class.java.name)
    }
}

/** A tapped lecture is joined (ongoing) or shown in the info dialog. */
class LiveClassSubscriptionObserver(private val fragment: LiveClassSubjectFragment) : Observer<LiveClassLecture> {
    override fun onChanged(value: LiveClassLecture) {
        fragment.onLectureClicked(value)
    }
}
