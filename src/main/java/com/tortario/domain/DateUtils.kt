package com.tortario.domain

import java.util.Date

/**
 * 0: equal
 * -1: to is before than from
 * 1: to is after than from
 */
fun compareDate(to: Date?, from: Date?): Int = when {
    // A null on either side also yields 0, the same as equal dates.
    to != null && from != null -> {
        if (to == from) 0
        else if (to.before(from)) -1
        else 1
    }
    else -> 0
}
