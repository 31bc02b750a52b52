/*
 * Holds a user's account fields as a mutable data class whose every field has a default, so an
 * empty User can be built and filled in later.
 */
package com.tortario.domain.entity.user

import com.tortario.domain.entity.membership.GarnetStatus

/**
 * Both profiles may be null at once; nothing here requires one of them.
 */
data class User(
	var id: Int = 0,
	var email: String? = null,
	var nickname: String? = null,
	var profileImageUrl: String? = null,

	var studentProfile: StudentProfile? = null,
	var teacherProfile: TeacherProfile? = null,

	var isGoogle: Boolean = false,
	var garnetStatus: List<GarnetStatus>? = null
)
