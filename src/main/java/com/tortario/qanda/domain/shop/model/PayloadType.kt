package com.tortario.qanda.domain.shop.model

/**
 * Payload type definition
 * @see [BUY] - 신규 구독 결제
 * @see [UPDATE] - 결제 상태 조회
 * @see [CHANGE] - 구독 상품 변경 결제 상태 조회
 * */
enum class PayloadType(val type : Int) {
    /**
     * Explicit type codes stay fixed if entries are reordered, unlike ordinal.
     */
    BUY(0),
    UPDATE(1),
    CHANGE(2)
}
