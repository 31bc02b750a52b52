package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/**
 * A course of the learning range (a semester of the learning course screen), written from LearningCourseActivity:
 * its tab title and its chapters, which the screen replaces with a copy before paging them.
 */
class LearningCourse(
    @SerializedName("title") val title: String?,
    @SerializedName("items") var items: List<LearningCourseChapter>,
)
