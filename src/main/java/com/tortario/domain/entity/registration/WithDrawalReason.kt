/*
 * Pairs an integer id, default 0, with optional withdrawalReason text.
 */
package com.tortario.domain.entity.registration

data class WithDrawalReason(
    var id: Int = 0,
    var withdrawalReason: String? = null
)
