package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import androidx.lifecycle.LiveDataScope
import app.core.main.util.Outcome
import timber.log.Timber

// 라이브 클래스 배너를 불러와 방출한다. 성공하면 결과 뒤에 빈 값을 방출하고, 실패하면 로그를 남기고 빈 값만 방출한다.
class LiveClassBannerCollector(
    private val viewModel: HomeFragmentViewModel,
) {

    suspend operator fun invoke(scope: LiveDataScope<Outcome>) {
        val outcome = try {
            viewModel.liveClassBannerUseCase.suspendExecute()
        } catch (e: Throwable) {
            Timber.d(e)
            // On failure only an empty value is emitted; returning here skips the result.
            scope.emit(Outcome.empty())
            return
        }

        scope.emit(outcome)
        // A successful result is always followed by an empty value, so observers end on empty.
        scope.emit(Outcome.empty())
    }
}
