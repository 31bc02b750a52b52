/*
 * Bundles an id, defaulting to zero, with student and teacher statistics profiles.
 */
package com.tortario.domain.entity.user

data class MeStatistics (
        var id: Int = 0,
        var studentProfile: StudentStatisticsProfile,
        var teacherProfile: TeacherStatisticsProfile
)
