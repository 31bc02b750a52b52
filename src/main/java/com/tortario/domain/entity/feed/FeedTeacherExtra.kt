/*
 * Holds a like flag, a live flag and a like count, all required with no defaults.
 */
package com.tortario.domain.entity.feed

data class FeedTeacherExtra(var didLike : Boolean, var teacherLive : Boolean, var likeCount : Int){}
