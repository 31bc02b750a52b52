package com.tortario.qanda.domain.academy.model

/** Score statistics whose three values are all fixed at zero. */
class ScoreStatistic {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ScoreStatistic
    }

    /**
     * Combines three 0.0 hashes; every instance is equal, so all must share one hash.
     */
    override fun hashCode(): Int {
        val zeroHash = 0.0.hashCode()
        return (zeroHash * 31 + zeroHash) * 31 + zeroHash
    }

    override fun toString(): String =
        "ScoreStatistic(averageScore=0.0, top30AverageScore=0.0, maxScore=0.0)"
}
