package com.tortario.menu

/**
 * ordinal() follows declaration order, so reordering changes any comparison based on it.
 */
enum class MenuPremiumStatus {
    PAIR_SUBSCRIBED, // 페어 결제
    SUBSCRIBED, // 구독중
    FREE_TRIAL, // 무료체험권
    UNSUBSCRIBED // 구독 결제하지 않은 상태
}
