package com.tortario.qanda.community.model

/**
 * [CONTENT TYPE]
 * VIDEO("video")
 * IMAGE("image")
 */
enum class AdContentType(val key: String) {
    /**
     * key is the lowercase string form of each type.
     */
    VIDEO("video"),
    IMAGE("image")
}
