package com.tortario.qanda.domain.schoollife.usecase

import com.tortario.qanda.domain.schoollife.model.SchoolSchedule
import com.tortario.qanda.domain.schoollife.repository.SchoolLifeRepository
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * - 조회 범위 내 모든 날짜를 조회하고 repository 값에 해당 일자에 대한 결과가 없으면 UNSPECIFIED 타입(주말은 PUBLIC)으로 채운다.
 *
 * [대상]
 * - repository.getSchedules()
 *
 * [조건 및 처리]
 * - 일정은 우선순위 PUBLIC > DISCRETION > SCHOOL_SCHEDULE_TYPE_UNSPECIFIED 순이며, 이를 반영하여 한쪽만 채택한다.
 */
class GetSchedulesUseCase @Inject constructor(private val repository: SchoolLifeRepository) {

    /**
     * When one day has several schedules, the higher weight wins; unknown types weigh 0 and lose
     * to any known one.
     */
    private fun scheduleTypeWeight(s: SchoolSchedule) = when (s.type) {
        "SCHOOL_SCHEDULE_TYPE_UNSPECIFIED" -> 1
        "DISCRETION" -> 2
        "PUBLIC" -> 3
        else -> 0
    }

    suspend operator fun invoke(startDate: Date, endDate: Date): List<SchoolSchedule> {
        val dates = repository.getSchedules(startDate, endDate).toMutableList()

        // dates 에 일정이 없는 날은 기본 일정으로 채운다
        val calendar = Calendar.getInstance()
        calendar.time = startDate
        while (calendar.time.before(endDate) or (calendar.time == endDate)) {
            val date = calendar.time
            if (dates.none { it.date == date }) {
                // 주말은 PUBLIC 으로 처리
                val cal = Calendar.getInstance()
                    .apply { this.time = date }
                // Saturday and Sunday in the default time zone become PUBLIC.
                val dw = cal[Calendar.DAY_OF_WEEK]
                val isPublic = dw == Calendar.SATURDAY || dw == Calendar.SUNDAY
                val type =
                    if (isPublic) "PUBLIC" else "SCHOOL_SCHEDULE_TYPE_UNSPECIFIED"
                dates.add(SchoolSchedule(type, date))
            }
            calendar.add(Calendar.DATE, 1)
        }

        // Yields one schedule per distinct Date, ordered by date; among equal weights maxBy keeps
        // the first.
        return dates
            .groupBy { it.date }
            .map { e -> e.value.maxBy { s -> scheduleTypeWeight(s) } }
            .sortedBy { it.date }
    }

}
