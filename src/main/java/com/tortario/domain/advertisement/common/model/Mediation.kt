/*
 * Enumerates ad formats, each paired with a lowercase string value.
 */
package com.tortario.domain.advertisement.common.model

enum class Mediation(val value: String) {
    FULL("full"),
    NATIVE("native"),
    BANNER("banner"),
    REWARD("reward"),
    INHOUSE("inhouse")
}
