/*
 * Formats a Float without a fraction when whole: 3.0f gives "3", 2.5f gives "2.5".
 */
package com.tortario.qanda.core

fun Float.format(): String {
    val i = toInt()
    return if (compareTo(i) == 0) {
        "%d".format(i)
    } else {
        "%s".format(this)
    }
}
