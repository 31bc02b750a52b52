/*
 * Mutable record of university details; every field, including id, may be null.
 */
package com.tortario.domain.entity.user

data class University(
        var id: Int?,
        var name: String?,
        var image: String?,
        var background: String?,
        var description: String?)
