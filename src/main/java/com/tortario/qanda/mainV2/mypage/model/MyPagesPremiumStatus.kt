/*
 * Premium subscription states, each carrying a status string equal to its constant's name.
 */
package com.tortario.qanda.mainV2.mypage.model

enum class MyPagesPremiumStatus(val status: String) {
    PAIR_SUBSCRIBED("PAIR_SUBSCRIBED"),
    SUBSCRIBED("SUBSCRIBED"),
    FREE_TRIAL("FREE_TRIAL"),
    UNSUBSCRIBED("UNSUBSCRIBED"),
    UNKNOWN("UNKNOWN")
}
