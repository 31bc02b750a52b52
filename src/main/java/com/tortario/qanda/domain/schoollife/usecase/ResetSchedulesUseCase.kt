package com.tortario.qanda.domain.schoollife.usecase

import com.tortario.qanda.domain.schoollife.model.SchoolTimetable
import com.tortario.qanda.domain.schoollife.repository.SchoolLifeRepository
import java.util.Date
import javax.inject.Inject

class ResetSchedulesUseCase @Inject constructor(
    private val schoolLifeRepository: SchoolLifeRepository,
    private val getTimeTableUseCase: GetTimeTableUseCase
) {
    suspend operator fun invoke(
        startDate: Date,
        endDate: Date
    ): Map<Int, List<SchoolTimetable>> {
        schoolLifeRepository.refreshSchoolLife(
            startDate = startDate,
            endDate = endDate
        )

        val newTimetable = getTimeTableUseCase.invoke(startDate = startDate, endDate = endDate)

        val flattenList = newTimetable.values.flatten()

        return flattenList.groupBy {
            it.timetablePeriod
        }
    }
}
