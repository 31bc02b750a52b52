/*
 * Carries one upload post's fields as strings, width and height included; only from may be null.
 */
package com.tortario.qanda.community.ui.fragment

data class CommunityUploadPost(
    val resource: String,
    val id: String,
    val imageUrl: String,
    val originImageUrl: String,
    val width: String,
    val height: String,
    val section: String,
    val from: String?,
)
