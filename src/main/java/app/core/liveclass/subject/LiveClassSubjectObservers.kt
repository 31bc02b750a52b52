package app.core.liveclass.subject

import androidx.lifecycle.Observer
import com.tortario.domain.entity.live.LiveClassSubject
import com.tortario.liveClass.subject.LiveClassLecture
import com.tortario.liveClass.subject.LiveClassSubjectFragment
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

/** The feedback sheet is due: nothing in the first commit opens it (see the README). */
class LiveClassAlarmObserver(private val fragment: LiveClassSubjectFragment) : Observer<Unit> {
    override fun onChanged(value: Unit) {}
}

/** A tapped lecture is joined (ongoing) or shown in the info dialog. */
class LiveClassSubscriptionObserver(private val fragment: LiveClassSubjectFragment) : Observer<LiveClassLecture> {
    override fun onChanged(value: LiveClassLecture) {
        fragment.onLectureClicked(value)
    }
}
