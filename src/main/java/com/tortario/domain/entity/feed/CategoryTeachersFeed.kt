/*
 * Feed entry that pairs optional title data with a list of users; since it calls FeedBase(), its
 * feedType starts null.
 */
package com.tortario.domain.entity.feed

class CategoryTeachersFeed(var teachersFeedData: FeedOptionalData,
                      var categoryTeachers : List<FeedUser>) : FeedBase() {

}
