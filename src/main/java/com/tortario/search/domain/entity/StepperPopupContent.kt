package com.tortario.search.domain.entity

import b.j.f.q.b_2
import com.tortario.punda.entity.PundaQuestion
import java.io.Serializable

/**
 * The only field is nullable, so this may carry no question.
 */
data class StepperPopupContent(
    @b_2("qplay_question")
    val qplayQuestion: PundaQuestion?,
) : Serializable
