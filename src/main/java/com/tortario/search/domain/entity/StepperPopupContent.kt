/*
 * Serializable popup content holding only a nullable question, read from the qplay_question JSON
 * key.
 */
package com.tortario.search.domain.entity

import com.google.gson.annotations.SerializedName
import com.tortario.punda.entity.PundaQuestion
import java.io.Serializable

data class StepperPopupContent(
    @SerializedName("qplay_question")
    val qplayQuestion: PundaQuestion?,
) : Serializable
