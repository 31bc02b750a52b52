/*
 * Loads a teacher's record and statistics from the repository in parallel on the IO dispatcher and
 * returns both together, with any failure caught into a failed Result.
 */
package com.tortario.domain.usecase.account

import com.tortario.domain.accounts.TeacherStatistics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx3.await
import pv.TeacherRepository

class GetTeacherInfoUseCase(private val repository: TeacherRepository) {

    data class Result(
        val teacher: pv.TeacherInfo2,
        val statistics: TeacherStatistics,
    )

    suspend operator fun invoke(id: Int): kotlin.Result<Result> = coroutineScope {
        runCatching {
            // The SupervisorJob detaches each request from this scope, so a failure surfaces only
            // through await inside runCatching.
            val teacherDeferred = async(SupervisorJob() + Dispatchers.IO) {
                repository.getTeacher(id).await()
            }

            val statisticsDeferred = async(SupervisorJob() + Dispatchers.IO) {
                repository.getTeacherStatistics(id).await()
            }

            try {
                Result(teacherDeferred.await(), statisticsDeferred.await())
            } finally {
                // Detached requests aren't awaited by the scope, so when one await throws,
                // cancelling here stops the other.
                teacherDeferred.cancel()
                statisticsDeferred.cancel()
            }
        }
    }
}
