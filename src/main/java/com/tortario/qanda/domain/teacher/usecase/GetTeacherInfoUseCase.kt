/*
 * Builds a TeacherInfo by fetching a teacher, their statistics and, optionally, their reviewed
 * questions concurrently on the IO dispatcher. Any failure comes back as a failed Result instead
 * of being thrown.
 */
package com.tortario.qanda.domain.teacher.usecase

import com.tortario.qanda.domain.teacher.model.TeacherInfo
import com.tortario.qanda.domain.teacher.repository.TeacherRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetTeacherInfoUseCase @Inject constructor(private val repository: TeacherRepository) {
    suspend operator fun invoke(teacherId: Long, includeReviews: Boolean): Result<TeacherInfo> = runCatching {
        // If one fetch fails, coroutineScope cancels the other fetches and rethrows the exception,
        // which runCatching then turns into the failed Result.
        coroutineScope {
            val teacherDeferred = async(Dispatchers.IO) { repository.getTeacher(teacherId) }
            val statisticsDeferred = async(Dispatchers.IO) { repository.getTeacherStatistics(teacherId) }
            val reviewDeferred = async(Dispatchers.IO) { 
                // When includeReviews is false, no repository request is made and the reviews list
                // is empty.
                if (!includeReviews) emptyList() else repository.getTeacherReviews(teacherId) 
            }

            TeacherInfo(
                teacher = teacherDeferred.await(),
                statistics = statisticsDeferred.await(),
                reviewedQuestions = reviewDeferred.await()
            )
        }
    }
}
