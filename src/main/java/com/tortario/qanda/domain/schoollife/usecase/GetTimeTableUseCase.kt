package com.tortario.qanda.domain.schoollife.usecase

import com.tortario.qanda.domain.schoollife.model.SchoolTimetable
import com.tortario.qanda.domain.schoollife.model.TimeTableType
import com.tortario.qanda.domain.schoollife.repository.SchoolLifeRepository
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class GetTimeTableUseCase @Inject constructor(
    private val schoolLifeRepository: SchoolLifeRepository
) {

    suspend operator fun invoke(startDate: Date, endDate: Date): Map<Date, List<SchoolTimetable>> {
        // 시간표 데이터 처리하여 반환
        //< case1. 데이터가 아예 없을 경우 >
//        1-7 엠티 시간표 생성
//        8-10 비활성화: NONE 시간표 생성
        val timeTables = schoolLifeRepository.getTimetable(startDate, endDate)

        // 주어진 기간 동안의 시간표를 날짜별로 group
        val daysGroupTimeTables = timeTables.groupBy { it.date }
        // 모든 날짜의 timetable 중 가장 timetable 수가 많은 개수 계산
        val maxTimetableSize = daysGroupTimeTables.values.maxOfOrNull { it.size } ?: 0

        // 최소 10개의 시간표를 보여줌(type NONE 포함)
        val lastSize = maxOf(10, maxTimetableSize)

        val resultMap = mutableMapOf<Date, List<SchoolTimetable>>()
        val calendar = Calendar.getInstance()
        calendar.time = startDate

        // startDate ~ endDate 를 포함한 모든 날짜에 대해 timetable 생성
        while (!calendar.time.after(endDate)) {
            val date = calendar.time
            val listForRangeDate =
                daysGroupTimeTables[date]?.sortedBy { it.timetablePeriod } ?: emptyList()
            val resultList = if (listForRangeDate.isEmpty()) {
                // case1: 데이터가 아예 없는 경우
                val emptyList = List(10) { index ->  // 실제 교시는 index + 1
                    // 8교시 이후부터는 type NONE 으로 지정
                    val timeTableType = if (index + 1 <= 7) {
                        TimeTableType.EMPTY
                    } else {
                        TimeTableType.NONE
                    }
                    SchoolTimetable(
                        title = "",
                        date = date,
                        timetablePeriod = index + 1,
                        type = timeTableType
                    )
                }
                emptyList
            } else if (listForRangeDate.size < lastSize) {
                // case2: 부족한 경우
                val periodSet = listForRangeDate.map { it.timetablePeriod }.toSet()
                val maxPeriod = listForRangeDate.maxOfOrNull { it.timetablePeriod } ?: -1

                (1..lastSize).mapNotNull {
                    val timetablePeriod = it
                    if (periodSet.contains(timetablePeriod)) {
                        listForRangeDate.firstOrNull { it.timetablePeriod == timetablePeriod }
                    } else {
                        // 기존 최대 교시 이후부터는 type NONE 으로 지정
                        val timeTableType = if (timetablePeriod <= maxPeriod) {
                            TimeTableType.EMPTY
                        } else {
                            TimeTableType.NONE
                        }
                        SchoolTimetable(
                            title = "",
                            date = date,
                            timetablePeriod = timetablePeriod,
                            type = timeTableType,
                        )
                    }
                }
            } else {
                // case3: 언급되지 않은 모든 경우 데이터 있는 그대로 사용
                listForRangeDate
            }
            resultMap[date] = resultList
            calendar.add(Calendar.DATE, 1)
        }

        return resultMap
    }

    companion object
}
