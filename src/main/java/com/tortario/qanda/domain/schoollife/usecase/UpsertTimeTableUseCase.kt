package com.tortario.qanda.domain.schoollife.usecase

import com.tortario.qanda.domain.schoollife.model.TimetableEventType
import com.tortario.qanda.domain.schoollife.repository.SchoolLifeRepository
import java.util.Date
import javax.inject.Inject

class UpsertTimeTableUseCase @Inject constructor(
    private val schoolLifeRepository: SchoolLifeRepository
) {
    /**
     * Adds, changes or deletes (by type) the subject of one period on one day.
     */
    suspend operator fun invoke(
        date: Date,
        title: String,
        timetablePeriod: Int,
        type: TimetableEventType
    ) {
        schoolLifeRepository.addTimetableEvent(date, title, timetablePeriod, type)
    }
}
