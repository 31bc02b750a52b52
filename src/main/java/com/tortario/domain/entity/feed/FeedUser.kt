/*
 * Pairs a User with its FeedTeacherExtra; data class equality compares both.
 */
package com.tortario.domain.entity.feed

import com.tortario.domain.entity.user.User

data class FeedUser(var user : User, var extraData : FeedTeacherExtra)
