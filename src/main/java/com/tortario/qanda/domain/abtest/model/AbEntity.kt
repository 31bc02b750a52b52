/*
 * Sealed set of A/B test entries: each subclass fixes its own key and description and holds its
 * value as a lambda that callers invoke.
 */
package com.tortario.qanda.domain.abtest.model

sealed class AbEntity (val key: String, val description: String) {
    class BooleanEntity(var value: () -> Boolean) : AbEntity("text_search_switch", "텍스트 검색")
    class StringEntity(var value: () -> String) : AbEntity("qp_paywall_texts", "샘플앱프리미엄/Paywall/텍스트속성들")
    class LongEntity protected constructor() : AbEntity("", "") {
        lateinit var value: () -> Long
    }
}
