package com.tortario.qanda.domain.account.model

/**
 * The membership the user holds now: its title, and whether it was bought in-app.
 */
data class ActiveMembership(
    val title: String?,
    val isInApp: Boolean?
)
