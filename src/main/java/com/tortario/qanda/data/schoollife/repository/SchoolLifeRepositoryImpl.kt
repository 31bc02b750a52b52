/*
 * Calls the school life API on behalf of the current user and maps its DTOs to and from domain
 * models. Each method first reads the current user from the user repository, which supplies the
 * user id, class id, school id or grade the request needs. Read methods build a text filter from
 * the date range, bounded by target_date on both sides, and convert each returned item. Write
 * methods wrap domain values in request DTOs. Every Retrofit call is awaited, so the methods
 * suspend until the server answers and throw if the call fails.
 */
package com.tortario.qanda.data.schoollife.repository

import com.tortario.qanda.data.common.util.formatDateYmd
import com.tortario.qanda.data.common.util.toDate
import com.tortario.qanda.data.common.util.toGoogleDateDto
import com.tortario.qanda.data.schoollife.model.SchoolMealDto
import com.tortario.qanda.data.schoollife.model.TimeTableEventTypeDto
import com.tortario.qanda.data.schoollife.model.TimeTableRequestDto
import com.tortario.qanda.data.schoollife.model.TimetableResetRequestDto
import com.tortario.qanda.data.schoollife.source.remote.SchoolLifeApi
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.schoollife.model.SchoolMeal
import com.tortario.qanda.domain.schoollife.model.SchoolSchedule
import com.tortario.qanda.domain.schoollife.model.SchoolTimetable
import com.tortario.qanda.domain.schoollife.model.TimetableEventType
import com.tortario.qanda.domain.schoollife.repository.SchoolLifeRepository
import retrofit2.await
import java.util.Date
import javax.inject.Inject

class SchoolLifeRepositoryImpl @Inject constructor(
    private val schoolLifeApi: SchoolLifeApi,
    private val meRepository: MeRepository,
) : SchoolLifeRepository {
    override suspend fun refreshSchoolLife(startDate: Date, endDate: Date) {
        // The user must already be loaded. If the current value is null, error throws
        // IllegalStateException before any request is sent. The await result is discarded, so the
        // caller only learns whether the reset succeeded.
        val user = meRepository.observeUser().value ?: error("User id is null")
        schoolLifeApi.resetSchedules(
            user.userId,
            TimetableResetRequestDto(
                startDate = startDate.toGoogleDateDto(),
                endDate = endDate.toGoogleDateDto()
            )
        ).await()
    }

    override suspend fun addTimetableEvent(
        date: Date,
        title: String,
        timetablePeriod: Int,
        type: TimetableEventType
    ) {
        val user = meRepository.observeUser().value ?: error("User id is null")
        // The class id is read from a second fresh read of the user value. It may be null, and in
        // that case it is sent as null in the event.
        val schoolClassId = meRepository.observeUser().value?.school?.schoolClassId
        schoolLifeApi.upsertTimeTable(
            userId = user.userId,
            TimeTableRequestDto(
                timetableEvent = TimeTableRequestDto.TimetableEventDto(
                    schoolClassId = schoolClassId,
                    title = title,
                    date = date.toGoogleDateDto(),
                    timetablePeriod = timetablePeriod,
                    eventType = when (type) {
                        // This when has no else branch, so each domain event type maps one to one
                        // onto the DTO constant of the same name. Adding an enum constant without
                        // a branch stops the code from compiling.
                        TimetableEventType.EDU_STANDARD -> TimeTableEventTypeDto.EDU_STANDARD
                        TimetableEventType.CREATE -> TimeTableEventTypeDto.CREATE
                        TimetableEventType.DELETE -> TimeTableEventTypeDto.DELETE
                        TimetableEventType.TIMETABLE_EVENT_TYPE_UNSPECIFIED -> TimeTableEventTypeDto.TIMETABLE_EVENT_TYPE_UNSPECIFIED
                    }
                )
            )
        ).await()
    }

    override suspend fun getTimetable(startDate: Date, endDate: Date): List<SchoolTimetable> {
        val user = meRepository.observeUser().value ?: error("User id is null")
        val schoolClassId = meRepository.observeUser().value?.school?.schoolClassId
        // Both date bounds are inclusive and the clauses are joined with AND, giving
        // target_date>=start AND target_date<=end AND school_class_id=id. A null class id is
        // written into the filter as the text "null".
        val filter =
            "$TARGET_DATE>=${startDate.formatDateYmd()} AND $TARGET_DATE<=${endDate.formatDateYmd()} AND $SCHOOL_CLASS_ID=$schoolClassId"
        return schoolLifeApi.getTimetableEvents(user.userId, filter).await().timetableEvents
            .map {
                SchoolTimetable(
                    title = it.title,
                    date = it.date.toDate(),
                    timetablePeriod = it.timetablePeriod,
                    timetableEventType = when (it.eventType) {
                        // This is the reverse of the mapping in addTimetableEvent. It turns each
                        // server event type back into the domain type of the same name.
                        TimeTableEventTypeDto.EDU_STANDARD -> TimetableEventType.EDU_STANDARD
                        TimeTableEventTypeDto.CREATE -> TimetableEventType.CREATE
                        TimeTableEventTypeDto.DELETE -> TimetableEventType.DELETE
                        TimeTableEventTypeDto.TIMETABLE_EVENT_TYPE_UNSPECIFIED -> TimetableEventType.TIMETABLE_EVENT_TYPE_UNSPECIFIED
                    }
                )
            }
    }

    override suspend fun getMeals(startDate: Date, endDate: Date): List<SchoolMeal> {
        // Meals are looked up by the school's id, not the user's id. The local named user actually
        // holds the school, and a missing school or school id throws.
        val user = meRepository.observeUser().value?.school
        val schoolId = user?.id ?: error("School id is null")
        val filter = "$TARGET_DATE>=${startDate.formatDateYmd()} AND $TARGET_DATE<=${endDate.formatDateYmd()}"
        return schoolLifeApi.getSchoolMeals(schoolId, filter).await().schoolMeals.map {
            SchoolMeal(
                type = when (it.type) {
                    SchoolMealDto.MealTypeDto.BREAKFAST -> SchoolMeal.MealType.BREAKFAST
                    SchoolMealDto.MealTypeDto.LUNCH -> SchoolMeal.MealType.LUNCH
                    SchoolMealDto.MealTypeDto.DINNER -> SchoolMeal.MealType.DINNER
                    else -> error("Unexpected academy type: ${it.type}")
                },
                name = it.name,
                calories = it.calories,
                date = it.date.toDate(),
                meals = it.meals
            )
        }
    }

    override suspend fun getSchedules(startDate: Date, endDate: Date): List<SchoolSchedule> {
        val user = meRepository.observeUser().value?.school
        val schoolId = user?.id ?: error("School id is null")
        // Schedules need both a school id and a grade. A missing grade throws, and the grade is
        // added as a third filter clause.
        val grade = meRepository.observeUser().value?.grade ?: error("Grade is null")
        val filter =
            "$TARGET_DATE>=${startDate.formatDateYmd()} AND $TARGET_DATE<=${endDate.formatDateYmd()} AND $GRADE=$grade"
        return schoolLifeApi.getSchoolSchedules(schoolId, filter).await().schoolSchedules.map {
            SchoolSchedule(
                type = it.type,
                date = it.date.toDate()
            )
        }
    }

    /**
     * These are the field names used inside the server filter expressions built above.
     */
    companion object {
        private const val TARGET_DATE = "target_date"
        private const val GRADE = "grade"
        private const val SCHOOL_CLASS_ID = "school_class_id"
    }
}
