/*
 * Pairs a name string with an integer version; both properties are reassignable.
 */
package com.tortario.domain.entity

data class Version(
    var name: String,
    var version: Int
)
