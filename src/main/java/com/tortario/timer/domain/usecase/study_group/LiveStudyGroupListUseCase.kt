package com.tortario.timer.domain.usecase.study_group

import androidx.lifecycle.LiveData
import com.tortario.qanda.domain.common.usecase.UseCase
import com.tortario.timer.domain.entity.study_group.StudyGroupEntity
import com.tortario.timer.domain.repository.StudyGroupRepository
import javax.inject.Inject

class LiveStudyGroupListUseCase @Inject constructor(
    private val studyGroupRepository: StudyGroupRepository
) : UseCase<Unit, LiveData<List<StudyGroupEntity>>> {

    /**
     * This is a plain UseCase, not a CoroutinesUseCase, because it only hands back the
     * repository's LiveData without suspending.
     */
    override fun execute(Nothing: Unit): LiveData<List<StudyGroupEntity>> {
        return studyGroupRepository.observeStudyGroups()
    }
}
