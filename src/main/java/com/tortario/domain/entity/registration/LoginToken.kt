/*
 * Wraps one nullable key string, which is null until assigned.
 */
package com.tortario.domain.entity.registration

data class LoginToken(
    var key: String? = null
)
