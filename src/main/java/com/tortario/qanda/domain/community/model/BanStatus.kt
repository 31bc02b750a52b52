/*
 * Holds the from and until bounds as raw strings, not parsed dates.
 */
package com.tortario.qanda.domain.community.model

data class BanStatus(val from: String, val until: String)
