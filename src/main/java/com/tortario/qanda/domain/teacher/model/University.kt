package com.tortario.qanda.domain.teacher.model

import hr.c_2
import java.io.Serializable

/**
 * Neither id nor name is nullable, so both must be present.
 */
data class University(
    @c_2("id") val id: Int,
    @c_2("name") val name: String
) : Serializable
