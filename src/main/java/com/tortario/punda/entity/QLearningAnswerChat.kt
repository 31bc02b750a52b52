package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A Q-learning answer given as a chat (any answer type but a drawing): the teacher and the messages.
 */
data class QLearningAnswerChat(
    @SerializedName("teacher") val teacher: QLearningTeacher?,
    @SerializedName("messages") val messages: List<QLearningChatMessage>?,
) : Serializable

/**
 * A Q-learning answer given as a drawing: its images.
 */
data class QLearningAnswerImage(
    @SerializedName("images") val images: List<QLearningImage>?,
) : Serializable
