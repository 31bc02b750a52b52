/*
 * Use case that fetches the status message list from StudyGroupRepository and returns it
 * unchanged.
 */
package com.tortario.timer.domain.usecase.study_group

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.timer.domain.entity.MessageEntity
import com.tortario.timer.domain.repository.StudyGroupRepository
import javax.inject.Inject

class GetStatusMessagesUseCase @Inject constructor(
    private val studyGroupRepository: StudyGroupRepository
) : CoroutinesUseCase<Unit, List<MessageEntity>> {
    /**
     * The Unit argument is unused, and the result type is inferred from getStatusMessages as
     * List<MessageEntity>.
     */
    override suspend fun suspendExecute(Nothing: Unit) =

        studyGroupRepository.getStatusMessages()
}
