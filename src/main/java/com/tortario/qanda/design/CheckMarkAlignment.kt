/*
 * Enumerates two alignment choices, Start and End, for a check mark.
 */
package com.tortario.qanda.design

enum class CheckMarkAlignment {
    Start,
    End
}
