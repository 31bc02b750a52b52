/*
 * Loads meals, schedules and timetables for one date range at the same time and merges them into
 * one entry per date. The three use cases run as parallel coroutines inside one scope, so a
 * failure in any of them cancels the rest and surfaces as a failed Result through runCatching.
 */
package com.tortario.qanda.domain.schoollife.usecase

import com.tortario.qanda.core.coroutines.awaitTriple
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import javax.inject.Inject

class GetSchoolLifeHomeResultDataUseCase @Inject constructor(
    private val getMealsUseCase: GetMealsUseCase,
    private val getSchedulesUseCase: GetSchedulesUseCase,
    private val getTimeTableUseCase: GetTimeTableUseCase
) {
    suspend operator fun invoke(startDate: Date, endDate: Date): Result<Map<Date, SchoolLifeHomeResultData>> {
        return runCatching {
            coroutineScope {
                val mealsByDate = async { getMealsUseCase.invoke(startDate, endDate) }
                val schedules = async { getSchedulesUseCase.invoke(startDate, endDate) }
                val timeTablesByDate = async { getTimeTableUseCase.invoke(startDate, endDate) }
                val (tmpMeals, tmpSchedules, tmpTimeTables) = awaitTriple(mealsByDate, schedules, timeTablesByDate)

                // Keying by date means that if two schedules share a date, the later one in the
                // list wins.
                tmpSchedules.associateBy { it.date }
                    .let { schedulesByDate ->
                        // Only dates that have a schedule end up in the result
                        val resultByDate = LinkedHashMap<Date, SchoolLifeHomeResultData>()
                        // The schedule keys come first in the union, so results keep the
                        // schedules' order; a date that has only meals, such as a Wednesday with
                        // no schedule, is skipped.
                        for (date in schedulesByDate.keys + tmpTimeTables.keys + tmpMeals.keys) {
                            val schedule = schedulesByDate[date] ?: continue
                            // A date with a schedule but no timetable or meals still gets an
                            // entry, with empty values for the missing parts.
                            resultByDate[date] = SchoolLifeHomeResultData(
                                schedules = schedule,
                                timeTables = tmpTimeTables[date].orEmpty(),
                                meals = tmpMeals[date].orEmpty()
                            )
                        }
                        resultByDate
                    }
            }
        }
    }
}
