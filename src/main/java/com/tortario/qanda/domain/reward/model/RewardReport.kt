package com.tortario.qanda.domain.reward.model

class RewardReport {

    /**
     * There is no state to compare, so any two RewardReport instances are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardReport) return false
        return true
    }

    override fun hashCode(): Int {
        // No state, so every instance shares one hash
        return javaClass.hashCode()
    }

    /**
     * Fixed text; no field feeds it.
     */
    override fun toString(): String {
        return "RewardReport(action=null)"
    }

    enum class ReportAction {
        CHECK_IN,           // 출석
        WATCH_NORMAL_AD,    // 일반 광고 시청
        WATCH_GAME_AD       // 게임 광고 시청
    }
}
