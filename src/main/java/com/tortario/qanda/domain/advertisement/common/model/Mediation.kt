/*
 * Ad formats, each keyed by a string equal to its name.
 */
package com.tortario.qanda.domain.advertisement.common.model

enum class Mediation(val value: String) {
    FULL("FULL"),
    NATIVE("NATIVE"),
    BANNER("BANNER"),
    REWARD("REWARD"),
    INHOUSE("INHOUSE"),
}
