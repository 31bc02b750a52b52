package com.tortario.punda.entity

import hr.c_2
import java.io.Serializable

/**
 * There is no equals or hashCode override, so two hints with the same id are still unequal.
 */
class QLearningHint(
    @c_2("id") val id: Int,
    @c_2("image_url") val imageUrl:String?,
    @c_2("image_width") val imageWidth:Int,
    @c_2("image_height") val imageHeight:Int
):Serializable
