/*
 * Declares suspending reads of a teacher's profile, statistics, reviewed questions and
 * question-queue setting, each keyed by teacher id, plus writes for liking, unliking and
 * bookmarking a teacher.
 */
package com.tortario.qanda.domain.teacher.repository

import com.tortario.qanda.domain.qna.model.ShortQuestion
import com.tortario.qanda.domain.teacher.model.Teacher
import com.tortario.qanda.domain.teacher.model.TeacherQuestionQueueSetting
import com.tortario.qanda.domain.teacher.model.TeacherStatistics

interface TeacherRepository {
    suspend fun getTeacher(teacherId: Long): Teacher
    suspend fun getTeacherStatistics(teacherId: Long): TeacherStatistics
    suspend fun getTeacherReviews(teacherId: Long): List<ShortQuestion>
    suspend fun getTeacherQuestionQueueSetting(teacherId: Long): TeacherQuestionQueueSetting
    
    /**
     * Like and unlike are separate calls rather than one toggle, so the caller picks which one to
     * make.
     */
    suspend fun likeTeacher(teacherId: Long)
    suspend fun unlikeTeacher(teacherId: Long)
    
    suspend fun bookmarkTeacher(teacherId: Long)
}
