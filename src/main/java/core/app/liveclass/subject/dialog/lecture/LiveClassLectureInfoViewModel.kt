package core.app.liveclass.subject.dialog.lecture

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.tortario.liveClass.subject.LiveClassLecture
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2

/** The lecture the info dialog shows: its title, its description and what its button does (by its status). */
class LiveClassLectureInfoViewModel : BaseViewModelV2() {
    val selectedLecture = MutableLiveData<LiveClassLecture>()
    val lectureStatus = MutableLiveData<String>()

    val lectureInfo: LiveData<String> = selectedLecture.map { it.title }
    val lectureDetail: LiveData<String> = selectedLecture.map { it.description }
    val lectureStatusResult: LiveData<String> = lectureStatus
}
