/*
 * Carries a first-user flag and two nullable credit-type strings; Gson maps isFirstUser to the
 * JSON key is_first_user.
 */
package com.tortario.domain.entity.user

import com.google.gson.annotations.SerializedName

data class NextQuestionCreditInfo (
        @SerializedName("is_first_user")
        var isFirstUser: Boolean = false, // 첫유료질문권사용여부. true : 사용, false : 사용안함

        var normalQuestionCreditType: String? = null, // 일반질문권사용여부

        var targetQuestionCreditType: String? = null
)
