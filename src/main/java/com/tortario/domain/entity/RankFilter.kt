/*
 * Holds a name and key pair, both nullable and defaulting to null.
 */
package com.tortario.domain.entity

data class RankFilter(
    var name: String? = null,
    var key: String? = null

)
