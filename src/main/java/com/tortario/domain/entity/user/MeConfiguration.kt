package com.tortario.domain.entity.user

/**
 * @param saveSearchHistory 검색기록저장 true : on, false : off
 */
data class MeConfiguration (
        var saveSearchHistory: Boolean
)
