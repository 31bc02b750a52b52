package com.tortario.timer.domain.usecase.study_group.ranking

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.entity.wrapper.TickMeUpdateRequestWrapper
import com.tortario.timer.domain.repository.StudyGroupRepository
import javax.inject.Inject

class RequestTickMeUseCase @Inject constructor(private val repository: StudyGroupRepository) : CoroutinesUseCase<TickMeUpdateRequestWrapper, Unit> {
    /**
     * Forwards the whole wrapper as requestEntity. Nothing is returned, so callers see a failure
     * only as a thrown exception.
     */
    override suspend fun suspendExecute(context: TickMeUpdateRequestWrapper) {
        repository.updateTickMe(
            requestEntity = context
        )
    }
}
