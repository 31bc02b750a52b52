/*
 * Serializable album record; every property has a default, allowing a no-argument constructor.
 */
package com.tortario.domain.entity.history

import java.io.Serializable

data class Album(
        var id: Int = 0,
        var name: String? = null,
        var lastHistory: History? = null,
        var historyCount: Int = 0
) : Serializable
