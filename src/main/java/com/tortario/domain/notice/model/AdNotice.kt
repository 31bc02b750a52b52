/*
 * Holds an advertising notice and its type string, each property tagged with a c_2 annotation
 * naming a snake_case key.
 */
package com.tortario.domain.notice.model

import java.io.Serializable
import mq.c_2

data class AdNotice(
    @c_2("notice")
    val notice: Notice,
    @c_2("type")
    val type: String
): Serializable {

    /**
     * This nested Notice is separate from the top-level Notice in this package; within AdNotice
     * the bare name refers to this one.
     */
    data class Notice(
        @c_2("hidden_available")
        val hiddenAvailable: Boolean,
        @c_2("id")
        val id: Int,
        @c_2("image_url")
        val imageUrl: String?,
        @c_2("link")
        val link: String?,
        @c_2("mediation")
        val mediation: String?,
        @c_2("priority")
        private val priority: Int,
        @c_2("notice_ad_id")
        val noticeAdId: String?,
        @c_2("is_view")
        val isView: Boolean?
    )
}
