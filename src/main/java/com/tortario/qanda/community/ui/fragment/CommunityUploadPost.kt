package com.tortario.qanda.community.ui.fragment

/**
 * Width and height are strings; only from may be null.
 */
data class CommunityUploadPost(
    val sourceType: String,
    val sourceId: String,
    val imageUri: String,
    val originImageUri: String,
    val width: String,
    val height: String,
    val section: String,
    val from: String?,
)
