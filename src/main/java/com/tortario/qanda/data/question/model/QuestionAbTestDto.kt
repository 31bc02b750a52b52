/*
 * Holds an A/B test assignment read from JSON, with Gson mapping user_type strings such as
 * "nonpayment user" onto UserTypeDto constants.
 */
package com.tortario.qanda.data.question.model

import com.google.gson.annotations.SerializedName

data class QuestionAbTestDto(
    @SerializedName("user_type") val userType: UserTypeDto,
    @SerializedName("group") val group: String
) {

    enum class UserTypeDto {
        @SerializedName("new user") NEW,
        @SerializedName("nonpayment user") NON_PAYMENT,
        @SerializedName("payment user") PAYMENT
    }
}
