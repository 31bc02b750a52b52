package com.tortario.qanda.domain.shop.model

/**
 * Payment type definition
 * @see [IAMPORT] - IAMPORT 결제
 * @see [INAPP] - In-app Billing 기능을 이용한 구글 결제
 * */
enum class MembershipPaymentType {
    /**
     * Only two payment paths exist, so an exhaustive when must handle both.
     */
    IAMPORT,
    INAPP
}
