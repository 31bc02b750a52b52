/*
 * Gson model of an A/B test assignment: user segment plus group label.
 */
package com.tortario.domain.entity.question

import com.google.gson.annotations.SerializedName

data class QuestionAbTest(
    @SerializedName("user_type") val userType: UserType,
    @SerializedName("group") val group: String
) {
    /**
     * SerializedName on each constant maps the spaced wire strings to these names.
     */
    enum class UserType {
        @SerializedName("new user")
        NEW,

        @SerializedName("nonpayment user")
        NON_PAYMENT,

        @SerializedName("payment user")
        PAYMENT
    }
}
