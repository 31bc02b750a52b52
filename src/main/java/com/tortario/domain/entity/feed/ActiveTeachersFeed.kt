/*
 * A FeedBase entry listing active teachers alongside their FeedOptionalData.
 */
package com.tortario.domain.entity.feed

data class ActiveTeachersFeed(
    var teachersFeedData: FeedOptionalData,
    var activeTeachers: List<FeedUser>
) : FeedBase()
