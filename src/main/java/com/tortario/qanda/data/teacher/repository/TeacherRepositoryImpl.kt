/*
 * Turns teacher API responses into domain models and sends the student's like, bookmark and cancel
 * actions. Each method starts a Retrofit call and suspends in await until it finishes, so a failed
 * request or non-success status reaches the caller as an exception rather than a default value.
 * Lookups copy DTO fields one to one, except for the combined school text and the subject type.
 */
package com.tortario.qanda.data.teacher.repository

import com.tortario.qanda.data.qna.model.toShortQuestion
import com.tortario.qanda.data.teacher.source.remote.TeacherRestApi
import com.tortario.qanda.domain.qna.model.ShortQuestion
import com.tortario.qanda.domain.teacher.model.Teacher
import com.tortario.qanda.domain.teacher.model.TeacherQuestionQueueSetting
import com.tortario.qanda.domain.teacher.model.TeacherStatistics
import com.tortario.qanda.domain.teacher.repository.TeacherRepository
import retrofit2.await

class TeacherRepositoryImpl(private val api: TeacherRestApi) : TeacherRepository {
    override suspend fun getTeacher(id: Long) =
        api.getTeacher(id).await().let {
            Teacher(
                id = it.id,
                nickname = it.nickname,
                profileImageUrl = it.profileImageUrl,
                otherProfileImageKeys = it.otherProfileImageKeys,
                googleEmail = it.googleEmail,
                selfIntro = it.selfIntro,
                school = "${it.university?.name ?: ""} ${it.major}".trim()
            )
        }

    override suspend fun getTeacherStatistics(id: Long): TeacherStatistics =
        api.getTeacherStatistics(id).await().let {
            TeacherStatistics(
                accumulatedAnswerCount = it.accumulatedAnswerCount,
                didLike = it.didLike,
                didReject = it.didReject,
                likeCount = it.likeCount,
                satisfactionSummary = TeacherStatistics.Summary(
                    averageRating = it.summary.averageRating,
                    rejectRatio = it.summary.rejectRatio,
                    rank = it.summary.rank,
                    rankPoint = it.summary.rankPoint,
                    ratingCount = it.summary.ratingCount,
                    satisfactionRating = it.summary.satisfactionRating
                ),
                specialtySubject = TeacherStatistics.SpecialtySubject(
                    name = it.specialtySubject.name,
                    type = TeacherStatistics.SpecialtySubject.Type.values().find { type ->
                        it.specialtySubject.id == type.subjectId
                    } ?: TeacherStatistics.SpecialtySubject.Type.UNDEFINED
                )
            )
        }

    override suspend fun getTeacherQuestionQueueSetting(id: Long): TeacherQuestionQueueSetting =
        api.getTeacherQuestionQueueSetting(id).await()

    /**
     * Passes no cursor, so it returns only the first page of reviews; ReviewedQuestionPagingSource
     * walks the later pages.
     */
    override suspend fun getTeacherReviews(id: Long): List<ShortQuestion> =
        api.getTeacherReviewedQuestion(id).await().map {
            it.toShortQuestion()
        }

    /**
     * Bookmark and like call the same endpoint and differ only in the select_type value sent.
     */
    override suspend fun bookmarkTeacher(id: Long) {
        api.setLikeOrRejectTeacher(
            selectType = 2,
            teacherId = id
        ).await()
    }

    override suspend fun likeTeacher(id: Long) {
        api.setLikeOrRejectTeacher(
            selectType = 1,
            teacherId = id
        ).await()
    }

    /**
     * The cancel request carries only the teacher id, with no select type, so it is the same call
     * after either a like or a bookmark.
     */
    override suspend fun unlikeTeacher(id: Long) {
        api.cancelLikeOrRejectTeacher(
            teacherId = id
        ).await()
    }
}
