package com.tortario.domain.entity.user

/**
 * All points default to 0, so missing statistics read as zero.
 */
data class PointInfo (
        var accumulatedAcquisitionPoint: Int = 0, // 누적 획득 포인트
        var maxDailyDailyPoint: Int = 0, // 최대 일일 획득 포인트
        var avgDailyPoint: Int = 0 // 하루 평균 포인트
)
