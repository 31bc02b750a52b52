/*
 * Builds a per-day map of meals for a date range. Repository meals are copied, and each day from
 * startDate through endDate with no meal gets an UNSPECIFIED placeholder. The list is then grouped
 * by date. On today's date, real meals are reordered by the current hour and one is flagged as
 * main. Other days are sorted by meal type.
 */
package com.tortario.qanda.domain.schoollife.usecase

import com.tortario.qanda.domain.schoollife.model.SchoolMeal
import com.tortario.qanda.domain.schoollife.repository.SchoolLifeRepository
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * 조회하는 날짜 범위 내에 급식 일정이 없는 날들을 UNSPECIFIED 급식으로 채워 리턴한다.
 *
 * [대상]
 * - repository.getMeals()의 결과값
 *
 * [처리]
 * - 오늘 날짜를 기준으로 지금 시간에 맞는 적절한 아침(BREAKFAST), 점심(LUNCH) 또는 저녁(DINNER)을 골라냄
 */
class GetMealsUseCase @Inject constructor(private val repository: SchoolLifeRepository) {

    suspend operator fun invoke(startDate: Date, endDate: Date): Map<Date, List<SchoolMeal>> {
        val dates = repository.getMeals(startDate, endDate).toMutableList()

        // dates 에 급식 일정이 없는 날은 UNSPECIFIED 급식으로 채운다
        val calendar = Calendar.getInstance()
        calendar.time = startDate
        while (calendar.time.before(endDate) or (calendar.time == endDate)) {
            val date = calendar.time
            if (dates.none { it.date == date }) {
                dates.add(SchoolMeal(SchoolMeal.MealType.UNSPECIFIED, "", "", date, emptyList()))
            }
            calendar.add(Calendar.DATE, 1)
        }

        return dates
            .groupBy { it.date }
            .mapValues { e ->
                val date = e.key
                val meals = e.value
                val nowCal = Calendar.getInstance()
                val dateCal = Calendar.getInstance().apply { time = date }
                // Compares year, month and day of month in the default time zone, so the time of
                // day is ignored.
                val isToday = nowCal[Calendar.YEAR] == dateCal[Calendar.YEAR]
                        && nowCal[Calendar.MONTH] == dateCal[Calendar.MONTH]
                        && nowCal[Calendar.DATE] == dateCal[Calendar.DATE]
                if (isToday) {
                    // A day whose first meal is the placeholder is returned unchanged; only the
                    // first meal is checked.
                    if (meals.firstOrNull()?.type != SchoolMeal.MealType.UNSPECIFIED) {
                        val mainMealsMap = mapOf(
                            "morning" to listOf(
                                SchoolMeal.MealType.BREAKFAST,
                                SchoolMeal.MealType.LUNCH,
                                SchoolMeal.MealType.DINNER
                            ),
                            "afternoon" to listOf(
                                SchoolMeal.MealType.LUNCH,
                                SchoolMeal.MealType.DINNER,
                                SchoolMeal.MealType.BREAKFAST
                            ),
                            "evening" to listOf(
                                SchoolMeal.MealType.DINNER,
                                SchoolMeal.MealType.BREAKFAST,
                                SchoolMeal.MealType.LUNCH
                            )
                        )

                        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
                        // Example: at 9 o'clock the afternoon order LUNCH, DINNER, BREAKFAST
                        // applies and lunch becomes main. From 14 to 23 dinner leads, and from 0
                        // to 7 breakfast leads.
                        val mainMealsPriorities = when (hour) {
                            in 8..13 -> mainMealsMap["afternoon"]
                            in 14..23 -> mainMealsMap["evening"]
                            else -> mainMealsMap["morning"]
                        }
                        val mainMeal = mainMealsPriorities?.firstOrNull()

                        // Sets the flag on the meal objects themselves. Meals of the leading type
                        // become true and all others are reset to false.
                        meals.forEach { it.isMainMeal = it.type == mainMeal }
                        meals.sortedBy {
                            // Types missing from the priority list, such as UNSPECIFIED, get
                            // Int.MAX_VALUE and sort last.
                            mainMealsPriorities?.indexOf(it.type)?.let { i -> if (i == -1) Int.MAX_VALUE else i }
                        }
                    } else {
                        meals
                    }
                } else {
                    // Other days are ordered by type alone, and their isMainMeal flags are left as
                    // received.
                    meals.sortedBy { it.type }
                }
            }
    }

}
