/*
 * Groups up to four CameraMode entries, one each for search, question, calculator and translator;
 * any entry not given stays null.
 */
package com.tortario.domain.common.model

import java.io.Serializable

import mq.c_2

data class CameraSample(
    @c_2("search")
    val search: CameraMode? = null,
    @c_2("question")
    val question: CameraMode? = null,
    @c_2("calculator")
    val calculator: CameraMode? = null,
    @c_2("translator")
    val translator: CameraMode? = null
) : Serializable
