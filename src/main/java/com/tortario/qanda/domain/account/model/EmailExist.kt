package com.tortario.qanda.domain.account.model

/**
 * Whether an e-mail already has an account; message is the server's explanation, if any.
 */
data class EmailExist(
    val exists: Boolean,
    val message: String?
)
