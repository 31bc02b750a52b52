/*
 * Question shown for answering, read by Gson from snake_case JSON keys and Serializable so it can
 * travel as an Intent extra.
 */
package com.tortario.search.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class QuestionInfo(
    @SerializedName("question_image_url")
    val questionImageUrl: String,
    @SerializedName("question_text")
    val questionText: String,
    @SerializedName("question_grade")
    val questionGrade: String,
    @SerializedName("question_subject")
    val questionSubject: String,
    @SerializedName("student_profile_image_url")
    val studentProfileImageUrl: String,
    @SerializedName("student_name")
    val studentName: String,
    var timeStamp: Date
) : Serializable
