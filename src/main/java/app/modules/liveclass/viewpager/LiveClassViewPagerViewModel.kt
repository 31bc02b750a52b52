package app.modules.liveclass.viewpager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.modules.base.data.Resource
import com.tortario.domain.entity.live.LiveClassSubject
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import core.app.liveclass.data.remote.LiveClassRemoteRepository
import io.reactivex.Single
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/** The live class's subjects, one pager page each (written from LiveClassViewPagerFragment, its caller). */
class LiveClassViewPagerViewModel(val repository: LiveClassRemoteRepository) : BaseViewModelV2() {
    val mutableSubjectList = MutableLiveData<Resource<List<LiveClassSubject>>>()
    val subjectList: LiveData<Resource<List<LiveClassSubject>>> = mutableSubjectList

    /** Runs the request and hands its answer or failure to the callbacks on the main thread. */
    fun <T : Any> execute(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        viewModelScope.launch {
            runCatching { single.await() }.onSuccess(onSuccess).onFailure(onError)
        }
    }
}
