package com.tortario.qanda.domain.aisearch.model

/**
 * Model for the AI Agent.
 */
data class Agent(
    val name: String,
    val title: String,
    val mode: String,
    val tier: String,
    val quota: Int?,
    val multipleSessionLimit: Int?,
)
