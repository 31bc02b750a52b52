/*
 * Pairs a history category with its count, e.g. FAVORITE with 3.
 */
package com.tortario.qanda.domain.mypage.model

public data class HistoryEntity(
    val type: HistoryType,
    val count: Int
)
