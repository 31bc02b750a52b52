package com.tortario.domain.question.model

data class QuestionAbTest constructor(
    val userType: UserType,
    val group: String
) {
    enum class UserType {
        /**
         * 신규 회원
         */
        NEW,

        /**
         * 기존 회원 (결제전환이력 없음)
         */
        NON_PAYMENT,

        /**
         * 결제전환회원 (결제전환이력이 있음)
         */
        PAYMENT
    }

    /**
     * Only "b" or "B" counts as group B, and any other group string gives false.
     */
    val isGroupB: Boolean get() = group.lowercase() == "b"
}
