package com.tortario.qanda.domain.advertisement.community.model

/**
 * Where community feed ads go: the first ad after [firstAdLocatedAt] posts (counted from 1), then
 * one every [adCycle] posts.
 */
data class AdConstantModel(
    val firstAdLocatedAt: Int,
    val adCycle: Int
)
