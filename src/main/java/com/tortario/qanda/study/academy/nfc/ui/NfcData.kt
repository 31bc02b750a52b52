/*
 * Pairs an academy id with a URL, both strings, compared by value.
 */
package com.tortario.qanda.study.academy.nfc.ui

data class NfcData(
    val academyId: String,
    val url: String
)
