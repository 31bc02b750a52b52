package com.tortario.domain.entity.user

import java.io.Serializable
import java.util.Date

/**
 * This is a plain class, so equality is by reference; every field must stay Serializable.
 */
class RankStatus (
        var key: String, // 그 기간의 key
        var name: String, // 그 기간의 rank 제목
        var rank: Float, // 백분위수
        var date: Date
): Serializable
