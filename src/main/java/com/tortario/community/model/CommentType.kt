/*
 * Lists the two comment kinds, each bound to its JSON string.
 */
package com.tortario.community.model

import hr.SerializedName

enum class CommentType {
    @SerializedName("post_comment")
    POST_COMMENT,

    @SerializedName("answer")
    ANSWER
}
