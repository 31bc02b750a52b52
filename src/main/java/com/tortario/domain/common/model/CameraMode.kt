/*
 * Immutable record for one camera mode entry, with a c_2 key string on every property.
 */
package com.tortario.domain.common.model

import java.io.Serializable

import mq.c_2

/**
 * Every property has a default, so it can be built with no arguments: text fields are null or
 * empty and grade_category and mode are 0.
 */
data class CameraMode(
    @c_2("title")
    val title: String? = null,
    @c_2("content")
    val content: String? = null,
    @c_2("preview_title")
    val preview_title: String? = null,
    @c_2("preview_content")
    val preview_content: String? = null,
    @c_2("grade_category")
    val grade_category: Int = 0,
    @c_2("locale")
    val locale: String = "",
    @c_2("object_id")
    val object_id: Int? = null,
    @c_2("image_key")
    val image_key: String = "",
    @c_2("image_preview_key")
    val image_preview_key: String? = null,
    @c_2("mode")
    val mode: Int = 0
) : Serializable
