/*
 * Supplies the paging layer with a new RecentActiveTeacherPagingSource on every invocation, each
 * one built over the repository held by the injected RecentTeacherHolder.
 */
package com.tortario.qanda.presenetation.teacher

import app.core.ui.feature.teacher.RecentTeacherHolder

import com.tortario.qanda.presenetation.teacher.pagingsource.RecentActiveTeacherPagingSource

class RecentActiveTeacherPagingSourceFactory(
    private val teacherHolder: RecentTeacherHolder
) : () -> RecentActiveTeacherPagingSource {
    override fun invoke(): RecentActiveTeacherPagingSource {
        return RecentActiveTeacherPagingSource(teacherHolder.repository)
    }
}
