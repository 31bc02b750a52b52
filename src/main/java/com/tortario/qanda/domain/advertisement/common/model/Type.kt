/*
 * Ad source kinds; unlike the constant names, their values are lowercase.
 */
package com.tortario.qanda.domain.advertisement.common.model

enum class Type(val value: String) {
    InHouse("inhouse"),
    Network("network"),
}
