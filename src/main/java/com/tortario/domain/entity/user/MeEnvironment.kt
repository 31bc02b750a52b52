/*
 * Holds one policy key paired with its string value, both mutable.
 */
package com.tortario.domain.entity.user

data class MeEnvironment (
        var policyKey: String,
        var value: String
)
