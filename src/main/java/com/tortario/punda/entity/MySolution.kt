package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** The user's own solution of a question: its picture, none when not uploaded (the question solution screen). */
class MySolution(@SerializedName("image_url") val imageUrl: String? = null)
