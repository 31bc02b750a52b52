package com.tortario.qanda.domain.academy.model

import bu.d_2

/**
 * Either time may be null, whatever the value of active.
 */
data class AcademyClassState(
        val studentName: String,
        val title: String,
        val type: Academy.Type,
        val active: Boolean,
        val activateTime: d_2?,
        val inactivateTime: d_2?
)
