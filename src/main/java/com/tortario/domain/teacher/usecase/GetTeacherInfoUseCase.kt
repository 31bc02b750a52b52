/*
 * Fetches a teacher and its statistics concurrently on the IO dispatcher, awaiting two repository
 * Rx sources, and returns both or the first thrown error as a kotlin.Result.
 */
package com.tortario.domain.teacher.usecase

import com.tortario.domain.teacher.model.TeacherStatistics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx3.await
import model.Teacher
import repository.TeacherInfoRepository

/**
 * Gets the [Teacher] and [TeacherStatistics] of the teacher specified by [teacherId].
 */
class GetTeacherInfoUseCase(
    private val repository: TeacherInfoRepository,
) {
    /**
     * This nested type shadows kotlin.Result inside the class, which is why the return type is
     * written fully qualified.
     */
    data class Result(
        val teacher: Teacher,
        val statistics: TeacherStatistics,
    )

    suspend operator fun invoke(teacherId: Long): kotlin.Result<Result> {
        return coroutineScope {
            kotlin.runCatching {
                // A fresh SupervisorJob becomes the parent in place of the scope, so neither
                // request cancels the other on failure, and the cleanup below has to do it
                // explicitly.
                val teacher = async(SupervisorJob() + Dispatchers.IO) {
                    repository.getTeacher(teacherId).await()
                }
                val statistics = async(SupervisorJob() + Dispatchers.IO) {
                    repository.getTeacherStatistics(teacherId).await()
                }

                // If either await fails or the caller is cancelled, both requests are cancelled.
                try {
                    Result(teacher.await(), statistics.await())
                } catch (e: Throwable) {
                    teacher.cancel()
                    statistics.cancel()
                    // runCatching turns this rethrow, cancellation included, into a failed Result.
                    throw e
                }
            }
        }
    }
}
