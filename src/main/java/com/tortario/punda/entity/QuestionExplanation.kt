package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** A question's explanation: the chat it was given in, if any (the question solution screen opens it). */
class QuestionExplanation(@SerializedName("chat_id") val chatId: Int? = null)
