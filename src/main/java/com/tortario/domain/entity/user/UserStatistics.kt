/*
 * Holds a user's statistics record as a mutable data class whose fields, unlike User's, are all
 * non-null.
 */
package com.tortario.domain.entity.user

import com.tortario.domain.entity.membership.GarnetStatus
import java.util.Date

/**
 * Only id and isStaff have defaults, so every other constructor argument must be given.
 */
data class UserStatistics(

	var id: Int = 0,

	var studentProfile: StudentStatisticsProfile,

	var teacherProfile: TeacherStatisticsProfile,

	var nickname: String,

	var profileImageUrl: String,

	var otherProfileImageKeys: List<String>,

	var isStaff: Boolean = false,

	var lastLogin: Date,

	var googleEmail: String,

	var garnetStatus: List<GarnetStatus>,

	var uid: String

)
