/*
 * Pairs a hashtag string with the number of contents counted for it.
 */
package com.tortario.qanda.domain.community.model

data class HashTag(val tag: String, val contentCount: Int)
