/*
 * Lists three fitting choices; Configuration defaults to BOTH.
 */
package com.tortario.qanda.qnote.model

enum class FitPolicy {
    WIDTH,
    HEIGHT,
    BOTH,
}
