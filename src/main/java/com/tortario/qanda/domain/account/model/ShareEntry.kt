package com.tortario.qanda.domain.account.model

/**
 * Where a new user came from when signing up: a shared community post, or nowhere in particular.
 */
sealed interface ShareEntry {
    object None : ShareEntry

    object Community : ShareEntry
}
