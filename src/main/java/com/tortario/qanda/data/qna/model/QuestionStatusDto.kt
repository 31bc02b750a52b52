/*
 * Lists the states a question's state_code can take, decoded from lowercase JSON strings.
 */
package com.tortario.qanda.data.qna.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding matches the SerialName strings, not the constant names, so renaming a constant does not
 * change its JSON value.
 */
@Serializable
enum class QuestionStatusDto {
    @SerialName("creating")
    CREATING,

    @SerialName("waiting")
    WAITING,

    @SerialName("matched")
    MATCHED,

    @SerialName("answered")
    ANSWERED,

    @SerialName("reverted")
    REVERTED,

    @SerialName("reported")
    REPORTED,

    @SerialName("completed")
    COMPLETED
}
