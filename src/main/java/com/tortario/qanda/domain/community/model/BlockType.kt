/*
 * The three kinds of target a block can apply to: post, comment or profile.
 */
package com.tortario.qanda.domain.community.model

enum class BlockType {
    POST,
    COMMENT,
    PROFILE
}
