package com.tortario.qanda.domain.teacher.usecase

import com.tortario.qanda.domain.teacher.model.TeacherInfo
import com.tortario.qanda.domain.teacher.repository.TeacherRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import qt.CoroutineHelper

class GetTeacherInfoUseCase(private val repository: TeacherRepository) {
    suspend operator fun invoke(teacherId: Long, includeReviews: Boolean): Result<TeacherInfo> = coroutineScope {
        runCatching {
            // All three requests start before any await, so they run concurrently and the total
            // wait follows the slowest.
            val teacherDeferred = async(CoroutineHelper.dispatcher()) { repository.getTeacher(teacherId) }
            val statisticsDeferred = async(CoroutineHelper.dispatcher()) { repository.getTeacherStatistics(teacherId) }
            val reviewDeferred = async(CoroutineHelper.dispatcher()) { 
                // When reviews are not wanted, no request is made and the result carries an empty
                // list.
                if (!includeReviews) emptyList() else repository.getTeacherReviews(teacherId) 
            }

            TeacherInfo(
                teacher = teacherDeferred.await(),
                teacherStatistics = statisticsDeferred.await(),
                reviews = reviewDeferred.await()
            )
        }
    }
}
