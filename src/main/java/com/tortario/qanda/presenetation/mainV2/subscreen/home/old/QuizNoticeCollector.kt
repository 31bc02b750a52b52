package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

// IO 디스패처에서 퀴즈 공지를 조회해 LiveData 로 전달한 뒤 null 로 되돌린다. 예외는 로그만 남긴다.
class QuizNoticeCollector(
    private val viewModel: HomeFragmentViewModel,
) {

    suspend operator fun invoke(scope: LiveDataScope<Any?>) {
        val liveData = MutableLiveData<Any?>()
        // The source is attached before the fetch, so values set later reach the scope.
        scope.emitSource(liveData)

        try {
            val data = withContext(Dispatchers.IO) {
                QuizNoticeInnerBlock(viewModel).invoke()
            }

            // Set after leaving IO because setValue must run on the main thread; the notice is
            // then cleared to null.
            liveData.value = data
            liveData.value = null
        } catch (e: Exception) {
            Timber.d(e)
        }
    }
}
