package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Holds a nullable grade label with grade-wide and personal average values, parsed by Gson.
 */
data class PundaQuestionAverageSolveTime(
      @SerializedName("grade") val grade: String?,
      @SerializedName("grade_average") val gradeAverage: Int,
      @SerializedName("my_average") val myAverage: Int
) : Serializable
