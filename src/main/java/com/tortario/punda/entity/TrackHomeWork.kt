/*
 * A homework entry with its teacher name, optional text and a verified flag, parsed by Gson.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TrackHomeWork(
    @SerializedName("teacher_name") var teacherName : String,
    @SerializedName("text") var text : String?,
    @SerializedName("verified") var verified : Boolean
) : Serializable
