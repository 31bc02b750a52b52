/*
 * Ad source kinds, each paired with its lowercase string value.
 */
package com.tortario.qanda.advertisement.model

enum class Type(val value: String) {
    InHouse("inhouse"),
    Network("network")
}
