/*
 * Dialog that shows one live-class lecture passed in through the fragment arguments. On view
 * creation it pads the root view, binds the view model, and seeds it with the lecture and its
 * status. It then observes lecture info, lecture detail and status-change results through helper
 * observers that receive this fragment. The join, subscribe and unsubscribe callbacks are public
 * nullable slots for the host to assign.
 */
package com.tortario.liveClass.subject.dialog.lecture

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import core.app.liveclass.databinding.LiveClassLectureInfoBinding
import core.app.liveclass.subject.dialog.lecture.LectureDetailObserver
import core.app.liveclass.subject.dialog.lecture.LectureInfoObserver
import core.app.liveclass.subject.dialog.lecture.LectureStatusObserver
import core.app.liveclass.subject.dialog.lecture.LiveClassLectureInfoViewModel
import com.tortario.qanda.baseapp.ui.base.BaseMVVMDialogFragment
import com.tortario.qanda.baseapp.util.dp
import com.tortario.liveClass.subject.LiveClassLecture
import com.tortario.qanda.R

class LiveClassLectureInfoDialogFragment :
    BaseMVVMDialogFragment<LiveClassLectureInfoBinding, LiveClassLectureInfoViewModel>() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    override val layoutResId: Int = R.layout.dialog_live_class_lecture_info

    val viewModel: LiveClassLectureInfoViewModel by viewModels()

    /**
     * Null when there are no arguments or nothing is stored under EXTRA_LIVE_CLASS_LECTURE; the
     * result is read once and cached.
     */
    val lecture: LiveClassLecture? by lazy {
        arguments?.getParcelable("EXTRA_LIVE_CLASS_LECTURE")
    }

    var joinListener: (() -> Unit)? = null
    var subscribeListener: (() -> Unit)? = null
    var unSubscribeListener: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(view.rootView) {
            setPadding(
                12.dp,
                12.dp,
                12.dp,
                12.dp
            )
        }

        binding.viewModel = viewModel

        with(viewModel) {
            // With no lecture, selectedLecture and lectureStatus keep whatever values the view
            // model starts with.
            lecture?.let {
                selectedLecture.value = it
                lectureStatus.value = it.status
            }
        }

        viewModel.lectureInfo.observe(viewLifecycleOwner, LectureInfoObserver(this))

        viewModel.lectureDetail.observe(viewLifecycleOwner, LectureDetailObserver(this))

        viewModel.lectureStatusResult.observe(viewLifecycleOwner, LectureStatusObserver(this))
    }
}
